/*
 * Builds a drop-down menu of three text items in a popup as wide as the screen, and reports which
 * item was tapped through IItemClickListener. The constructor inflates and measures the layout,
 * wraps it in an EasyPopup, wires the click handler and marks the preselected item, so the popup
 * exists before show() is called. show() places the popup from the anchor's window position and
 * then calls onStartShow. A tap goes from onClick to dispatchClick, which dismisses the popup
 * before calling the matching item callback.
 */
package com.fentevik.lggcb.frgvehicle.pop;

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

public class VehicleSelPopUp implements View.OnClickListener {

    /**
     * Callbacks for the caller: one per menu item, plus onDismiss when the popup closes and
     * onStartShow right after it is placed on screen.
     */
    public interface IItemClickListener {
        void onLookShequClick();
        void onLookHelpClick();
        void onLookAllClick();

        void onDismiss();

        void onStartShow();
    }

    /**
     * Item positions shared by the constructor's selPos and dispatchClick; only 0, 1 and 2 map to
     * an item.
     */
    public interface IMenuPos {
        int POS_SHEQU = 0;
        int POS_HELP = 1;
        int POS_ALL = 2;
    }
    private Context context;
    private View contentView;
    private TextView shequTv;
    private TextView helpTv;
    private TextView allTv;
    private EasyPopup popup;
    private IItemClickListener listener;

    /**
     * initViews must run before setSelectedTab, because it assigns the three TextView fields that
     * setSelectedTab marks; the listener may be null, and every callback site checks for that.
     */
    public VehicleSelPopUp(Context context,  int selPos, IItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        initViews();
        setSelectedTab(selPos);
    }

    private void initPopup() {
        // 初始化popup
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        LogPrintUtil.thduan("width、height: "+contentView.getMeasuredWidth()+", "+contentView.getMeasuredHeight());
        popup = new EasyPopup(context)
                .setContentView(contentView, ScreenUtils.getScreenWidth(context), contentView.getMeasuredHeight())
                .setFocusable(true)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                // 背景变暗
                .setDimValue(0.2f)
                .createPopup();
        // Passes the popup's own dismissal on to the caller's listener, if there is one.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each known item id maps to its IMenuPos value; any other id is ignored, but the click is
        // still passed to the tracking helper below.
        switch (v.getId()) {
            case R.id.look_shequ_tv:
                dispatchClick(IMenuPos.POS_SHEQU);
                break;
            case R.id.look_help_tv:
                dispatchClick(IMenuPos.POS_HELP);
                break;
            case R.id.look_all_tv:
                dispatchClick(IMenuPos.POS_ALL);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void show(View anchorView) {
        // locations[1] is the anchor's top in window coordinates; adding its measured height gives
        // its bottom edge, e.g. top 200 and height 48 pass 248 to setDimHeightDiff.
        int[] locations = new int[2];
        // 相对应Window的位置
        anchorView.getLocationInWindow(locations);
         // 设置按背景灰色半透明背景的条件高度
        popup.setDimHeightDiff(locations[1] + anchorView.getMeasuredHeight());

        // The helper returns {x, y} for the popup; NO_GRAVITY makes showAtLocation treat them as
        // an offset from the window's top-left corner.
        int[] posPair = PopupWindowUtil.calculatePopWindowPos(anchorView, contentView);
        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, posPair[0], posPair[1]);

        if(listener != null) {
            listener.onStartShow();
        }
    }

    private void initViews() {
        // The layout is inflated with no parent, so it can be measured on its own and handed to
        // the popup; initPopup below relies on contentView already being set.
        contentView= LayoutInflater.from(context).inflate(R.layout.vehicle_pop_up, null);
        shequTv = (TextView) contentView.findViewById(R.id.look_shequ_tv);
        helpTv = (TextView) contentView.findViewById(R.id.look_help_tv);
        allTv = (TextView) contentView.findViewById(R.id.look_all_tv);
        initPopup();

        shequTv.setOnClickListener(this);
        helpTv.setOnClickListener(this);
        allTv.setOnClickListener(this);
    }

    private void dispatchClick(int menuPos) {
        // The popup is closed first, whatever the callback does next; an unknown position only
        // closes it.
        popup.dismiss();
        if(listener != null) {
            switch(menuPos) {
                case IMenuPos.POS_SHEQU:
                    listener.onLookShequClick();
                    break;
                case IMenuPos.POS_HELP:
                    listener.onLookHelpClick();
                    break;
                case IMenuPos.POS_ALL:
                    listener.onLookAllClick();
                    break;
            }
        }
    }

    /**
     * Positions 0 to 2 leave exactly one item selected; any other index leaves the states as
     * inflated.
     */
    private void setSelectedTab(int index) {
        switch(index) {
            case IMenuPos.POS_SHEQU:
                shequTv.setSelected(true);
                helpTv.setSelected(false);
                allTv.setSelected(false);
                break;
            case IMenuPos.POS_HELP:
                shequTv.setSelected(false);
                helpTv.setSelected(true);
                allTv.setSelected(false);
                break;
            case IMenuPos.POS_ALL:
                shequTv.setSelected(false);
                helpTv.setSelected(false);
                allTv.setSelected(true);
                break;
        }
    }
}
