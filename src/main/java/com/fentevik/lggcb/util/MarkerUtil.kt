/*
 * Builds an AMap marker icon by styling a wrap-content text view (the trimmed badge number in
 * white 11sp centred text on a background chosen by state) and rendering that view into a
 * BitmapDescriptor with BitmapDescriptorFactory.fromView.
 */
package com.fentevik.lggcb.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.jalbetro.newland.R
import org.xutils.common.util.DensityUtil

//创建一个车辆标记图标，背景颜色由 state 决定
    fun createMarkerBitmapDescriptor(
        context: Context,
        carBadgeNumber: String,
        state: String? = null
    ): BitmapDescriptor {
        val labelView: AppCompatTextView = AppCompatTextView(context)
        labelView.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        labelView.setGravity(Gravity.CENTER)
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.toFloat())
        labelView.setTextColor(Color.WHITE)
        labelView.setText(carBadgeNumber.trim())
        // Padding values are in dp and converted to px, and the bottom padding (10dp) is twice the
        // top padding (5dp).
        labelView.setPadding(
            DensityUtil.dip2px(10.toFloat()), DensityUtil.dip2px(5.toFloat()),
            DensityUtil.dip2px(10.toFloat()), DensityUtil.dip2px(10.toFloat())
        )//设置内边距
        // State "1" to "4" picks green, purple, red and dark red; null or any other value, such as
        // "5", falls back to the green background.
        val drawable: Drawable? = when (state) {
            "1" -> ContextCompat.getDrawable(context, R.drawable.green_point_bg)
            "2" -> ContextCompat.getDrawable(context, R.drawable.purple_point_bg)
            "3" -> ContextCompat.getDrawable(context, R.drawable.red_point_bg)
            "4" -> ContextCompat.getDrawable(context, R.drawable.dark_red_point_bg)
            else -> ContextCompat.getDrawable(context, R.drawable.green_point_bg)
        }
        labelView.background = drawable
        // fromView renders the view as it is configured at this point, so every styling step must
        // come before this call.
        return BitmapDescriptorFactory.fromView(labelView)
    }
