/*
 * A draggable image view that follows the finger using raw screen coordinates and keeps itself
 * inside a screen band. Each move event shifts the view by the delta since the previous event and
 * clamps it horizontally to the screen edges and vertically between 45dp from the top and 60dp
 * above the bottom. The gesture becomes a drag once the finger has travelled the system touch slop
 * from the down point. After that the view consumes the events and, on release, animates to the
 * nearer side edge.
 */
package com.fentevik.lggcb.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import com.fentevik.lggcb.App
import com.fentevik.lggcb.util.LogPrintUtil
import com.fentevik.lggcb.util.Util

/**
 * 吸附边缘的浮动按钮
 */
class DragImageview : AppCompatImageView {
    /**
     * Last raw position, refreshed on every move; it yields per-event offsets and, on release,
     * picks the side to snap to.
     */
    private var mLastRawX = 0f
    private var mLastRawY = 0f
    /**
     * Down position, kept only so the slop distance is measured from where the gesture started.
     */
    private var mDownRawX = 0f
    private var mDownRawY = 0f
    /**
     * Only re-tested while false. The distance is measured from the down point.
     */
    private var isDrug = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        LogPrintUtil.zhangshi("onTouchEvent")
        val rawX = event.rawX
        val rawY = event.rawY

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isDrug = false
                mLastRawX = rawX
                mLastRawY = rawY
                mDownRawX = rawX
                mDownRawY = rawY
            }
            MotionEvent.ACTION_MOVE -> {//移动中，处理移动事件
                val offX = rawX - mLastRawX
                val offY = rawY - mLastRawY
                if (!isDrug) {
                    // If the slop were 16 px, a finger (12, 12) px from the down point gives about
                    // 16.97 ≥ 16, which starts the drag.
                    val mScaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
                    val downOffX = rawX - mDownRawX
                    val downOffY = rawY - mDownRawY
                    isDrug = Math.sqrt(
                        (downOffX * downOffX + downOffY * downOffY).toDouble()
                    ) >= mScaledTouchSlop
                }
                //处理移动后的坐标事件
                val lastX = x + offX
                var lastY = y + offY
                //限制图标在屏幕内
                val leftMax = 0
                // With a screen width of 1080 and a view width of 120, rightMax is 960, so lastX
                // 1000 clamps to 960 and -5 clamps to 0.
                val rightMax = App.screenWidth - width
                val topMax =
                    App.screenHeight - Util.dp2px(App.instance, 60f) - height
                var fixedX = lastX
                if (lastX < leftMax) {
                    fixedX = 0f
                } else if (lastX > rightMax) {
                    fixedX = rightMax.toFloat()
                }
                //限制图标在屏幕内，为了显示完整，竖直方向多加一些偏移
                if (lastY < Util.dp2px(App.instance, 45f)) {
                    lastY = Util.dp2px(App.instance, 45f).toFloat()
                } else if (lastY > topMax) {
                    lastY = topMax.toFloat()
                }
                //完成移动
                x = fixedX
                y = lastY
                // Resetting the last position after each move keeps the next offset incremental
                // rather than cumulative.
                mLastRawX = rawX
                mLastRawY = rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {//抬起或者取消，吸附到边缘
                if (isDrug) {
                    // The side is chosen by the finger's last raw x, not the view's x. On a
                    // 1080-wide screen, a release at 500 snaps left and a release at 600 snaps
                    // right.
                    if (mLastRawX <= App.screenWidth / 2) {
                        animate().setDuration(300).x(0f).start()
                    } else {
                        animate().setDuration(300).x((App.screenWidth - width).toFloat()).start()
                    }
                }
            }
        }


        // Once dragging, super never sees the up event, so no click fires; short taps still reach
        // AppCompatImageView.
        return if (isDrug) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }
}
