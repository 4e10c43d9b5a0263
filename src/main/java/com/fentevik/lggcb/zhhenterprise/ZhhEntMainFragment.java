/*
 * Shows the enterprise waybill screen, with own waybills (index 0) and outsourced waybills (index
 * 1) in a ViewPager linked to a scrolling tab indicator. initialViews creates both child
 * fragments, the adapter and the listeners, then opens on tab 1. currentIndex is updated by the
 * page-change listener. It decides the search hint, which tab title is bold, and which search
 * screen and filter dialog a click opens. setTab lets a NotifyChangeTabEvent switch the top tab
 * and pass a sub-tab choice into the matching child fragment.
 */
package com.fentevik.lggcb.zhhenterprise;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.fentevik.lggcb.frgminewaybill.dialog.RightFilterDialog;
import com.fentevik.lggcb.main.bean.NotifyChangeTabEvent;
import com.fentevik.lggcb.main.fragment.MineWaybillFragment;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.views.MyOnTransitionTextListener;
import com.fentevik.lggcb.zhhenterprise.activity.EntOutSearchActivity;
import com.fentevik.lggcb.zhhenterprise.dialog.EntSourcingFilterDialog;
import com.fentevik.lggcb.zhhenterprise.fragment.EntSourcingMainFragment;

import java.util.ArrayList;
import java.util.List;

public class ZhhEntMainFragment extends BaseFragment implements View.OnClickListener {
    private IndicatorViewPager indicatorViewPager;
    private ViewPager viewPager;
    private TabAdapter tabAdapter;

    private static final int INDEX_MINE = 0; // 自有运单
    private static final int INDEX_SOURCING = 1; // 外协运单
    private ScrollIndicatorView tabIndicator;
    private List<BaseFragment> fragments;

    /**
     * Both arrays are indexed by tab position and must follow the order of the fragments list: own
     * waybills first, outsourced second.
     */
    private String[] tabTitles = {"自有运单", "外协运单"};
    private String[] searchHints = {"车牌号/运单号/司机手机号/姓名/目的地", "运单号/车牌号/司机姓名/外协供应商"};

    @Override
    public int getLayoutId() {
        return R.layout.zhh_ent_main_fragment;
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {
        View statusBarView = view.findViewById(R.id.status_bar_view);
        ImmersionBar.setStatusBarView(mContext, statusBarView);
        // Android M (API 23) and later get the xdl_status_bar_bg color; older versions get the
        // dark variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusBarView.setBackgroundResource(R.color.xdl_status_bar_bg);
        } else {
            statusBarView.setBackgroundResource(R.color.xdl_status_bar_dark_bg);
        }

        LogPrintUtil.baseFragment(ZhhEntMainFragment.class.getSimpleName() + "：" + "initialViews");
        tabIndicator = view.findViewById(R.id.mine_waybill_tab_indicator);
        viewPager = view.findViewById(R.id.mine_waybill_viewPager);

        // A limit of 4 is more than the two pages, so both child fragments stay alive when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(4);

        et_search = view.findViewById(R.id.et_search);
        // currentIndex starts at 1, so the outsourced hint shows first, matching the initial page
        // chosen below.
        et_search.setHint(searchHints[currentIndex]);
        et_search.setOnClickListener(this);
        view.findViewById(R.id.tv_filter).setOnClickListener(this);

        fragments = new ArrayList<>();
        fragments.add(new MineWaybillFragment());
        fragments.add(new EntSourcingMainFragment());

        tabIndicator.setScrollBar(new LayoutBar(mContext, R.layout.ent_slider_bar_layout, ScrollBar.Gravity.CENTENT_BACKGROUND));
        tabIndicator.setOnTransitionListener(createTransitionListener());
        indicatorViewPager = new IndicatorViewPager(tabIndicator, viewPager);
        tabAdapter = new TabAdapter(getChildFragmentManager());
        indicatorViewPager.setAdapter(tabAdapter);
        indicatorViewPager.setOnIndicatorItemClickListener(createItemClickListener());
        indicatorViewPager.setOnIndicatorPageChangeListener(createPageChangeListener());

        // Opens the outsourced tab without animation. The listener is added only afterwards, so
        // currentIndex relies on its initial value of 1.
        indicatorViewPager.setCurrentItem(1, false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentIndex in step with the pager makes onClick open the search and
                // filter for the visible tab.
                currentIndex = position;
                et_search.setHint(searchHints[currentIndex]);
                // tabTextViews is filled by TabAdapter.getViewForTab; only the selected position's
                // title is drawn with fake bold.
                if (tabTextViews != null) {
                    for (int i = 0; i < tabTextViews.size(); i++) {
                        TextView textView = tabTextViews.get(i);
                        textView.getPaint().setFakeBoldText(i == position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                // Own waybills go to the routed WaybillResultActivity; any other index opens
                // EntOutSearchActivity.
                if (currentIndex == INDEX_MINE) {
                    ARouter.getInstance().build("/app/WaybillResultActivity").navigation(mContext);
                } else {
                    EntOutSearchActivity.startActivity(mContext);
                }
                break;

            case R.id.tv_filter:
                if (currentIndex == INDEX_MINE) {
                    showRightFilterDialog();
                } else {
                    showEntFilterDialog();
                }
                break;
        }
        // Click tracking runs for every click, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setTab(NotifyChangeTabEvent event) {
        int idx = event.getWaybillTopIndex();
        // Only indexes below the fragment count are used; with two tabs, an index of 2 is ignored
        // entirely.
        if (idx < fragments.size()) {
            indicatorViewPager.setCurrentItem(idx, false);
            // For example, index 0 selects MineWaybillFragment and passes event.getSubIndex() to
            // dzcTabSet, while index 1 hands the whole event to EntSourcingMainFragment.
            BaseFragment frg = fragments.get(idx);
            if (frg instanceof MineWaybillFragment) {
                ((MineWaybillFragment) frg).dzcTabSet(event.getSubIndex());
            } else if (frg instanceof EntSourcingMainFragment) {
                ((EntSourcingMainFragment) frg).setTab(event);
            }
        }
    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private LayoutInflater inflater;

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // The list is created here, so it exists before any tab view is built and before
            // onPageSelected reads it.
            tabTextViews = new ArrayList<>();
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            TabViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.zhh_ent_main_tab_layout, container, false);
                holder = new TabViewHolder();
                holder.tab_text = convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (TabViewHolder) convertView.getTag();
            }
            // Bold is only switched on here; turning it off for the other tabs is left to
            // onPageSelected.
            if (currentIndex == position) {
                holder.tab_text.getPaint().setFakeBoldText(true);
            }

            // Every call appends, recycled views included, so onPageSelected walks every TextView
            // that has been handed out.
            tabTextViews.add(holder.tab_text);
            // The modulo keeps the title index inside the two-element array.
            holder.tab_text.setText(tabTitles[position % tabTitles.length]);

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Returns the same instances held in fragments, so the casts in setTab act on the
            // pages actually shown.
            return fragments.get(position);
        }

        private class TabViewHolder {
            TextView tab_text;
        }
    }

    private List<TextView> tabTextViews;
    private TextView et_search;

    /**
     * Starts at 1 to match the initial page set in initialViews.
     */
    private int currentIndex = 1;

    private Indicator.OnIndicatorItemClickListener createItemClickListener() {
        return new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {
                return false;
            }
        };
    }

    private IndicatorViewPager.OnIndicatorPageChangeListener createPageChangeListener() {
        return new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                LogPrintUtil.zhangshi("ZhhEntMainFragment:onIndicatorPageChange:preI:" + preItem + ", curI:" + currentItem);
            }
        };
    }

    private Indicator.OnTransitionListener createTransitionListener() {
        // Tab text colors change between waybill_top_txt_sel and white as the indicator moves,
        // using the tv TextView inside each tab layout.
        return new MyOnTransitionTextListener() {
            @Override
            public TextView getTextView(View tabItemView, int position) {
                return tabItemView.findViewById(R.id.tv);
            }
        }.setColor(getResources().getColor(R.color.waybill_top_txt_sel), getResources().getColor(com.fentevik.baseapp.R.color.white));
    }

    private void showEntFilterDialog() {
        // A new dialog is built on every click, so no filter state is kept in this fragment.
        EntSourcingFilterDialog dialog = new EntSourcingFilterDialog(mContext);
        dialog.show();
    }

    private void showRightFilterDialog() {
        RightFilterDialog dialog = new RightFilterDialog(mContext);
        dialog.show();
    }
}
