/*
 * Tracks soft-keyboard visibility and height for one Activity, and offers static helpers to show
 * input or set the window's soft-input mode. detectKeyboard adds a global-layout listener on the
 * content root. On each layout it compares the screen height with the window's visible frame and
 * updates the shared keyboardShowing and keyBoardHeight fields. It calls the listener only when
 * visibility flips. keyBoardHeight starts from a dimension resource and is replaced by measured
 * heights, so it also sets the cutoff for later checks.
 */
package com.fentevik.lggcb.util.inputmthod;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.jalbetro.newland.R;

/**
 * @describe : 输入法键盘助手
 */
public class InputMethodMgr {
    private Activity activity;

    private boolean keyboardShowing = false;
    /**
     * Starts at default_keyboard_height and is overwritten by each new measured height. Half of it
     * is the cutoff for treating the keyboard as shown.
     */
    private int keyBoardHeight;
    private OnKeyboardEventListener keyboardListener;

    public InputMethodMgr(Activity activity, OnKeyboardEventListener listener) {
        this.activity = activity;
        keyBoardHeight = activity.getResources().getDimensionPixelSize(R.dimen.default_keyboard_height);
        keyboardListener = listener;
    }

    /**
     * Asks for the keyboard on v with SHOW_FORCED, then toggles the current input method. The
     * toggle runs after the show request in every case.
     */
    public static void toggleSoftInput(View v){
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        /**
         * 两个参数:
         * showFlags:显示标志;
         * hiddenFlags:隐藏软键盘的标志位.
         * 调用这个方法切换当前Input输入法
         */
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 更新输入法状态模式，有需要再动态调整
     * @param act
     * @param softInputMode
     */
    public static void updateSoftInputMethod(Activity act, int softInputMode) {
        // Finishing activities are skipped, and setAttributes runs only when the mode actually
        // differs.
        if (!act.isFinishing()) {
            WindowManager.LayoutParams params = act.getWindow().getAttributes();
            if (params.softInputMode != softInputMode) {
                params.softInputMode = softInputMode;
                act.getWindow().setAttributes(params);
            }
        }
    }

    /**
     * 开始监测软键盘打开和隐藏
     */
    public void detectKeyboard() {
        // The first child of android.R.id.content is the view set through setContentView. The
        // method returns quietly when no such view exists yet, so call it after the layout is set.
        final View rootView = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
        if(rootView == null) {
            return;
        }
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        if(viewTreeObserver == null) {
            return;
        }
        // Each call registers another listener, and none is removed here.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout(){
                Rect rectangle = new Rect();
                rootView.getWindowVisibleDisplayFrame(rectangle);
                // Screen height minus visible frame height. This still includes the status bar,
                // which is subtracted only once the keyboard counts as shown.
                int keyboardHeight = DisplayUtils.getScreenHeight() - (rectangle.bottom - rectangle.top);

                // Example: with keyBoardHeight 600 the cutoff is 300. A 2000 px screen with a 1200
                // px visible frame gives 800, so the keyboard is treated as shown.
                boolean isShow = keyboardHeight >= keyBoardHeight / 2;
                // The XOR is true only on a change of state, so repeated layouts while the
                // keyboard stays open fire no callbacks.
                if(keyboardShowing ^ isShow) {
                    keyboardShowing = isShow;
                    if(keyboardShowing) {
                        // 这个键盘高度值在不同设备下可能会不一样，需要减去状态栏，状态栏高度可能不一样，也可能没有，需要动态获取
                        keyboardHeight -= DisplayUtils.getStatusBarHeight();
                        // Continuing the example with a 60 px status bar: 740 differs from 600, so
                        // 740 is stored and reported before onSoftKeyboardOpened. The next cutoff
                        // becomes 370.
                        if(keyboardHeight != keyBoardHeight) {
                            keyBoardHeight = keyboardHeight;
                            if(keyboardListener != null) {
                                keyboardListener.onSoftKeyBoardHeightMeasured(keyboardHeight);
                            }
                        }
                        if(keyboardListener != null) {
                            keyboardListener.onSoftKeyboardOpened();
                        }

                    }else {
                        if(keyboardListener != null) {
                            keyboardListener.onSoftKeyboardClosed();
                        }
                    }
                }
            }
        });
    }

    /**
     * 在内容区域上添加一个全屏的 CloseKeyboardOnOutsideContainer
     */
    public void enableCloseKeyboardOnTouchOutside() {
        // Each call adds another match-parent overlay above the current content.
        CloseKeyboardOnOutsideContainer container = new CloseKeyboardOnOutsideContainer(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int getKeyBoardHeight() {
        return keyBoardHeight;
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    /**
     * Does nothing when the view is null or has no window token, that is, when it is not attached
     * to a window.
     */
    public void hideKeyboard(View view) {
        if(view != null) {
            IBinder token = view.getWindowToken();
            if(token != null) {
                InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(token,0);
            }
        }
    }

    /**
     * 触摸位置是否在当前焦点 View 范围之外
     * @param y
     * @return
     */
    public boolean isTouchKeyboardOutside(int y) {
        // The focused view is read at call time. With no focus, the touch counts as inside.
        final View rootView = activity.getCurrentFocus();
        if(rootView == null) {
            return false;
        }
        int[] loc_of_et = new int[2];
        rootView.getLocationOnScreen(loc_of_et);
        // 相对焦点 View 顶部的 y 值
        y = y - (loc_of_et[1] - DisplayUtils.getStatusBarHeight());
        // Example: focus top at 500 on screen and a 60 px status bar turn a touch y of 450 into
        // 10, which is inside if the view is taller than 10. Both edges count as outside.
        return y <= 0 || y >= rootView.getMeasuredHeight();
    }

    public void setKeyboardShowing(boolean keyboardShowing) {
        this.keyboardShowing = keyboardShowing;
    }

    /**
     * Overwrites the measured height directly, which moves the show cutoff for the next layout
     * pass.
     */
    public void setKeyBoardHeight(int keyBoardHeight) {
        this.keyBoardHeight = keyBoardHeight;
    }

    /**
     * When the height callback fires, it comes in the same layout pass as onSoftKeyboardOpened and
     * runs before it.
     */
    public interface OnKeyboardEventListener {
        /**
         * 键盘打开
         */
        void onSoftKeyboardOpened();
        /**
         * 键盘隐藏
         */
        void onSoftKeyboardClosed();
        /**
         * 键盘高度
         * @param keboardHeight
         */
        void onSoftKeyBoardHeightMeasured(int keboardHeight);
    }

}
