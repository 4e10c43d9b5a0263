/*
 * Shows the outcome of a document-recognition step: a message and an icon picked by the result
 * state, both taken from the injected resultBean. The "result" and "isComeUserCenter" fields are
 * filled by ARouter injection under those extra names, and initView reads resultBean, so injection
 * has to happen before it. Both the back and OK buttons finish the screen and post resultBean on
 * the default EventBus, which lets earlier screens receive the result.
 */
package com.fentevik.lggcb.frgminewaybill.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/OcrResultActivity")
public class OcrResultActivity extends BaseActivity implements View.OnClickListener {


    @Autowired(name = "result")
    public OcrCommitResultBean resultBean;

    @Autowired(name = "isComeUserCenter")
    public boolean isComeUserCenter;
    
    /**
     * Indexed by state and not in state order: "1" uses index 0, "2" uses index 2, and "3" uses
     * index 1.
     */
    private static final int[] resultIcons = {R.drawable.daiwanshan_icon, R.mipmap.ocr_shibiewancheng_icon, R.mipmap.ocr_rec_driver_ok};
    private TextView resultText;
    private ImageView resultLogo;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_ocr_result);
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText("证件识别");
        findViewById(R.id.btn_ok).setOnClickListener(this);

        resultText = (TextView) findViewById(R.id.tv_result);
        resultLogo = (ImageView) findViewById(R.id.iv_result_logo);

        if (resultBean != null) {
            resultText.setText(resultBean.getMsg());
        }
        // A switch on a null String would throw, so a null bean or a null state becomes "" and
        // matches no case; any unlisted state also leaves the layout's own icon.
        switch (resultBean != null && resultBean.getState() != null ? resultBean.getState() : "") {
            case "1":
                resultLogo.setImageResource(resultIcons[0]);
                break;
            case "2":
                resultLogo.setImageResource(resultIcons[2]);
                break;
            case "3":
                resultLogo.setImageResource(resultIcons[1]);
                break;

        }
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Back and OK share one path, so the result is posted whichever one is tapped.
        switch (v.getId()) {
            case R.id.back_img:
            case R.id.btn_ok:
                finishWithResult();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    private void loadData() {

    }

    private void finishWithResult(){
        // finish() only schedules closing, so the log and the post below still run; a null bean is
        // logged but not posted.
        finish();
        LogPrintUtil.zhangshi("OcrResultActivity:back:" + FastJson.toJSONString(resultBean));
        if (resultBean != null) {
            EventBus.getDefault().post(resultBean);
        }

    }
}
