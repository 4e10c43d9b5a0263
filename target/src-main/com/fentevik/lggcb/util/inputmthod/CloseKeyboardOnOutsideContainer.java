package com.fentevik.lggcb.util.inputmthod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Full-screen overlay. Because dispatchTouchEvent never passes events on, any view placed inside
 * this container receives no touches.
 */
public class CloseKeyboardOnOutsideContainer extends FrameLayout {

    public CloseKeyboardOnOutsideContainer(Context context) {
        this(context, null);
    }

    public CloseKeyboardOnOutsideContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloseKeyboardOnOutsideContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    // 直接交给自身的 onTouchEvent 处理，不向子 View 分发
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        return super.onTouchEvent(ev);
    }
}
