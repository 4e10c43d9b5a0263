// Stands in for com.scwang.smartrefresh.layout.listener.OnRefreshListener (SmartRefreshLayout 1.1),
// which the registry does not serve.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when a refresh starts; the receiver calls {@link RefreshLayout#finishRefresh()} when done. */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
