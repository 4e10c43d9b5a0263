/*
 * Static helpers that send a DataReport through one of two client objects from ClientsFactory. The
 * business client's reportInfo is used by failReport, report and reportInfo, and the report
 * client's reportLogInfo by the others. On success the server reply is logged and forwarded to
 * EventManager, usually with a format string plus the report's check item name. report notifies a
 * presenter on every outcome, and reportLivingFail reads a retry count from the reply and reports
 * success or failure to a listener.
 */
package com.pingan.pabrlib.helper;

import com.pingan.pabrlib.http.OkCallBack;
import com.pingan.pabrlib.http.clients.ClientsFactory;
import com.pingan.pabrlib.listener.LivingFailReportListener;
import com.pingan.pabrlib.model.DataReport;
import com.pingan.pabrlib.model.ModelWrapper;
import com.pingan.pabrlib.model.ServerResult;
import com.pingan.pabrlib.presenter.BaseFaceDetectPresenter;
import com.pingan.pabrlib.util.Log;
import com.pingan.pabrlib.util.RSAUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class ReportHelper {

    private static final String TAG ="ReportHelper";

    /**
     * A null report is ignored. Otherwise the same report goes out twice: first through reportLog
     * to the log endpoint, then to the business endpoint, whose failure is dropped.
     */
    public static void failReport(DataReport dataReport) {
        if (dataReport == null) return;
        Log.d(TAG, "cancel report");
        reportLog(dataReport);
        ClientsFactory.getBusinessClients().reportInfo(dataReport, new OkCallBack<ModelWrapper<ServerResult>>() {
            @Override
            public void onSuccess(final ModelWrapper<ServerResult> wrapper) {
                Log.d(TAG, dataReport.getCheckItemName() + " report data failed : ");
                EventManager.getInstance().onSeverResultEvent("%sReportInfo%s", wrapper, dataReport.getCheckItemName());
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * dataSign is decrypted with RSAUtils and the embedded key string, and the result is parsed as
     * JSON. availableCount goes to KJRetryCountHolder, or 0 if the key is missing:
     * {"availableCount":2} stores 2 and {} stores 0. Any exception is logged and leaves the holder
     * unchanged, including a null wrapper, a decryption error or text that is not JSON.
     */
    public static void getAvailableCount(ModelWrapper<ServerResult> wrapper) {
        try {
            ServerResult result = wrapper.model;
            if (result == null || result.dataSign == null) {
                return;
            }
            String safeInfo = RSAUtils.decrypt("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArY8E2DIkAbK8MAW92bu9pGDrMU7qWlQ/4jzRKNPPhl33f+wmTS5bUbHuXd9aww6BZPPXBKvmy5cw66vq/c6tQ/zV88PxaFNVqJxYgoGKGuFqHLkHjq9+MjfU+WDR4B1Mm00C0T+DgC6tjlqpcY6o6G+jMMEixTutnfP2Rnm3cSULCxLFUGJlW1ZAQDNJoHQiU0gXHUFexr90DF9i7m+ZLL3TNMCItFL+B0yOqSL1W45+2D39EMM8xwEaSgELJTGhihDBzGiKGng8d9lB7Qgg5VN3pUaBnMOU9DfU+EUrZnr+NTUb663nTIGIuotvogPs93jDeUjCg2zOLgKSxGI6qwIDAQAB",
                    wrapper.model.dataSign, false);
            Log.d(TAG,"getAvailableCount data: "+ safeInfo);

            JSONObject data = new JSONObject(safeInfo);
            int availableCount = data.optInt("availableCount", 0);
            KJRetryCountHolder.getInstance().setCount(availableCount);
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * A count of zero or less, or a null report, skips the request and returns null. Otherwise the
     * Call from reportInfo is returned. On every path (skip, success or failure) a non-null
     * presenter gets exactly one doneIfWaitFor call, so a presenter waiting on this report is not
     * left waiting.
     */
    public static Call report(final BaseFaceDetectPresenter presenter, final DataReport dataReport, int uploadCountIfNeed) {

        if (uploadCountIfNeed <= 0 || dataReport == null) {
            Log.d(TAG, "report data invalidate");
            if (presenter != null) {
                presenter.doneIfWaitFor();
            }
            return null;
        }
        return ClientsFactory.getBusinessClients().reportInfo(dataReport, new OkCallBack<ModelWrapper<ServerResult>>() {
            @Override
            public void onSuccess(final ModelWrapper<ServerResult> wrapper) {
                Log.d(TAG, dataReport.checkItem + " report data success");
                EventManager.getInstance().onSeverResultEvent("%sReportInfo%s", wrapper, dataReport.getCheckItemName());
                if (presenter != null) {
                    presenter.doneIfWaitFor();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (presenter != null) {
                    presenter.doneIfWaitFor();
                }
            }
        });
    }

    /**
     * Sends the report to the business endpoint without waiting for a result. Success is logged
     * and forwarded to EventManager, and failure is dropped.
     */
    public static void reportInfo(final DataReport dataReport) {
        ClientsFactory.getBusinessClients().reportInfo(dataReport, new OkCallBack<ModelWrapper<ServerResult>>() {
            @Override
            public void onSuccess(final ModelWrapper<ServerResult> wrapper) {
                Log.d("ReportHelper", dataReport.checkItem + " report data success");
                EventManager.getInstance().onSeverResultEvent("%sReportInfo%s", wrapper, dataReport.getCheckItemName());
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Only a reply whose code is the string "0" counts as success. The listener is called once on
     * every outcome, so it must not be null.
     */
    public static void reportLivingFail(final DataReport dataReport, final LivingFailReportListener listener) {
        if (dataReport == null) return;
        ClientsFactory.getReportClients().reportLogInfo(dataReport, new OkCallBack<ModelWrapper<ServerResult>>() {
            @Override
            public void onSuccess(final ModelWrapper<ServerResult> wrapper) {
                Log.d(TAG, dataReport.getCheckItemName() + " report log data： " + wrapper.toString());
                EventManager.getInstance().onSeverResultEvent("%sReportLogInfo%s", wrapper, dataReport.getCheckItemName());
                // getAvailableCount runs before listener.onSuccess, so the listener already sees
                // the updated retry count in KJRetryCountHolder.
                if("0".equals(wrapper.code)){
                    getAvailableCount(wrapper);
                    listener.onSuccess();
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                listener.onFail();
            }
        });
    }

    /**
     * Uses a fixed event format that takes only the wrapper, without the check item name that the
     * other methods pass.
     */
    public static void reportLivingFailedImage(final DataReport dataReport) {
        if (dataReport == null) return;
        ClientsFactory.getReportClients().reportLogInfo(dataReport, new OkCallBack<ModelWrapper<ServerResult>>() {
            @Override
            public void onSuccess(final ModelWrapper<ServerResult> wrapper) {
                Log.d(TAG, dataReport.getCheckItemName() + " report log data");
                EventManager.getInstance().onSeverResultEvent("LivingFailedImageReportLogInfo%s", wrapper);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Sends the report to the log endpoint. Success is forwarded to EventManager and failure is
     * ignored.
     */
    public static void reportLog(final DataReport dataReport) {
        if (dataReport == null) return;
        ClientsFactory.getReportClients().reportLogInfo(dataReport, new OkCallBack<ModelWrapper<ServerResult>>() {
            @Override
            public void onSuccess(final ModelWrapper<ServerResult> wrapper) {
                Log.d(TAG, dataReport.getCheckItemName() + " report log data");
                EventManager.getInstance().onSeverResultEvent("%sReportLogInfo%s", wrapper, dataReport.getCheckItemName());
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }
}
