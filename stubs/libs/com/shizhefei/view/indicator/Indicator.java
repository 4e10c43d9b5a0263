// Stands in for com.shizhefei.view.indicator.Indicator (ViewPagerIndicator), which the registry does
// not serve. Only the members the app calls, and those its other stand-ins use, are here.
package com.shizhefei.view.indicator;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of tabs, one a page, with one of them selected.
 */
public interface Indicator {

    /** Shows one tab for each item of the adapter, and again whenever its data changes. */
    void setAdapter(IndicatorAdapter adapter);

    /** Selects the tab at item; animate scrolls it into view smoothly where the row scrolls. */
    void setCurrentItem(int item, boolean animate);

    int getCurrentItem();

    /** Told how far each tab is selected, as the selection changes or a page is dragged. */
    void setOnTransitionListener(OnTransitionListener listener);

    /** Asked first on every tab click; a listener that returns true keeps the tab from being selected. */
    void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener);

    /** Told when a click selects a tab. */
    void setOnItemSelectListener(OnItemSelectedListener listener);

    /**
     * Follows a page drag: the pages at position and position + 1 are both partly shown, offset
     * (0 to 1) being the share of the second.
     */
    void onPageScrolled(int position, float positionOffset);

    /** Marks tabs as the selection moves from one to another. */
    interface OnTransitionListener {
        /**
         * @param tabView the tab's view, as the adapter gave it
         * @param position the tab's position
         * @param selectPercent 1 for the selected tab, 0 for the others, between them while a page is dragged
         */
        void onTransition(View tabView, int position, float selectPercent);
    }

    interface OnIndicatorItemClickListener {
        /** Returns true when the click is handled here and the tab is not to be selected. */
        boolean onItemClick(View clickItemView, int position);
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Gives the tab views of an indicator. */
    abstract class IndicatorAdapter {
        private final DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        /** Returns the tab view for position; convertView is the view shown there before, or null. */
        public abstract View getView(int position, View convertView, ViewGroup parent);

        /** Has the indicators that show this adapter build their tabs again. */
        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        void registerObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        void unregisterObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
