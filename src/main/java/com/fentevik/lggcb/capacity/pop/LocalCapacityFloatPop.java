/*
 * Shows a full-width dropdown popup with one resource vehicle's driver, tag, address, time, plate
 * and call/detail actions. The constructor inflates the layout, binds the AreaMarkDetailBean into
 * it, then builds the EasyPopup. show() places the popup under an anchor view. The
 * IItemClickListener is told when showing starts, when the popup is dismissed, and the content
 * height after the first layout pass.
 */
package com.fentevik.lggcb.capacity.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalbetro.newland.R;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.capacity.bean.AreaMarkDetailBean;
import com.fentevik.lggcb.third.easypopup.EasyPopup;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.GlideUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.PopupWindowUtil;

/**
 * 定位资源车车辆信息弹窗
 */
public class LocalCapacityFloatPop {

    /**
     * Built in initPopup during construction, so it is non-null by the time show() or the detail
     * button uses it.
     */
    private EasyPopup popup;
    private Context context;
    private FragmentActivity activity;
    private View contentView;
    /**
     * May be null; every callback checks it first.
     */
    private IItemClickListener listener;

    public LocalCapacityFloatPop(Context context, FragmentActivity activity, AreaMarkDetailBean bean, IItemClickListener listener) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        createView(bean);
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // location[1] is the anchor's top in window coordinates, so adding its measured height
        // gives its bottom edge. For example, top 200 plus height 120 gives 320, the value passed
        // to setDimHeightDiff.
        popup.setDimHeightDiff(location[1] + anchor.getMeasuredHeight());
        PopupWindowUtil.calculatePopWindowPos(anchor, contentView);
        // Drops the popup 10dp below the anchor, converted to pixels for this screen.
        popup.showAsDropDown(anchor, 0, ScreenUtils.dip2px(context, 10));
        // Fires after showAsDropDown has been called, so the listener sees a popup that is already
        // showing.
        if (listener != null) {
            listener.onStartShow();
        }
    }

    private void createView(AreaMarkDetailBean bean) {
        contentView = LayoutInflater.from(context).inflate(R.layout.local_capacity_float_view, null);
        // bindData runs before initPopup, so popup is still null here. The detail click handler
        // only reads it later on a click, after initPopup has set it.
        bindData(contentView, bean);
        initPopup();
    }

    private void initPopup() {
        // Measures the content with no size limits, so a measured height is available before the
        // popup first lays it out.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = contentView.getMeasuredHeight();
                // The listener removes itself on the first layout pass, so onGlobalLayout reports
                // the height only once.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (listener != null) {
                    listener.onGlobalLayout(height);
                }
            }
        });
        // The width is the full screen width and the height wraps the content; the background is
        // dimmed to 0.5 while the popup shows.
        popup = new EasyPopup(context)
                .setContentView(contentView, ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .createPopup();
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (LocalCapacityFloatPop.this.listener != null) {
                    LocalCapacityFloatPop.this.listener.onDismiss();
                }
            }
        });
    }

    /**
     * 设置弹窗数据
     */
    private void bindData(View contentView, AreaMarkDetailBean bean) {

        //司机姓名
        TextView realName = contentView.findViewById(R.id.realName);
        if (!TextUtils.isEmpty(bean.getDriverName())) {
            realName.setVisibility(View.VISIBLE);
            realName.setText(bean.getDriverName());
        } else {
            realName.setVisibility(View.GONE);
        }
        //头像
        ImageView userIcon = contentView.findViewById(R.id.float_user_icon);
        // With no head image URL nothing is loaded, and the image view keeps whatever the layout
        // supplies.
        if (!TextUtils.isEmpty(bean.getHeadImg())) {
            GlideUtil.loadCircle(context, userIcon, bean.getHeadImg(), R.drawable.user_avatar);
        }
        //类型标签
        TextView tag = contentView.findViewById(R.id.tag_tv);
        if (!TextUtils.isEmpty(bean.getCapacityName())) {
            tag.setText(bean.getCapacityName());
            // Only capacityType "0" gets the type1 background and blue text. Any other value,
            // including null, gets the type2 style.
            if ("0".equals(bean.getCapacityType())) {
                tag.setBackground(AppUtil.getCompatDrawable(R.drawable.bg_onway_car_type1));
                tag.setTextColor(Color.parseColor("#1F6AFF"));
            } else {
                tag.setBackground(AppUtil.getCompatDrawable(R.drawable.bg_onway_car_type2));
                tag.setTextColor(Color.parseColor("#A06205"));
            }
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
        }
        //地址
        TextView locDescription = contentView.findViewById(R.id.locDescription);
        // Address, time and plate only overwrite the layout text when non-empty; empty values
        // leave the views untouched and visible.
        if (!TextUtils.isEmpty(bean.getAddress())) {
            locDescription.setText(bean.getAddress());
        }
        //位置发生时间
        TextView locTime = contentView.findViewById(R.id.locTime);
        if (!TextUtils.isEmpty(bean.getLocationTime())) {
            locTime.setText(bean.getLocationTime());
        }
        //车牌号
        TextView carNum = contentView.findViewById(R.id.car_num_tv);
        if (!TextUtils.isEmpty(bean.getCartBadgeNo())) {
            carNum.setText(bean.getCartBadgeNo());
        }
        //车辆信息
        TextView carInfo = contentView.findViewById(R.id.car_info_tv);
        if (!TextUtils.isEmpty(bean.getCartInfoMsg())) {
            // Prefixed with " | " so it reads as a continuation of the plate, for example " |
            // 4.2m".
            carInfo.setText(" | " + bean.getCartInfoMsg());
        }
        //电话联系，有号码才触发
        ImageView phoneBtn = contentView.findViewById(R.id.float_phone);
        if (TextUtils.isEmpty(bean.getMobileNo())) {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift.
            phoneBtn.setVisibility(View.INVISIBLE);
        } else {
            phoneBtn.setVisibility(View.VISIBLE);
            phoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    IntentUtil.makeCall(context, "tel:" + bean.getMobileNo());
                    AnalyseHelper.buildClickPoint("运力_联系他【按钮】", "xdl_client_page5707_btn5713");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        LinearLayout linkBtns = contentView.findViewById(R.id.ll_btn);
        TextView detailBtn = contentView.findViewById(R.id.detail_tv);
        //详情服务
        if (bean.isLinkDetailShow()) {
            linkBtns.setVisibility(View.VISIBLE);
            detailBtn.setVisibility(View.VISIBLE);
        } else {
            linkBtns.setVisibility(View.GONE);
            detailBtn.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden, but a GONE view cannot be
        // clicked.
        detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses first, so onDismiss fires before the web page is opened.
                popup.dismiss();
                IntentUtil.goWebViewActivity(context, bean.getLinkDetailUrl());
                AnalyseHelper.buildClickPoint("运力_详情【按钮】", "xdl_client_page5707_btn5712");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Callbacks for the popup's life: onStartShow after show(), onDismiss from the popup's dismiss
     * listener, and onGlobalLayout once with the measured content height.
     */
    public interface IItemClickListener {
        void onStartShow();

        void onDismiss();

        void onGlobalLayout(int height);
    }
}
