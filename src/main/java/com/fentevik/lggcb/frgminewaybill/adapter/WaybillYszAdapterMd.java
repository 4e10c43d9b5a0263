/*
 * Binds a waybill list of six row types into a RecyclerView, picking a layout per type and filling
 * it from a ListBean. convert first fills what every non-header row shares: the route text with an
 * arrow image between start and end, the routing icon, the icon, money and bottom views, the
 * receipt icon, and the deposit and invoice rows. It then branches: rows of type 0 and 2 and type
 * 4 headers are filled in one block, and types 1 and 3 in another, while type 5 gets no data.
 * Several views are given the activity stored by setFragmentActivity, so it has to be set before
 * rows bind.
 */
package com.fentevik.lggcb.frgminewaybill.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.GlideUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.SpannableStringUtils;
import com.fentevik.lggcb.util.cymchad.CymViewHolder;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CenterAlignImageSpan;
import com.fentevik.lggcb.views.WaybillBottomView;
import com.fentevik.lggcb.views.WaybillIconsView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WaybillYszAdapterMd extends BaseMultiItemQuickAdapter<WaybillResultBean.ListBean, CymViewHolder> {

    int selectedPosition;
    /**
     * Set only through setFragmentActivity; until then the icon, money and bottom views, Glide
     * loads and the track link all receive null.
     */
    private FragmentActivity activity;

    /**
     * Each number passed to addItemType is matched against the item type the ListBean reports, so
     * a bean whose type is not 0 to 5 has no layout registered here. Taps on the four ids
     * registered below reach the adapter's child click listener rather than being handled in
     * convert.
     */
    public WaybillYszAdapterMd(List<WaybillResultBean.ListBean> list) {
        super(list);
        addItemType(0, R.layout.mine_waybill_dzc__list_item);
        addItemType(1, R.layout.waybill_ysz_layout_child);
        addItemType(2, R.layout.waybill_ywc_layout_child);
        addItemType(3, R.layout.waybill_ysz_abnormal_layout);
        addItemType(4, R.layout.waybill_ysz_adapter_header);
        addItemType(5, R.layout.waybill_ysz_adapter_header_top_margin);
        addChildClickViewIds(R.id.card_view);
        addChildClickViewIds(R.id.img_authentic_state);
        addChildClickViewIds(R.id.abnormal_info);
        addChildClickViewIds(R.id.go_authentic);
    }

    public void setFragmentActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Holders are recycled across items and types, so each branch sets or clears every view it
     * touches; a view left alone keeps the last item's value.
     */
    @Override
    protected void convert(CymViewHolder holder, final WaybillResultBean.ListBean item) {
        // Stays null for header types 4 and 5, which never read it; every other type builds it
        // before use.
        SpannableStringBuilder waybill_gj = null;
        if (4 != holder.getItemViewType() && 5 != holder.getItemViewType()) {
            // The route is built as start, " ★ ", end, and each star is then covered by the arrow
            // image. For start "A" and end "B" the text is "A ★ B", and the span covers index 2 to
            // 3. A star inside either place name is also turned into an arrow, because the pattern
            // matches every star in the string.
            waybill_gj = new SpannableStringBuilder(item.getStartPlace() + " ★ " + item.getEndPlace());
            Matcher matcher = Pattern.compile("★").matcher(item.getStartPlace() + " ★ " + item.getEndPlace());
            //定义一个image
            Drawable drawable = AppUtil.getCompatDrawable(R.mipmap.luxianjiantou_icon);
            // An ImageSpan draws its drawable within the drawable's bounds, and those bounds start
            // empty, so without this the arrow would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            //正则表达式匹配
            while (matcher.find()) {
                waybill_gj.setSpan(new CenterAlignImageSpan(drawable),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ImageView vgj = holder.getView(R.id.iv_luyouyunli);
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // whether or not the icon shows.
            if (item.showLuyouIcon()) { //控制是否显示路由运力图标
                // The check is posted, so it runs after this bind returns. If it fails, the item's
                // wbBusinessType is set to "", which changes the bean itself, and the icon stays
                // invisible.
                vgj.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Zutil.isVisibleLocal(vgj)){
                            vgj.setVisibility(View.VISIBLE);
                        } else {
                            item.setWbBusinessType("");
                            vgj.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            } else {
                vgj.setVisibility(View.INVISIBLE);
            }

            WaybillIconsView icons_view = holder.getView(R.id.icons_view);
            icons_view.setData(item.getWayNoIcons(),activity);

            MoneyListView moneyListView = holder.getView(R.id.money_list_view);
            moneyListView.setData(item.getMoneyIconList(),activity);

            WaybillBottomView bottomView = holder.getView(R.id.bottom_view);
            bottomView.setData(item,activity);

            // The receipt icon is shown and loaded only when the item has an icon address.
            // Otherwise it is GONE, so it takes no space.
            ImageView im_hd_state = holder.getView(R.id.im_hd_state);
            if (!Zutil.isEmpty(item.getCheckHdIcon())) {
                im_hd_state.setVisibility(View.VISIBLE);
                GlideUtil.load(activity, im_hd_state, item.getCheckHdIcon());
            } else {
                im_hd_state.setVisibility(View.GONE);
            }
            // The listener is set on every bind whether or not the icon shows. It opens the page
            // only when a receipt URL exists, but the tracking call runs on every tap. It uses
            // getContext(), where other links in this class use the stored activity.
            im_hd_state.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(item.getCheckHdUrl())) {
                    IntentUtil.goWebViewActivity(getContext(), item.getCheckHdUrl());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            //离岸押金
            LinearLayout ll_depositAmount = holder.getView(R.id.ll_depositAmount);
            TextView tv_depositAmount = holder.getView(R.id.tv_depositAmount);
            // The deposit row and the invoice row below follow the same rule: shown with the text
            // when it is non-empty, otherwise GONE.
            if (!Zutil.isEmpty(item.getDepositAmount())) {
                ll_depositAmount.setVisibility(View.VISIBLE);
                tv_depositAmount.setText(item.getDepositAmount());
            } else {
                ll_depositAmount.setVisibility(View.GONE);
            }
            //收发票
            LinearLayout ll_invoiceFlag = holder.getView(R.id.ll_invoiceFlag);
            TextView tv_invoiceFlag = holder.getView(R.id.tv_invoiceFlag);
            if (!Zutil.isEmpty(item.getInvoiceFlag())) {
                ll_invoiceFlag.setVisibility(View.VISIBLE);
                tv_invoiceFlag.setText(item.getInvoiceFlag());
            } else {
                ll_invoiceFlag.setVisibility(View.GONE);
            }
        }

        // Types 0, 2, 4 and 5 take this branch; types 1 and 3 go to the else block further down.
        if (1 != holder.getItemViewType() && 3 != holder.getItemViewType()) {
            if (0 == holder.getItemViewType()) {
                // Only hybState "0" shows text and uses the state 0 color. Every other value,
                // including "1", "2", "-1" and null, clears the text and uses the state 1 color.
                if ("0".equals(item.getHybState())) {
                    holder.setText(R.id.waybill_state, "未接单").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_0_color));
                } else if ("1".equals(item.getHybState())) {
                    holder.setText(R.id.waybill_state, "").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_1_color));
                } else if ("2".equals(item.getHybState())) {
                    holder.setText(R.id.waybill_state, "").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_1_color));
                } else if ("-1".equals(item.getHybState())) {
                    holder.setText(R.id.waybill_state, "").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_1_color));
                } else {
                    holder.setText(R.id.waybill_state, "").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_1_color));
                }
                // State values other than 1 to 4 get the layout's link text and no icon, so a
                // recycled holder does not keep its own.
                if ("1".equals(item.getRecState())) {
                    holder.setText(R.id.go_authentic, "证件识别>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.quwanshan_icon);
                } else if ("2".equals(item.getRecState())) {
                    holder.setText(R.id.go_authentic, "查看证件>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.daishenhe_icon);
                } else if ("3".equals(item.getRecState())) {
                    holder.setText(R.id.go_authentic, "查看证件>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.yishibie_icon);
                } else if ("4".equals(item.getRecState())) {
                    holder.setText(R.id.go_authentic, "查看证件>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.shenheweitongguo_icon);
                } else {
                    holder.setText(R.id.go_authentic, "查看证件>>");
                    holder.setImageDrawable(R.id.img_authentic_state, null);
                }
                // Safe to use here, because type 0 is not a header and so the route text was built
                // above.
                holder.setText(R.id.waybill_trajectory, waybill_gj);
                holder.setText(R.id.goods_info, item.getGoodsName() + "," + item.getGoodsAmount());
                holder.setText(R.id.freight_money, item.getUserFreight());
                holder.setText(R.id.license_number, item.getCartBadgeNo());
                holder.setText(R.id.driver_info, item.getMobileNo() + "," + item.getDriverName());
                holder.setText(R.id.create_time, item.getCreatedTime()).setText(R.id.tv_taxwaybill_no,item.getTaxWaybillNo());
            } else if (2 == holder.getItemViewType()) {
                holder.setText(R.id.waybill_trajectory, waybill_gj);
                holder.setText(R.id.start_car_time, item.getPayTime());
                holder.setText(R.id.goods_info, item.getGoodsName() + "," + item.getGoodsAmount());
                holder.setText(R.id.license_number, item.getCartBadgeNo());
                holder.setText(R.id.freight_amount, item.getUserFreight());
                holder.setText(R.id.driver_info, item.getMobileNo() + "," + item.getDriverName());
                holder.setText(R.id.note, item.getNote()).setText(R.id.tv_taxwaybill_no,item.getTaxWaybillNo());
                // This default icon and text stay only when recState is none of 1 to 4, because
                // each branch below overwrites them.
                holder.setImageResource(R.id.img_authentic_state, R.mipmap.yishibie_icon);
                holder.setText(R.id.go_authentic, "查看证件>>");
                if ("1".equals(item.getRecState())) {
                    holder.setText(R.id.go_authentic, "证件识别>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.quwanshan_icon);
                } else if ("2".equals(item.getRecState())) {
                    holder.setText(R.id.go_authentic, "查看证件>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.daishenhe_icon);
                } else if ("3".equals(item.getRecState())) {
                    holder.setText(R.id.go_authentic, "查看证件>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.yishibie_icon);
                } else if ("4".equals(item.getRecState())) {
                    holder.setText(R.id.go_authentic, "查看证件>>");
                    holder.setImageResource(R.id.img_authentic_state, R.drawable.shenheweitongguo_icon);
                }

                // The pay state text and color below are still set for type 2, but the view stays
                // hidden. A pay state outside the listed values leaves whatever text the view
                // already had.
                holder.setVisible(R.id.waybill_state, false);
                if ("0".equals(item.getPayState())) { // 未支付
                    holder.setText(R.id.waybill_state, "未支付").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_2_color));
                } else if ("1".equals(item.getPayState())) { // 已申请
                    holder.setText(R.id.waybill_state, "已申请").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_7_color));
                } else if ("2".equals(item.getPayState())) { // 已支付
                    holder.setText(R.id.waybill_state, "已支付").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_6_color));
                } else if ("3".equals(item.getPayState())) { // 预申请
                    holder.setText(R.id.waybill_state, "预申请").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_3_color));
                } else if ("5".equals(item.getPayState())) {//部分支付
                    holder.setText(R.id.waybill_state, "部分支付").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_5_color));
                } else if ("6".equals(item.getPayState())) {//核实中
                    holder.setText(R.id.waybill_state, "核实中").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_4_color));
                } else if ("7".equals(item.getPayState())) {//业务审核
                    holder.setText(R.id.waybill_state, "业务审核").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_4_color));
                } else if ("8".equals(item.getPayState())) {//未审核
                    holder.setText(R.id.waybill_state, "未审核").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_8_color));
                }

                // 处理备注文字，有备注显示
                if (!TextUtils.isEmpty(item.getNote())) {
                    holder.setVisible(R.id.ll_note, true);
                } else {
                    holder.setVisible(R.id.ll_note, false);
                }
            } else if (4 == holder.getItemViewType()) {
                // Headers show the title, and the count only when it is non-empty. The unit label
                // is hidden with an empty count, so a header without a count shows just the title.
                holder
                        .setText(R.id.tv_header, item.getTitleData())
                        .setText(R.id.tv_count, Zutil.isEmpty(item.getTitleDataCount()) ? "" : item.getTitleDataCount())
                        .setVisible(R.id.tv_count_unit, !Zutil.isEmpty(item.getTitleDataCount()));
            }
        } else {    // 运输单
            // A null getRecState() reaches the switch as the text "null", which matches no case.
            // Values other than 1 to 4 get the layout's link text and no icon.
            switch (String.valueOf(item.getRecState())) {
                case "1":   // 未完善
                    holder.setText(R.id.go_authentic, "证件识别>>").setImageResource(R.id.img_authentic_state, R.drawable.quwanshan_icon);
                    break;
                case "2":   // 待审核
                    holder.setText(R.id.go_authentic, "查看证件>>").setImageResource(R.id.img_authentic_state, R.drawable.daishenhe_icon);
                    break;
                case "3":   // 已识别
                    holder.setText(R.id.go_authentic, "查看证件>>").setImageResource(R.id.img_authentic_state, R.drawable.yishibie_icon);
                    break;
                case "4":   // 审核未通过
                    holder.setText(R.id.go_authentic, "查看证件>>").setImageResource(R.id.img_authentic_state, R.drawable.shenheweitongguo_icon);
                    break;
                default:
                    holder.setText(R.id.go_authentic, "查看证件>>").setImageDrawable(R.id.img_authentic_state, null);
                    break;
            }

            // Only type 3 rows have the abnormal icon, the state text and the early-pay label
            // toggled. With advancePay "1" the early-pay label replaces the other two. A type 1
            // row only has its abnormal icon hidden.
            if (3 == holder.getItemViewType()) {
                if ("1".equals(item.getAdvancePay())){
                    holder.setVisible(R.id.img_abnormal, false);
                    holder.setVisible(R.id.waybill_state, false);
                    holder.setVisible(R.id.tv_early_pay, true);
                }else {
                    holder.setVisible(R.id.img_abnormal, true);
                    holder.setVisible(R.id.waybill_state, true);
                    holder.setVisible(R.id.tv_early_pay, false);
                }
            } else {
                holder.setVisible(R.id.img_abnormal, false);
            }


            // As above, a null getPayState() matches no case. Values outside the listed cases, such
            // as "4", clear the state text.
            switch (String.valueOf(item.getPayState())) {
                case "0": // 未支付
                    holder.setText(R.id.waybill_state, "未支付").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_2_color));
                    break;
                case "1": // 已申请
                    holder.setText(R.id.waybill_state, "已申请").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_7_color));
                    break;
                case "2": // 已支付
                    holder.setText(R.id.waybill_state, "已支付").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_6_color));
                    break;
                case "3": // 预申请
                    holder.setText(R.id.waybill_state, "预申请").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_3_color));
                    break;
                case "5": //部分支付
                    holder.setText(R.id.waybill_state, "部分支付").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_5_color));
                    break;
                case "6": //核实中
                    holder.setText(R.id.waybill_state, "核实中").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_4_color));
                    break;
                case "7": //业务审核
                    holder.setText(R.id.waybill_state, "业务审核").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_4_color));
                    break;
                case "8": //未审核
                    holder.setText(R.id.waybill_state, "未审核").setTextColor(R.id.waybill_state, AppUtil.getCompatColor(R.color.waybill_state_8_color));
                    break;
                default:
                    holder.setText(R.id.waybill_state, "");
                    break;
            }
            // The route text is always built for types 1 and 3, because neither is a header type.
            holder.setText(R.id.waybill_trajectory, waybill_gj).setText(R.id.goods_info, item.getGoodsName() + "," + item.getGoodsAmount());
            holder.setVisible(R.id.ll_note, !Zutil.isEmpty(item.getNote()));
            holder.setText(R.id.note, item.getNote());
            holder.setText(R.id.location_time, item.getPositionTime());
            TextView tv_guiji = holder.getView(R.id.tv_guiji);
            // setFlags replaces all of the paint's flags with the underline flag alone, which
            // drops anti-aliasing; the next line turns it back on, so the two lines must stay in
            // this order.
            tv_guiji.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            tv_guiji.getPaint().setAntiAlias(true);//抗锯齿
            // The listener is set even when the track URL is empty, but the link is then GONE and
            // cannot be tapped.
            tv_guiji.setOnClickListener(v -> {
                IntentUtil.goWebViewActivity(activity, item.getTrajectoryUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            if (!Zutil.isEmpty(item.getTrajectoryUrl())) {
                tv_guiji.setVisibility(View.VISIBLE);
            } else {
                tv_guiji.setVisibility(View.GONE);
            }
            holder.setText(R.id.now_position, item.getCurrentPosition());
            holder.setText(R.id.license_number, item.getCartBadgeNo());
            holder.setText(R.id.start_car_time, item.getStartTime()).setText(R.id.tv_taxwaybill_no,item.getTaxWaybillNo());
            holder.setText(R.id.driver_info, item.getMobileNo() + "," + item.getDriverName());
            // Both types 1 and 3 show the abnormal row when rejectTitle is non-empty, but only
            // type 3 replaces its text with the underlined title. Type 1 keeps the text its layout
            // already had.
            if (!TextUtils.isEmpty(item.getRejectTitle())) {
                holder.setVisible(R.id.ll_abnormal_info, true);
                if(holder.getItemViewType() == 3){
                    holder.setText(R.id.abnormal_info, SpannableStringUtils.getBuilder(item.getRejectTitle()).setUnderline().create());
                }
            } else {
                holder.setVisible(R.id.ll_abnormal_info, false);
            }
            holder.setText(R.id.freight_money, item.getUserFreight());
        }
    }
}
