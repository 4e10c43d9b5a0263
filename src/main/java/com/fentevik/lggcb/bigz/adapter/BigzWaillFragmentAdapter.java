/*
 * Feeds a tabbed indicator pager with one waybill fragment per page and a title tab for each. The
 * fragment list and title array are held as given; tab i shows tabTitles[i] for fragment i, so the
 * array needs at least as many entries as the list has fragments.
 */
package com.fentevik.lggcb.bigz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalbetro.newland.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.fentevik.lggcb.frgminewaybill.fragment.BaseWaybillFragment;

import java.util.List;

public class BigzWaillFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private List<BaseWaybillFragment> fragments;
    private String[] tabTitles;
    private Context context;


    public BigzWaillFragmentAdapter(Context context, FragmentManager fragmentManager, List<BaseWaybillFragment> fragments, String[] tabTitles) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager then asks for no fragment or tab.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        TabHolder holder;
        // Recycles tab views: a new view is inflated and its TextViews cached in a TabHolder kept
        // as the view's tag, while a reused view gets that holder back from its tag, so both paths
        // then only need the title set.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.top_tab_item, container, false);
            holder = new TabHolder();
            holder.titleView = convertView.findViewById(R.id.tv);
            holder.bubbleView = convertView.findViewById(R.id.tv_bub);
            convertView.setTag(holder);
        } else {
            holder = (TabHolder) convertView.getTag();
        }
        holder.titleView.setText(tabTitles[position]);
        return convertView;
    }

    /**
     * Caches the tab's title and bubble TextViews so findViewById runs once per inflated tab view.
     */
    private static class TabHolder {
        TextView titleView;
        TextView bubbleView;
    }
}
