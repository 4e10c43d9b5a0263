package com.fentevik.lggcb.base.event;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fentevik.lggcb.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * BaseFragment that receives EventBus events for its whole life, from onCreate to onDestroy, so
 * events arrive also while its view is not shown. Subclasses must declare at least one
 * {@code @Subscribe} method, as EventBus requires of a subscriber.
 */
public abstract class BaseEventBusFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
