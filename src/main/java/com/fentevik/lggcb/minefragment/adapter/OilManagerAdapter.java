/*
 * Binds each OilItemBean to one row of adapter_oil_manager, showing the card name, card number and
 * balance, a background picked from the card type, and a block that depends on the bind state. The
 * library calls convert for each row it shows, and rows are reused, so every branch sets
 * visibility explicitly. Taps on tv_driver_phone and btn_bind go to the host's child-click
 * listener because their ids are registered in the constructor.
 */
package com.fentevik.lggcb.minefragment.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.minefragment.bean.OilItemBean;
import com.fentevik.lggcb.util.cymchad.CymViewHolder;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.List;

public class OilManagerAdapter extends BaseQuickAdapter<OilItemBean, CymViewHolder> {

    public OilManagerAdapter(@Nullable List<OilItemBean> data) {
        super(R.layout.adapter_oil_manager,data);
        // Without registering these ids, the child-click listener set on this adapter would not
        // receive taps on the phone text or the bind button.
        addChildClickViewIds(R.id.tv_driver_phone);
        addChildClickViewIds(R.id.btn_bind);
    }

    @Override
    protected void convert(CymViewHolder holder, OilItemBean bean) {
        // A null or empty balance shows as "0" rather than a blank.
        holder.setText(R.id.tv_oil_name,bean.getOilTypeName())
            .setText(R.id.tv_oil_num,bean.getOilCardNo())
            .setText(R.id.tv_over_money, Zutil.isEmpty(bean.getPreOilBalance())?"0":bean.getPreOilBalance());
            // Only type codes "1" and "2" set a card image. Any other value puts back the layout's
            // plain #5A6478 background of rl_main.
            if (OilItemBean.OIL_ZSH.equals(bean.getOilBgType())) {
                holder.setBackgroundResource(R.id.rl_main,R.drawable.shihuaka_img);
            } else if (OilItemBean.OIL_ZSY.equals(bean.getOilBgType())){
                holder.setBackgroundResource(R.id.rl_main,R.drawable.shiyouka_img);
            } else {
                holder.setBackgroundColor(R.id.rl_main,0xFF5A6478);
            }
            // The bound branch shows the plate and driver block and hides the bind button. An
            // isBind value that is neither "0" nor "-1" matches neither branch, so the row keeps
            // whatever visibility it had from earlier use.
            if (OilItemBean.BIND_YES.equals(bean.getIsBind())) {//已绑定
                holder.setVisible(R.id.ll_bind,true)
                    .setVisible(R.id.btn_bind,false)
                    .setText(R.id.tv_car_num,"车牌号码："+bean.getDriverCarNo())
                    .setText(R.id.tv_driver_name,"司机姓名："+bean.getDriverName())
                    .setImageResource(R.id.iv_state,R.drawable.yibangding_img);
                // A null or empty mobile number hides the phone view, so a reused row cannot show
                // the previous driver's number.
                if(TextUtils.isEmpty(bean.getOilMobile())){
                    holder.setVisible(R.id.tv_driver_phone,false);
                }else{
                    holder.setVisible(R.id.tv_driver_phone,true)
                        .setText(R.id.tv_driver_phone,bean.getOilMobile());
                }
            } else if (OilItemBean.BIND_NO.equals(bean.getIsBind())) {
                // The unbound branch hides the driver block and shows btn_bind, whose tap reaches
                // the host through the child-click registration.
                holder.setVisible(R.id.ll_bind,false)
                .setImageResource(R.id.iv_state,R.drawable.weibangding_img)
                .setVisible(R.id.btn_bind,true);
            }
    }
}
