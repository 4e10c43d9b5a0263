/*
 * Shows one page of selectable vehicle options in a grid and reports taps back to a listener.
 * newInstance writes the option type, page index, column count and option list into the arguments
 * bundle. initialViews reads them back, copies the list and wires a RecyclerView laid out in
 * gridNum columns. A tap selects the tapped option, clears one other selected option and tells the
 * listener whether the tap replaced an earlier choice. clearChooseStatus lets the owner reset the
 * selection from outside.
 */
package com.fentevik.lggcb.frgauthentic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.base.BaseFragment;
import com.fentevik.lggcb.frgauthentic.adapter.SelVehicleInfoItemAdapter;
import com.fentevik.lggcb.frgauthentic.bean.SelVehicleInfoItemBean;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelVehicleInfoItemFragment extends BaseFragment {

    private int type;//0 车型 1 车长 2 吨位
    /**
     * A fresh list built in initialViews, so adding or removing in the caller's list later does
     * not reach it; it stays null until then.
     */
    private List<SelVehicleInfoItemBean.DataBean> items;
    private OnItemFragmentCLick itemClickListener;
    private SelVehicleInfoItemAdapter adapter;
    private RecyclerView recyclerView;
    private int gridNum;
    /**
     * Passed back unchanged to the listener so the owner knows which page produced the tap.
     */
    private int currPage;

    public SelVehicleInfoItemFragment(){
        LogPrintUtil.yangshirong("SelVehicleInfoItemFragment");
    }

    /**
     * The listener is set on the instance only and is not written to the bundle. The cast needs a
     * list type that implements Serializable, such as ArrayList, or it throws ClassCastException.
     */
    public static BaseFragment newInstance(int type, int currPage,
                                           int gridNum,
                                           List<SelVehicleInfoItemBean.DataBean> items,
                                           OnItemFragmentCLick itemClickListener){
        SelVehicleInfoItemFragment fragment = new SelVehicleInfoItemFragment();
        fragment.setListener(itemClickListener);
        Bundle bundle = new Bundle();
        bundle.putInt("gridNum",gridNum);
        bundle.putInt("currPage",currPage);
        bundle.putInt("type",type);
        bundle.putSerializable("datas",(Serializable) items);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clears only the first selected option it finds, which is enough while at most one is
     * selected; before initialViews runs, items is null and the call does nothing.
     */
    public void clearChooseStatus() {
        if (items != null) {
            SelVehicleInfoItemBean.DataBean bean;
            for (int i = 0; i < items.size(); i++) {
                bean = items.get(i);
                if (bean.isSelect()){
                    bean.setSelect(false);
                    break;
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {
        Bundle arguments = getArguments();
        currPage = arguments.getInt("currPage");
        gridNum = arguments.getInt("gridNum");
        type = arguments.getInt("type");
        items = new ArrayList<>();
        items.addAll((List<SelVehicleInfoItemBean.DataBean>) arguments.getSerializable("datas"));
        recyclerView = rootView.findViewById(R.id.recycler_view);
        adapter = new SelVehicleInfoItemAdapter(mContext,items);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, gridNum));
        // A type outside 0 to 2 matches no case and leaves the minimum height unset.
        adjustMinHeight();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelVehicleInfoItemBean.DataBean bean = items.get(position);
                bean.setSelect(true);

                // 若之前已有其他选中项，则只切换选中项，不进入下一步
                boolean canDownStep = true;
                // The tapped position is skipped, so tapping the option that is already selected
                // finds no other and still reports true. Example: with option 1 selected, tapping
                // option 2 clears option 1 and reports false.
                for (int i=0;i<items.size();i++){
                    if (position != i && items.get(i).isSelect()){
                        items.get(i).setSelect(false);
                        canDownStep = false;
                        break;
                    }
                }


                if (itemClickListener!=null){
                    itemClickListener.onItemClick(type, currPage, canDownStep,items.get(position).getText());
                }
                // Refreshes the whole grid because two rows may have changed, the old choice and
                // the new one.
                SelVehicleInfoItemFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    public SelVehicleInfoItemFragment setListener(OnItemFragmentCLick itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    private void adjustMinHeight(){
        // Minimum heights are 330 dp for type 0, 310 dp for type 1 and 400 dp for type 2,
        // converted to pixels for the current screen.
        switch (type){
            case 0:
                recyclerView.setMinimumHeight(Util.dp2px(mContext,330));
                break;
            case 1:
                recyclerView.setMinimumHeight(Util.dp2px(mContext,310));
                break;
            case 2:
                recyclerView.setMinimumHeight(Util.dp2px(mContext,400));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sel_vehicler_info_item;
    }

    /**
     * canDownStep is true when no other option was selected before the tap, and content is the
     * tapped option's text.
     */
    public interface OnItemFragmentCLick{
        /*** 点击了这一项
         * @param type 0 车型 1 车长 2 吨位
         * @param currPage 0 --> 1 -->2
         */
        void onItemClick(int type,int currPage,boolean canDownStep, String content);
    }
}
