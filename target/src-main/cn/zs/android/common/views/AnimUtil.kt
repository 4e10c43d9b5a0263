package cn.zs.android.common.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * 通用动画
 */

/**
 * 缩放动画
 */
fun scale(v: View, values: FloatArray, duration: Long) {
	// Both animators take every value in order, so X and Y scale through the same steps.
	val scaleX = ObjectAnimator.ofFloat(v, "scaleX",*values)
	val scaleY = ObjectAnimator.ofFloat(v, "scaleY",*values)
	val set = AnimatorSet()
	set.duration = duration
	// The shared duration and joint start keep the scaling uniform.
	set.play(scaleX).with(scaleY)
	set.start()
}
