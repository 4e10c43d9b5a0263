/*
 * Hosts the two-tab waybill screen: a scroll indicator bound to a ViewPager whose pages are two
 * BigzYszFragment lists, type 1 first and type 2 second. initialViews tints the status bar, wires
 * the search and filter taps, and builds the fragments, the adapter and the tab titles in matching
 * order. onClick opens the search activity or the filter dialog and then reports the click to the
 * analytics helper. yszTabSet lets callers switch tabs and posts RefreshWaybillData, which makes
 * every attached list fragment reload from page 1.
 */
package com.fentevik.lggcb.bigz.waybill;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.fentevik.lggcb.base.BaseFragment;
import com.fentevik.lggcb.bigz.activity.BigzWaybillSearchActivity;
import com.fentevik.lggcb.bigz.adapter.BigzWaillFragmentAdapter;
import com.fentevik.lggcb.bigz.pop.BigzFilterDialog;
import com.fentevik.lggcb.frgminewaybill.fragment.BaseWaybillFragment;
import com.fentevik.lggcb.views.MyOnTransitionTextListener;
import com.fentevik.lggcb.webview.js.bean.RefreshWaybillData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc 大宗定制
 */

public class BigzWaybillFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView scrollIndicatorView;
    private BigzWaillFragmentAdapter pagerAdapter;

    private List<BaseWaybillFragment> yszFragments;


    /**
     * Colors the tab text as the indicator moves: the TextView with id tv in each tab gets the
     * selected color on the current tab and the normal color on the others.
     */
    private Indicator.OnTransitionListener getTransitionListener() {
        Indicator.OnTransitionListener transitionListener = new MyOnTransitionTextListener() {
            @Override
            public TextView getTextView(View view, int i) {
                return view.findViewById(R.id.tv);
            }
        }.setColor(getResources().getColor(R.color.waybill_top_txt_sel), getResources().getColor(R.color.waybill_top_txt_nol));
        return transitionListener;
    }

    /**
     * A new dialog instance is created and shown on every filter tap; no reference is kept.
     */
    private void showFilterDialog() {
        new BigzFilterDialog(mContext).show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.bigz_waybill_fragment;
    }

    @Override
    public void initialViews(View mInflate, LayoutInflater inflater) {
        // The status bar placeholder view is sized through ImmersionBar, and its background color
        // depends on whether the device runs API 23 or higher.
        View status_bar_view = mInflate.findViewById(R.id.status_bar_view);
        ImmersionBar.setStatusBarView(mContext, status_bar_view);
        if (Build.VERSION.SDK_INT >= 23){
            status_bar_view.setBackgroundResource(R.color.xdl_status_bar_bg);

        } else {
            status_bar_view.setBackgroundResource(R.color.xdl_status_bar_dark_bg);

        }
        scrollIndicatorView = mInflate.findViewById(R.id.mine_waybill_tab_indicator);
        mInflate.findViewById(R.id.et_search).setOnClickListener(this);
        mInflate.findViewById(R.id.tv_filter).setOnClickListener(this);
        viewPager = mInflate.findViewById(R.id.mine_waybill_viewPager);
        // List order fixes tab positions: index 0 holds type 1 and index 1 holds type 2, and tab1
        // below must list titles in the same order and count.
        yszFragments = new ArrayList<>();
        yszFragments.add(BigzYszFragment.newInstance(1));//运输中
        yszFragments.add(BigzYszFragment.newInstance(2));//已完成
        scrollIndicatorView.setScrollBar(new
                LayoutBar(getContext(), R.layout.slider_bar_layout, ScrollBar.Gravity.CENTENT_BACKGROUND));
        scrollIndicatorView.setOnTransitionListener(getTransitionListener());
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        String[] tab1 = {"运输中", "已完成"};
        pagerAdapter = new BigzWaillFragmentAdapter(mContext, getChildFragmentManager(), yszFragments, tab1);
        indicatorViewPager.setAdapter(pagerAdapter);
        // Returns false for every tab click, and the page-change callback below is empty, so tab
        // switches add no behavior here.
        indicatorViewPager.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {
                return false;
            }
        });
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItemPosition, int currentItemPosition) {

            }
        });
        // With only two pages, a limit of 2 keeps both list fragments alive, so switching tabs
        // does not rebuild their views or drop loaded pages.
        indicatorViewPager.setPageOffscreenLimit(2);
        // Opens on the first tab (type 1) without the slide animation.
        indicatorViewPager.setCurrentItem(0, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                startActivity(new Intent(mContext, BigzWaybillSearchActivity.class));
                break;
            case R.id.tv_filter:
                showFilterDialog();
                break;
        }
        // Runs after the switch for every clicked view, including ids that match neither case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Does nothing before initialViews has created the pager and list. Indexes equal to or above
     * the number of fragments are ignored, so with two tabs yszTabSet(2) changes nothing. The
     * posted event reaches every registered BigzYszFragment, not only the selected tab, so both
     * lists reload page 1.
     */
    public void yszTabSet(int num) {
        if (indicatorViewPager != null && yszFragments != null) {
            if (num < yszFragments.size()) {
                indicatorViewPager.setCurrentItem(num, false);
                EventBus.getDefault().post(new RefreshWaybillData());
            }
        }
    }
}
