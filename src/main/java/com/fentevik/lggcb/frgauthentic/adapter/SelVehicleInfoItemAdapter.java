/*
 * Binds each SelVehicleInfoItemBean.DataBean to a row of item_sel_vehicle_info, switching text
 * colour and background drawable together on the item's select flag. Resources are taken once from
 * the constructor's context and reused on every bind.
 */
package com.fentevik.lggcb.frgauthentic.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.frgauthentic.bean.SelVehicleInfoItemBean;
import com.fentevik.lggcb.util.cymchad.CymViewHolder;

import java.util.List;

public class SelVehicleInfoItemAdapter extends BaseQuickAdapter<SelVehicleInfoItemBean.DataBean, CymViewHolder> {
    private Resources resources;

    public SelVehicleInfoItemAdapter(Context context, @Nullable List<SelVehicleInfoItemBean.DataBean> data) {
        super(R.layout.item_sel_vehicle_info, data);
        // Only the Resources are kept, so the context passed in must not be null.
        this.resources = context.getResources();
    }

    @Override
    protected void convert(CymViewHolder helper, SelVehicleInfoItemBean.DataBean item) {
        final TextView view = helper.getView(R.id.tv);
        view.setText(item.getText());
        // Colour and background change in both branches so a recycled row never mixes the selected
        // look with the unselected one.
        if (item.isSelect()) {
            view.setTextColor(resources.getColor(com.fentevik.baseapp.R.color.white));
            view.setBackgroundResource(R.drawable.item_sel_vehicle_info_text_bg_sel);
        } else {
            view.setTextColor(resources.getColor(R.color.global_text_black_color));
            view.setBackgroundResource(R.drawable.item_sel_vehicle_info_text_bg_nol);
        }
    }
}
