/*
 * Shows two contracts as tabs over a swipeable pager, with one download fragment per tab. obtain
 * stores the contract list in the arguments. onCreate reads it back and builds exactly two
 * WaybillSingleContractFragment pages from the first two entries. initialViews connects a scroll
 * indicator and the pager through IndicatorViewPager using the inner TabAdapter. Tab titles come
 * from the contract list, while page content comes from the prebuilt fragments list.
 */
package com.fentevik.lggcb.frgauthentic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.jalbetro.newland.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.viewpager.SViewPager;
import com.fentevik.lggcb.base.BaseFragment;
import com.fentevik.lggcb.frgminewaybill.bean.ContractBean;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class WaybillTwoContractFragment extends BaseFragment {

    private static final String TWO_CONTRACT_BUNDLE_KEY = "two_contract_bundle_key";

    private List<ContractBean> contracts;

    private List<Fragment> fragments;

    private ScrollIndicatorView indicator;
    private SViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;

    /**
     * Always 0 in the code here, so the first tab is shown on start.
     */
    private int currentIndex = 0;

    public static WaybillTwoContractFragment obtain(ArrayList<ContractBean> contracts) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TWO_CONTRACT_BUNDLE_KEY, contracts);
        WaybillTwoContractFragment twoContractFragment = new WaybillTwoContractFragment();
        twoContractFragment.setArguments(bundle);
        return twoContractFragment;
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {
        indicator = view.findViewById(R.id.indicator);
        viewPager = view.findViewById(R.id.view_pager);
        indicator.setScrollBar(new DrawableBar(mContext, R.drawable.tab_indicator_bar));
        viewPager.setCanScroll(true);
        // A limit of 2 covers both pages, so neither child fragment is torn down when switching
        // tabs.
        viewPager.setOffscreenPageLimit(2);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), contracts);
        indicatorViewPager.setAdapter(adapter);
        indicatorViewPager.setCurrentItem(currentIndex, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list must hold at least two entries or get(1) below throws. getCount reports its
        // full size while only two pages exist, so the list is expected to hold exactly two.
        contracts = (List<ContractBean>) getArguments().getSerializable(TWO_CONTRACT_BUNDLE_KEY);

        fragments = new ArrayList<>();
        WaybillSingleContractFragment singleContractFragment1 = WaybillSingleContractFragment.obtain(contracts.get(0));
        WaybillSingleContractFragment singleContractFragment2 = WaybillSingleContractFragment.obtain(contracts.get(1));
        fragments.add(singleContractFragment1);
        fragments.add(singleContractFragment2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.waybill_two_contract_frament;
    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        List<ContractBean> contracts;

        private LayoutInflater inflater;


        public TabAdapter(FragmentManager fragmentManager, List<ContractBean> contracts) {
            super(fragmentManager);
            this.contracts = contracts;

            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return contracts.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            TabViewHolder tabViewHolder;

            // convertView is reused when the indicator passes one back; the holder saved in its
            // tag avoids looking up the title view again.
            if (convertView == null) {
                tabViewHolder = new TabViewHolder();
                convertView = inflater.inflate(R.layout.waybill_contract_tab_view, container, false);

                tabViewHolder.titleView = (TextView) convertView.findViewById(R.id.title);

                convertView.setTag(tabViewHolder);
            } else {
                tabViewHolder = (TabViewHolder) convertView.getTag();
            }

            // The modulo maps any position back into the list; for example, position 3 with two
            // contracts gives index 1.
            ContractBean contract = contracts.get(position % contracts.size());
            tabViewHolder.titleView.setText(contract.getContractTitle());

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // 这个方法用来显示Tab下方ViewPager里的内容
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page whenever the adapter
            // reports a data change.
            return PagerAdapter.POSITION_NONE;
        }

        class TabViewHolder {
            TextView titleView;
        }
    }
}
