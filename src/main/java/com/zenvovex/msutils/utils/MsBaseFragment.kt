/*
 * Base Fragment that forwards visibility changes to registered listeners and reports lifecycle
 * events to the Sensors analytics helper. Both onHiddenChanged and setUserVisibleHint fan out to
 * the same listener list, each passing true when the fragment becomes shown. The tracking event is
 * recorded only after the listeners have run.
 */
package com.zenvovex.msutils.utils

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.ms.analytics.android.sdk.SensorsDataInstrumented

open class MsBaseFragment : Fragment() {
    fun addHiddenChangeListeners(listener: HiddenChangeListener) {
        hiddenChangeListeners.add(listener)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        for (listener in hiddenChangeListeners) {
            // The framework passes true when the fragment is hidden, so the value is inverted:
            // hidden=false reaches listeners as visibility=true.
            listener.hiddenChangeListener(!hidden)
        }
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(
            this,
            hidden
        )
    }

    fun removeHiddenChangeListeners(listener: HiddenChangeListener) {
        // Removing a listener that was never added leaves the list unchanged.
        hiddenChangeListeners.remove(listener)
    }

    /**
     * 显隐监听
     */
    private val hiddenChangeListeners: MutableList<HiddenChangeListener> by lazy { mutableListOf() }

    /**
     * 显隐回调
     */
    interface HiddenChangeListener {
        /**
         * @param visibility 显示还是隐藏（true，界面打开；false，界面关闭）
         */
        fun hiddenChangeListener(visibility: Boolean)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        for (listener in hiddenChangeListeners) {
            // Unlike onHiddenChanged, the hint is passed on unchanged, because true here already
            // means shown.
            listener.hiddenChangeListener(isVisibleToUser)
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(
            this,
            isVisibleToUser
        )
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }
}
