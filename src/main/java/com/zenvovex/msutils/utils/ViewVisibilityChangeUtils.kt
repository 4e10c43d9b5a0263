/*
 * Tells a callback when a view's screen becomes visible or gone. It does this by combining the
 * hosting activity's resume and pause events with the hidden and user-visible state of the
 * fragment that holds the view. registerListener stores the view and callback, creates one
 * lifecycle observer and attaches it to the activity; when the fragment is an MsBaseFragment, it
 * also adds itself as a hidden-change listener. Fragment state is read by reflection. The visible
 * flag records the last reported state, so that a pause reports gone only once, and the activity's
 * destroy event unregisters everything.
 */
package com.zenvovex.msutils.utils

import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.zenvovex.msutils.common.fora

class ViewVisibilityChangeUtils : MsBaseFragment.HiddenChangeListener {
    /**
     * container
     */
    private var view: View? = null

    /**
     * contextStopResumeObserver
     */
    private var observer: ActivityStopResumeObserver? = null

    /**
     * 显隐监听，当前仅用于显隐（无法感知stop、resume/pause）
     */
    private var fragment: Fragment? = null

    /**
     * 显隐回调，由于上面无法感知stop、resume/pause，此处需要变量保存当前状态，避免冗余调用
     */
    private var visible: Boolean = true

    /**
     * 显隐回调
     */
    private var visibilityChange: ViewVisibilityChange? = null

    /**
     * 页面回调接口
     */
    interface ViewVisibilityChange {
        fun gone()
        fun visibility()
    }

    /**
     * 绑定监听
     */
    private fun attachObserver() {
        // Detaching first keeps a repeated attach from leaving the observer or the hidden-change
        // listener registered twice.
        detachObserver()
        // 监听activity的stop、resume/pause
        view?.fora()?.activity?.lifecycle?.addObserver(observer!!)

        // 监听fragment的显隐
        fragment = view?.fora()?.fragment
        // Only MsBaseFragment offers hidden-change callbacks. For any other fragment, only the
        // activity's resume and pause events reach this object.
        when (fragment) {
            is MsBaseFragment -> (fragment as MsBaseFragment).addHiddenChangeListeners(this)
        }
    }

    /**
     * 解绑监听
     */
    private fun detachObserver() {
        // 移除activity的stop、resume/pause
        view?.fora()?.activity?.lifecycle?.removeObserver(observer!!)

        // 移除fragment显隐监听
        when (fragment) {
            is MsBaseFragment -> (fragment as MsBaseFragment).removeHiddenChangeListeners(this)
        }
    }

    /**
     * 尝试进行显示通知
     */
    private fun dispatchVisibility() {
        // getParentFragment is called by reflection. If that call throws, the fragment is treated
        // as having no parent.
        val parentFragment = fragment?.run {
            try {
                val parentFragmentMethod = this.javaClass.getMethod("getParentFragment")
                parentFragmentMethod.invoke(this)
            } catch (e: Exception) {
                null
            }
        }
        try {
            if (parentFragment == null) {
                // A top-level fragment counts as shown only when its user-visible hint is true, it
                // is resumed and it is not hidden. Any check that throws returns false, so no
                // callback is sent.
                if (isUserVisible(fragment!!) && isFragmentResumed(fragment!!) && !isFragmentHidden(fragment!!)) {
                    // 当前的fragment没有隐藏，可展示
                    visible = true
                    visibilityChange?.visibility()
                }
            } else {
                // For a nested fragment the user-visible hint is read from the parent, while both
                // fragments must be resumed and neither may be hidden.
                if (isUserVisible(parentFragment)
                    && isFragmentResumed(fragment!!)
                    && isFragmentResumed(parentFragment)
                    && !isFragmentHidden(fragment!!)
                    && !isFragmentHidden(parentFragment)
                ) {
                    // 当前的fragment和parent的fragment都没有隐藏，且parent的fragment是可见的，可展示
                    visible = true
                    visibilityChange?.visibility()
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Activity需要监听Stop或Resume/Pause相关状态的监听
     */
    private inner class ActivityStopResumeObserver : LifecycleObserver {

        /**
         * 激活activity
         */
        @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
        fun onStart(owner: LifecycleOwner) {
            // Without a fragment, the activity's resume alone means the view is shown.
            if (fragment != null) {
                dispatchVisibility()
            } else {
                visible = true
                visibilityChange?.visibility()
            }
        }

        /**
         * 暂停activity
         */
        @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
        fun onStop(owner: LifecycleOwner) {
            // The flag stops a second pause, or a pause after a hide, from sending gone twice.
            if (visible) {
                visible = false
                visibilityChange?.gone()
            }
        }

        /**
         * 销毁activity
         */
        @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
        fun onDestory(owner: LifecycleOwner) {
            // Destroying the activity drops the view, fragment and callback references held here.
            unregisterListener()
        }
    }


    /**
     * 注册激活通知
     */
    fun registerListener(view: View?, visibilityChange: ViewVisibilityChange?) {
        // A second register while a callback is set is ignored. Call unregisterListener first to
        // change the view or the callback.
        if (this.visibilityChange != null) {
            return
        }
        this.view = view
        this.visibilityChange = visibilityChange
        // The observer is created once and reused across registrations, so detachObserver removes
        // the same instance that was added.
        if (observer == null) {
            observer = ActivityStopResumeObserver()
        }
        attachObserver()
    }

    /**
     * 反注册激活通知
     */
    fun unregisterListener() {
        // detachObserver must run before view is cleared, because it needs the view to reach the
        // activity and the fragment reference to remove itself.
        detachObserver()
        this.view = null
        this.visibilityChange = null
        this.fragment = null
    }

    /**
     * Each reflective check returns false on any exception, for example when the object lacks the
     * method or it returns a non-Boolean.
     */
    private fun isFragmentHidden(fragment: Any): Boolean {
        return try {
            val isHiddenMethod = fragment.javaClass.getMethod("isHidden")
            isHiddenMethod.invoke(fragment) as Boolean
        } catch (e: Exception) {
            false
        }
    }

    private fun isUserVisible(fragment: Any): Boolean {
        return try {
            val getUserVisibleHintMethod = fragment.javaClass.getMethod("getUserVisibleHint")
            getUserVisibleHintMethod.invoke(fragment) as Boolean
        } catch (e: Exception) {
            false
        }
    }

    private fun isFragmentResumed(fragment: Any): Boolean {
        return try {
            val isResumedMethod = fragment.javaClass.getMethod("isResumed")
            isResumedMethod.invoke(fragment) as Boolean
        } catch (e: Exception) {
            false
        }
    }

    /**
     * MsBaseFragment calls this with true when the fragment is shown, and with false when it is
     * hidden or its user-visible hint turns false.
     */
    override fun hiddenChangeListener(visibility: Boolean) {
        val parentFragment = fragment?.run {
            try {
                val parentFragmentMethod = this.javaClass.getMethod("getParentFragment")
                parentFragmentMethod.invoke(this)
            } catch (e: Exception) {
                null
            }
        }
        try {
            if (parentFragment == null) {
                // 如果没有父fragment，仅判断该fragment的显隐状态
                if (visibility) {
                    // A show event reports visible only once the fragment is also resumed and not
                    // hidden. A hide reports gone directly, even if gone was already sent.
                    if (isFragmentResumed(fragment!!) && !isFragmentHidden(fragment!!)) {
                        // 当前的fragment展示，且没有隐藏，可展示
                        visible = true
                        visibilityChange?.visibility()
                    }
                } else {
                    // 当前的fragment不可展示，隐藏
                    visible = false
                    visibilityChange?.gone()
                }
            } else {
                // With a parent, gone is also sent when the parent's user-visible hint is false,
                // even if this event was a show.
                if (visibility && isUserVisible(parentFragment)) {
                    if (isFragmentResumed(fragment!!)
                        && isFragmentResumed(parentFragment)
                        && !isFragmentHidden(fragment!!)
                        && !isFragmentHidden(parentFragment)
                    ) {
                        //当前的fragment展示，且与父fragment都没有隐藏，可展示
                        visible = true
                        visibilityChange?.visibility()
                    }
                } else {
                    // 当前的fragment不可展示，隐藏
                    visible = false
                    visibilityChange?.gone()
                }
            }
        } catch (_: Exception) {
        }

    }
}
