/*
 * Hosts four EntSourcingListFragment tabs, for types 0 to 3, in a ViewPager driven by a scroll
 * indicator, along with search and filter buttons. Switching to a tab calls that tab's abRefresh,
 * so it reloads from page 1. setTab lets a caller jump to a sub-tab and then posts an
 * EntOutRefreshListEvent, which each list fragment uses to decide whether to reload.
 */
package com.fentevik.lggcb.zhhenterprise.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.fentevik.lggcb.base.BaseFragment;
import com.fentevik.lggcb.bigz.adapter.BigzWaillFragmentAdapter;
import com.fentevik.lggcb.frgminewaybill.fragment.BaseWaybillFragment;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.NotifyChangeTabEvent;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.views.MyOnTransitionTextListener;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutRefreshListEvent;
import com.fentevik.lggcb.zhhoutsourcing.activity.OutSearchActivity;
import com.fentevik.lggcb.zhhoutsourcing.dialog.SourcingFilterDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 外协
 */

public class EntSourcingMainFragment extends BaseFragment implements View.OnClickListener {
    private ScrollIndicatorView indicatorView;
    private ViewPager viewPager;
    private List<BaseWaybillFragment> fragments;
    private BigzWaillFragmentAdapter pagerAdapter;
    private IndicatorViewPager indicatorViewPager;

    /**
     * 创建页签变换监听器
     */
    private Indicator.OnTransitionListener createTransitionListener() {
        return new MyOnTransitionTextListener() {
            @Override
            public TextView getTextView(View tabItemView, int position) {
                return (TextView) tabItemView.findViewById(R.id.tv);
            }
        }.setColor(getResources().getColor(R.color.waybill_top_txt_sel),
                getResources().getColor(R.color.waybill_top_txt_nol));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ent_sourcing_main_fragment;
    }

    /**
     * 企业端调取筛选弹窗
     */
    private void showFilterDialog() {
        new SourcingFilterDialog(mContext).show();
    }


    @Override
    public void initialViews(View convertView, LayoutInflater inflater) {
        if (UserInfoUtil.isQiye()) {
            convertView.findViewById(R.id.mine_waybill_title_bar).setVisibility(View.GONE);
        }
        indicatorView = (ScrollIndicatorView) convertView.findViewById(R.id.mine_waybill_tab_indicator);
        convertView.findViewById(R.id.et_search).setOnClickListener(this);
        convertView.findViewById(R.id.tv_filter).setOnClickListener(this);
        viewPager = (ViewPager) convertView.findViewById(R.id.mine_waybill_viewPager);
        // With four pages, a limit of 4 keeps every tab's fragment and its loaded list alive while
        // another tab is shown.
        viewPager.setOffscreenPageLimit(4);

        fragments = new ArrayList<BaseWaybillFragment>();
        // The argument is the waybill state each tab requests, and the order matches tabTitles: 0
        // awaiting dispatch, 1 dispatched, 2 in transit, 3 completed.
        fragments.add(EntSourcingListFragment.newInstance(0));
        fragments.add(EntSourcingListFragment.newInstance(1));
        fragments.add(EntSourcingListFragment.newInstance(2));
        fragments.add(EntSourcingListFragment.newInstance(3));

        indicatorView.setScrollBar(new LayoutBar(getContext(), R.layout.slider_bar_layout, ScrollBar.Gravity.CENTENT_BACKGROUND));
        indicatorView.setOnTransitionListener(createTransitionListener());
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        String[] tabTitles = new String[]{"待派车", "已派车", "运输中", "已完成"};
        pagerAdapter = new BigzWaillFragmentAdapter(mContext, getChildFragmentManager(), fragments, tabTitles);
        indicatorViewPager.setAdapter(pagerAdapter);

        indicatorViewPager.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {
                return false;
            }
        });
        // Every switch reloads the newly shown tab from page 1, in addition to the load each tab
        // runs when its views are built.
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                LogPrintUtil.zhangshi("i1:" + currentItem);
                if (fragments != null && fragments.get(currentItem) != null) {
                    fragments.get(currentItem).abRefresh();
                }
            }
        });
        // Opens on the first tab without animation.
        indicatorViewPager.setCurrentItem(0, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Search opens OutSearchActivity and filter shows SourcingFilterDialog; clicks on any
        // other view only reach the tracking call below.
        switch (v.getId()) {
            case R.id.et_search:
                OutSearchActivity.startActivity(mContext);
                break;

            case R.id.tv_filter:
                showFilterDialog();
                break;
        }
        // Reports the click to the analytics helper after the switch, whichever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Does nothing before initialViews has run or when subIndex is past the last tab. Otherwise it
     * switches tabs without animation and posts the event's refresh list, so an empty list reloads
     * all four tabs and a list like [0] reloads only the first.
     */
    public void setTab(NotifyChangeTabEvent notifyChangeTabEvent) {
        int subIndex = notifyChangeTabEvent.getSubIndex();
        if (indicatorViewPager != null && fragments != null && subIndex < fragments.size()) {
            indicatorViewPager.setCurrentItem(subIndex, false);
            EventBus.getDefault().post(new EntOutRefreshListEvent(notifyChangeTabEvent.getRefreshList()));
        }
    }
}
