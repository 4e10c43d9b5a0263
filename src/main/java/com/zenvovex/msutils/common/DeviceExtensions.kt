/*
 * Top-level helpers that read build constants and system services: brand, model, network info,
 * status bar height, version codename and timed vibration.
 */
package com.zenvovex.msutils.common

import android.content.Context
import android.os.Build
import android.os.Vibrator
import com.zenvovex.msutils.screen.ScreenUtils

/**
 * MSCommon
 * 设备扩展相关
 */


/**
 * 获取设备品牌
 */
fun getDeviceBrand(): String = Build.BRAND

/**
 * 获取设备型号
 */
fun getDeviceModel(): String = Build.MODEL

/**
 * 获取当前网络状态
 */
fun Context.getNetWorkStatus(): String = NetWorkUtil.getNetInfo(this)

/**
 * 获取状态栏高度
 */
fun Context.getStatusBarHeight(): Int {
    var result = 0
    // The resource is looked up by name in the platform package, and an id of 0 means it was not
    // found.
    val resourceId = this.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = this.resources.getDimensionPixelSize(resourceId)
    }else{
        // When the lookup fails, the fallback is ScreenUtils.dip2px applied to 25.
        return ScreenUtils.dip2px(this.applicationContext, 25)
    }
    return result
}

/**
 * 获取当前系统版本名称
 */
fun getSystemVersionName(): String = Build.VERSION.CODENAME


/**
 * 震动指定时长
 */
fun Context.vibrator(time: Long) = ((getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(time))
