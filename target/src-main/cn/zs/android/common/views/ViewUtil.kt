package cn.zs.android.common.views

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

/**
 * 获取View的backGroundColor ,目前已支持ColorDrawable对象，其他情况不支持
 */
fun getBackgroundColor(v: View) : Int {
	// Opaque white comes back for any background that is not a ColorDrawable, null included.
	var	colorInt = Color.parseColor("#FFFFFFFF")
	if (v.background is ColorDrawable) {
		colorInt = (v.background as ColorDrawable).color
	}
	return colorInt
}
