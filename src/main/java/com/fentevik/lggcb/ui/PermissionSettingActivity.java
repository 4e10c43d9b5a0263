/*
 * Shows a permission settings screen whose entries send the user to system settings pages.
 * initContentView wires the back button and all seven text entries to the single onClick handler.
 * It also gives each entry an analytics click tag under the page ID that getAnalyseTagId returns.
 * onClick picks the target by view ID and then reports the click to the analytics helper.
 */
package com.fentevik.lggcb.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.NotificationHelper;

public class PermissionSettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting_permission);
		findViewById(R.id.back_img).setOnClickListener(this);
		TextView centerText = (TextView) findViewById(R.id.title_tv);
		centerText.setText("设备授权");
		TextView tv1 = (TextView) findViewById(R.id.tv1);
		TextView tv2 = (TextView) findViewById(R.id.tv2);
		TextView tv3 = (TextView) findViewById(R.id.tv3);
		TextView tv4 = (TextView) findViewById(R.id.tv4);
		TextView tv5 = (TextView) findViewById(R.id.tv5);
		TextView tvNoticeSetting = (TextView) findViewById(R.id.tv_notice_setting);
		TextView tvClipBoard = (TextView) findViewById(R.id.tv_clip_board);

		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
		tv5.setOnClickListener(this);
		tvNoticeSetting.setOnClickListener(this);
		tvClipBoard.setOnClickListener(this);

		// Each tag is the page ID from getAnalyseTagId followed by a per-button suffix, so a
		// renamed page ID must be changed in all seven strings.
		AnalyseHelper.setClickTag(tv1, "klb_app_page3058_page3061_btn3062");
		AnalyseHelper.setClickTag(tv2, "klb_app_page3058_page3061_btn3063");
		AnalyseHelper.setClickTag(tv3, "klb_app_page3058_page3061_btn3064");
		AnalyseHelper.setClickTag(tv4, "klb_app_page3058_page3061_btn3065");
		AnalyseHelper.setClickTag(tv5, "klb_app_page3058_page3061_btn3066");
		AnalyseHelper.setClickTag(tvNoticeSetting, "klb_app_page3058_page3061_btn3067");
		AnalyseHelper.setClickTag(tvClipBoard, "klb_app_page3058_page3061_btn3068");
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {

	}

    /**
     * Page-level analytics ID; the click tags set in initContentView extend this string.
     */
    public String getAnalyseTagId()
    {
        return "klb_app_page3058_page3061";
    }

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Back closes the screen and the notice entry goes to notification settings; every other
		// registered view falls through to the app-details branch.
		if(R.id.back_img == v.getId()) {
			finish();
		} else if(R.id.tv_notice_setting == v.getId()) {
			NotificationHelper.openNotifySetting(mContext);
		} else {
			// Reached by tv1 to tv5 and the clipboard entry alike. It opens the system app-details
			// page for this package, where the user manages the app's permissions.
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			// A "package" URI built from this app's own package name selects which app's details
			// page the system shows.
			intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
			startActivity(intent);
		}
		// Runs after every branch, so for the back button the click is tracked after finish() has
		// been called.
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
