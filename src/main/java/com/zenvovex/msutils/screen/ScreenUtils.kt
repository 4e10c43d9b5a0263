package com.zenvovex.msutils.screen

import android.content.Context

/**
 * MSUtils
 * 屏幕尺寸与单位换算
 */
object ScreenUtils {

    /**
     * dip 转 px，四舍五入，例如密度 3 时 25dip 为 75px
     */
    @JvmStatic
    fun dip2px(context: Context, dipValue: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * px 转 dip，四舍五入，例如密度 3 时 72px 为 24dip
     */
    @JvmStatic
    fun px2dip(context: Context, pxValue: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 屏幕宽度（px），context 为空时为 0
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        return context?.resources?.displayMetrics?.widthPixels ?: 0
    }
}
