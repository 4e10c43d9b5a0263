/*
 * Shows the result of a vehicle registration, with a back button and two action buttons. Back
 * closes the screen. The go-to-vehicle button also posts a VehicleUpdateEvent on the default
 * EventBus, so any subscriber can refresh its vehicle data. This screen keeps no state beyond its
 * view fields, and initData does nothing.
 */
package com.fentevik.lggcb.frgvehicle.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgvehicle.bean.VehicleUpdateEvent;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/RegistVehicleResultActivity")
public class RegistVehicleResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private ImageButton backBtn;
    private Button goVehicleBtn, goAuthenticBtn;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_vehicle_result);
    }

    /**
     * Views are looked up from activity_regist_vehicle_result, and all three buttons share this
     * class's onClick.
     */
    @Override
    protected void initView() {
        backBtn = (ImageButton) findViewById(R.id.back_img);
        titleTv = (TextView) findViewById(R.id.title_tv);
        goVehicleBtn = (Button) findViewById(R.id.go_vehicle);
        goAuthenticBtn = (Button) findViewById(R.id.go_authentic);

        titleTv.setText("注册结果");

        backBtn.setOnClickListener(this);
        goVehicleBtn.setOnClickListener(this);
        goAuthenticBtn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch runs before the click is passed to the tracking helper at the end.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.go_vehicle:
                // finish() only asks for the activity to close, so the event posted next is still
                // sent in this click.
                finish();
                EventBus.getDefault().post(new VehicleUpdateEvent());
                break;
            case R.id.go_authentic:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
