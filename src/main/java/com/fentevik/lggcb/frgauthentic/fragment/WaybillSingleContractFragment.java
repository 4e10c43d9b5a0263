/*
 * Downloads one contract file, passed in through the arguments bundle, into the app's external
 * cache and shows a progress bar while the request waits. obtain builds the arguments, onCreate
 * reads the contract back, and initialViews starts the download through xUtils, keeping the
 * returned handle. onDestroy cancels that handle so an unfinished request stops when the fragment
 * goes away. The downloaded file is only logged here, not displayed.
 */
package com.fentevik.lggcb.frgauthentic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.BaseFragment;
import com.fentevik.lggcb.frgminewaybill.bean.ContractBean;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;

import java.io.File;
import java.math.BigDecimal;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description: 请使用obtain()得到实例对象
 */
@Deprecated
public class WaybillSingleContractFragment extends BaseFragment {

    public static final String ONE_CONTRACT_BUNDLE_KEY = "one_contract_bundle_key";

    private ProgressBar loadingBar;// 加载进度条

    private ContractBean contract;

    /**
     * Set when a download starts and cleared after onDestroy cancels it.
     */
    private Callback.Cancelable downloadTask;

    public static WaybillSingleContractFragment obtain(ContractBean contract) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ONE_CONTRACT_BUNDLE_KEY, contract);
        WaybillSingleContractFragment singleContractFragment = new WaybillSingleContractFragment();
        singleContractFragment.setArguments(bundle);

        return singleContractFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.waybill_single_contract_fragment;
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {
        loadingBar = view.findViewById(R.id.loading_pgb);

        startDownload();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // contract stays null when no arguments exist, and startDownload then fails on its first
        // line, so instances need to come from obtain.
        Bundle args = getArguments();
        if (args != null) {
            contract = (ContractBean) args.getSerializable(ONE_CONTRACT_BUNDLE_KEY);
        }
    }

    @Override
    public void onDestroy() {
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }

        super.onDestroy();
    }

    private void startDownload() {
        String url = contract.getContractUrl();
        // Naming the file by the MD5 of the URL maps the same URL to the same cache path.
        String downloadPath = App.getInstance().getExternalCacheDir() + "/" + MD5.md5(url);
        RequestParams params = new RequestParams(url);
        // 不自动重命名文件
        params.setAutoRename(false);
        // 设置文件路径
        params.setSaveFilePath(downloadPath);

        downloadTask = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                logState("onSuccess");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                logState("onError: " + ex.getMessage());
                Util.toastCenter("协议文件下载失败，请稍后重试~");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                logState("onCancelled");
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so the bar is
                // hidden in every outcome.
                loadingBar.setVisibility(View.GONE);
                logState("onFinished");
            }

            @Override
            public void onWaiting() {
                loadingBar.setVisibility(View.VISIBLE);
                logState("onWaiting");
            }

            @Override
            public void onStarted() {
                logState("onStarted");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The ratio of bytes received is 0 when total is 0, otherwise it is rounded
                // half-up to two decimals and scaled to a whole percent. Example: current 250 of
                // total 1000 gives 0.25, then 25.
                BigDecimal bigDecimal = new BigDecimal(total == 0 ? 0f : (float) current / (float) total);
                int percent = (int) (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() * 100);
                logState("onLoading: " + total + ", " + current + ", " + percent);
            }
        });
    }

    private void logState(String state) {
        LogPrintUtil.thduan("WaybillSingleContractFragment： " + state);
    }
}
