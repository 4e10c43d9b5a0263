/*
 * Binds the waybill result list, where each row is either a section header or a waybill card,
 * chosen by the item's type. The constructor maps types to layouts and registers the child views
 * whose clicks reach the adapter's child-click listener. For card rows, convert builds the route
 * text with an arrow image, then fills times, driver, freight fields, certificate state, abnormal
 * notice and pay state; for header rows it fills the title and count. The business type given to
 * the constructor switches each card between the DZ_007 set of fields and the default set.
 */
package com.fentevik.lggcb.bigz.wx.fragment;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.SpannableStringUtils;
import com.fentevik.lggcb.util.cymchad.CymViewHolder;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CenterAlignImageSpan;
import com.fentevik.lggcb.views.WaybillBottomView;
import com.fentevik.lggcb.views.WaybillIconsView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BigzWxResultAdapter extends BaseMultiItemQuickAdapter<WaybillResultBean.ListBean, CymViewHolder> {

    private FragmentActivity activity;
    /**
     * Fixed for the adapter's life, so every card row takes the same isDz007Type branch.
     */
    private String bizType;

    public BigzWxResultAdapter(List<WaybillResultBean.ListBean> data, FragmentActivity activity, String bizType) {
        super(data);

        this.bizType=bizType;
        this.activity = activity;
        // Types 1 and 2 share the card layout and differ only in whether the pay-state label
        // shows. Types 4 and 5 are headers, and 5 adds a top margin. BaseMultiItemQuickAdapter
        // picks the layout from each item's own type.
        addItemType(4, R.layout.waybill_ysz_adapter_header);
        addItemType(1, R.layout.bigz_wx_item_waybill_layout);
        addItemType(2, R.layout.bigz_wx_item_waybill_layout);
        addItemType(5, R.layout.waybill_ysz_adapter_header_top_margin);
        
        // Clicks on these ids, where a row contains them, go to the child-click listener set on
        // the adapter rather than the item-click listener.
        addChildClickViewIds(R.id.card_view);
        addChildClickViewIds(R.id.img_authentic_state);
        addChildClickViewIds(R.id.go_authentic);
        addChildClickViewIds(R.id.abnormal_info);
        addChildClickViewIds(R.id.im_hd_state);


    }


    @Override
    protected void convert(CymViewHolder helper, WaybillResultBean.ListBean item) {
        // Same star-to-arrow span as the detail dialog. It is built for every row but only set on
        // card rows.
        String placeStr = item.getStartPlace() + " ★ " + item.getEndPlace();
        SpannableStringBuilder builder = new SpannableStringBuilder(placeStr);
        String regex = "★";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(placeStr);
        Drawable drawable = AppUtil.getCompatDrawable(R.mipmap.luxianjiantou_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        while (matcher.find()) {
            builder.setSpan(new CenterAlignImageSpan(drawable), matcher.start(), matcher.end(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // Type 5 has no case, so its header layout is shown as inflated, without data.
        switch (helper.getItemViewType()) {
            case 1:
            case 2:
                helper.<WaybillIconsView>getView(R.id.icons_view).setData(item.getWayNoIcons(), activity);
                helper.<WaybillBottomView>getView(R.id.bottom_view).setData(item, activity);
                if (helper.getItemViewType() == 1) {
                    helper.setVisible(R.id.waybill_state, true);
                } else if (helper.getItemViewType() == 2) {
                    helper.setVisible(R.id.waybill_state, false);
                }

                // Without an unloading tonnage, only the unit price row shows. With one, the row
                // joins tonnage and price with a comma, so "30" and "50" give "30,50". The freight
                // row then shows unless the type is DZ_007, which shows freight in its own rows
                // below.
                if (Zutil.isEmpty(item.getUnloadingTonnage())) {
                    helper.setVisible(R.id.ll_single_price, true).setText(R.id.tv_single_price,item.getUnitPrice());
                    helper.setVisible(R.id.ll_unload_ton, false);
                    helper.setVisible(R.id.ll_reight_money, false);
                } else {
                    helper.setVisible(R.id.ll_single_price, false);
                    helper.setVisible(R.id.ll_unload_ton, true).setText(R.id.tv_unload_ton, item.getUnloadingTonnage() + "," + item.getUnitPrice());
                    helper.setVisible(R.id.ll_reight_money, !isDz007Type()).setText(R.id.freight_money, item.getUserFreight());
                }

                helper.setText(R.id.waybill_trajectory, builder);
                helper.setText(R.id.start_car_time, item.getStartTime());
                helper.setText(R.id.car_num, item.getCartBadgeNo());
                helper.setText(R.id.tv_taxwaybill_no, item.getTaxWaybillNo());
                // The driver line joins phone and name with a comma.
                helper.setText(R.id.driver_info, item.getMobileNo() + "," + item.getDriverName());
                //外协供应商
                View hyweiView = helper.getView(R.id.layout_huoyuanma);
                TextView hyTvView = helper.getView(R.id.tv_huoyuanma);
                View gysView = helper.getView(R.id.layout_gongyingshang);
                TextView gysTvView = helper.getView(R.id.tv_waixie_gongyingshang);
                View waixieYyView = helper.getView(R.id.layout_yingfuyunfei);
                TextView waixieYyTvView = helper.getView(R.id.tv_yingfuyunfei);

                View waxieydView = helper.getView(R.id.layout_yingshouyunfei);
                TextView waxieydTvView = helper.getView(R.id.tv_yingshouyunfei);


                // DZ_007 shows payable and receivable freight, shows the carrier as the sending
                // unit, and never shows the route. The default shows the carrier as supplier, and
                // shows the route only when a trip is set.
                if (isDz007Type()) {
                    hyweiView.setVisibility(View.VISIBLE);
                    hyTvView.setText(item.getGoodsSupplyNo());
                    waixieYyView.setVisibility(View.VISIBLE);
                    waixieYyTvView.setText(item.getUserFreight());

                    waxieydView.setVisibility(View.VISIBLE);
                    waxieydTvView.setText(item.getReceiveFreight());
                    helper.setVisible(R.id.ll_send_unit,true).setText(R.id.tv_send_unit,item.getCarrierOrgName());
                    helper.setVisible(R.id.ll_route,false);

                } else {

                    hyweiView.setVisibility(View.VISIBLE); //货源码
                    hyTvView.setText(item.getGoodsSupplyNo());
                    gysView.setVisibility(View.VISIBLE);  //供应商
                    gysTvView.setText(item.getCarrierOrgName());

                    if (!Zutil.isEmpty(item.getTransTrip())){
                        helper.setVisible(R.id.ll_route,true).setText(R.id.tv_route,item.getTransTrip());
                    }else{
                        helper.setVisible(R.id.ll_route,false);
                    }

                    helper.setVisible(R.id.iv_xy_chuo,true);

                }


                // The certificate state picks the link text and icon. State 1 invites recognition,
                // while 2 to 4 offer viewing with a pending, recognized or rejected icon; any
                // other value sets neither.
                if ("1".equals(item.getRecState())) {
                    helper.setText(R.id.go_authentic,"证件识别>>");
                    helper.setImageResource(R.id.img_authentic_state,R.drawable.quwanshan_icon);
                }else if ("2".equals(item.getRecState())) {
                    helper.setText(R.id.go_authentic,"查看证件>>");
                    helper.setImageResource(R.id.img_authentic_state,R.drawable.daishenhe_icon);

                }else  if ("3".equals(item.getRecState())){
                    helper.setText(R.id.go_authentic,"查看证件>>");
                    helper.setImageResource(R.id.img_authentic_state,R.drawable.yishibie_icon);


                }else if ("4".equals(item.getRecState())) {
                    helper.setText(R.id.go_authentic,"查看证件>>");
                    helper.setImageResource(R.id.img_authentic_state,R.drawable.shenheweitongguo_icon);

                }

                if ("1".equals(item.getIsNormal())){ //isNormal类型 0正常,1异常)
                    helper.setVisible(R.id.img_abnormal,true);
                    helper.setVisible(R.id.ll_abnormal_info,true);
                    helper.setVisible(R.id.view_top_address,true);
                    // The reject title is underlined so it reads as a link; its view is one of the
                    // registered child-click ids.
                    helper.setText(R.id.abnormal_info,SpannableStringUtils.getBuilder(item.getRejectTitle()).setUnderline().create());
                }else{
                    helper.setVisible(R.id.img_abnormal,false);
                    helper.setVisible(R.id.ll_abnormal_info,false);
                    helper.setVisible(R.id.view_top_address,false);
                }
                //payState类型 （0未支付，1已申请，2已支付，3预申请，5部分支付，6核实中 7 业务审核 8 未审核）
               if ("0".equals(item.getPayState())) {
                    helper.setText(R.id.waybill_state, "未支付").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R
                            .color.waybill_state_2_color));
                } else if ("1".equals(item.getPayState())) {
                    helper.setText(R.id.waybill_state, "已申请").setTextColor(R.id.waybill_state, AppUtil.getCompatColor
                            (R.color.waybill_state_7_color));
                } else if ("2".equals(item.getPayState())) {
                    helper.setText(R.id.waybill_state, "已支付").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R
                            .color.waybill_state_6_color));
                } else if ("3".equals(item.getPayState())) {
                    helper.setText(R.id.waybill_state, "预申请").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R
                            .color.waybill_state_3_color));
                } else if ("5".equals(item.getPayState())) {
                    helper.setText(R.id.waybill_state, "部分支付").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R
                            .color.waybill_state_5_color));
                } else if ("6".equals(item.getPayState())) {
                    helper.setText(R.id.waybill_state, "核实中").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R
                            .color.waybill_state_4_color));
                } else if ("7".equals(item.getPayState())) {
                    helper.setText(R.id.waybill_state, "业务审核").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R
                            .color.waybill_state_4_color));
                } else if ("8".equals(item.getPayState())) {
                   helper.setText(R.id.waybill_state, "未审核").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R
                           .color.waybill_state_8_color));

               }
           
                break;
            case 4:
                // The count shows only when non-empty, and its unit view follows it. "3" shows "3"
                // with the unit, while an empty count shows nothing and hides the unit.
                helper.setText(R.id.tv_header, item.getTitleData())
                        .setText(R.id.tv_count, !Zutil.isEmpty(item.getTitleDataCount()) ? item.getTitleDataCount() : "")
                        .setVisible(R.id.tv_count_unit, !Zutil.isEmpty(item.getTitleDataCount()));
                break;

        }


    }


    private boolean isDz007Type() {
        // Exact, case-sensitive match; a null bizType gives false and takes the default branch.
        return "DZ_007".equals(bizType);
    }
}
