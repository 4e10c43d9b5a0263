/*
 * Shows an upgrade prompt as a dialog-styled activity, built from a JSON start response passed in
 * the launching intent. After view injection, the version and tip are parsed from that JSON and
 * shown, the window is narrowed to the screen width less 90dp, and outside touches are ignored.
 * The update button passes the parsed info to the download activity, while closing a forced
 * upgrade ends the process.
 */
package com.fentevik.lggcb.upgradeapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.main.bean.StartRes;
import com.fentevik.lggcb.main.bean.UpgradeInfo;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.views.PercentImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.update_tip_dlg_layout)
public class UpdateTipActivityDlg extends BaseActivity {
    private static final String jsonInfoKey = "upg_json_info";

    private String  jsonInfo;
    private UpgradeInfo upgradeInfo;

    @ViewInject(R.id.title) TextView titleView;
    @ViewInject(R.id.update_tip) TextView tipView;
    @ViewInject(R.id.img) PercentImageView imageView;

    private void loadUpgradeInfo(){
        // The extra holds a whole serialized HttpResult; the upgrade info comes from its StartRes
        // result and stays null if the string is empty or yields no result.
        jsonInfo = getIntent().getStringExtra(jsonInfoKey);
        if(!TextUtils.isEmpty(jsonInfo)) {
            HttpResult httpResult = FastJson.parseTypeObject(jsonInfo, new TypeReference<HttpResult<StartRes>>(StartRes.class){});
            if(httpResult != null && httpResult.getResult() != null){
                this.upgradeInfo = ((StartRes)(httpResult.getResult())).getUpgInfo();
            }
        }
        if(upgradeInfo != null) {
            titleView.setText(String.format(AppUtil.getString(R.string.update_version_tip), upgradeInfo.getUpg_ver()));
            tipView.setText(upgradeInfo.getUpg_tip());
        }else{
            titleView.setText("新版本升级");
            tipView.setText("");
        }
        // Lets a long tip scroll inside its TextView.
        tipView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void adjustWindowWidth(){
        int width = App.screenWidth - Util.dip2px(mContext, 90);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        getWindow().setAttributes(params);
        // The image gets the same width as the window so that it fits the narrowed dialog.
        imageView.setImgWidth(width);
    }

    @Event(R.id.close_btn)
    private void onCloseClick(View view){
        // For a forced upgrade, closing the prompt ends the app process instead of leaving the
        // user on the old version.
        if(upgradeInfo != null && upgradeInfo.isForceUpgrade()){
            AppUtil.killProcess();
        }
        finish();
    }

    @Event(type = View.OnClickListener.class, value = R.id.update_btn)
    private void onUpdateBtnClick(View view){
        if(upgradeInfo != null) {
            UpdateApkdActivityDlg.startActivity(upgradeInfo);
            finish();
        }else{
            Util.toastCenter("升级地址有误");
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isSupportImmerSionBar() {
        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean isShowInternalMessage() {
        return false;
    }

    public static void startActivity(String jsonInfo){
        Intent intent = new Intent(App.getInstance(), UpdateTipActivityDlg.class);
        // The activity is started from the application context, which is not an activity, so
        // NEW_TASK is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(jsonInfoKey, jsonInfo);
        App.getInstance().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the annotated views and binds the click handlers, so it has to run
        // before loadUpgradeInfo and adjustWindowWidth touch the views.
        x.view().inject(this);
        loadUpgradeInfo();
        adjustWindowWidth();
        setFinishOnTouchOutside(false);
    }
}
