/*
 * Binds a mixed list of waybill rows, choosing each row's layout from the bean's item type: two
 * header kinds and four card kinds (DPC, YPC, YSZ, YWC). For a header, convert fills in the title
 * and count. For a card, it first fills a shared block: the route text with an arrow image in
 * place of the star, the tax waybill number, the optional badge and mark, the icon row, the bottom
 * view and a click that opens a web page. It then fills the fields of that card type. The activity
 * field is assigned only by setFragmentActivity, and it is handed to the money list, icon row,
 * bottom view and Glide, so until it is set they receive null. Each web page is opened through
 * IntentUtil behind a fast double click check, while click tracking runs on every tap.
 */
package com.fentevik.lggcb.zhhoutsourcing.adapter;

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
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.frgminewaybill.adapter.MoneyListView;
import com.fentevik.lggcb.mta.MTAUtil;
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
import com.fentevik.lggcb.zhhoutsourcing.OutWaybillHelper;
import com.fentevik.lggcb.zhhoutsourcing.bean.IWaybillType;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * BaseMultiItemQuickAdapter picks the layout of each row from the item type of its bean, using the
 * pairs registered in the constructor.
 */
public class SourcingListAdapter extends BaseMultiItemQuickAdapter<SourcingListBean, CymViewHolder> {
    /**
     * Null until setFragmentActivity is called; convert passes it on as it stands.
     */
    private FragmentActivity activity;

    public SourcingListAdapter(List<SourcingListBean> data) {
        super(data);

        addItemType(IWaybillType.TYPE_DPC, R.layout.sour_dpc_item_layout);
        addItemType(IWaybillType.TYPE_YPC, R.layout.sour_ypc_item_layout);
        addItemType(IWaybillType.TYPE_YSZ, R.layout.sour_ysz_item_layout);
        addItemType(IWaybillType.TYPE_YWC, R.layout.sour_ywc_item_layout);
        addItemType(IWaybillType.TYPE_DATA, R.layout.waybill_ysz_adapter_header);
        addItemType(IWaybillType.TYPE_DATA_TOP_MARGIN, R.layout.waybill_ysz_adapter_header_top_margin);
    }

    public void setFragmentActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    int selectedIndex;

    @Override
    protected void convert(final CymViewHolder holder, final SourcingListBean bean) {
        // Header row: when the child count is empty, the count text is set blank and the unit
        // label is hidden, so "3" shows "3" plus its unit and an empty count shows nothing.
        if (IWaybillType.TYPE_DATA == holder.getItemViewType()) {
            holder.setText(R.id.tv_header, bean.getTitle());
            holder.setText(R.id.tv_count, Zutil.isEmpty(bean.getChildCount()) ? "" : bean.getChildCount());
            holder.setVisible(R.id.tv_count_unit, !Zutil.isEmpty(bean.getChildCount()));
        } else if (IWaybillType.TYPE_DATA_TOP_MARGIN == holder.getItemViewType()) {
            //啥都不用做
        } else {
            // Only the YSZ and YWC branches look up money_list_view, so only those card layouts
            // are touched here.
            if (IWaybillType.TYPE_YSZ == holder.getItemViewType() || IWaybillType.TYPE_YWC == holder.getItemViewType()) {
                //金额列表数据
                MoneyListView moneyListView = holder.getView(R.id.money_list_view);
                moneyListView.setData(bean.getMoneyIconList(), activity);
            }
            // DPC cards skip this lookup entirely; on the other cards the row is hidden when the
            // goods number is empty, and its text is set only when the row is shown.
            if (holder.getItemViewType() != IWaybillType.TYPE_DPC) {
                LinearLayout ll_goods_no = holder.getView(R.id.ll_goods_no);
                if (Zutil.isEmpty(bean.getGoodsNo())) {
                    ll_goods_no.setVisibility(View.GONE);
                } else {
                    ll_goods_no.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_goods_no, bean.getGoodsNo());
                }
            }
            String startPlace = bean.getStartPlace();
            String endPlace = bean.getEndPlace();
            // String concatenation turns a null place into the text "null", for example "A ★
            // null".
            String waybill_trajectory = startPlace + " ★ " + endPlace;
            TextView tv = holder.getView(R.id.waybill_trajectory);
            SpannableStringBuilder sbBuilder= new SpannableStringBuilder(waybill_trajectory);
            // 找到这个特殊符号出现的位置，找到他，给他个特殊的处理
            Pattern p = Pattern.compile("★");
            Matcher m = p.matcher(waybill_trajectory);
            Drawable d = AppUtil.getCompatDrawable(R.mipmap.luxianjiantou_icon);;
            // A drawable starts with empty bounds and would draw at zero size inside the span.
            // This one drawable instance is shared by every span in the row.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            while (m.find()) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted right before or after the star outside
                // the image span.
                sbBuilder.setSpan(new CenterAlignImageSpan(d), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(sbBuilder);
            holder.setText(R.id.tv_taxwaybill_no, bean.getTaxWaybillNo());

            final ImageView gradeMark = holder.getView(R.id.im_hd_state);
            // The badge is shown and given a click only when an icon URL is present. Otherwise it
            // is set to GONE, so a recycled row cannot show or act on the previous bean's badge.
            if (!Zutil.isEmpty(bean.getCheckHdIcon())) {
                gradeMark.setVisibility(View.VISIBLE);
                GlideUtil.load(activity, gradeMark, bean.getCheckHdIcon());
                gradeMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // A click dropped by the double click guard is still reported to tracking
                        // below.
                        if (!Util.isFastDoubleClick()) {
                            IntentUtil.goWebViewActivity(getContext(), bean.getCheckHdUrl());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                gradeMark.setVisibility(View.GONE);
            }

            //友卡标识
            if (bean.getSupplyChainLogo() != null && "1".equals(bean.getSupplyChainLogo())) {
                holder.setVisible(R.id.iv_youka, true);
            } else {
                holder.setVisible(R.id.iv_youka, false);
            }

            // The item type is read again at click time: a DPC card opens the send car URL and
            // every other card opens the detail URL.
            holder.getView(R.id.card_view).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (!Util.isFastDoubleClick()) {
                        if (holder.getItemViewType() == IWaybillType.TYPE_DPC) {
                            IntentUtil.goWebViewActivity(getContext(), bean.getSendCarUrl());
                        } else {
                            IntentUtil.goWebViewActivity(getContext(), bean.getWayDetailUrl());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            //运单图标
            WaybillIconsView waybillIconsView = holder.getView(R.id.icons_view);
            waybillIconsView.setData(bean.getWayNoIcons(), activity);

            //运单底部数据
            WaybillBottomView bottomView = holder.getView(R.id.bottom_view);
            bottomView.setData(bean, activity);

            // recState "1" shows the recognise prompt, and "2" to "4" show the view prompt with a
            // different state icon each. Any other value, including null, has no branch, so the
            // text and icon keep whatever a recycled row last had.
            if (holder.getItemViewType() != IWaybillType.TYPE_DPC) {
                if ("1".equals(bean.getRecState())) {
                    holder.setText(R.id.go_authentic, "证件识别>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.quwanshan_icon);
                } else if ("2".equals(bean.getRecState())) {
                    holder.setText(R.id.go_authentic, "查看证件>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.daishenhe_icon);
                } else if ("3".equals(bean.getRecState())) {
                    holder.setText(R.id.go_authentic, "查看证件>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.yishibie_icon);
                } else if ("4".equals(bean.getRecState())) {
                    holder.setText(R.id.go_authentic, "查看证件>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.shenheweitongguo_icon);
                }
                // The icon and the text open the same page; the double click guard lives in
                // openAuthenticPage, so tracking runs even when the open is skipped.
                holder.getView(R.id.img_authentic_state).setOnClickListener(v -> {
                    openAuthenticPage(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                holder.getView(R.id.go_authentic).setOnClickListener(v -> {
                    openAuthenticPage(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            // YWC card: goods info is "name,amount" and driver info is "phone,name", for example
            // "Coal,30" and "13800000000,Li"; null parts appear as "null".
            if (IWaybillType.TYPE_YWC == holder.getItemViewType()) {
                holder.setText(R.id.tv_yingshouyunfei, bean.getReceiveFreight());
                holder.setText(R.id.tv_yingfuyunfei, bean.getUserFreight());
                holder.setText(R.id.goods_info, bean.getGoodsName() + "," + bean.getGoodsAmount());
                holder.setText(R.id.driver_info, bean.getMobileNo() + "," + bean.getDriverName());
                holder.setText(R.id.car_num, bean.getCartBadgeNo());
                holder.setText(R.id.tv_fahuofang, bean.getCarrierOrgName());
                holder.setText(R.id.tv_zhifushijian, bean.getPayTime());
                LinearLayout ll_advance = holder.getView(R.id.ll_advance);
                // Advance flag "0" hides the row, "1" shows it with the can-advance colour and
                // image, and "2" shows it with the already-advanced pair. Any other value, null
                // included, changes neither visibility nor content.
                if ("0".equals(bean.getAdvancePayFlag())) {
                    //运单不存在提前付款
                    ll_advance.setVisibility(View.GONE);
                } else {
                    ImageView iv_advance = holder.getView(R.id.iv_advance);
                    if ("1".equals(bean.getAdvancePayFlag())) {
                        //可提前收款
                        ll_advance.setVisibility(View.VISIBLE);
                        ll_advance.setBackgroundColor(getContext().getResources().getColor(R.color.advance_pay_color));
                        iv_advance.setImageResource(R.drawable.ketiqianshoukuanwenzi_img);
                    } else if ("2".equals(bean.getAdvancePayFlag())) {
                        ll_advance.setVisibility(View.VISIBLE);
                        ll_advance.setBackgroundColor(getContext().getResources().getColor(R.color.advance_payed_color));
                        iv_advance.setImageResource(R.drawable.yitiqiabshoukuanwenzi_img);
                    }
                }
            } else if (IWaybillType.TYPE_YSZ == holder.getItemViewType()) {
                holder.setText(R.id.tv_yingshouyunfei, bean.getReceiveFreight());
                holder.setText(R.id.tv_yingfuyunfei, bean.getUserFreight());
                holder.setText(R.id.goods_info, bean.getGoodsName() + "," + bean.getGoodsAmount());
                holder.setText(R.id.driver_info, bean.getMobileNo() + "," + bean.getDriverName());
                holder.setText(R.id.car_num, bean.getCartBadgeNo());
                holder.setText(R.id.tv_fahuofang, bean.getCarrierOrgName());
                holder.setText(R.id.tv_jiedanshijian, bean.getReceiptTime());
                // Every handled pay state shows the bean's pay value and differs only in colour;
                // "6" and "7" share one colour. States outside "0"–"3" and "5"–"8", such as "4" or
                // null, leave the text and colour unchanged.
                String payState = bean.getPayState();
                if ("0".equals(payState)) {
                    holder.setText(R.id.waybill_state, bean.getPayValue()).setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_2_color));
                } else if ("1".equals(payState)) {
                    holder.setText(R.id.waybill_state, bean.getPayValue()).setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_7_color));
                } else if ("2".equals(payState)) {
                    holder.setText(R.id.waybill_state, bean.getPayValue()).setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_6_color));
                } else if ("3".equals(payState)) {
                    holder.setText(R.id.waybill_state, bean.getPayValue()).setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_3_color));
                } else if ("5".equals(payState)) {
                    holder.setText(R.id.waybill_state, bean.getPayValue()).setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_5_color));
                } else if ("6".equals(payState)) {
                    holder.setText(R.id.waybill_state, bean.getPayValue()).setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_4_color));
                } else if ("7".equals(payState)) {
                    holder.setText(R.id.waybill_state, bean.getPayValue()).setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_4_color));
                } else if ("8".equals(payState)) {
                    holder.setText(R.id.waybill_state, bean.getPayValue()).setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_8_color));
                }
                // Same advance flag handling as the YWC card above.
                LinearLayout ll_advance = holder.getView(R.id.ll_advance);
                if ("0".equals(bean.getAdvancePayFlag())) {
                    //运单不存在提前付款
                    ll_advance.setVisibility(View.GONE);
                } else {
                    ImageView iv_advance = holder.getView(R.id.iv_advance);
                    if ("1".equals(bean.getAdvancePayFlag())) {
                        //可提前收款
                        ll_advance.setVisibility(View.VISIBLE);
                        ll_advance.setBackgroundColor(getContext().getResources().getColor(R.color.advance_pay_color));
                        iv_advance.setImageResource(R.drawable.ketiqianshoukuanwenzi_img);
                    } else if ("2".equals(bean.getAdvancePayFlag())) {
                        ll_advance.setVisibility(View.VISIBLE);
                        ll_advance.setBackgroundColor(getContext().getResources().getColor(R.color.advance_payed_color));
                        iv_advance.setImageResource(R.drawable.yitiqiabshoukuanwenzi_img);
                    }
                }
            } else if (IWaybillType.TYPE_YPC == holder.getItemViewType()) {
                holder.setText(R.id.tv_yingshouyunfei, bean.getReceiveFreight());
                holder.setText(R.id.tv_yingfuyunfei, bean.getUserFreight());
                holder.setText(R.id.goods_info, bean.getGoodsName() + "," + bean.getGoodsAmount());
                holder.setText(R.id.driver_info, bean.getMobileNo() + "," + bean.getDriverName());
                holder.setText(R.id.car_num, bean.getCartBadgeNo());
                holder.setText(R.id.tv_fahuofang, bean.getCarrierOrgName());
                holder.setText(R.id.tv_paicheshijian, bean.getSendCarTime());
            } else if (holder.getItemViewType() == IWaybillType.TYPE_DPC) {
                holder.setText(R.id.tv_yingshouyunfei, bean.getReceiveFreight());
                holder.setText(R.id.goods_info, bean.getGoodsName() + "," + bean.getGoodsAmount());
                holder.setText(R.id.tv_fahuofang, bean.getCarrierOrgName());
                holder.setText(R.id.tv_paidanshijian, bean.getCreatedTime());
            }
        }
    }

    /**
     * 催人接单弹框
     *
     * @param content
     * @param waybillId
     * @param driveCellPhone
     */
    private void showRemindDialog(final String content, final String waybillId, final String driveCellPhone) {
        MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.wx_remindReceipt_click));
        CommonDialog remindDialog = new CommonDialog(getContext(), new CommonDialog.SimpleDialogListener() {
            @Override
            public void onCancelLeftBtnClick(boolean isLeftBtn) {
                //拨打司机电话
                if (!TextUtils.isEmpty(driveCellPhone)) {
                    IntentUtil.makeCall(getContext(), "tel:" + driveCellPhone);
                }
                MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.wx_callPhone_click));
            }

            @Override
            public void onConfirmBtnClick(boolean isConfirmBtn) {
                //向司机推送提醒接单消息
                OutWaybillHelper.WaybillPushMsg(getContext(), waybillId, driveCellPhone);
                MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.wx_remindReceiptPush_click));
            }
        });
        remindDialog.setTitle("提示")
                .setTip(content)
                .setIsCancelBtnShow(true)
                .setCloseImgShow(0)
                .setCancleBtn("拨打电话")
                .setConfirmBtn("推送消息")
                .show();
    }

    /**
     * 打开证件识别页面
     */
    private void openAuthenticPage(SourcingListBean bean) {
        // A second tap in quick succession returns before any URL is built.
        if (Util.isFastDoubleClick()) {
            return;
        }
        // The recognition page URL is built from the driver name, phone, plate, recState, tax
        // waybill id and member auth URL, and then opened in the web view.
        String wayUrl = Zutil.wrapOcrUrl(bean.getDriverName(), bean.getMobileNo(), bean.getCartBadgeNo(), bean.getRecState(), bean.getTaxWaybillId(), bean.getMemberAuthUrl());
        IntentUtil.goWebViewActivity(getContext(), wayUrl);
    }
}
