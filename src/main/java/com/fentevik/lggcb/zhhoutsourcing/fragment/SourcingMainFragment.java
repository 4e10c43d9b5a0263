/*
 * Hosts the four state tabs of the outsourced waybill list, each a SourcingListFragment created
 * with types 0 to 3, in a ViewPager linked to a scrolling tab indicator. Moving to a page calls
 * that page's abRefresh, so its list reloads from page 1. The search field opens OutSearchActivity
 * and the filter label shows SourcingFilterDialog. setTab lets callers switch tabs and then
 * broadcast an EntOutRefreshListEvent, which the list fragments handle.
 */
package com.fentevik.lggcb.zhhoutsourcing.fragment;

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
import com.fentevik.lggcb.bigz.adapter.BigzWaillFragmentAdapter;
import com.fentevik.lggcb.frgminewaybill.fragment.BaseWaybillFragment;
import com.fentevik.lggcb.main.bean.NotifyChangeTabEvent;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.views.MyOnTransitionTextListener;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutRefreshListEvent;
import com.fentevik.lggcb.zhhoutsourcing.activity.OutSearchActivity;
import com.fentevik.lggcb.zhhoutsourcing.dialog.SourcingFilterDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SourcingMainFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private ScrollIndicatorView tabIndicator;
    private BigzWaillFragmentAdapter pagerAdapter;
    private IndicatorViewPager indicatorViewPager;
    private List<BaseWaybillFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.sourcing_main_fragment;
    }

    /**
     * Each tab's text is found through the R.id.tv view in its tab item, and it is colored with
     * the selected or normal color as the indicator moves.
     */
    private Indicator.OnTransitionListener createTransitionListener() {

        return new MyOnTransitionTextListener() {
            @Override
            public TextView getTextView(View tabItemView, int position) {
                return ((TextView) tabItemView.findViewById(R.id.tv));
            }
        }.setColor(getResources().getColor(R.color.waybill_top_txt_sel), getResources().getColor(R.color.waybill_top_txt_nol));
    }

    /**
     * 显示筛选窗口
     */
    private void showFilterDialog() {
        SourcingFilterDialog sourcingFilterDialog = new SourcingFilterDialog(mContext);
        sourcingFilterDialog.show();
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {

        View statusBarView = view.findViewById(R.id.status_bar_view);
        ImmersionBar.setStatusBarView(mContext, statusBarView);
        // The status bar background depends on API level: 23 and up gets one color, and older
        // devices get the dark variant.
        if (Build.VERSION.SDK_INT >= 23) {
            statusBarView.setBackgroundResource(R.color.xdl_status_bar_bg);
        } else {
            statusBarView.setBackgroundResource(R.color.xdl_status_bar_dark_bg);
        }
        tabIndicator = view.findViewById(R.id.mine_waybill_tab_indicator);

        view.findViewById(R.id.et_search).setOnClickListener(this);
        view.findViewById(R.id.tv_filter).setOnClickListener(this);

        //初始化ViewPager
        viewPager = view.findViewById(R.id.mine_waybill_viewPager);

        //初始化fragment
        fragments = new ArrayList<>();
        // A fragment's index in this list equals its tab position and the type passed in, and it
        // lines up with the titles array below. setTab and the page listener both index into this
        // list.
        fragments.add(SourcingListFragment.newInstance(0));
        fragments.add(SourcingListFragment.newInstance(1));
        fragments.add(SourcingListFragment.newInstance(2));
        fragments.add(SourcingListFragment.newInstance(3));

        //设置tab滑块和文字颜色
        tabIndicator.setScrollBar(new LayoutBar(getContext(), R.layout.slider_bar_layout, ScrollBar.Gravity.CENTENT_BACKGROUND));
        tabIndicator.setOnTransitionListener(createTransitionListener());
        indicatorViewPager = new IndicatorViewPager(tabIndicator, viewPager);

        //添加适配器
        String[] titles = new String[]{"待派车", "已派车", "运输中", "已完成"};

        // The child fragment manager keeps the tab fragments owned by this fragment.
        pagerAdapter = new BigzWaillFragmentAdapter(mContext, getChildFragmentManager(), fragments, titles);
        indicatorViewPager.setAdapter(pagerAdapter);

        indicatorViewPager.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {
                return false;
            }
        });

        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                //刷新对应页面的数据
                LogPrintUtil.zhangshi("i1:" + currentItem);
                // Refreshes on every page change, in addition to the first load that each list
                // runs in its initialViews.
                if (fragments != null && fragments.get(currentItem) != null) {
                    fragments.get(currentItem).abRefresh();
                }
            }
        });

        //设置ViewPager预加载页数
        indicatorViewPager.setPageOffscreenLimit(2);
        // With the offscreen limit of two set just above, pages within two positions of the
        // current one stay created. Starting on tab 0, the lists for tabs 1 and 2 are built and
        // start loading before they are shown.
        indicatorViewPager.setCurrentItem(0, false);

    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                //跳转至搜索
                OutSearchActivity.startActivity(mContext);
                break;
            case R.id.tv_filter:
                showFilterDialog();
                break;
            default:
        }
        // The analytics click hook runs after every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 切换到指定tab并刷新列表
     *
     * @param event
     */
    public void setTab(NotifyChangeTabEvent event) {
        int subIndex = event.getSubIndex();
        // subIndex is checked against the tab count before use. The refresh event is posted after
        // the switch, and each SourcingListFragment reloads when the event's list is empty or
        // names its own type.
        if (indicatorViewPager != null && fragments != null && subIndex < fragments.size()) {
            indicatorViewPager.setCurrentItem(subIndex, false);
            //通知列表刷新
            EventBus.getDefault().post(new EntOutRefreshListEvent(event.getRefreshList()));
        }
    }
}
