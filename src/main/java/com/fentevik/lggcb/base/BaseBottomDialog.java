package com.fentevik.lggcb.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.jalbetro.newland.R;

/**
 * Dialog that sits at the bottom of the screen at full width. Subclasses give the layout and set up
 * their views in initViews or initView (both run, after the layout is set). A subclass with a text
 * field returns it from getWindowTokenEditText: the keyboard then opens with the dialog and is
 * closed on dismiss.
 */
public abstract class BaseBottomDialog extends Dialog {

    protected Activity activity;
    protected Context context;

    /**
     * Uses the bottom-sheet style (ActionSheetDialogStyle).
     */
    public BaseBottomDialog(@NonNull Activity activity) {
        this(activity, R.style.ActionSheetDialogStyle);
    }

    public BaseBottomDialog(@NonNull Activity activity, @StyleRes int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        this.context = activity;
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(true);
        initDialog();
        initViews();
        initView();
    }

    /**
     * Places the window at the bottom, full width and as high as its content. Calling it again has
     * no further effect.
     */
    protected void initDialog() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        if (getWindowTokenEditText() != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * 初始化控件
     */
    protected void initViews() {
    }

    /**
     * 初始化控件（与initViews相同，二者都会调用）
     */
    protected void initView() {
    }

    /**
     * The text field that takes the keyboard, or null when the dialog has none.
     */
    protected EditText getWindowTokenEditText() {
        return null;
    }

    /**
     * Closes the keyboard of the text field first, while its window token is still valid.
     */
    @Override
    public void dismiss() {
        EditText editText = getWindowTokenEditText();
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        super.dismiss();
    }
}
