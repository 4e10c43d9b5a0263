/*
 * Binds each member bean to one certified-vehicle row. The row shows the driver name, the driver
 * phone (blank when it is null), and the registered phone with the badge number appended. A status
 * icon is looked up by using getState() as an index into stateIcons.
 */
package com.fentevik.lggcb.main.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.frgauthentic.bean.MemberListBean;
import com.fentevik.lggcb.util.cymchad.CymViewHolder;

import java.util.List;

/**
 * @Description: 认证车辆list
 */
public class AuthenticListAdapter extends BaseQuickAdapter<MemberListBean.MemberBean, CymViewHolder> {

    /**
     * Indexed directly by the state value, so the state must fall in 0 to 5, and slot 3 holds 0
     * rather than an icon resource. For example, state 1 picks tongguo_icon and state 5 picks
     * bufenrenzheng_icon.
     */
    private static final int[] stateIcons = new int[]{R.mipmap.daishenghe_icon,
            R.mipmap.tongguo_icon,
            R.mipmap.butongguo_icon,
            0,
            R.mipmap.weirenzheng_icon,
            R.mipmap.bufenrenzheng_icon};

    public AuthenticListAdapter(@Nullable List<MemberListBean.MemberBean> data) {
        super(R.layout.item_list_authentic, data);
    }

    @Override
    protected void convert(CymViewHolder helper, MemberListBean.MemberBean item) {
        helper.setText(R.id.tv_driver_name, item.getDriverName())
                .setText(R.id.tv_driver_phone, item.getDriverMobileNo() == null ? "" : item.getDriverMobileNo())
                .setText(R.id.tv_register_phone, item.getMobileNo() + (TextUtils.isEmpty(item.getCartBadgeNo()) ? "" : ", " + item.getCartBadgeNo()))
                .setImageResource(R.id.iv_status, stateIcons[item.getState()]);
    }
}
