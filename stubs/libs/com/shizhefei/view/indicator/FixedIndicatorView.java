// Stands in for com.shizhefei.view.indicator.FixedIndicatorView (ViewPagerIndicator), which the
// registry does not serve. Only the members the app calls, and those its other stand-ins use, are here.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of the adapter's tab views sharing the width equally. The selected tab is
 * marked selected (View.setSelected) and told to the transition listener; a click on a tab
 * selects it. An optional scroll bar is drawn at the selected tab and follows page drags.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    private final List<View> tabs = new ArrayList<>();
    private IndicatorAdapter adapter;
    private OnTransitionListener transitionListener;
    private OnIndicatorItemClickListener itemClickListener;
    private OnItemSelectedListener itemSelectListener;
    private ScrollBar scrollBar;
    /** False in a scrolling row: each tab keeps its own width, and only spare width is shared. */
    private boolean fillWidth = true;
    private int currentItem;
    /** The page the scroll bar starts from, and how far (0 to 1) it has moved on to the next one. */
    private int barPosition;
    private float barOffset;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = tabs.indexOf(v);
            if (position < 0) {
                return;
            }
            if (itemClickListener != null && itemClickListener.onItemClick(v, position)) {
                return;
            }
            int preSelect = currentItem;
            setCurrentItem(position, true);
            if (itemSelectListener != null) {
                itemSelectListener.onItemSelected(v, position, preSelect);
            }
        }
    };

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
        buildTabs();
    }

    /** Asks the adapter for every tab again, handing back the view each position had before. */
    private void buildTabs() {
        List<View> oldTabs = new ArrayList<>(tabs);
        removeAllViews();
        tabs.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View convertView = i < oldTabs.size() ? oldTabs.get(i) : null;
            View tab = adapter.getView(i, convertView, this);
            ViewParent parent = tab.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(tab);
            }
            int width = fillWidth ? 0 : LayoutParams.WRAP_CONTENT;
            addView(tab, new LayoutParams(width, LayoutParams.MATCH_PARENT, 1));
            tab.setOnClickListener(tabClickListener);
            tabs.add(tab);
        }
        if (currentItem >= count) {
            currentItem = Math.max(count - 1, 0);
        }
        barPosition = currentItem;
        barOffset = 0;
        markTabs();
    }

    @Override
    public void setCurrentItem(int item, boolean animate) {
        currentItem = item;
        barPosition = item;
        barOffset = 0;
        markTabs();
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
        markTabs();
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        itemSelectListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        barPosition = position;
        barOffset = positionOffset;
        if (transitionListener != null) {
            for (int i = 0; i < tabs.size(); i++) {
                float percent = 0;
                if (i == position) {
                    percent = 1 - positionOffset;
                } else if (i == position + 1) {
                    percent = positionOffset;
                }
                transitionListener.onTransition(tabs.get(i), i, percent);
            }
        }
        invalidate();
    }

    void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    void setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
    }

    /** The tab view at position, or null. */
    View getTab(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    private void markTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            tab.setSelected(i == currentItem);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i, i == currentItem ? 1f : 0f);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean behind = scrollBar != null && scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (behind) {
            drawScrollBar(canvas);
        }
        super.dispatchDraw(canvas);
        if (scrollBar != null && !behind) {
            drawScrollBar(canvas);
        }
    }

    /** Draws the bar over the bounds between the tab at barPosition and the next one, by barOffset. */
    private void drawScrollBar(Canvas canvas) {
        View from = getTab(barPosition);
        if (from == null) {
            return;
        }
        View to = getTab(barPosition + 1);
        if (to == null) {
            to = from;
        }
        int left = Math.round(from.getLeft() + (to.getLeft() - from.getLeft()) * barOffset);
        int right = Math.round(from.getRight() + (to.getRight() - from.getRight()) * barOffset);
        scrollBar.draw(canvas, left, from.getTop(), right, from.getBottom());
    }
}
