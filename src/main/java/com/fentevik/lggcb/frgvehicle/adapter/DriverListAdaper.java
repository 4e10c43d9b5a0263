/*
 * Binds each DriverInfo into an item_driver_list_dialog row of a RecyclerView. A type code picks
 * the label text, colour and background, a service state code picks the status icon, and the phone
 * and badge number fill one line next to the driver's name.
 */
package com.fentevik.lggcb.frgvehicle.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.frgvehicle.bean.DriverInfo;
import com.fentevik.lggcb.util.cymchad.CymViewHolder;

import java.util.List;

public class DriverListAdaper extends BaseQuickAdapter<DriverInfo, CymViewHolder> {
    public DriverListAdaper(@Nullable List<DriverInfo> data) {
        super(R.layout.item_driver_list_dialog, data);
    }

    @Override
    protected void convert(CymViewHolder helper, DriverInfo item) {
        // A null item is skipped, which leaves that row's views as they were.
        if (item == null) {
            return;
        }
        TextView tvType = helper.getView(R.id.tv_type);
        // Only type codes "1" and "2" are styled; any other code leaves the label untouched.
        if(item.getType().equals("1")){
            tvType.setText("企业");
            tvType.setTextColor(Color.parseColor("#FF9908"));
            tvType.setBackgroundResource(R.drawable.shape_driver_list_dlg_tv_bg1);
        }else if(item.getType().equals("2")){
            tvType.setText("平台");
            tvType.setTextColor(Color.parseColor("#1287FF"));
            tvType.setBackgroundResource(R.drawable.shape_driver_list_dlg_tv_bg2);
        }

        ImageView ivStatus=helper.getView(R.id.iv_status);
        // States "0" and "1" each choose an icon; any other value sets none.
        if(item.getServiceState().equals("0")){
            ivStatus.setImageResource(R.mipmap.yizhuce_icon);
        }else if(item.getServiceState().equals("1")){
            ivStatus.setImageResource(R.mipmap.daizhuce_icon);
        }
        // Phone and badge are joined with a full-width comma, e.g. mobile "123" and badge "A9"
        // show as "123，A9".
        helper.
        setText(R.id.tv_phone_num,item.getMobileNo()+"，"+item.getCartBadgeNo()).
                setText(R.id.tv_driver_name,item.getRealname());
    }
}
