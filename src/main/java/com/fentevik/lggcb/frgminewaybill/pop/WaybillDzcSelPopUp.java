/*
 * Shows a full-width, dimmed popup menu with three choices, marks the current choice and reports
 * taps to an IItemClickListener. The constructor inflates the layout, wraps it in an EasyPopup,
 * and then marks the item that matches curPos. show places the popup next to an anchor view. A tap
 * goes through onClick, which maps the view id to an IMenuPos value, and then through
 * dispatchClick, which dismisses the popup and calls the matching callback. The listener may be
 * null, and each place that calls it checks for null first.
 */
package com.fentevik.lggcb.frgminewaybill.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.third.easypopup.EasyPopup;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.PopupWindowUtil;

public class WaybillDzcSelPopUp implements View.OnClickListener {
    private EasyPopup popup;
    private Context context;
    private View contentView;
    private TextView lookReceiptTv;
    private TextView lookUnreceiptTv;
    private TextView lookAllTv;

    /**
     * Receives every menu event and may be null; with a null listener a tap on an item only closes
     * the popup.
     */
    private IItemClickListener listener;

    /**
     * curPos should be one of the IMenuPos constants; any other value leaves all three items
     * unselected and without the check icon. initView must run before updateSelection because it
     * assigns the text views that updateSelection changes.
     */
    public WaybillDzcSelPopUp(Context context, int curPos, IItemClickListener listener) {
        this.context = context;
        this.listener = listener;

        initView();
        updateSelection(curPos);
    }

    private void initPopup() {
        // Measuring with a zero spec (unspecified mode) gives the layout its natural size. The
        // popup below takes the content's own height, while its width is forced to the screen
        // width.
        contentView.measure(0, 0);
        LogPrintUtil.thduan("width、height: " + contentView.getMeasuredWidth() + ", " + contentView.getMeasuredHeight());
        popup = new EasyPopup(context)
                .setContentView(contentView, ScreenUtils.getScreenWidth(context), contentView.getMeasuredHeight())
                .setFocusable(true)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.2f)
                .createPopup();

        // Passes each dismissal of the popup on to the listener's onDismiss.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null)
                    listener.onDismiss();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Maps the tapped view's id to a menu position. Any other id falls through without a
        // dispatch, but the click is still tracked below.
        switch (v.getId()) {
            case R.id.look_receipt_tv:
                dispatchClick(IMenuPos.POS_RECEIPT);
                break;
            case R.id.look_unreceipt_tv:
                dispatchClick(IMenuPos.POS_UNRECEIPT);
                break;
            case R.id.look_all_tv:
                dispatchClick(IMenuPos.POS_ALL);
                break;
        }
        // Reports the click to the analytics SDK after dispatching, whichever id was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void show(View anchorView) {
        // Only the area below the anchor is dimmed. The offset is the anchor's top in the window
        // plus its measured height, e.g. a top of 200 px and a height of 48 px give 248.
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        popup.setDimHeightDiff(location[1] + anchorView.getMeasuredHeight());
        // The position comes from both the anchor and the content view already measured in
        // initPopup; NO_GRAVITY makes the returned x and y plain offsets from the window's
        // top-left.
        int[] posXY = PopupWindowUtil.calculatePopWindowPos(anchorView, contentView);
        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, posXY[0], posXY[1]);
        // onStartShow fires only after showAtLocation has run.
        if (listener != null) {
            listener.onStartShow();
        }
    }

    private void initView() {
        // Inflated without a parent, so the root's own layout params are dropped and the popup
        // size set in initPopup decides its bounds.
        contentView = LayoutInflater.from(context).inflate(R.layout.waybill_dzc_pop_up, null);
        lookReceiptTv = contentView.findViewById(R.id.look_receipt_tv);
        lookUnreceiptTv = contentView.findViewById(R.id.look_unreceipt_tv);
        lookAllTv = contentView.findViewById(R.id.look_all_tv);

        // initPopup needs contentView inflated first because it measures it.
        initPopup();
        lookReceiptTv.setOnClickListener(this);
        lookUnreceiptTv.setOnClickListener(this);
        lookAllTv.setOnClickListener(this);
    }

    private void dispatchClick(int pos) {
        // The popup is closed before the listener learns which item was chosen.
        popup.dismiss();
        if (listener != null) {
            switch (pos) {
                case IMenuPos.POS_RECEIPT:
                    listener.onLookReceiptClick();
                    break;
                case IMenuPos.POS_UNRECEIPT:
                    listener.onLookUnReceiptClick();
                    break;
                case IMenuPos.POS_ALL:
                    listener.onLookAllClick();
                    break;
            }
        }
    }

    /**
     * Each case selects exactly one item, gives it the right-side check drawable and clears both
     * from the other two, so the selected state and the icon always move together.
     */
    private void updateSelection(int pos) {
        switch (pos) {
            case IMenuPos.POS_RECEIPT:
                lookReceiptTv.setSelected(true);
                lookUnreceiptTv.setSelected(false);
                lookAllTv.setSelected(false);

                lookReceiptTv.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        AppUtil.getCompatDrawable(R.mipmap.xuanzhong_icon), null);
                lookUnreceiptTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                lookAllTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case IMenuPos.POS_UNRECEIPT:
                lookReceiptTv.setSelected(false);
                lookUnreceiptTv.setSelected(true);
                lookAllTv.setSelected(false);

                lookReceiptTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                lookUnreceiptTv.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        AppUtil.getCompatDrawable(R.mipmap.xuanzhong_icon), null);
                lookAllTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case IMenuPos.POS_ALL:
                lookReceiptTv.setSelected(false);
                lookUnreceiptTv.setSelected(false);
                lookAllTv.setSelected(true);

                lookReceiptTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                lookUnreceiptTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                lookAllTv.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        AppUtil.getCompatDrawable(R.mipmap.xuanzhong_icon), null);
                break;
        }
    }

    /**
     * Position codes accepted as curPos and produced by onClick. Unreceipt is 0 and receipt is 1,
     * so callers must pass these constants back rather than their own indexes.
     */
    public interface IMenuPos {
        int POS_RECEIPT = 1;
        int POS_UNRECEIPT = 0;
        int POS_ALL = 2;
    }

    /**
     * Three choice callbacks, plus notices for when the popup is shown and when it is dismissed.
     */
    public interface IItemClickListener {
        void onLookReceiptClick();

        void onLookUnReceiptClick();

        void onLookAllClick();

        void onDismiss();

        void onStartShow();
    }
}
