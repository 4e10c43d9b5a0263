/*
 * Builds a full-width popup window that shows one in-transit vehicle's details from an
 * OnWayCarDetailResponseBean. getPopupWindow inflates the layout and adds a coloured tag chosen by
 * the direct flag. It copies each non-null string field into its TextView, loads the head image,
 * and wires three buttons that each log a click event before acting. The share button calls
 * shareAction, which the caller sets on the returned popup. The popup is returned unshown, so the
 * caller must still display it.
 */
package com.fentevik.lggcb.capacity.onway

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.jalbetro.newland.R
import com.fentevik.lggcb.analytics.AnalyseHelper
import com.fentevik.lggcb.util.GlideUtil
import com.fentevik.lggcb.util.IntentUtil
import org.xutils.common.util.DensityUtil

class OnWayCapacityPopup(context: Context) : PopupWindow(context) {

    /**
     * Read only when the share button is tapped, so it can be assigned after getPopupWindow
     * returns; while it is null, a tap only logs the click.
     */
    var shareAction: (() -> Unit)? = null

    companion object {
        @SuppressLint("InflateParams")
        fun getPopupWindow(context: Context, data: OnWayCarDetailResponseBean): OnWayCapacityPopup {
            val popup = OnWayCapacityPopup(context)
            popup.isFocusable = true
            popup.isOutsideTouchable = true
            popup.isTouchable = true
            // PopupWindow on older Android versions needs a non-null background for outside
            // touches to dismiss it; a transparent drawable meets that without hiding the layout's
            // own background.
            popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popup.width = ViewGroup.LayoutParams.MATCH_PARENT
            popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val inflate =
                LayoutInflater.from(context).inflate(R.layout.layout_on_way_capacity_popup, null, false)
            val labelContainer = inflate.findViewById<ViewGroup>(R.id.layout_label_container)
            // The tag is built in code, so each call adds exactly one extra child to the
            // container.
            val label = TextView(context)
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
            layoutParams.leftMargin = DensityUtil.dip2px(2f)
            label.layoutParams = layoutParams
            label.textSize = 12f
            // Only the exact string "1" picks the first style; null, "0", "true" or any other
            // value gets the second text, colour and background.
            if (data.direct == "1") {
                label.text = "直属"
                label.setTextColor(Color.parseColor("#A06205"))
                label.setBackgroundResource(R.drawable.bg_onway_car_type2)
            } else {
                label.text = "初级"
                label.setTextColor(Color.parseColor("#1F6AFF"))
                label.setBackgroundResource(R.drawable.bg_onway_car_type1)
            }
            val verticalPadding = DensityUtil.dip2px(2f)
            val horizontalPadding = DensityUtil.dip2px(6f)
            label.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            labelContainer.addView(label)
            // Each null field skips its assignment, so that TextView keeps the text it has in the
            // layout.
            data.distanceApp?.let { inflate.findViewById<TextView>(R.id.tv_surplus_distance).text = it }
            data.overInfo?.let {
                // Over-time and stay-time views are revealed only for non-null, non-empty text;
                // otherwise they keep the visibility the layout gives them.
                if (it.isNotEmpty()) {
                    inflate.findViewById<TextView>(R.id.tv_on_way_car_over_time).let { view ->
                        view.visibility = View.VISIBLE
                        view.text = it
                    }
                }
            }
            data.stayInfo?.let {
                if (it.isNotEmpty()) {
                    inflate.findViewById<TextView>(R.id.tv_on_way_car_stay_time).let { view ->
                        view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        // The cast requires the view's parent to supply margin-type layout params,
                        // or it throws ClassCastException; the params are changed in place before
                        // the view is attached.
                        val params = view.layoutParams as ViewGroup.MarginLayoutParams
                        params.leftMargin = DensityUtil.dip2px(5f)
                        view.visibility = View.VISIBLE
                        view.text = it
                    }
                }
            }
            data.startRoute?.let { inflate.findViewById<TextView>(R.id.tv_from_address).text = it }
            data.endRoute?.let { inflate.findViewById<TextView>(R.id.tv_target_address).text = it }
            data.cartBadgeNo?.let { inflate.findViewById<TextView>(R.id.tv_car_badge).text = it }
            data.carGoodsInfo?.let { inflate.findViewById<TextView>(R.id.tv_car_badge_desc).text = it }
            data.totalDistanceApp?.let {
                inflate.findViewById<TextView>(R.id.tv_total_distance).text = it
            }
            data.speedApp?.let { inflate.findViewById<TextView>(R.id.tv_speed).text = it }
            data.startTimeApp?.let { inflate.findViewById<TextView>(R.id.tv_from_time).text = it }
            data.endTimeApp?.let { inflate.findViewById<TextView>(R.id.tv_target_time).text = it }
            data.driverNameDes?.let { inflate.findViewById<TextView>(R.id.tv_driver_name).text = it }
            data.headImg?.let {
                // The URL is trimmed of surrounding whitespace and passed together with the
                // user_avatar drawable resource.
                GlideUtil.loadCircle(
                    inflate.context,
                    inflate.findViewById(R.id.img_photo),
                    it.trim(),
                    R.drawable.user_avatar
                )
            }
            data.locTime?.let { inflate.findViewById<TextView>(R.id.tv_location_time).text = it }
            data.locDescriptionDes?.let { inflate.findViewById<TextView>(R.id.tv_location_address).text = it }
            data.freightApp?.let {
                inflate.findViewById<TextView>(R.id.tv_freight).text = it
            }
            inflate.findViewById<View>(R.id.btn_phone_call).setOnClickListener {
                AnalyseHelper.buildClickPoint("联系他【按钮】", "xdl_client_page267563_btn5706")
                // A null or empty mobileNo still records the click but starts no call; otherwise
                // "tel:" is prefixed to form the dial URI.
                if (data.mobileNo?.isNotEmpty() == true) {
                    IntentUtil.makeCall(context, "tel:" + data.mobileNo)
                }
            }
            inflate.findViewById<View>(R.id.btn_share).setOnClickListener {
                AnalyseHelper.buildClickPoint("分享【按钮】", "xdl_client_page267563_btn5702")
                popup.shareAction?.invoke()
            }
            inflate.findViewById<View>(R.id.btn_driver_travel).setOnClickListener {
                AnalyseHelper.buildClickPoint("轨迹查看【按钮】", "xdl_client_page267563_btn5704")
                // The popup is dismissed before the web view opens, and hisRedirectUrl is passed
                // on even when it is null.
                popup.dismiss()
                IntentUtil.goWebViewActivity(inflate.context, data.hisRedirectUrl)
            }
            // The content view is set only after every child has been filled in and every listener
            // wired.
            popup.contentView = inflate
            return popup
        }
    }

}
