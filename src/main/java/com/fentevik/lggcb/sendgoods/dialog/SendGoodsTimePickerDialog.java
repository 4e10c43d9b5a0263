/*
 * Bottom dialog wrapping a load-time picker. initView fills the picker with the date and time
 * items from a new CargoLoadTimeBuilder, and the sure button dismisses the dialog and passes the
 * picker's current date and time to the listener.
 */
package com.fentevik.lggcb.sendgoods.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.base.BaseBottomDialog;
import com.fentevik.lggcb.sendgoods.timeoptions.CargoLoadTimeBuilder;
import com.fentevik.lggcb.sendgoods.timeoptions.bean.DateBean;
import com.fentevik.lggcb.sendgoods.timeoptions.bean.TimeBean;
import com.fentevik.lggcb.sendgoods.timeoptions.view.CargoLoadTimePickerView;

public class SendGoodsTimePickerDialog extends BaseBottomDialog implements View.OnClickListener {
    private CargoLoadTimePickerView timePickerView;
    private ITimePickerDlgLis listener;

    public interface ITimePickerDlgLis {
        void onCommit(DateBean date, TimeBean time);
    }

    public SendGoodsTimePickerDialog(@NonNull Activity activity, ITimePickerDlgLis listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Reads the selection from the picker view after dismissing, so it reports whatever was
     * showing when the button was pressed; with no listener the dialog just closes.
     */
    private void commitSelection() {
        dismiss();
        if (listener != null) {
            listener.onCommit(timePickerView.getSelDate(), timePickerView.getSelTime());
        }
    }

    @Override
    protected void initView() {
        timePickerView = (CargoLoadTimePickerView) findViewById(R.id.time_picker_view);
        CargoLoadTimeBuilder builder = new CargoLoadTimeBuilder();
        timePickerView.setDatas(builder.getDateItems(), builder.getTimeItems());
        findViewById(R.id.sure_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure_btn) {
            commitSelection();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_goods_load_time_picker_dialog;
    }

}
