/*
 * Shows the agreement documents of one waybill as pages, one PdfWebSingleFragment per contract
 * URL, with a tab title per contract. startActivity passes the waybill id as the "waybillId"
 * extra; initView reads it back, sets up a tab indicator over a pager that cannot be swiped, and
 * calls loadContracts. The request callback builds the fragment list and the TabAdapter, which
 * share index order with the contract list. Tabs and the divider are made visible only when there
 * is more than one contract.
 */
package com.fentevik.lggcb.frgminewaybill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.viewpager.SViewPager;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgminewaybill.bean.ContractBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillContractInfoBean;
import com.fentevik.lggcb.frgminewaybill.fragment.PdfWebSingleFragment;
import com.fentevik.lggcb.frgminewaybill.request.GetWaybillAgreementUrlRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PdfShowActivity extends BaseActivity implements View.OnClickListener {

    private ScrollIndicatorView indicator;
    private View divider;
    private SViewPager viewPager;
    private IndicatorViewPager indicatorPager;
    /**
     * Holds one fragment per contract, in the same order as the adapter's contracts, and is filled
     * in onSuccess before the adapter is set.
     */
    private List<Fragment> fragments;
    /**
     * Page selected when the adapter is attached; nothing here changes it from 0, the first
     * contract.
     */
    private int currentIndex = 0;
    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private LayoutInflater inflater;
        private List<ContractBean> contracts;

        public TabAdapter(FragmentManager fragmentManager, List<ContractBean> contract) {
            super(fragmentManager);
            inflater = LayoutInflater.from(mContext);
            this.contracts = contract;
        }

        @Override
        public int getCount() {
            // The page count comes from contracts while the pages come from fragments; the two
            // match because onSuccess adds exactly one fragment per contract.
            return contracts.size();
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments.get(position);
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the tab view's holder through its tag, so the title view is looked up only
            // when a view is first inflated.
            TabViewHolder holder;
            if (convertView == null) {
                holder = new TabViewHolder();
                convertView = inflater.inflate(R.layout.waybill_contract_tab_view, container, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (TabViewHolder) convertView.getTag();
            }

            // With position below the size, the modulo returns the same index: size 3 and position
            // 2 give 2.
            ContractBean contract = contracts.get(position % contracts.size());
            holder.titleView.setText(contract.getContractTitle());
            return convertView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no item keeps its place, so on a data change it
            // removes and re-adds pages rather than keeping them.
            return FragmentPagerAdapter.POSITION_NONE;
        }

        class TabViewHolder {
            TextView titleView;
        }
    }

    /**
     * Puts the id under "waybillId", the same key that initView reads.
     */
    public static void startActivity(Context context, String waybillId) {
        Intent intent=new Intent(context,PdfShowActivity.class);
        intent.putExtra("waybillId",waybillId);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pdf_show);
    }

    @Override
    protected void initView() {
        fragments = new ArrayList<>();

        TextView tv = (TextView) findViewById(R.id.title_tv);
        ImageButton btn = (ImageButton) findViewById(R.id.back_img);
        tv.setText("查看协议");
        btn.setOnClickListener(this);

        indicator = (ScrollIndicatorView) findViewById(R.id.indicator);
        divider = findViewById(R.id.line);
        viewPager = (SViewPager) findViewById(R.id.view_pager);

        indicator.setScrollBar(new DrawableBar(mContext, R.drawable.tab_indicator_bar));
        // Swiping is off, so pages change only through the tab indicator.
        viewPager.setCanScroll(false);
        // Keeps up to two pages on each side of the current one alive, so their documents stay
        // loaded when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        indicatorPager = new IndicatorViewPager(indicator, viewPager);

        // If the extra is missing this is null, and it is passed to the request as is.
        String waybillId = getIntent().getStringExtra("waybillId");
        loadContracts(waybillId);
    }

    @Override
    protected void initData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadContracts(String waybillId) {
        GetWaybillAgreementUrlRequest getWaybillAgreementUrlRequest
                = new GetWaybillAgreementUrlRequest(mContext, waybillId, new SimpleApiListener<WaybillContractInfoBean>() {

                @Override
                public void onError(Exception e) {
                    // A transport error shows a generic network message, while onFailed shows the
                    // server's reInfo text.
                    Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
                }

                @Override
                public void onFailed(HttpResult result) {
                    Util.toastCenter(result.getReInfo());
                }

                @Override
            public void onSuccess(HttpResult<WaybillContractInfoBean> result) {

                // A null result or an empty contract list shows "not found"; a null contract list
                // shows nothing at all.
                if (result.getResult() != null) {

                    WaybillContractInfoBean contracts = result.getResult();
                    if (contracts != null && contracts.getContractList() != null) {
                        ArrayList<ContractBean> contractBeans = contracts.getContractList();
                        if (contractBeans != null) {
                            if ( contractBeans.size() > 0) {
                                for (ContractBean contract: contractBeans) {
                                    Fragment fragment = PdfWebSingleFragment.newInstance(contract.getContractUrl());
                                    fragments.add(fragment);

                                }
                                TabAdapter adapter =new TabAdapter(getSupportFragmentManager(), contractBeans);
                                indicatorPager.setAdapter(adapter);
                                indicatorPager.setCurrentItem(currentIndex, false);

                                // With exactly one contract, the indicator and divider keep the
                                // visibility the layout gives them.
                                if (contractBeans.size() > 1) {
                                    indicator.setVisibility(View.VISIBLE);
                                    divider.setVisibility(View.VISIBLE);
                                }


                            } else {
                                Util.toast(mContext, "未查询到协议");
                            }
                        }

                    }
                } else {
                    Util.toast(mContext, "未查询到协议");
                }
            }

        }
                );
        // Sends the request; the pager is filled only inside the listener's onSuccess.
        NoHttpUtil.sendRequest(getWaybillAgreementUrlRequest);
    }
}
