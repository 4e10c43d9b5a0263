/*
 * A floating FrameLayout inflated from view_drag_sus that shows the SusBean image, opens its link
 * on tap, and can be closed or dragged. The close button hides the view and reports it through
 * IState.onHide. Dragging moves the view by per-event deltas and clamps it to a screen band. On
 * release it snaps to the nearer edge, stopping 8dp short of the right edge. The drag threshold is
 * a fixed 2 px measured between consecutive events rather than from the down point.
 */
package com.fentevik.lggcb.views

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import com.jalbetro.newland.R
import com.fentevik.lggcb.App
import com.fentevik.lggcb.main.config.SusBean
import com.fentevik.lggcb.util.GlideUtil
import com.fentevik.lggcb.util.IntentUtil
import com.fentevik.lggcb.util.LogPrintUtil
import com.fentevik.lggcb.util.Util
import com.fentevik.lggcb.util.zutil.Zutil

/**
 * 吸附边缘的浮动按钮
 */
class SusDragview(
    context: Context,
    sus: SusBean,
    listener: SusDragview.IState
) : FrameLayout(context) {
    private var mLastRawX = 0f
    private var mLastRawY = 0f
    private var isDrug = false
    var menuCode: String = ""
    var mContext = context
    var bean = sus
    /**
     * Receives onHide when the close button is tapped.
     */
    var listener: IState = listener

    init {
        LayoutInflater.from(mContext).inflate(R.layout.view_drag_sus, this)
        val img = findViewById<ImageView>(R.id.img)
        // With ignoreCase false, only a lowercase ".gif" suffix takes the gif loader; ".GIF" goes
        // to the static loader.
        if (bean.susImg.endsWith(".gif", false)) {
            GlideUtil.loadGif(mContext, img, bean.susImg, 0)
        } else {
            GlideUtil.load(mContext, img, bean.susImg, 0)
        }
        // This click only fires through super.onTouchEvent, so it happens only when the gesture
        // never became a drag.
        setOnClickListener {
            if (!Zutil.isEmpty(bean.susLinkUrl)) {
                IntentUtil.goWebViewActivity(mContext, bean.susLinkUrl)
            }
        }
        val close = findViewById<ImageButton>(R.id.close_btn)
        close.setOnClickListener {
            // Inside this lambda, this is the SusDragview, so the listener is handed the whole
            // floating view after it is hidden.
            visibility = GONE
            listener.onHide(this)
        }
        // The close button's visibility is fixed once here from canShowClose.
        close.visibility = if (bean.canShowClose()) View.VISIBLE else View.GONE
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        LogPrintUtil.zhangshi("onTouchEvent")
        val rawX = event.rawX
        val rawY = event.rawY

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isDrug = false
                mLastRawX = rawX
                mLastRawY = rawY
            }
            MotionEvent.ACTION_MOVE -> {//移动中，处理移动事件
                val offX = rawX - mLastRawX
                val offY = rawY - mLastRawY
                if (!isDrug) {
                    // Because offsets are per event, a move of (1, 1) gives about 1.41 and does
                    // not start a drag, while a single step of (2, 0) does.
                    val mScaledTouchSlop = 2
                    isDrug = Math.sqrt(
                        (offX * offX + offY * offY).toDouble()
                    ) >= mScaledTouchSlop
                }
                //处理移动后的坐标事件
                val lastX = x + offX
                var lastY = y + offY
                //限制图标在屏幕内
                val leftMax = 0
                val rightMax = App.screenWidth - width
                // The bottom limit reserves 60dp plus the view height, and the top limit below
                // holds the view at least 45dp down.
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
                mLastRawX = rawX
                mLastRawY = rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {//抬起或者取消，吸附到边缘
                if (isDrug) {
                    // On a 1080-wide screen with a 150-px view and 8dp = 24 px, the right snap
                    // target is 906.
                    if (mLastRawX <= App.screenWidth / 2) {
                        animate().setDuration(300).x(0f).start()
                    } else {
                        animate().setDuration(300).x((App.screenWidth - width - Util.dp2px(mContext,8f)).toFloat()).start()
                    }
                }
            }
        }


        // Consuming events once dragging stops the up event from triggering the click listener set
        // in init.
        return if (isDrug) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * Callback to the owner when the view hides itself through its close button.
     */
    interface IState {
        fun onHide(view: View)
    }
}
