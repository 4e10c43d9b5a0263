/*
 * Offers an app upgrade in a full-screen dialog that the back key and outside touches cannot
 * close, then downloads the package from the result bean's upgrade URL and opens the system
 * installer on it. The first show() builds the views and fills in the upgrade description. The
 * update and retry buttons start the download, and its callbacks switch between the button,
 * progress and retry views and update the percent and size text. Dismissing cancels a running
 * download, and the cancel and error callbacks delete the partial file, so a file already on disk
 * under that name is installed without downloading again.
 */
package com.fentevik.lggcb.upgradeapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.upgradeapp.bean.AppGetVersionResultBean;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;

import java.io.File;
import java.math.BigDecimal;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private TextView tipsText;
    private TextView updateButton;
    private TextView cancelButton;
    private TextView retryButton;
    private TextView percentText;
    private TextView sizeText;
    private ProgressBar progressBar;
    private LinearLayout downloadLayout;
    /**
     * Handle of the running download; startDownload sets it, and dismiss cancels and clears it so
     * the transfer stops with the dialog.
     */
    private Callback.Cancelable downloadTask;

    private Context context;
    private AppGetVersionResultBean resultBean;
    /**
     * Optional; it is notified only when the cancel button is pressed.
     */
    private OnUpdateDialogClick listener;

    public UpdateDialog(@NonNull Context context, AppGetVersionResultBean resultBean) {
        super(context, R.style.Dialog_Driver_List);
        this.context = context;
        this.resultBean = resultBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Update and retry both run the whole download flow again; cancel notifies the listener
        // before dismissing.
        switch (v.getId()){
            case R.id.btn_update:
                startDownload();
                break;
            case R.id.retry:
                startDownload();
                break;
            case R.id.btn_cancel:
                if(listener != null)
                    listener.onCancel();
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        Window window = getWindow();
        // Removing the decor padding and setting both dimensions to MATCH_PARENT makes the dialog
        // fill the screen.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Because the back key and outside touches cannot close it, the cancel button (shown for
        // upgrade flag "2") is how a user leaves without upgrading.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        initViews();
    }

    public interface OnUpdateDialogClick{
        void onCancel();
    }
    public UpdateDialog setListener(OnUpdateDialogClick listener) {
        this.listener = listener;
        return this;
    }

    /**
     * UpdateManager calls this on a dialog that is already showing; before onCreate the views are
     * still null, hence the check on cancelButton.
     */
    public UpdateDialog setResultBean(AppGetVersionResultBean resultBean) {
        this.resultBean = resultBean;
        if(this.resultBean.getUpgradeFlag().equals("2")){
            if(cancelButton != null)
                cancelButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void show() {
        // super.show() runs onCreate on the first show, which creates the views, so updateButton
        // and tipsText are usable only after this call.
        super.show();
        updateButton.setVisibility(View.VISIBLE);
        tipsText.setText(resultBean.getUpgradeDesc());
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        // Cancelling the task makes xUtils call onCancelled, which deletes the partly written
        // file.
        super.dismiss();
        if(downloadLayout != null)
            downloadLayout.setVisibility(View.GONE);
        if(downloadTask != null){
            downloadTask.cancel();
            downloadTask = null;
        }
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    private void startDownload(){
        String downloadUrl = resultBean.getUpgradeUrl();
        if(TextUtils.isEmpty(downloadUrl)){
            Util.toastCenter("下载地址错误");
            return;
        }
        // The last path segment becomes the local file name in the external cache directory; a URL
        // that splits into fewer than two segments is rejected.
        String[] arr = downloadUrl.split("/");
        if(arr.length < 2){
            Util.toastCenter("下载地址错误");
            return;
        }
        String saveFileName = App.getInstance().getExternalCacheDir() + "/" + arr[arr.length - 1];
        File saveFile = new File(saveFileName);
        // A file already at this path is installed directly; partial files are removed by the
        // cancel and error callbacks.
        if(saveFile.exists()){
            installApk(saveFile);
            dismiss();
            return;
        }
        RequestParams params = new RequestParams(downloadUrl);
        // Turning auto-rename off keeps the exact save path, so the exists check above finds the
        // file on a later attempt.
        params.setAutoRename(false);
        params.setSaveFilePath(saveFileName);
        downloadTask = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onCancelled(CancelledException cex) {
                LogPrintUtil.zhangshi("onCancelled");
                deleteFile(saveFileName);
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                LogPrintUtil.zhangshi("onError: "+e.getMessage());
                // Shows retry and hides the progress bar; the file is deleted so the next attempt
                // starts from scratch.
                retryButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                deleteFile(saveFileName);
            }

            @Override
            public void onFinished() {
                LogPrintUtil.zhangshi("onFinished");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The fraction is rounded to two decimals and then scaled, e.g. 3 of 8 bytes gives
                // 0.375, which rounds to 0.38 and shows as 38%; a total of 0 shows 0%.
                BigDecimal b1 = new BigDecimal(total == 0 ? 0f : (float) current / total);
                BigDecimal b2 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                int percent = (int) (b2.floatValue() * 100);
                LogPrintUtil.zhangshi("onLoading: "+total+", "+current+", "+percent);
                progressBar.setProgress(percent);
                percentText.setText(String.valueOf(percent) + "%");
                updateProgressText(total, current);
            }

            @Override
            public void onStarted() {
                LogPrintUtil.zhangshi("onStarted");
                // Swaps the update button for the progress area and hides retry, which also resets
                // the view after a failed attempt.
                updateButton.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
            }

            @Override
            public void onWaiting() {
                LogPrintUtil.zhangshi("onWaiting");
            }

            @Override
            public void onSuccess(File result) {
                LogPrintUtil.zhangshi("onSuccess");
                Util.toastCenter("下载成功~");
                // Dismissing first hides the dialog while the installer activity opens.
                dismiss();
                installApk(result);
            }
        });
    }

    private void initViews(){
        tipsText = findViewById(R.id.tv_tips);
        downloadLayout = findViewById(R.id.ll_download);
        progressBar = findViewById(R.id.progress_bar);
        retryButton = findViewById(R.id.retry);
        percentText = findViewById(R.id.download_percent);
        sizeText = findViewById(R.id.download_size);
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        // Upgrade flag "2" is the only value that makes the cancel button visible here; otherwise
        // the layout's own visibility stays.
        if(this.resultBean.getUpgradeFlag().equals("2")){
            cancelButton.setVisibility(View.VISIBLE);
        }
        updateButton = findViewById(R.id.btn_update);
        updateButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }

    private void updateProgressText(long totalSize, long downloadSize){
        // Converts bytes to megabytes rounded to two places, e.g. 5242880 bytes gives 5.0; the
        // resource format receives the downloaded size first and the total second.
        float downloadedMb = downloadSize * 1f / 1048576; // 1 Byte=1/1048576 MB
        BigDecimal downloaded = new BigDecimal(downloadedMb);
        float totalMb = totalSize * 1f / 1048576;
        BigDecimal total = new BigDecimal(totalMb);
        sizeText.setText(String.format(AppUtil.getString(R.string.upgrade_size),
                String.valueOf(downloaded.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()),
                String.valueOf(total.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue())));
    }

    private void installApk(File apk){
        // For a null file, the view is set to show the progress bar without the retry button and
        // nothing is installed.
        if(apk == null){
            progressBar.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            return;
        }
        final String path = apk.getAbsolutePath();
        LogPrintUtil.zhangshi("install, path: "+path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = App.getInstance().getApplicationInfo().processName+".FileProvider";
            LogPrintUtil.zhangshi("install authority: "+authority);
            Uri apkUri = FileProvider.getUriForFile(context, authority, apk);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

    /**
     * Does nothing when the file does not exist.
     */
    private void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
