// Stands in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.1), which the
// registry does not serve. Only the members the app calls are here.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that refreshes its content when pulled down and loads more when its content reaches
 * the end.
 */
public interface RefreshLayout {

    /** Starts a refresh as if pulled; returns false when refreshing is off or already busy. */
    boolean autoRefresh();

    /** Ends the running refresh. */
    RefreshLayout finishRefresh();

    /** Ends the running load-more. */
    RefreshLayout finishLoadMore();

    /** Marks that there is (true) or is not (false) nothing left to load; no load-more starts while set. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);
}
