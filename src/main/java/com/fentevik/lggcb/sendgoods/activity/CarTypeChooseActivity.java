/*
 * A car length and car type picker: the user picks one usage car type and non-empty lists of car
 * lengths and car types in a CarTypeChooseView. The commit button checks each choice, wraps all
 * three in a CombCarTypeBean, posts it on the default EventBus as a SendGoodsSelCarEvent and
 * closes the screen. The back image closes the screen without posting anything.
 */
package com.fentevik.lggcb.sendgoods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.main.bean.SysConfCarLenType;
import com.fentevik.lggcb.main.bean.SysConfCarType;
import com.fentevik.lggcb.main.bean.SysConfUsageCarType;
import com.fentevik.lggcb.sendgoods.bean.CombCarTypeBean;
import com.fentevik.lggcb.sendgoods.event.SendGoodsSelCarEvent;
import com.fentevik.lggcb.sendgoods.view.CarTypeChooseView;
import com.fentevik.lggcb.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @function:车长选择页
 */
public class CarTypeChooseActivity extends BaseActivity implements View.OnClickListener {
    TextView titleView;
    CarTypeChooseView chooseView;

    /**
     * The Intent carries no extras, so no earlier choice is passed in, and the result goes back
     * over the EventBus rather than through an activity result.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context, CarTypeChooseActivity.class));
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.car_type_choose_activity);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up only after super.onCreate returns, because findViewById needs
        // the content layout to be in place.
        titleView = (TextView) findViewById(R.id.title_tv);
        chooseView = (CarTypeChooseView) findViewById(R.id.car_type_choose_view);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.commit_btn).setOnClickListener(this);
        titleView.setText("车长车型");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Clicks with other ids match no case, but every click still reaches the tracking call
        // after the switch.
        switch (v.getId()){
            case R.id.back_img://返回
                finish();
                break;
            case R.id.commit_btn://提交
                commitSelection();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks run in a fixed order (usage type, then lengths, then types), and a null list counts
     * as empty. The first missing choice shows a centered toast and returns, which keeps the
     * screen open.
     */
    private void commitSelection(){
        SysConfUsageCarType usageCarType = chooseView.getSelUsageCar();
        if(usageCarType==null){
            Util.toastCenter("请选择用车车型");
            return;
        }

        List<SysConfCarLenType> carLentypes = chooseView.getSelCarLenTypes();
        if(carLentypes==null||carLentypes.size()==0){
            Util.toastCenter("请选择车长");
            return;
        }

        List<SysConfCarType> carTypes = chooseView.getSelCarTypes();
        if(carTypes==null||carTypes.size()==0){
            Util.toastCenter("请选择车型");
            return;
        }

        CombCarTypeBean bean = new CombCarTypeBean(usageCarType,carLentypes,carTypes);
        // Only subscribers registered for SendGoodsSelCarEvent at this moment receive the bean,
        // because finish runs right after.
        EventBus.getDefault().post(new SendGoodsSelCarEvent(bean));
        finish();
    }
}
