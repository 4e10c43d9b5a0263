/*
 * Builds a three-page waybill screen whose tabs sit in a ScrollIndicatorView tied to a ViewPager
 * through IndicatorViewPager, with an IVPagerAdapter fed by three child fragments plus parallel
 * title, selection and icon lists. On each page change it stores the new index, calls abRefresh on
 * that child, and 100 ms later rewrites the tab icon list through refreshTabIcon. Tapping the tab
 * at position MINE_WAYBILL_YSZ_ID while it is already current opens a popup; its listener records
 * filterState and posts a choice event on EventBus. The fragment stays registered on EventBus from
 * onAttach to onDetach, taking NotifyChangeYszTabEvent to update tab names.
 */
package com.fentevik.lggcb.main.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.BaseFragment;
import com.fentevik.lggcb.frgminewaybill.adapter.IVPagerAdapter;
import com.fentevik.lggcb.frgminewaybill.dialog.RightFilterDialog;
import com.fentevik.lggcb.frgminewaybill.eventbus.WaybillDzcChooseStateEvent;
import com.fentevik.lggcb.frgminewaybill.eventbus.WaybillYszChooseStateEvent;
import com.fentevik.lggcb.frgminewaybill.fragment.BaseWaybillFragment;
import com.fentevik.lggcb.frgminewaybill.fragment.WaybillDzcFragmentMd;
import com.fentevik.lggcb.frgminewaybill.fragment.WaybillYszFragmentMd;
import com.fentevik.lggcb.frgminewaybill.fragment.WaybillYwcFragmentMd;
import com.fentevik.lggcb.frgminewaybill.pop.WaybillDzcSelPopUp;
import com.fentevik.lggcb.frgminewaybill.pop.WaybillYszSelPopUp;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.ConstantUtils;
import com.fentevik.lggcb.main.event.NotifyChangeYszTabEvent;
import com.fentevik.lggcb.mta.MTAUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.views.MyOnTransitionTextListener;
import com.fentevik.lggcb.webview.js.bean.RefreshWaybillData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineWaybillFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout titleBar;
    private ScrollIndicatorView indicatorView;
    private ViewPager viewPager;
    private List<BaseWaybillFragment> waybillFragments;
    private IndicatorViewPager indicatorViewPager;
    private IVPagerAdapter adapter;
    /**
     * One string per tab, index-aligned with the pages; this same list object is handed to the
     * adapter in initialViews and refilled in place by refreshTabIcon, so it holds three entries
     * after any rebuild.
     */
    List<String> tabIcons;

    private ImageView dzcDropIcon;
    private ImageView yszDropIcon;
    private ImageView filterIcon;

    /**
     * Written only by the page change listener; it tracks the page the indicator last reported.
     */
    private int currentTabIndex = 0;

    private static final int STATE_UNRECEIPT = 0;//待确认
    private static final int STATE_RECEIPT = 1;//已确认
    private static final int STATE_ALL = 2;//全部

    /**
     * Last choice from either popup, passed to each new popup so it opens with that choice; both
     * popup listeners write this one field, so the two popups share it, starting at STATE_ALL.
     */
    private int filterState = STATE_ALL;


    /**
     * 弹出右侧筛选弹窗
     */
    private void showFilterDialog() {
        // A fresh dialog is created on every filter click; nothing here keeps a reference to it.
        RightFilterDialog waybillFilterPop = new RightFilterDialog(mContext);
        waybillFilterPop.show();
    }

    public void dzcTabSet(int index) {
        // Does nothing until initialViews has built the pager and list; index must be below the
        // list size of 3, so a call with 3 is dropped.
        if (indicatorViewPager != null && waybillFragments != null && index < waybillFragments.size()) {
            // Passing false switches pages without the scroll animation.
            indicatorViewPager.setCurrentItem(index, false);
            // Posted only after a successful switch, so event subscribers reload waybill data for
            // the newly shown tab.
            EventBus.getDefault().post(new RefreshWaybillData());  //刷新运单数据
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_tab_minewaybill_fragment;
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {
        View statusBarView = view.findViewById(R.id.status_bar_view);
        // ImmersionBar sizes this view to the status bar height before its background colour is
        // chosen below.
        ImmersionBar.setStatusBarView(mContext, statusBarView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //安卓6.0及以上与以下使用不同的状态栏背景
            statusBarView.setBackgroundResource(R.color.xdl_status_bar_bg);
        } else {
            statusBarView.setBackgroundResource(R.color.xdl_status_bar_dark_bg);
        }
        LogPrintUtil.baseFragment(MineWaybillFragment.class.getSimpleName() + "：initialViews");
        titleBar = (LinearLayout) view.findViewById(R.id.mine_waybill_title_bar);

        // Only the title bar is hidden when isQiye() returns true; tabs, pager and click handlers
        // are built the same way in both cases.
        if (UserInfoUtil.isQiye()) {
            titleBar.setVisibility(View.GONE);
        }


        indicatorView = (ScrollIndicatorView) view.findViewById(R.id.mine_waybill_tab_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.mine_waybill_viewPager);
        // With three pages, a limit of 3 keeps every child fragment alive while the user swipes;
        // the same limit is set again on indicatorViewPager.
        viewPager.setOffscreenPageLimit(3);
        view.findViewById(R.id.et_search).setOnClickListener(this);
        view.findViewById(R.id.tv_filter).setOnClickListener(this);


        // Insertion order fixes page positions: index 0, 1 and 2 pair with titles[0..2] and with
        // the entries of isSelectArrays and tabIcons.
        waybillFragments = new ArrayList<>();
        waybillFragments.add(new WaybillDzcFragmentMd());

        waybillFragments.add(new WaybillYszFragmentMd());
        waybillFragments.add(new WaybillYwcFragmentMd());


        // LayoutBar draws the slider layout behind the centre of the selected tab.
        indicatorView.setScrollBar(new LayoutBar(getContext(), R.layout.slider_bar_layout, ScrollBar.Gravity.CENTENT_BACKGROUND));
        indicatorView.setOnTransitionListener(createTransitionListener());
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        String[] titles = new String[]{"待装车", "运输中", "已完成"};

        List<String> isSelectArrays = new ArrayList<>();
        isSelectArrays.add("");
        isSelectArrays.add("");
        isSelectArrays.add("");

        tabIcons = new ArrayList<>();
        tabIcons.add("");
        tabIcons.add("");
        tabIcons.add("");

        // The adapter gets tabIcons by reference, which is why refreshTabIcon clears and refills
        // that list rather than replacing it.
        adapter = new IVPagerAdapter(getContext(), getChildFragmentManager(), waybillFragments, titles, isSelectArrays, tabIcons);

        indicatorViewPager.setAdapter(adapter);
        indicatorViewPager.setOnIndicatorItemClickListener(createItemClickListener());
        indicatorViewPager.setOnIndicatorPageChangeListener(createPageChangeListener());
        indicatorViewPager.setPageOffscreenLimit(3);
        // Starts on page 0 without animation.
        indicatorViewPager.setCurrentItem(0, false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here and unregistering in onDetach bracket the subscription to the attach
        // lifetime, which begins before initialViews has created the adapter.
        EventBus.getDefault().register(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                // Opens the route "/app/WaybillResultActivity" through ARouter, using the
                // fragment's context.
                ARouter.getInstance().build("/app/WaybillResultActivity").navigation(mContext);
                break;
            case R.id.tv_filter:
                showFilterDialog();
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including ids that fall to the default case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }


    /**
     * MAIN thread delivery means the adapter is updated on the UI thread whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyChangeYszTabEvent event) {
        if (event != null) {
            List<String> buBnames = event.getBuBnames();
            // The event's name list goes straight to the adapter, which updates the tab names.
            adapter.upDate(buBnames);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the custom event keyed by the tab_myBill_page string, pairing with the begin call
        // in onVisible.
        MTAUtil.trackCustomEndKVEvent(App.getInstance().getString(R.string.tab_myBill_page));
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Begins the timed custom event that onInvisible ends, using the same string resource as
        // key.
        MTAUtil.trackCustomBeginKVEvent(App.getInstance().getString(R.string.tab_myBill_page));

    }

    /**
     * Rebuilds the icon markers for three known positions: at MINE_WAYBILL_YSZ_ID the list becomes
     * ["", "1", ""], at the other two known ids all three entries are empty; any other position
     * leaves the list and adapter untouched but still logs.
     */
    public void refreshTabIcon(int position) {

        if (position == ConstantUtils.MINE_WAYBILL_DZC_ID) {//根据选中位置更新tab图标标记
            // Clearing and re-adding keeps the list object the adapter already holds, then
            // upIconDate tells it to redraw.
            tabIcons.clear();
            tabIcons.add(0, "");
            tabIcons.add(1, "");
            tabIcons.add(2, "");

            adapter.upIconDate(tabIcons);

        } else if (ConstantUtils.MINE_WAYBILL_YSZ_ID == position) {

            tabIcons.clear();
            tabIcons.add(0, "");
            tabIcons.add(1, "1");
            tabIcons.add(2, "");

            adapter.upIconDate(tabIcons);

        } else if (ConstantUtils.MINE_WAYBILL_YWC_ID == position) {

            tabIcons.clear();
            tabIcons.add(0, "");
            tabIcons.add(1, "");
            tabIcons.add(2, "");

            adapter.upIconDate(tabIcons);

        }

        // Logs the list size, which is 3 after any branch that ran.
        LogPrintUtil.zhangshi("isSelectSize: " + tabIcons.size());
    }

    private IndicatorViewPager.OnIndicatorPageChangeListener createPageChangeListener() {
        return new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(final int preItem, final int curItem) {

                LogPrintUtil.zhangshi("MineWayBillFragment:onIndicatorPageChange:preI:" + preItem + ", curI:" + curItem);
                currentTabIndex = curItem;
                // List index equals page position, so the child at curItem is the page now shown;
                // it refreshes on every change.
                if (waybillFragments != null)
                    waybillFragments.get(curItem).abRefresh();

                //延时修改对应条目的图片
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        refreshTabIcon(curItem);

                    }
                }, 100);

            }
        };
    }

    private Indicator.OnTransitionListener createTransitionListener() {
        // The listener finds each tab's text view by id tv and recolours it between the selected
        // and normal colours as the indicator moves.
        Indicator.OnTransitionListener textListener = new MyOnTransitionTextListener() {
            @Override
            public TextView getTextView(View tabItemView, int position) {
                return (TextView) tabItemView.findViewById(R.id.tv);
            }
        }.setColor(getResources().getColor(R.color.waybill_top_txt_sel), getResources().getColor(R.color.waybill_top_txt_nol));
        return textListener;
    }


    private Indicator.OnIndicatorItemClickListener createItemClickListener() {
        return new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(final View clickItemView, int position) {
                // Position MINE_WAYBILL_DZC_ID takes no action; the method returns false for every
                // position.
                switch (position) {
                    case ConstantUtils.MINE_WAYBILL_DZC_ID:
                        break;

                    default:
                        if (ConstantUtils.MINE_WAYBILL_YSZ_ID == position) {
                            // The popup opens only when the tapped tab is already current, so a
                            // tap on an unselected tab never opens it.
                            if (indicatorViewPager.getCurrentItem() == position) {
                                showYszSelPopUp(clickItemView);
                            }
                        }
                        break;
                }
                return false;
            }
        };
    }

    /**
     * 显示待装车选择弹窗
     */
    private void showDzcSelPopUp(final View clickItemView) {
        // Anchors the popup on indicatorView and passes filterState so the popup opens with the
        // last choice.
        new WaybillDzcSelPopUp(mContext, filterState, createDzcItemListener(clickItemView)).show(indicatorView);
    }

    /**
     * 显示运输中选择弹窗
     */
    private void showYszSelPopUp(final View clickItemView) {
        // Same pattern as the other popup: anchored on indicatorView, seeded with filterState,
        // with a listener bound to the tapped tab view.
        new WaybillYszSelPopUp(mContext, filterState, createYszItemListener(clickItemView)).show(indicatorView);
    }

    /**
     * 待装车弹窗点击监听
     */
    private WaybillDzcSelPopUp.IItemClickListener createDzcItemListener(final View clickItemView) {
        return new WaybillDzcSelPopUp.IItemClickListener() {
            @Override
            public void onLookUnReceiptClick() {
                // Event codes map one-to-one to filterState here: STATE_UNRECEIPT posts "0",
                // STATE_RECEIPT posts "1", STATE_ALL posts an empty string.
                filterState = STATE_UNRECEIPT;
                EventBus.getDefault().post(new WaybillDzcChooseStateEvent("0"));
            }

            @Override
            public void onLookReceiptClick() {
                filterState = STATE_RECEIPT;
                EventBus.getDefault().post(new WaybillDzcChooseStateEvent("1"));
            }

            @Override
            public void onLookAllClick() {
                filterState = STATE_ALL;
                EventBus.getDefault().post(new WaybillDzcChooseStateEvent(""));
            }

            @Override
            public void onStartShow() {
                // The icon is looked up from the clicked tab view on each call rather than reused
                // from the field.
                dzcDropIcon = (ImageView) clickItemView.findViewById(R.id.drop_icon);
                // Rotates 0 to 180 degrees around the icon's centre over 300 ms; fillAfter true
                // keeps it flipped while the popup is open.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(300);
                dzcDropIcon.startAnimation(rotateAnimation);
            }

            @Override
            public void onDismiss() {
                dzcDropIcon = (ImageView) clickItemView.findViewById(R.id.drop_icon);
                // Rotates from 180 to 360 over 300 ms; with fillAfter false the icon goes back to
                // its drawn state once the animation ends.
                RotateAnimation rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(false);
                rotateAnimation.setDuration(300);
                dzcDropIcon.startAnimation(rotateAnimation);
            }
        };
    }

    /**
     * 运输中选择项点击监听
     */
    private WaybillYszSelPopUp.IItemClickListener createYszItemListener(final View clickItemView) {
        return new WaybillYszSelPopUp.IItemClickListener() {
            @Override
            public void onLookUnpaidClick() {
                // Here filterState values and posted codes differ: unpaid stores 0 and posts "0",
                // partial payment stores 3 and posts "5", applying stores 1 and posts "3", all
                // stores 2 and posts an empty string.
                filterState = STATE_UNRECEIPT;
                EventBus.getDefault().post(new WaybillYszChooseStateEvent("0"));
            }

            @Override
            public void onLookPartialPaymentClick() {
                filterState = 3;
                EventBus.getDefault().post(new WaybillYszChooseStateEvent("5"));
            }

            @Override
            public void onLookApplyingClick() {
                filterState = STATE_RECEIPT;
                EventBus.getDefault().post(new WaybillYszChooseStateEvent("3"));
            }

            @Override
            public void onLookAllClick() {
                filterState = STATE_ALL;
                EventBus.getDefault().post(new WaybillYszChooseStateEvent(""));
            }

            @Override
            public void onStartShow() {
                // Same show and dismiss rotation pair as the other popup, applied to the drop icon
                // found in the tapped tab view.
                yszDropIcon = (ImageView) clickItemView.findViewById(R.id.drop_icon);
                RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(300);
                yszDropIcon.startAnimation(rotateAnimation);
            }

            @Override
            public void onDismiss() {
                yszDropIcon = (ImageView) clickItemView.findViewById(R.id.drop_icon);
                RotateAnimation rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(false);
                rotateAnimation.setDuration(300);
                yszDropIcon.startAnimation(rotateAnimation);
            }
        };
    }

}
