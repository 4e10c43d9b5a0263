/*
 * Shows a list of strings, one row per string in the item_waybill_search_record layout, with
 * convert placing each string's text into that row's tv view.
 */
package com.fentevik.lggcb.frgminewaybill.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.util.cymchad.CymViewHolder;

import java.util.List;

public class WaybillSearRecordAdapter extends BaseQuickAdapter<String, CymViewHolder> {
    public WaybillSearRecordAdapter(@Nullable List<String> data) {
        super(R.layout.item_waybill_search_record, data);
    }

    @Override
    protected void convert(CymViewHolder helper, String item) {
        helper.setText(R.id.tv, item);
    }
}
