/*
 * Binds waybill list rows of several view types: header rows show a title with an optional count,
 * and data rows show route, vehicle, driver, price, freight, document recognition, agreement and
 * payment state. convert runs on every bind, first builds the route text, then switches on the
 * row's view type; types 1 and 2 share one layout and one code path. The account type from
 * UserInfoUtil decides which agreement and route parts appear. The agreement button and stamp get
 * click listeners that send a request or open the agreement page, and the activity passed in is
 * handed to child views and to that request.
 */
package com.fentevik.lggcb.bigz.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.SpannableStringUtils;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.cymchad.CymViewHolder;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CenterAlignImageSpan;
import com.fentevik.lggcb.views.WaybillBottomView;
import com.fentevik.lggcb.views.WaybillIconsView;
import com.fentevik.lggcb.zhhenterprise.request.SendSmsXyRequest;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 运输证单，根据PayState,显示未支付，已申请，已支付等状态
 */
public class BigzWaybillResultAdapter extends BaseMultiItemQuickAdapter<WaybillResultBean.ListBean, CymViewHolder> {

    int spanCount;
    private boolean enabled = true;

    private FragmentActivity activity;

    /**
     * Registers the layout for each item type; the type of each ListBean picks which layout is
     * inflated for it.
     */
    public BigzWaybillResultAdapter(List<WaybillResultBean.ListBean> data, FragmentActivity activity, boolean enabled) {
        super(data);
        this.activity = activity;
        addItemType(4,
                R.layout.waybill_ysz_adapter_header);
        addItemType(1, R.layout.bigz_item_waybill_layout);
        addItemType(2,
                R.layout.bigz_item_waybill_layout);
        addItemType(5,
                R.layout.waybill_ysz_adapter_header_top_margin);
        //重要：如果此方法不添加进行设置点击，列表里面是不会有响应事件的。
        addChildClickViewIds(R.id.card_view);
        addChildClickViewIds(R.id.img_authentic_state);
        addChildClickViewIds(R.id.go_authentic);
        addChildClickViewIds(R.id.abnormal_info);
        addChildClickViewIds(R.id.im_hd_state);
    }

    @Override
    protected void convert(CymViewHolder helper, WaybillResultBean.ListBean bean) {
        // The star is a placeholder for the arrow image, e.g. "A ★ B" puts it at index 2 to 3;
        // every star match is replaced, including one inside a place name.
        String sourceStr = bean.getStartPlace() + " ★ " + bean.getEndPlace();
        SpannableStringBuilder builder = new SpannableStringBuilder(sourceStr);
        Pattern p = Pattern.compile("★");
        Matcher m = p.matcher(sourceStr);
        Drawable draw = AppUtil.getCompatDrawable(R.mipmap.luxianjiantou_icon);
        // An ImageSpan draws its drawable at its bounds, so without setting them to the image's
        // size the arrow would have no area.
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        while (m.find()) {
            builder.setSpan(new CenterAlignImageSpan(draw), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        switch (helper.getItemViewType()) {
            case 4:
                // The count text and its unit appear together: an empty count gives empty text and
                // a hidden unit.
                helper.setText(R.id.tv_header, bean.getTitleData())
                        .setText(R.id.tv_count,
                                !Zutil.isEmpty(bean.getTitleDataCount()) ? bean.getTitleDataCount() : "")
                        .setVisible(R.id.tv_count_unit, !Zutil.isEmpty(bean.getTitleDataCount()));
                break;
            case 1:
            case 2:
                WaybillBottomView bottomView = helper.getView(R.id.bottom_view);
                bottomView.setData(bean, activity);

                WaybillIconsView iconsView = helper.getView(R.id.icons_view);
                iconsView.setData(bean.getWayNoIcons(), activity);

                //去签署按钮
                TextView goXyBtn = helper.getView(R.id.tv_sms_xy);
                // INVISIBLE rather than GONE keeps the button's space in the row when there is
                // nothing to sign.
                if (bean.showSmsXy()) {
                    goXyBtn.setVisibility(View.VISIBLE);
                    goXyBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                    goXyBtn.setClickable(true);

                    goXyBtn.setOnClickListener(v -> {
                        NoHttpUtil.sendRequest(new SendSmsXyRequest(activity,
                                bean.getTaxWaybillId(), new SimpleApiListener() {

                            @Override
                            public void onError(Exception e) {
                                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
                            }

                            @Override
                            public void onFailed(HttpResult result) {
                                Util.toastCenter(result.getReInfo());
                            }

                            @Override
                            public void onSuccess(HttpResult result) {
                                // Setting xyState to "3" makes later binds of this bean pick the
                                // sent icon in the stamp branch below, matching the icon set here.
                                bean.setXyState("3");

                                helper.setImageResource(R.id.iv_xy_chuo, R.drawable.weiqianshu_send_icon);

                                Util.toastCenter(result.getReInfo());
                            }
                        }));
                        // The click is tracked once the request is queued, whatever the result.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    goXyBtn.setClickable(false);
                    goXyBtn.setVisibility(View.INVISIBLE);
                }

                // The account type is app-wide, so every row takes the same branch; only the
                // visible case is set here.
                if (UserInfoUtil.isBigzWaixieAccount()) {
                    helper.setVisible(R.id.ll_send_unit, true)
                            .setText(R.id.tv_send_unit, bean.getCarrierOrgName());
                }
                // Type 2 rows hide the payment state, whose text and colour are still set below;
                // type 1 rows keep the layout's visibility.
                if (helper.getItemViewType() != 1 && helper.getItemViewType() == 2) {
                    helper.setVisible(R.id.waybill_state, false);
                }

                // With no unloading tonnage only the unit price shows and tonnage and freight rows
                // are hidden; otherwise the tonnage row shows "tonnage,unitPrice", e.g. "30,120",
                // along with the freight row.
                if (Zutil.isEmpty(bean.getUnloadingTonnage())) {
                    helper.setVisible(R.id.ll_single_price, true)
                            .setText(R.id.tv_single_price, bean.getUnitPrice())
                            .setVisible(R.id.ll_unload_ton, false);
                    helper.setVisible(R.id.ll_reight_money, false);
                } else {
                    helper.setVisible(R.id.ll_single_price, false)
                            .setVisible(R.id.ll_unload_ton, true)
                            .setText(R.id.tv_unload_ton, bean.getUnloadingTonnage() + "," + bean.getUnitPrice());
                    helper.setVisible(R.id.ll_reight_money, true)
                            .setText(R.id.freight_money, bean.getUserFreight());
                }
                helper.setText(R.id.waybill_trajectory, builder);
                helper.setText(R.id.start_car_time, bean.getStartTime());
                helper.setText(R.id.car_num, bean.getCartBadgeNo());
                helper.setText(R.id.tv_taxwaybill_no, bean.getTaxWaybillNo());
                // Shown as "mobile,name".
                helper.setText(R.id.driver_info, bean.getMobileNo() + "," + bean.getDriverName());

                // Outside-account rows hide the stamp and route, own-account rows show them by
                // data, and any other account leaves both as the layout or last bind left them.
                if (UserInfoUtil.isBigzWaixieAccount()) {
                    helper.setVisible(R.id.iv_xy_chuo, false);
                    helper.setVisible(R.id.ll_route, false);
                } else if (UserInfoUtil.isBigzZiyouAccount()) {
                    //“路线”字段
                    if (!Zutil.isEmpty(bean.getTransTrip())) {
                        helper.setVisible(R.id.ll_route, true).setText(R.id.tv_route, bean.getTransTrip());
                    } else {
                        helper.setVisible(R.id.ll_route, false);
                    }

                    helper.setVisible(R.id.iv_xy_chuo, true);
                    ImageView ivGotoQs = helper.getView(R.id.iv_xy_chuo);//协议状态：-1->不展示;0、4->未签署，不可点击;3->已发送签署，不可点击;其余->已签署，点击查看协议
                    // setOnClickListener makes a view clickable again, so the setClickable(false)
                    // calls below must come after it for states 0, 3 and 4 to ignore taps.
                    ivGotoQs.setOnClickListener(v -> {
                        // A fast repeat tap is only tracked and then ignored.
                        if (Util.isFastDoubleClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // With no agreement URL the tap does nothing but track.
                        if (!Zutil.isEmpty(bean.getCheckXyUrl())) {
                            IntentUtil.goWebViewActivity(getContext(), bean.getCheckXyUrl());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    if ("-1".equals(bean.getXyState())) {
                        helper.setVisible(R.id.iv_xy_chuo, false);
                    } else {
                        helper.setVisible(R.id.iv_xy_chuo, true);
                        if ("0".equals(bean.getXyState()) || "4".equals(bean.getXyState())) {
                            helper.setImageResource(R.id.iv_xy_chuo, R.drawable.weiqianshu_icon);
                            ivGotoQs.setClickable(false);
                        } else if ("3".equals(bean.getXyState())) {
                            ivGotoQs.setClickable(false);
                            helper.setImageResource(R.id.iv_xy_chuo, R.drawable.weiqianshu_send_icon);
                        } else {
                            ivGotoQs.setClickable(true);
                            helper.setImageResource(R.id.iv_xy_chuo, R.drawable.yiqianshu_icon);
                        }
                    }
                }

                // Freight text is set for every data row, whichever price branch ran above.
                helper.setText(R.id.freight_money, bean.getUserFreight());
                // The supply-chain mark shows only for the exact value "1"; null or any other
                // value hides it.
                if (bean.getSupplyChainLogo() != null && "1".equals(bean.getSupplyChainLogo())) {
                    helper.setVisible(R.id.iv_youka, true);
                } else {
                    helper.setVisible(R.id.iv_youka, false);
                }

                // State 1 prompts for recognition; states 2 to 4 offer to view the documents, each
                // with its own icon; any other value leaves both the text and the icon unchanged.
                if ("1".equals(bean.getRecState())) {
                    helper.setText(R.id.go_authentic, "证件识别>>");
                    helper.setImageResource(R.id.img_authentic_state, R.drawable.quwanshan_icon);
                } else if ("2".equals(bean.getRecState())) {
                    helper.setText(R.id.go_authentic, "查看证件>>");
                    helper.setImageResource(R.id.img_authentic_state, R.drawable.daishenhe_icon);
                } else if ("3".equals(bean.getRecState())) {
                    helper.setText(R.id.go_authentic, "查看证件>>");
                    helper.setImageResource(R.id.img_authentic_state, R.drawable.yishibie_icon);
                } else if ("4".equals(bean.getRecState())) {
                    helper.setText(R.id.go_authentic, "查看证件>>");
                    helper.setImageResource(R.id.img_authentic_state, R.drawable.shenheweitongguo_icon);
                }

                // When the flag is "1" the underlined reject title is shown; abnormal_info is a
                // child-click id, so taps on it reach the adapter's child-click listener.
                if ("1".equals(bean.getIsNormal())) {
                    helper.setVisible(R.id.img_abnormal, true);
                    helper.setVisible(R.id.ll_abnormal_info, true);
                    helper.setText(R.id.abnormal_info, SpannableStringUtils.getBuilder(bean.getRejectTitle()).setUnderline(

                    ).create());
                } else {
                    helper.setVisible(R.id.img_abnormal, false);
                    helper.setVisible(R.id.ll_abnormal_info, false);
                }
                //付款状态 0未支付 1已申请 2已支付 3预申请 5部分支付 6核实中 7业务审核 8未审核
                if ("0".equals(bean.getPayState())) {
                    helper.setText(R.id.waybill_state, "未支付")
                            .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_2_color));
                } else if ("1".equals(bean.getPayState())) {
                    helper.setText(R.id.waybill_state, "已申请")
                            .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_7_color));
                } else if ("2".equals(bean.getPayState())) {
                    helper.setText(R.id.waybill_state, "已支付")
                            .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_6_color));
                } else if ("3".equals(bean.getPayState())) {
                    helper.setText(R.id.waybill_state, "预申请")
                            .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_3_color));
                } else if ("5".equals(bean.getPayState())) {
                    helper.setText(R.id.waybill_state, "部分支付")
                            .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_5_color));
                } else if ("6".equals(bean.getPayState())) {
                    helper.setText(R.id.waybill_state, "核实中")
                            .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_4_color));
                } else if ("7".equals(bean.getPayState())) {
                    helper.setText(R.id.waybill_state, "业务审核")
                            .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_4_color));
                } else if ("8".equals(bean.getPayState())) {
                    helper.setText(R.id.waybill_state, "未审核")
                            .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_8_color));
                }
                break;
        }
    }
}
