// Stands in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.1), which the
// registry does not serve. Only the members the app calls are here: a FrameLayout around one content
// view that refreshes on a pull down at the top and loads more at the end of the content.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

/**
 * Hosts one content view (usually a RecyclerView). Dragging the content down while it is at its top
 * starts a refresh; scrolling it to its end, or dragging it up there, starts a load-more. A small
 * progress indicator shows at the top or bottom until {@link #finishRefresh()} or
 * {@link #finishLoadMore()} is called.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Share of the finger's travel the content follows while dragged. */
    private static final float DRAG_RATE = 0.5f;
    /** Drag distance, after {@link #DRAG_RATE}, that starts a refresh or load-more on release. */
    private static final int TRIGGER_DP = 60;
    private static final int INDICATOR_DP = 32;
    private static final int SETTLE_MS = 200;

    private final int touchSlop;
    private final int triggerDistance;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private View content;
    private View hookedTarget;
    private ProgressBar headerIndicator;
    private ProgressBar footerIndicator;

    private float downY;
    /** 1 while pulling down to refresh, -1 while pulling up to load more, 0 otherwise. */
    private int dragDirection;

    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                checkLoadMore();
            }
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener treeScrollListener = this::checkLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = dp(TRIGGER_DP);
    }

    @Override
    public boolean autoRefresh() {
        // This stub calls the refresh listener at once and returns. SmartRefreshLayout first
        // animates the header open and calls the listener only once the header has reached its
        // refreshing position.
        return startRefresh();
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Here the header indicator simply disappears at once. SmartRefreshLayout instead plays
        // the header's finish state and closes it with an animation after a short delay.
        refreshing = false;
        if (headerIndicator != null) {
            headerIndicator.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // The footer indicator also just disappears here, where SmartRefreshLayout shows the
        // footer's finish state and then slides it away.
        loading = false;
        if (footerIndicator != null) {
            footerIndicator.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        // This stub only stores the flag, which stops any further load-more. SmartRefreshLayout
        // also switches its footer to a no-more-data display.
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && child != headerIndicator && child != footerIndicator) {
            content = child;
            if (isAttachedToWindow()) {
                hookScrollTarget();
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) {
            unhookScrollTarget();
            content = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hookScrollTarget();
    }

    @Override
    protected void onDetachedFromWindow() {
        unhookScrollTarget();
        if (content != null) {
            content.animate().cancel();
            content.setTranslationY(0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY() - downY);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loading) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !startDrag(ev.getY() - downY)) {
                    return true;
                }
                float dy = ev.getY() - downY;
                float offset = dragDirection > 0 ? Math.max(0f, dy) : Math.min(0f, dy);
                content.setTranslationY(offset * DRAG_RATE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = content.getTranslationY();
                int direction = dragDirection;
                dragDirection = 0;
                content.animate().translationY(0).setDuration(SETTLE_MS).start();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (direction > 0 && pulled >= triggerDistance) {
                        startRefresh();
                    } else if (direction < 0 && -pulled >= triggerDistance) {
                        startLoadMore();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** Begins a drag once the finger has moved past the touch slop in a direction that is allowed. */
    private boolean startDrag(float dy) {
        View target = scrollTarget();
        if (dy > touchSlop && enableRefresh && !target.canScrollVertically(-1)) {
            dragDirection = 1;
            downY += touchSlop;
            return true;
        }
        if (dy < -touchSlop && canLoadMore() && !target.canScrollVertically(1)) {
            dragDirection = -1;
            downY -= touchSlop;
            return true;
        }
        return false;
    }

    private boolean startRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        refreshing = true;
        indicator(true).setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && !refreshing && !loading;
    }

    private void startLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        loading = true;
        indicator(false).setVisibility(VISIBLE);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Starts a load-more when the content has been scrolled and can scroll no further down. */
    private void checkLoadMore() {
        if (content == null || !canLoadMore()) {
            return;
        }
        View target = scrollTarget();
        if (target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    /** The view that scrolls: the first RecyclerView or list inside the content, else the content. */
    private View scrollTarget() {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof RecyclerView || view instanceof AbsListView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    private void hookScrollTarget() {
        unhookScrollTarget();
        if (content == null) {
            return;
        }
        hookedTarget = scrollTarget();
        if (hookedTarget instanceof RecyclerView) {
            ((RecyclerView) hookedTarget).addOnScrollListener(recyclerScrollListener);
        } else {
            getViewTreeObserver().addOnScrollChangedListener(treeScrollListener);
        }
    }

    private void unhookScrollTarget() {
        if (hookedTarget instanceof RecyclerView) {
            ((RecyclerView) hookedTarget).removeOnScrollListener(recyclerScrollListener);
        } else if (hookedTarget != null) {
            getViewTreeObserver().removeOnScrollChangedListener(treeScrollListener);
        }
        hookedTarget = null;
    }

    /** The progress indicator at the top (header) or bottom, made the first time it is needed. */
    private ProgressBar indicator(boolean header) {
        ProgressBar bar = header ? headerIndicator : footerIndicator;
        if (bar == null) {
            bar = new ProgressBar(getContext());
            int size = dp(INDICATOR_DP);
            LayoutParams params = new LayoutParams(size, size,
                    Gravity.CENTER_HORIZONTAL | (header ? Gravity.TOP : Gravity.BOTTOM));
            params.topMargin = params.bottomMargin = dp(8);
            if (header) {
                headerIndicator = bar;
            } else {
                footerIndicator = bar;
            }
            addView(bar, params);
        }
        return bar;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
