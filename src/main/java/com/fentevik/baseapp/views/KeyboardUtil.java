package com.fentevik.baseapp.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An on-screen keyboard for entering a licence plate into one EditText. It shows the province
 * abbreviations while the cursor is at the start, and digits and letters after that. The keys are
 * put where the view with the given id stands: into it when it is a ViewGroup, otherwise in its
 * place with the same id and layout params. Without such a view nothing is shown.
 */
public class KeyboardUtil {

    private static final String[] PROVINCES = {
            "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘",
            "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋",
            "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁",
            "琼", "使", "领"};

    /** Plates use no I and no O; the last five mark special plates. */
    private static final String[] LETTERS_AND_DIGITS = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
            "Q", "W", "E", "R", "T", "Y", "U", "P", "A", "S",
            "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C",
            "V", "B", "N", "M", "学", "警", "港", "澳", "挂"};

    private static final int COLUMNS = 10;
    private static final int KEY_HEIGHT_DP = 44;
    private static final int KEY_MARGIN_DP = 3;

    private final Context context;
    private final EditText editText;
    private final ViewGroup keyboardView;
    private final LinearLayout keysLayout;
    private boolean provinceMode;

    /**
     * @param activity       the activity showing editText
     * @param editText       the field the keys type into
     * @param keyboardViewId id of the view in the activity's layout where the keys go
     */
    public KeyboardUtil(Activity activity, EditText editText, int keyboardViewId) {
        this(activity, activity.getWindow().getDecorView(), editText, keyboardViewId);
    }

    /**
     * @param rootView       the layout holding the view with keyboardViewId, e.g. a dialog's
     */
    public KeyboardUtil(Activity activity, View rootView, EditText editText, int keyboardViewId) {
        this.context = activity;
        this.editText = editText;
        this.keysLayout = new LinearLayout(activity);
        keysLayout.setOrientation(LinearLayout.VERTICAL);
        keysLayout.setBackgroundColor(Color.parseColor("#D2D5DB"));
        int margin = dp(KEY_MARGIN_DP);
        keysLayout.setPadding(margin, margin, margin, margin);
        this.keyboardView = placeKeys(rootView.findViewById(keyboardViewId), keyboardViewId);
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    private ViewGroup placeKeys(View holder, int id) {
        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (holder instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) holder;
            group.removeAllViews();
            group.addView(keysLayout, fill);
            return group;
        }
        if (holder != null && holder.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) holder.getParent();
            int index = parent.indexOfChild(holder);
            ViewGroup.LayoutParams params = holder.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parent.removeViewAt(index);
            keysLayout.setId(id);
            parent.addView(keysLayout, index, params);
            return keysLayout;
        }
        return null;
    }

    /**
     * Shows the keys, provinces when the cursor is at the start of the field.
     */
    public void showKeyboard() {
        if (keyboardView == null) {
            return;
        }
        setProvinceMode(editText.getSelectionStart() <= 0);
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    public boolean isShow() {
        return keyboardView != null && keyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Keeps the system input method away from the field: it no longer opens on focus, and is
     * closed if open.
     */
    public void hideSoftInputMethod() {
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void setProvinceMode(boolean provinceMode) {
        if (this.provinceMode == provinceMode && keysLayout.getChildCount() > 0) {
            return;
        }
        this.provinceMode = provinceMode;
        keysLayout.removeAllViews();
        String[] keys = provinceMode ? PROVINCES : LETTERS_AND_DIGITS;
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % COLUMNS == 0) {
                row = addRow();
            }
            final String key = keys[i];
            addKey(row, key, 1, v -> type(key));
        }
        // fill the last row so its keys keep the width of the others
        for (int i = keys.length % COLUMNS; i > 0 && i < COLUMNS; i++) {
            View space = new View(context);
            row.addView(space, keyParams(1));
        }
        LinearLayout last = addRow();
        addKey(last, provinceMode ? "ABC" : "省份", 2, v -> setProvinceMode(!this.provinceMode));
        addKey(last, "删除", 2, v -> delete());
        View space = new View(context);
        last.addView(space, keyParams(4));
        addKey(last, "完成", 2, v -> hideKeyboard());
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        keysLayout.addView(row, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addKey(LinearLayout row, String label, float weight, View.OnClickListener listener) {
        TextView key = new TextView(context);
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.BLACK);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, label.length() > 1 ? 14 : 18);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#B3B8C1")));
        background.addState(new int[0], new ColorDrawable(Color.WHITE));
        key.setBackground(background);
        key.setOnClickListener(listener);
        row.addView(key, keyParams(weight));
    }

    private LinearLayout.LayoutParams keyParams(float weight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(KEY_HEIGHT_DP), weight);
        int margin = dp(KEY_MARGIN_DP);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    /**
     * Replaces the selection (or inserts at the cursor) with the key's text; after the first
     * character the letters and digits come up.
     */
    private void type(String text) {
        Editable editable = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        editable.replace(start, end, text);
        setProvinceMode(editText.getSelectionStart() <= 0);
    }

    /**
     * Removes the selection, or the character before the cursor; at the start of the field the
     * provinces come back.
     */
    private void delete() {
        Editable editable = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        if (start != end) {
            editable.delete(start, end);
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
        setProvinceMode(editText.getSelectionStart() <= 0);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
