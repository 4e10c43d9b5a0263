/*
 * Binds a mixed list of waybill rows into a RecyclerView: section headers, a top-margin spacer,
 * and waybill cards in four dispatch states, each item type mapped to its own layout. convert
 * branches on the holder's view type. It fills the card fields that all states share first, then
 * the authentication block, then the fields of each state. Click handlers open web pages through
 * IntentUtil and report every click to the analytics helper. setFragmentActivity should be called
 * before rows bind, because Glide loading and the icon and bottom views receive that activity.
 */
package com.fentevik.lggcb.zhhenterprise.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.GlideUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.cymchad.CymViewHolder;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CenterAlignImageSpan;
import com.fentevik.lggcb.views.CommonDialog;
import com.fentevik.lggcb.views.WaybillBottomView;
import com.fentevik.lggcb.views.WaybillIconsView;
import com.fentevik.lggcb.zhhenterprise.request.RemindCarRequest;
import com.fentevik.lggcb.zhhoutsourcing.OutWaybillHelper;
import com.fentevik.lggcb.zhhoutsourcing.bean.IWaybillType;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The view type comes from each SourcingListBean's item type. Every branch of convert keys off
 * that type, so a bean's type must match one registered in the constructor.
 */
public class EntSourcingListAdapter extends BaseMultiItemQuickAdapter<SourcingListBean, CymViewHolder> {

    /**
     * Null until setFragmentActivity is called. Used as the Glide context and handed to
     * WaybillIconsView and WaybillBottomView during binding.
     */
    private FragmentActivity fragmentActivity;
    int position;

    public EntSourcingListAdapter(List<SourcingListBean> data) {
        super(data);
        // Each type constant is tied to one layout here. The view ids that convert looks up for
        // that type must exist in the matching layout.
        addItemType(IWaybillType.TYPE_DPC, R.layout.ent_sour_dpc_item_layout);//待派车
        addItemType(IWaybillType.TYPE_YPC, R.layout.ent_sour_ypc_item_layout);//已派车
        addItemType(IWaybillType.TYPE_YSZ, R.layout.ent_sour_ysz_item_layout);
        addItemType(IWaybillType.TYPE_YWC, R.layout.ent_sour_ywc_item_layout);//已完成
        addItemType(IWaybillType.TYPE_DATA, R.layout.waybill_ysz_adapter_header);
        addItemType(IWaybillType.TYPE_DATA_TOP_MARGIN, R.layout.waybill_ysz_adapter_header_top_margin);
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    protected void convert(CymViewHolder holder, SourcingListBean bean) {
        // In header rows the count text and its unit label depend on the same empty check. An
        // empty count sets the text to "" and hides the unit, which also clears whatever a
        // recycled view showed before.
        if (IWaybillType.TYPE_DATA == holder.getItemViewType()) {
            holder.setText(R.id.tv_header, bean.getTitle())
                    .setText(R.id.tv_count, !Zutil.isEmpty(bean.getChildCount()) ? bean.getChildCount() : "")
                    .setVisible(R.id.tv_count_unit, !Zutil.isEmpty(bean.getChildCount()));
        } else if (IWaybillType.TYPE_DATA_TOP_MARGIN == holder.getItemViewType()) {
        } else {
            // The goods-number row is skipped for pending-dispatch cards. For the other states,
            // visibility is set in both directions because recycled views keep their old state.
            if (IWaybillType.TYPE_DPC != holder.getItemViewType()) {
                LinearLayout line1 = ((LinearLayout) holder.getView(R.id.ll_goods_no));
                if (Zutil.isEmpty(bean.getGoodsNo())) {
                    line1.setVisibility(View.GONE);
                } else {
                    line1.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_goods_no, bean.getGoodsNo());
                }
            }
            //路线：起点 ★ 终点，★替换为箭头图标
            String trajectory = bean.getStartPlace() + " \u2605 " + bean.getEndPlace();
            // The route text is built as start + " ★ " + end. With start "A" and end "B" that
            // gives "A ★ B", and the star at index 2 is covered by an arrow image span. The loop
            // spans every match, so a star inside a place name would also turn into an arrow.
            SpannableStringBuilder trajectoryStyeble = new SpannableStringBuilder(trajectory);
            Pattern pattern = Pattern.compile("\u2605");
            Matcher matcher = pattern.matcher(trajectory);
            Drawable drawable = AppUtil.getCompatDrawable(R.mipmap.luxianjiantou_icon);
            // The image span draws the drawable within its bounds. Without setBounds the bounds
            // stay empty and no arrow would appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            while (matcher.find()) {
                trajectoryStyeble.setSpan(new CenterAlignImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextView) holder.getView(R.id.waybill_trajectory)).setText(trajectoryStyeble);

            //运费单号、用户运费
            holder.setText(R.id.tv_taxwaybill_no, bean.getTaxWaybillNo());
            holder.setText(R.id.tv_yunfeijine, bean.getUserFreight());

            //货物信息
            holder.setText(R.id.goods_info, bean.getGoodsName() + "," + bean.getGoodsAmount());
            //外协供应商
            holder.setText(R.id.tv_waixie_gongyingshang, bean.getCarrierOrgName());

            // A new listener is attached on every bind, so a recycled view always opens the check
            // URL of the bean it currently shows.
            final ImageView hdImg = (ImageView) holder.getView(R.id.im_hd_state);
            if (!Zutil.isEmpty(bean.getCheckHdIcon())) {//判断好单图标是否为空
                hdImg.setVisibility(View.VISIBLE);
                GlideUtil.load(fragmentActivity, hdImg, bean.getCheckHdIcon());
                hdImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The fast double-click guard only suppresses navigation; the analytics
                        // call below still runs for every tap.
                        if (!Util.isFastDoubleClick()) {
                            IntentUtil.goWebViewActivity(getContext(), bean.getCheckHdUrl());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                hdImg.setVisibility(View.GONE);
            }

            // The supply-chain badge is shown only when the logo value is exactly "1". Null or any
            // other value hides it.
            if (bean.getSupplyChainLogo() == null || !"1".equals(bean.getSupplyChainLogo())) {
                holder.setVisible(R.id.iv_youka, false);
            } else {
                holder.setVisible(R.id.iv_youka, true);
            }

            //cardView click
            holder.getView(R.id.card_view).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Tapping anywhere on the card opens the waybill detail URL, with the same
                    // double-click guard as the check icon.
                    if (!Util.isFastDoubleClick()) {
                        IntentUtil.goWebViewActivity(getContext(), bean.getWayDetailUrl());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The icon strip gets only the bean's icon list. The bottom view gets the whole bean,
            // since its buttons depend on several fields.
            WaybillIconsView iconsView = (WaybillIconsView)holder.getView(R.id.icons_view);
            iconsView.setData(bean.getWayNoIcons(), fragmentActivity);//设置icon view
            WaybillBottomView bottomView = (WaybillBottomView)holder.getView(R.id.bottom_view);
            bottomView.setData(bean, fragmentActivity);//设置bottom view，底部按钮

            // The certificate-recognition block is bound for every state except pending dispatch.
            // recState values "1" to "4" choose the link text and state icon. Any other value
            // leaves whatever text and icon the recycled view last held.
            if (IWaybillType.TYPE_DPC != holder.getItemViewType()){

                //认证状态
                if ("1".equals(bean.getRecState())) {//去完善
                    holder.setText(R.id.go_authentic, "证件识别>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.quwanshan_icon);
                } else if ("2".equals(bean.getRecState())) {//待审核
                    holder.setText(R.id.go_authentic, "查看证件>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.daishenhe_icon);
                } else if ("3".equals(bean.getRecState())){  //已识别
                    holder.setText(R.id.go_authentic, "查看证件>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.yishibie_icon);
                } else if ("4".equals(bean.getRecState())) { //审核未通过
                    holder.setText(R.id.go_authentic, "查看证件>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.shenheweitongguo_icon);
                }
                // The state icon and the text link open the same recognition page. Unlike the card
                // and check-icon handlers, these have no double-click guard.
                holder.getView(R.id.img_authentic_state).setOnClickListener(v -> {
                    openAuthenticWebView(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                holder.getView(R.id.go_authentic).setOnClickListener(v -> {
                    openAuthenticWebView(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            if (IWaybillType.TYPE_YWC == holder.getItemViewType()) {//已完成
                // The driver-paid tag appears only when the driver pay state is "2". Phone and
                // name are joined with a comma, so "138…" and "Li" become "138…,Li".
                holder.setVisible(R.id.tv_driver_paystate, "2".equals(bean.getDriverPayState())); //司机支付状态
                holder.setText(R.id.driver_info, bean.getMobileNo() + "," + bean.getDriverName());//司机
                holder.setText(R.id.car_num, bean.getCartBadgeNo());//车牌号
                holder.setText(R.id.tv_zhifushijian, bean.getPayTime());//支付时间
            } else if (IWaybillType.TYPE_YSZ == holder.getItemViewType()) {
                holder.setVisible(R.id.tv_driver_paystate, "2".equals(bean.getDriverPayState())); //司机支付状态
                holder.setText(R.id.driver_info, bean.getMobileNo() + "," + bean.getDriverName());//司机
                holder.setText(R.id.car_num, bean.getCartBadgeNo());//车牌号
                holder.setText(R.id.tv_jiedanshijian, bean.getReceiptTime());//接单时间
                // Each known pay state shows the pay value in its own color, and states "6" and
                // "7" share one color. A state with no branch, such as "4", keeps the text and
                // color the recycled view held before.
                if ("0".equals(bean.getPayState())) {
                    holder.setText(R.id.waybill_state, bean.getPayValue())
                        .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_2_color));
                } else if ("1".equals(bean.getPayState())) {
                    holder.setText(R.id.waybill_state, bean.getPayValue())
                        .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_7_color));
                } else if ("2".equals(bean.getPayState())) {
                    holder.setText(R.id.waybill_state, bean.getPayValue())
                            .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_6_color));
                } else if ("3".equals(bean.getPayState()) ) {
                    holder.setText(R.id.waybill_state, bean.getPayValue())
                            .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_3_color));
                } else if ("5".equals(bean.getPayState())) {
                    holder.setText(R.id.waybill_state, bean.getPayValue())
                            .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_5_color));
                } else if ("6".equals(bean.getPayState())) {
                    holder.setText(R.id.waybill_state, bean.getPayValue())
                            .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_4_color));
                } else if ("7".equals(bean.getPayState())) {
                    holder.setText(R.id.waybill_state, bean.getPayValue())
                            .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_4_color));
                } else if ("8".equals(bean.getPayState())) {
                    holder.setText(R.id.waybill_state, bean.getPayValue())
                            .setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_8_color));
                }
            } else if (IWaybillType.TYPE_YPC == holder.getItemViewType()) {//已派车
                // Dispatched cards show the driver, the plate and the dispatch time, but have no
                // pay-state label.
                holder.setText(R.id.driver_info, bean.getMobileNo() + "," + bean.getDriverName());//司机
                holder.setText(R.id.car_num, bean.getCartBadgeNo());//车牌号
                holder.setText(R.id.tv_paicheshijian, bean.getSendCarTime());//派车时间
            } else if (IWaybillType.TYPE_DPC == holder.getItemViewType()) {//待派车
                // Pending-dispatch cards have no driver yet, so only the order creation time is
                // filled here.
                holder.setText(R.id.tv_paidanshijian, bean.getCreatedTime());//派单时间
            }
        }
    }

    /**
     * Builds a remind request for one waybill id and sends it through NoHttpUtil. Every outcome
     * ends in a centered toast: a thrown exception shows the generic network-failure string, while
     * both a failed and a successful reply show the server's reInfo text.
     */
    private void remindCar(Context context, String taxWaybillId) {
        RemindCarRequest remindCarRequest = new RemindCarRequest(context, taxWaybillId, new SimpleApiListener() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }
            @Override
            public void onFailed(HttpResult reply) {
                Util.toastCenter(reply.getReInfo());
            }
            @Override
            public void onSuccess(HttpResult reply) {
                Util.toastCenter(reply.getReInfo());
            }
        });
        NoHttpUtil.sendRequest(remindCarRequest);
    }

    /**
     * The dialog's confirm button sends a push message about the waybill to the contact phone. The
     * left cancel button dials the phone with a "tel:" prefix, and does nothing when the phone is
     * empty.
     */
    private void showContactDialog(String content, String taxWaybillNo, String contactPhone) {
        new CommonDialog(getContext(), new CommonDialog.SimpleDialogListener() {
            @Override
            public void onConfirmBtnClick(boolean isChecked) {//消息推送
                OutWaybillHelper.WaybillPushMsg(getContext(), taxWaybillNo, contactPhone);
            }

            @Override
            public void onCancelLeftBtnClick(boolean isChecked) {//拨打电话
                if (!TextUtils.isEmpty(contactPhone)) {
                    IntentUtil.makeCall(getContext(), "tel:" + contactPhone);
                }
            }
        }).setTitle("提示")
                .setTip(content)
                .setIsCancelBtnShow(true)
                .setCloseImgShow(0)
                .setCancleBtn("拨打电话")
                .setConfirmBtn("推送消息")
          .show();
    }

    /**
     * Passes the driver name, mobile, plate, recognition state, waybill id and member auth URL to
     * Zutil.wrapOcrUrl, then opens the resulting address in the in-app web view.
     */
    private void openAuthenticWebView(SourcingListBean bean) {
        String url = Zutil.wrapOcrUrl(bean.getDriverName(),bean.getMobileNo(),bean.getCartBadgeNo(), bean.getRecState(), bean.getTaxWaybillId(), bean.getMemberAuthUrl());
        IntentUtil.goWebViewActivity(getContext(), url);
    }
}
