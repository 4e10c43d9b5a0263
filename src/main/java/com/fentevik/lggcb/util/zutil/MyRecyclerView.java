/*
 * A RecyclerView that takes over a gesture once it moves mostly sideways. It records the DOWN
 * position and compares each MOVE against it using the system touch slop. On a mostly horizontal
 * move it intercepts and stops ancestors from intercepting. Otherwise it returns RecyclerView's
 * own decision.
 */
package com.fentevik.lggcb.util.zutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 可自定义事件分发，水平方向滑动时拦截事件，
 * 需要重写recycleview的onInterceptTouchEvent这个方法。
 */


public class MyRecyclerView extends RecyclerView {
    private float lastX;
    private float lastY;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The superclass runs first so RecyclerView still tracks the gesture. Its result is the
        // default answer.
        boolean b = super.onInterceptTouchEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(e.getX() - lastX);
                float deltaY = Math.abs(e.getY() - lastY);
                // lastX/lastY are set only on DOWN, so the deltas are measured from the touch
                // start. A move past the touch slop with horizontal >= vertical intercepts.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Example: with a slop of 8, dx 12 and dy 5 intercept. dx 3 and dy 20 pass the
                // slop but fail the horizontal test, so the superclass result stands.
                if (deltaX > touchSlop || deltaY > touchSlop) {
                    if (deltaX >= deltaY) {
                        //处理水平滑动
                        b = true;
                        // Keeps parents from stealing the rest of this gesture.
                        requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // On UP the method never intercepts, whatever the superclass returned.
                b = false;
                break;
        }
        return b;
    }
}
