/*
 * Shows the privacy settings screen, which links to the permission screen and to a
 * personal-information web page. The two link entries use their own lambda listeners, which start
 * the target and report the click themselves. The back button and the privacy-protocol entry go
 * through onClick instead.
 */
package com.fentevik.lggcb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.helper.H5UrlHelper;

public class PrivacySettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_privacy);
        findViewById(R.id.back_img).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_privacy_protocol_setting);
        TextView centerText = (TextView) findViewById(R.id.title_tv);
        centerText.setText("隐私设置");
        TextView permissionSetting = (TextView) findViewById(R.id.tv_permission_setting);
        // This lambda starts PermissionSettingActivity and tracks the tap itself, because this
        // entry does not pass through onClick.
        permissionSetting.setOnClickListener(view -> {
            startActivity(new Intent(mContext, PermissionSettingActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        TextView gRenXinXi = (TextView) findViewById(R.id.tv_geren_xinxi);
        // Opens the personal-information page in the app's web view, using the URL that
        // H5UrlHelper supplies.
        gRenXinXi.setOnClickListener(view -> {
            IntentUtil.goWebViewActivity(mContext, H5UrlHelper.getMyMsgUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The privacy-protocol entry goes to onClick, which only acts on back_img; a tap on this
        // entry is therefore only reported to analytics.
        textView.setOnClickListener(this);

        // Only the two lambda-handled entries get click tags, both under the page ID from
        // getAnalyseTagId.
        AnalyseHelper.setClickTag(permissionSetting, "klb_app_page3058_btn3059");
        AnalyseHelper.setClickTag(gRenXinXi, "klb_app_page3058_btn3060");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    public String getAnalyseTagId()
    {
        return "klb_app_page3058";
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back button has an action here; any other view ID only reaches the tracking
        // call below.
        if (v.getId() == R.id.back_img) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lifecycle overrides only call super and then log the event name.
        LogPrintUtil.zhangshi("onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogPrintUtil.zhangshi("onDestroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogPrintUtil.zhangshi("onStop");
    }
}
