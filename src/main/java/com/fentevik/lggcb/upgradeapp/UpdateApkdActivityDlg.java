/*
 * Runs a dialog-style activity that downloads an upgrade APK, shows its progress, and hands the
 * finished file to the system installer. onCreate reads the UpgradeInfo from the launching intent,
 * then starts a remote length lookup and the xUtils download at the same time. Both paths feed
 * updateSizeText and share downloadedBytes, so the size line stays correct whichever one reports
 * last. The download's cancel handle is kept so the close button can stop it, and on error a retry
 * button runs startDownload again with the same save path.
 */
package com.fentevik.lggcb.upgradeapp;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.main.bean.UpgradeInfo;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.GoodsAsynTask;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.views.PercentImageView;

import java.io.File;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.xutils3.download.DownloadInfo;

public class UpdateApkdActivityDlg extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key: startActivity writes the UpgradeInfo under it and onCreate reads it back
     * with getSerializableExtra.
     */
    private final static String upgradeInfoKey = "UPGRADE_INFO_KEY";
    private TextView updateTipView, downloadSizeView, downloadPercentView;
    private PercentImageView imageView;
    private ProgressBar progressBar;
    private View retryView, goMarketTipLayout;
    private UpgradeInfo upgradeInfo;

    /**
     * Handle from x.http().get. Each retry overwrites it, and the close button cancels it and
     * clears it.
     */
    private Callback.Cancelable cancelable;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    private DownloadInfo downloadInfo;
    /**
     * Latest byte count from onLoading, so the length lookup can show real progress if it finishes
     * after the download has started.
     */
    private long downloadedBytes = 0;

    @Override
    protected boolean isSupportImmerSionBar() {
        return false;
    }

    @Override
    protected boolean isShowInternalMessage() {
        return false;
    }

    /**
     * Starts from the application context rather than an activity, so FLAG_ACTIVITY_NEW_TASK is
     * required.
     */
    public static void startActivity(UpgradeInfo upgradeInfo) {
        Intent intent = new Intent(App.getInstance(), UpdateApkdActivityDlg.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(upgradeInfoKey, upgradeInfo);
        App.getInstance().startActivity(intent);
    }

    /**
     * Blocking network call that reads only the Content-Length header. The result is -1 when the
     * server sends no length, and 0 when any exception occurs. fetchRemoteFileLength calls it from
     * GoodsAsynTask.onTask.
     */
    public int getDownFileLenth(String down_url) {
        URLConnection conn = null;
        try {
            URL url = new URL(down_url);
            conn = url.openConnection();
            int fileLenth = conn.getContentLength();// 文件大小
            return fileLenth;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only HttpURLConnection can be disconnected; a connection of any other type is left
            // as it is.
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
        return 0;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.update_apk_activity);
    }

    @Override
    protected void initView() {
        imageView = findViewById(R.id.img);
        updateTipView = findViewById(R.id.update_tip);
        downloadSizeView = findViewById(R.id.download_size);
        progressBar = findViewById(R.id.progress_bar);
        downloadPercentView = findViewById(R.id.download_percent);
        goMarketTipLayout = findViewById(R.id.go_market_tip_ll);
        retryView = findViewById(R.id.retry);
        retryView.setOnClickListener(this);

        goMarketTipLayout.setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        // Shows 0.0 of 0.0 MB until the length lookup or the first onLoading call replaces it.
        updateSizeText(0, downloadedBytes);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                if (cancelable != null) {
                    cancelable.cancel();
                    cancelable = null;
                }
                // For a forced upgrade, closing the dialog kills the process so the old version
                // cannot keep running.
                if (upgradeInfo != null && upgradeInfo.isForceUpgrade()) {
                    AppUtil.killProcess();
                }
                finish();
                break;
            case R.id.retry:
                startDownload();
                break;
            case R.id.go_market_tip_ll:
                openMarket();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        upgradeInfo = (UpgradeInfo) getIntent().getSerializableExtra(upgradeInfoKey);
        // Runs alongside the download; onResult reuses downloadedBytes so it does not reset the
        // shown progress.
        fetchRemoteFileLength();

        adjustWindowWidth();
        // Together with onKeyDown swallowing back, this leaves the close button as the only way
        // out.
        setFinishOnTouchOutside(false);
        startDownload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the dialog cannot be dismissed without the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void openMarket() {
        // App-store web page for the name from AppUtil.getAppName, opened by any app that handles
        // VIEW.
        String marketURI = "http://a.app.qq.com/o/simple.jsp?pkgname="
                + AppUtil.getAppName(mContext);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(marketURI);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    private void showRetryButton() {
        retryView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 调整弹出框宽度
     */
    private void adjustWindowWidth() {
        // Dialog width is the screen width minus 90dp. For example, if dip2px gives 270 on a
        // 1080px screen, the width is 810px.
        int width = App.screenWidth - Util.dip2px(mContext, 90);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);

        // imageView must already be bound by initView, since the image is sized to the same width.
        imageView.setImgWidth(width);
    }

    private void startDownload() {
        final String url = upgradeInfo.getUpg_url();
        RequestParams params = new RequestParams(url);
        // Keeps the exact path below, so retries write to the same file instead of a renamed copy.
        params.setAutoRename(false);

        // The file name is the MD5 of the URL, so the same upgrade URL always maps to the same
        // cache file.
        String saveFilePath = App.getInstance().getExternalCacheDir() + "/" + MD5.md5(url); // 设置保存的路径

        params.setSaveFilePath(saveFilePath);
        cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onStarted() {
                logMessage("onStarted");
                // Also runs on retry: it resets the bar and hides the retry button that
                // showRetryButton made visible.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                retryView.setVisibility(View.GONE);
            }

            @Override
            public void onWaiting() {
                logMessage("onWaiting");
            }

            @Override
            public void onCancelled(CancelledException e) {
                logMessage("onCancelled");
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                logMessage("onError: " + arg0.getMessage());
                showRetryButton();
            }

            @Override
            public void onFinished() {
                logMessage("onFinished");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress fraction, with a zero-total guard so an unknown length gives 0 instead
                // of dividing by zero.
                BigDecimal b = new BigDecimal(total == 0 ? 0f : (float) current / total);
                // Rounds the fraction to two decimals before scaling. For example, 3,456,789 of
                // 10,000,000 gives 0.3457, which rounds to 0.35 and shows 35%.
                int percent = (int) (b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() * 100);

                logMessage("onLoading: " + total + ", " + current + ", " + percent);
                progressBar.setProgress(percent);
                downloadPercentView.setText(String.valueOf(percent) + "%");

                // Saved for fetchRemoteFileLength, whose result may arrive after this point.
                downloadedBytes = current;
                updateSizeText(total, current);
            }

            @Override
            public void onSuccess(File arg0) {
                logMessage("onSuccess");
                Util.toastCenter("下载成功~");
                // The installer is launched before finish, so the dialog closes behind it.
                installApk(arg0);
                finish();
            }
        });

    }

    private void fetchRemoteFileLength() {
        new GoodsAsynTask<Integer>().submit(new GoodsAsynTask.ITaskListener<Integer>() {
            @Override
            public Integer onTask() {
                return getDownFileLenth(upgradeInfo.getUpg_url());
            }

            @Override
            public void onResult(Integer totalBytes) {
                // A failed lookup gives 0, and a missing header gives -1; both display as 0.0 MB
                // until onLoading supplies the real total.
                updateSizeText(totalBytes, downloadedBytes);
            }
        });
    }

    private void updateSizeText(long total, long current) {
        // Bytes to megabytes rounded to two decimals. For example, 5,767,168 bytes gives 5.5,
        // printed by String.valueOf as "5.5", not "5.50".
        BigDecimal currentMb = new BigDecimal(current / (1024f * 1024));
        BigDecimal totalMb = new BigDecimal(total / (1024f * 1024));
        float currentSize = currentMb.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        float totleSize = totalMb.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        // Passes current size first and total second into the upgrade_size format string.
        downloadSizeView.setText(String.format(AppUtil.getString(R.string.upgrade_size),
                String.valueOf(currentSize), String.valueOf(totleSize)));
    }

    private void logMessage(String msg) {
        LogPrintUtil.log("UpdateApkdActivityDlg： " + msg);
    }

    private void installApk(File apkTempFile) {
        // A null file counts as a failed download and brings back the retry button.
        if (apkTempFile == null) {
            showRetryButton();
            return;
        }

        logMessage("install, path: " + apkTempFile.getAbsolutePath());

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = App.getInstance()
                    .getApplicationInfo().processName + ".FileProvider";
            logMessage("install authority: " + authority);
            Uri fileUri = FileProvider.getUriForFile(UpdateApkdActivityDlg.this, authority, apkTempFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            // Older versions accept a plain file URI, so no provider or permission grant is
            // needed.
            intent.setDataAndType(Uri.fromFile(apkTempFile),
                    "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }
}
