package com.zenvovex.msutils.common

import android.view.View
import com.zenvovex.msutils.R

/**
 * zenvovex_android
 * 视图基类相关拓展
 */

//region Click
/**
 * 点击拓展, 通过自定义防止快速点击的属性实现
 */
fun <T : View> T.clickWithTrigger(delay: Long = 500, block: (T) -> Unit) {
    // The delay is kept in a view tag, so calling this again on the same view replaces it.
    triggerDelay = delay
    setOnClickListener {
        if (shouldTrigger) {
            block(this)
        }
    }
}


private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(R.id.lgtools_triggerLastTimeKey) != null) getTag(R.id.lgtools_triggerLastTimeKey) as Long else 0L
    set(value) {
        setTag(R.id.lgtools_triggerLastTimeKey, value)
    }

private val <T : View> T.shouldTrigger: Boolean
    get() {
        val currentTime = System.currentTimeMillis()
        // The first click always passes because the last time defaults to 0.
        val shouldTrigger = currentTime - triggerLastTime >= triggerDelay
        // Updated even on rejected clicks, so rapid repeated taps keep extending the blocked
        // window.
        triggerLastTime = currentTime
        return shouldTrigger
    }


private var <T : View> T.triggerDelay: Long
    get() = if (getTag(R.id.lgtools_triggerDelayKey) != null) getTag(R.id.lgtools_triggerDelayKey) as Long else -1L
    set(value) {
        setTag(R.id.lgtools_triggerDelayKey, value)
    }

//endregion

fun View.fora(): Fora {
    return Fora(this)
}
