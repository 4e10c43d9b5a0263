/*
 * Binds waybill child items, showing start, end and goods info. It also shows two optional detail
 * rows, for the loading address and for the address, and hides each one when its value is empty.
 * Taps on btn_use and u_ll are registered as child clicks.
 */
package com.fentevik.lggcb.main.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.main.bean.NewWaybillListInfoBeanNew;
import com.fentevik.lggcb.util.cymchad.CymViewHolder;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.List;

/**
 * @Description: 运单二级列表
 */
public class NewWayBillAdapterNew extends BaseQuickAdapter<NewWaybillListInfoBeanNew.ItemBean, CymViewHolder> {

    public NewWayBillAdapterNew(@Nullable List<NewWaybillListInfoBeanNew.ItemBean> data) {
        super(R.layout.item_child_new_waybill_fragment_new, data);
        addChildClickViewIds(R.id.btn_use);
        addChildClickViewIds(R.id.u_ll);
    }

    @Override
    protected void convert(CymViewHolder cymViewHolder, NewWaybillListInfoBeanNew.ItemBean item) {
        cymViewHolder.setText(R.id.tv_begin, item.getStartAddress())
                .setText(R.id.tv_end, item.getEndAddress())
                .setText(R.id.tv_info, item.getGoodsInfo());
        View bll = cymViewHolder.getView(R.id.ll_b_detail);
        // Both branches set visibility because holders are reused; a row hidden for one item would
        // otherwise stay hidden for the next.
        if (Zutil.isEmpty(item.getLoadingAddress())) {
            bll.setVisibility(View.GONE);
        } else {
            bll.setVisibility(View.VISIBLE);
            cymViewHolder.setText(R.id.tv_b_detail, item.getLoadingAddress());
        }
        View xll = cymViewHolder.getView(R.id.ll_x_detail);
        if (Zutil.isEmpty(item.getAddress())) {
            xll.setVisibility(View.GONE);
        } else {
            xll.setVisibility(View.VISIBLE);
            cymViewHolder.setText(R.id.tv_x_detail, item.getAddress());
        }
    }
}
