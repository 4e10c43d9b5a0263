/*
 * Shows a full-width popup of six search-type buttons read from a layout, highlighting the one
 * whose tag equals the given default type. The constructor inflates and styles the buttons and
 * builds the popup once. show places the popup relative to an anchor view. A tap on any button
 * dismisses the popup and reports that button's tag and text through IItemClickListener, which is
 * also told about every dismissal.
 */
package com.fentevik.lggcb.bigz.pop;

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

import java.util.ArrayList;
import java.util.List;

/**
 *  搜索条件选择弹框
 */
public class BigzSearchTypePop implements View.OnClickListener {

    private View contentView;
    private EasyPopup popup;
    private Context context;
    /**
     * Holds the six option buttons in layout order. Each one needs a tag, because initView and
     * chooseItem call toString on it.
     */
    private List<TextView> buttons = new ArrayList<>();
    private IItemClickListener itemClickListener;

    public BigzSearchTypePop(String defaultType, Context context, IItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        initView(defaultType);
    }

    private void initView(String defaultType) {
        contentView = LayoutInflater.from(context).inflate(R.layout.bigz_waybill_search_pop, null);
        buttons.add(contentView.findViewById(R.id.btn_car_num));
        buttons.add(contentView.findViewById(R.id.btn_waybill_num));
        buttons.add(contentView.findViewById(R.id.btn_driver_name));
        buttons.add(contentView.findViewById(R.id.btn_phone_num));
        buttons.add(contentView.findViewById(R.id.btn_unload_name));
        buttons.add(contentView.findViewById(R.id.btn_load_name));
        for (TextView btn : buttons) {
            // defaultType must not be null. The button whose tag matches gets the chosen
            // background, and all the others get the normal one.
            if (defaultType.equals(btn.getTag().toString())) {
                btn.setBackground(context.getResources().getDrawable(R.drawable.item_selector_choosed));
            } else {
                btn.setBackground(context.getResources().getDrawable(R.drawable.item_selector));
            }
            btn.setOnClickListener(this);
        }
        measurePopup();
    }

    private void measurePopup() {
        // Measuring with zero specs, which is UNSPECIFIED, gives the content's natural height, and
        // that height sizes the popup. Its width is the full screen width.
        contentView.measure(0, 0);
        LogPrintUtil.thduan("width、height: " + contentView.getMeasuredWidth() + ", " + contentView.getMeasuredHeight());
        popup = new EasyPopup(context)
                .setContentView(contentView,
                        ScreenUtils.getScreenWidth(context),
                        contentView.getMeasuredHeight())
                .setFocusable(true)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.2f)
                .createPopup();
        // Any dismissal, whether by an outside tap or by choosing an item, is forwarded to
        // onDismiss.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (itemClickListener != null) {
                    itemClickListener.onDismiss();
                }
            }
        });
    }

    /**
     * The dimmed area starts below the anchor, at the anchor's window y plus its measured height.
     * PopupWindowUtil computes the x and y where the content is drawn.
     */
    public void show(View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        popup.setDimHeightDiff(location[1]+v.getMeasuredHeight());
        int[] pos = PopupWindowUtil.calculatePopWindowPos(v, contentView);
        popup.showAtLocation(v, Gravity.NO_GRAVITY, pos[0], pos[1]);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_car_num:
            case R.id.btn_waybill_num:
            case R.id.btn_driver_name:
            case R.id.btn_phone_num:
            case R.id.btn_unload_name:
            case R.id.btn_load_name:
                chooseItem(v.getTag(), ((TextView) v).getText().toString());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Closes the popup before handing the tag and label to the listener.
     */
    private void chooseItem(Object tag, String name) {
        popup.dismiss();
        if (itemClickListener != null) {
            itemClickListener.onChoosed(tag.toString(), name);
        }
    }

    public interface IItemClickListener {
        void onDismiss();

        void onChoosed(String tag, String name);
    }

}
