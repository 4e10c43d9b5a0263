/*
 * Shows a two-tab waybill screen. A ScrollIndicatorView tab strip is bound to a ViewPager through
 * IndicatorViewPager, with one BigzWxYszFragment per tab, plus a search field and a filter button.
 * initialViews builds everything once from the inflated layout. menuCode, inherited from
 * BaseFragment, picks the search hint and is handed to both child pages, the search activity and
 * the filter dialog. Outside code can call yszTabSet after initialViews has run to switch tabs and
 * broadcast a RefreshWaybillData event.
 */
package com.fentevik.lggcb.bigz.wx.fragment;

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
import com.fentevik.lggcb.bigz.pop.BigzFilterDialog;
import com.fentevik.lggcb.bigz.wx.activity.BigzWxWaybillSearchActivity;
import com.fentevik.lggcb.frgminewaybill.fragment.BaseWaybillFragment;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.views.MyOnTransitionTextListener;
import com.fentevik.lggcb.webview.js.bean.RefreshWaybillData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BigzWxWaybillFragment extends BaseFragment implements View.OnClickListener {
    private IndicatorViewPager indicatorViewPager;
    /**
     * Child pages in tab order; position i pairs with the label at index i of the array built in
     * initialViews.
     */
    private List<BaseWaybillFragment> fragments;
    private BigzWaillFragmentAdapter adapter;
    private ScrollIndicatorView tabIndicator;
    private ViewPager viewPager;
    private TextView searchView;

    @Override
    public int getLayoutId() {
        return R.layout.bigz_wx_waybill_fragment;
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {
        //状态栏
        View statusBar = view.findViewById(R.id.status_bar_view);
        ImmersionBar.setStatusBarView(mContext, statusBar);
        // ImmersionBar first fits the placeholder view to the status bar; then API 23 and above
        // get xdl_status_bar_bg, and older versions get the dark variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusBar.setBackgroundResource(R.color.xdl_status_bar_bg);
        } else {
            statusBar.setBackgroundResource(R.color.xdl_status_bar_dark_bg);
        }

        tabIndicator = (ScrollIndicatorView) view.findViewById(R.id.mine_waybill_tab_indicator);
        searchView = view.findViewById(R.id.et_search);
        searchView.setOnClickListener(this);
        view.findViewById(R.id.tv_filter).setOnClickListener(this);

        // Only menuCode "DZ_007" gets the dz_wx_cys_edit_tips hint; any other value, null included
        // since equals is called on the literal, gets dz_wx_qy_edit_tips.
        if ("DZ_007".equals(menuCode))
            searchView.setHint(AppUtil.getString(R.string.dz_wx_cys_edit_tips));
        else
            searchView.setHint(AppUtil.getString(R.string.dz_wx_qy_edit_tips));

        viewPager = (ViewPager) view.findViewById(R.id.mine_waybill_viewPager);

        fragments = new ArrayList<>();

        // Tab position 0 holds the type 1 page and position 1 the type 2 page; keep this order in
        // step with the labels array, which the adapter pairs by index.
        fragments.add(BigzWxYszFragment.newInstance(1, menuCode));
        fragments.add(BigzWxYszFragment.newInstance(2, menuCode));

        tabIndicator.setScrollBar(new LayoutBar(getContext(), R.layout.slider_bar_layout, ScrollBar.Gravity.CENTENT_BACKGROUND));
        tabIndicator.setOnTransitionListener(createTransitionListener());
        indicatorViewPager = new IndicatorViewPager(tabIndicator, viewPager);
        String[] stringList = {"运输中", "已完成"};
        adapter = new BigzWaillFragmentAdapter(mContext, getChildFragmentManager(), fragments, stringList);
        indicatorViewPager.setAdapter(adapter);

        indicatorViewPager.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            public boolean onItemClick(View clickItemView, int position) {
                return false;
            }
        });

        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            public void onIndicatorPageChange(int preItemPosition, int currentItemPosition) {
            }
        });

        // With two pages and a limit of 2, neither child fragment is torn down while the user
        // swipes, so their loaded lists and paging state survive tab switches.
        indicatorViewPager.setPageOffscreenLimit(2);
        indicatorViewPager.setCurrentItem(0, false);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter:
                showFilterDialog();
                break;
            case R.id.et_search:
                // The hint chosen from menuCode in initialViews is passed as text, so the search
                // screen shows the same prompt.
                BigzWxWaybillSearchActivity.startActivity(mContext, menuCode, searchView.getHint().toString());
                break;
        }
        // Runs for every click, including ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showFilterDialog() {
        BigzFilterDialog filterDialog = new BigzFilterDialog(mContext, menuCode);
        filterDialog.show();
    }

    /**
     * yszType is a tab position, not a page type: 0 selects the type 1 page and 1 the type 2 page,
     * while 2 or more is ignored. Before initialViews nothing happens. The posted event reaches
     * every registered BigzWxYszFragment, so both tabs reload page 1.
     */
    public void yszTabSet(int yszType) {
        if (indicatorViewPager != null) {
            if (fragments != null && yszType < fragments.size()) {
                indicatorViewPager.setCurrentItem(yszType, false);
                EventBus.getDefault().post(new RefreshWaybillData());
            }
        }
    }

    /**
     * Both colours are resolved once and shared by all tabs; each tab item layout must contain a
     * TextView with id tv for the colour switching to work.
     */
    private Indicator.OnTransitionListener createTransitionListener() {
        final int selectTextColor = getResources().getColor(R.color.waybill_top_txt_sel);
        final int unSelectTextColor = getResources().getColor(R.color.waybill_top_txt_nol);
        return new MyOnTransitionTextListener() {
            @Override
            public TextView getTextView(View tabItemView, int position) {
                return (TextView) tabItemView.findViewById(R.id.tv);
            }

        }.setColor(selectTextColor, unSelectTextColor);
    }
}
