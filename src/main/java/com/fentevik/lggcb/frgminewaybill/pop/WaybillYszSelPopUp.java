/*
 * Shows a full-width popup menu with four choices over a dimmed background, marks the current one
 * and reports taps to an IItemClickListener. The constructor inflates the layout, builds an
 * EasyPopup around it, and then selects the item given by curPos. show positions the popup against
 * an anchor view. onClick turns a tapped view id into an IMenuPos value, and dispatchClick closes
 * the popup and calls the matching callback. Each place that calls the listener checks for null
 * first.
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
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.PopupWindowUtil;

public class WaybillYszSelPopUp implements View.OnClickListener {
    private EasyPopup popup;
    private Context context;
    private View contentView;
    private TextView applyingTv;
    private TextView unpaidTv;
    private TextView partialPaymentTv;
    private TextView lookAllTv;

    /**
     * May be null; then taps only close the popup and no show or dismiss notice is sent.
     */
    private IItemClickListener listener;

    /**
     * updateSelection must follow initView, which assigns the four text views. A curPos outside
     * the IMenuPos values leaves every item unselected.
     */
    public WaybillYszSelPopUp(Context context, int curPos, IItemClickListener listener) {
        this.context = context;
        this.listener = listener;

        initView();
        updateSelection(curPos);
    }

    private void initPopup() {
        // A zero measure spec means unspecified mode, so the measured height is the content's
        // natural height, which becomes the popup height next to a forced screen width.
        contentView.measure(0, 0);
        LogPrintUtil.thduan("width、height: " + contentView.getMeasuredWidth() + ", " + contentView.getMeasuredHeight());
        popup = new EasyPopup(context)
                .setContentView(contentView, ScreenUtils.getScreenWidth(context), contentView.getMeasuredHeight())
                .setFocusable(true)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .createPopup();

        // Forwards every dismissal of the popup to the listener.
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
        // Ids other than the four items dispatch nothing, but they are still tracked below.
        switch (v.getId()) {
            case R.id.applying_tv:
                dispatchClick(IMenuPos.POS_APPLYING);
                break;
            case R.id.unpaid_tv:
                dispatchClick(IMenuPos.POS_UNPAID);
                break;
            case R.id.partial_payment_tv:
                dispatchClick(IMenuPos.POS_PARTIAL_PAYMENT);
                break;
            case R.id.look_all_tv:
                dispatchClick(IMenuPos.POS_ALL);
                break;
        }
        // Analytics tracking runs after the dispatch, for any id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void show(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // The dim starts just below the anchor: its window top plus its measured height, e.g. 300
        // + 40 = 340.
        popup.setDimHeightDiff(location[1] + anchorView.getMeasuredHeight());
        // The position is computed from the anchor and the measured content; with NO_GRAVITY the x
        // and y are offsets from the window's top-left.
        int[] posXY = PopupWindowUtil.calculatePopWindowPos(anchorView, contentView);
        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, posXY[0], posXY[1]);
        // Sent only after the popup has been shown.
        if (listener != null) {
            listener.onStartShow();
        }
    }

    private void initView() {
        // Inflated with a null parent, so the popup's own size in initPopup sets the bounds.
        contentView = LayoutInflater.from(context).inflate(R.layout.waybill_ysz_pop_up, null);
        applyingTv = contentView.findViewById(R.id.applying_tv);
        unpaidTv = contentView.findViewById(R.id.unpaid_tv);
        partialPaymentTv = contentView.findViewById(R.id.partial_payment_tv);
        lookAllTv = contentView.findViewById(R.id.look_all_tv);

        // Must come after inflation because initPopup measures contentView.
        initPopup();
        applyingTv.setOnClickListener(this);
        unpaidTv.setOnClickListener(this);
        partialPaymentTv.setOnClickListener(this);
        lookAllTv.setOnClickListener(this);
    }

    /**
     * Only the selected state changes here; unlike the three-item menu, no check drawable is set.
     * Exactly one of the four items ends up selected for a known position.
     */
    private void updateSelection(int pos) {
        switch (pos) {
            case IMenuPos.POS_APPLYING:
                applyingTv.setSelected(true);
                unpaidTv.setSelected(false);
                partialPaymentTv.setSelected(false);
                lookAllTv.setSelected(false);
                break;
            case IMenuPos.POS_UNPAID:
                applyingTv.setSelected(false);
                unpaidTv.setSelected(true);
                partialPaymentTv.setSelected(false);
                lookAllTv.setSelected(false);
                break;
            case IMenuPos.POS_PARTIAL_PAYMENT:
                applyingTv.setSelected(false);
                unpaidTv.setSelected(false);
                partialPaymentTv.setSelected(true);
                lookAllTv.setSelected(false);
                break;
            case IMenuPos.POS_ALL:
                applyingTv.setSelected(false);
                unpaidTv.setSelected(false);
                partialPaymentTv.setSelected(false);
                lookAllTv.setSelected(true);
                break;
        }
    }

    private void dispatchClick(int pos) {
        // Closing comes first, so the listener gets the choice after the popup has started to
        // dismiss.
        popup.dismiss();
        if (listener != null) {
            switch (pos) {
                case IMenuPos.POS_APPLYING:
                    listener.onLookApplyingClick();
                    break;
                case IMenuPos.POS_UNPAID:
                    listener.onLookUnpaidClick();
                    break;
                case IMenuPos.POS_PARTIAL_PAYMENT:
                    listener.onLookPartialPaymentClick();
                    break;
                case IMenuPos.POS_ALL:
                    listener.onLookAllClick();
                    break;
            }
        }
    }

    /**
     * The codes are not ordered like the fields (unpaid 0, applying 1, all 2, partial payment 3),
     * so callers must pass these constants as curPos.
     */
    public interface IMenuPos {
        int POS_APPLYING = 1;
        int POS_UNPAID = 0;
        int POS_PARTIAL_PAYMENT = 3;
        int POS_ALL = 2;
    }

    /**
     * One callback per choice, plus show and dismiss notices.
     */
    public interface IItemClickListener {
        void onLookApplyingClick();

        void onLookUnpaidClick();

        void onLookPartialPaymentClick();

        void onLookAllClick();

        void onDismiss();

        void onStartShow();
    }
}
