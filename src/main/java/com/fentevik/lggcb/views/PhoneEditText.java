package com.fentevik.lggcb.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Mobile number input that shows the digits grouped as "138 0013 8000". getPhoneNo and the
 * listener give the number without the spaces.
 */
public class PhoneEditText extends AppCompatEditText {

    public interface IPhoneEditListener {
        void afterTextChanged(String phone);
    }

    /** 11 digits and the two separating spaces. */
    private static final int MAX_LENGTH = 13;

    private IPhoneEditListener listener;
    private boolean formatting;

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String digits = s.toString().replace(" ", "");
                String formatted = format(digits);
                if (!formatted.equals(s.toString())) {
                    // Keep the cursor after the same number of digits as before.
                    int digitsBeforeCursor = countDigits(s, getSelectionEnd());
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                    setSelection(cursorFor(formatted, digitsBeforeCursor));
                }
                if (listener != null) {
                    listener.afterTextChanged(getPhoneNo());
                }
            }
        });
    }

    public void setListener(IPhoneEditListener listener) {
        this.listener = listener;
    }

    /**
     * The entered number without spaces.
     */
    public String getPhoneNo() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    private static String format(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.length() > MAX_LENGTH ? sb.substring(0, MAX_LENGTH) : sb.toString();
    }

    private static int countDigits(CharSequence s, int end) {
        int count = 0;
        for (int i = 0; i < Math.min(end, s.length()); i++) {
            if (s.charAt(i) != ' ') {
                count++;
            }
        }
        return count;
    }

    private static int cursorFor(String formatted, int digits) {
        int seen = 0;
        for (int i = 0; i < formatted.length(); i++) {
            if (seen == digits) {
                return i;
            }
            if (formatted.charAt(i) != ' ') {
                seen++;
            }
        }
        return formatted.length();
    }
}
