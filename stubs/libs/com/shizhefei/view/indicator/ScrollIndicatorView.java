// Stands in for com.shizhefei.view.indicator.ScrollIndicatorView (ViewPagerIndicator), which the
// registry does not serve. Only the members the app calls, and those its other stand-ins use, are here.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * A row of tabs that scrolls sideways when the tabs are wider than the view, and otherwise
 * shares the spare width among them. The selected tab is scrolled to the middle where it can be.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final FixedIndicatorView row;
    private OnItemSelectedListener itemSelectListener;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        row = new FixedIndicatorView(context);
        row.setFillWidth(false);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        row.setOnItemSelectListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                scrollToTab(select, true);
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(selectItemView, select, preSelect);
                }
            }
        });
    }

    /** Sets the bar drawn at the selected tab. */
    public void setScrollBar(ScrollBar scrollBar) {
        row.setScrollBar(scrollBar);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        row.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item, boolean animate) {
        row.setCurrentItem(item, animate);
        scrollToTab(item, animate);
    }

    @Override
    public int getCurrentItem() {
        return row.getCurrentItem();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        row.setOnTransitionListener(listener);
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        row.setOnIndicatorItemClickListener(listener);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        itemSelectListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        row.onPageScrolled(position, positionOffset);
    }

    /** Scrolls so that the tab at position sits in the middle, as far as the row allows. */
    private void scrollToTab(final int position, final boolean animate) {
        final View tab = row.getTab(position);
        if (tab == null) {
            return;
        }
        if (tab.getWidth() == 0) {
            // Not laid out yet: once it is, its place is known.
            post(new Runnable() {
                @Override
                public void run() {
                    if (tab.getWidth() > 0) {
                        scrollToTab(position, false);
                    }
                }
            });
            return;
        }
        int x = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        if (animate) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }
}
