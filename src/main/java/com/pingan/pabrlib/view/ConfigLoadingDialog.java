/*
 * Loading dialog that, once created, asks InitialPresenter.openEnvironment for setup results and
 * routes the flow from them. If the ManualReview has any capture switch on, it opens
 * ManualCaptureActivity with a type chosen by priority. Otherwise isReview picks between two
 * paths: an ID-card OCR run whose result goes back through CommonUtils.callback, or an optional
 * guide page followed by CaptureActivity. A missing review sends the code and message to
 * FailHelper. The dialog is dismissed when a result arrives or when an UpdateModelEvent is posted;
 * it is registered on the EventBus only while attached to a window.
 */
package com.pingan.pabrlib.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.pabrlib.Constant;
import com.pingan.pabrlib.FaceInitiator;
import com.pingan.pabrlib.R;
import com.pingan.pabrlib.activity.CaptureActivity;
import com.pingan.pabrlib.activity.GuideActivity;
import com.pingan.pabrlib.activity.ManualCaptureActivity;
import com.pingan.pabrlib.controller.GlobalCaptureController;
import com.pingan.pabrlib.event.UpdateModelEvent;
import com.pingan.pabrlib.eventbus.EventBus;
import com.pingan.pabrlib.eventbus.Subscribe;
import com.pingan.pabrlib.eventbus.ThreadMode;
import com.pingan.pabrlib.helper.FailHelper;
import com.pingan.pabrlib.helper.StatisticsHelper;
import com.pingan.pabrlib.helper.ViewSizeHelper;
import com.pingan.pabrlib.manual.ocr.OCRIDListener;
import com.pingan.pabrlib.model.FaceDetectConfig;
import com.pingan.pabrlib.model.IDCardInfo;
import com.pingan.pabrlib.model.ManualReview;
import com.pingan.pabrlib.presenter.InitialPresenter;
import com.pingan.pabrlib.util.CommonUtils;
import com.pingan.pabrlib.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import exocr.idcard.BaseExocrenginePlugin;

public class ConfigLoadingDialog extends LoadingDialog {

    private TextView tvTip;
    private Activity activity;

    /**
     * When true, safeDismiss does nothing, so the dialog stays up.
     */
    private boolean noneEnv;
    /**
     * Combined with the config's guide flag in startGuide, and passed on to the manual capture
     * page.
     */
    private boolean showGuidePage;

    private ViewSizeHelper sizeHelper;
    /**
     * Kept after confirmUserInfo because the non-review path reads its fail state and its config.
     */
    private InitialPresenter presenter;
    /**
     * Forwarded to each capture page under EXTRA_KEY_CANCEL_DIALOG_NAME.
     */
    private String name;


    public ConfigLoadingDialog(Activity activity, boolean showGuidePage, boolean noneEnv, String name) {
        super(activity);
        this.activity = activity;
        this.noneEnv = noneEnv;
        this.showGuidePage = showGuidePage;
        this.name = name;
        sizeHelper = new ViewSizeHelper(activity);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach means events only arrive while the dialog
        // is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is not called, so LoadingDialog's layout and wrap-content sizing don't
        // apply; this layout is used instead.
        setContentView(R.layout.safa_dialog_config_loading);
        setCancelable(false);
        tvTip = (TextView) findViewById(R.id.tip_tv);
        if (FaceInitiator.getInstance().getFaceParam().isSuitableAging()) {
            sizeHelper.setTextForAging(tvTip);
            // In aging mode the tip's width becomes wrap-content, so the enlarged text is not
            // limited to the layout width.
            ViewGroup.LayoutParams lp = tvTip.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvTip.setLayoutParams(lp);
        }
        // The environment request starts as soon as the dialog is created.
        confirmUserInfo();
    }


    private void safeDismiss(final DialogInterface dialog) {
        if (!noneEnv) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Posted to the UI thread and guarded by isShowing, so calls from both the result and the
     * event close the dialog only once.
     */
    private void safeDismiss() {
        if (!noneEnv) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ConfigLoadingDialog.this.isShowing()) {
                        ConfigLoadingDialog.this.dismiss();
                    }
                }
            });
        }
    }

    /**
     * The guide page opens only when both the server config and showGuidePage allow it; the
     * capture page is launched right after it in either case.
     */
    private void startGuide(Context context, FaceDetectConfig faceDetectConfig) {
        if (faceDetectConfig.isGuideFlag()
                && showGuidePage) {
            Intent intent = new Intent(context, GuideActivity.class);
            context.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_stay);
        }
        startIntent(faceDetectConfig);
    }

    private void startIntent(FaceDetectConfig config) {
        // The config is stored on the controller before launch; the intent always carries the
        // image switch type, and a server switch is marked as open.
        GlobalCaptureController.get(activity).setFaceDetectConfig(config);
        Intent intent = new Intent(getOwnerActivity(), CaptureActivity.class);
        intent.putExtra(Constant.EXTRA_KEY_MANUAL_TYPE, Constant.MANUAL_IMAGE_SWITCH_OPEN);
        intent.putExtra(Constant.EXTRA_KEY_CANCEL_DIALOG_NAME, name);
        FaceInitiator.getInstance().getFaceParam().setHasServerSwitchOpen(true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_stay);
    }

    /**
     * 人工审核后进入截图页面的起始页
     *
     * @param manualReview
     */
    private void startManualReview(ManualReview manualReview) {
        // Any of these five switches leads to manual capture; isInitPowerSwitchOpen only matters
        // once one of them is on.
        if (manualReview.isImgSwitchOpen()
                || manualReview.isBestImgSwitchOpen()
                || manualReview.isOpenSdkHmflag()
                || manualReview.isVideoSwitchOpen()
                || manualReview.isCommonSdkSwitch()) {//任意一个开关打开后进入人工审核页面，否则走下一步
            FaceInitiator.getInstance().getFaceParam().setHasServerSwitchOpen(true);
            boolean isManual = true;
            // Type priority is common SDK, then image, best image, video and init power; if only
            // isOpenSdkHmflag is on and init power is off, the image type default stays. isManual
            // is false only for the common SDK and init power types.
            int manualType = Constant.MANUAL_IMAGE_SWITCH_OPEN;
            if (manualReview.isCommonSdkSwitch()) {
                isManual = false;
                manualType = Constant.MANUAL_COMMON_SDK_SWITCH_OPEN;
            } else if (manualReview.isImgSwitchOpen()) {
                manualType = Constant.MANUAL_IMAGE_SWITCH_OPEN;
            } else if (manualReview.isBestImgSwitchOpen()) {
                manualType = Constant.MANUAL_IMAGE_BEST_SWITCH_OPEN;
            } else if (manualReview.isVideoSwitchOpen()) {
                manualType = Constant.MANUAL_VIDEO_SWITCH_OPEN;
            } else if (manualReview.isInitPowerSwitchOpen()) {
                isManual = false;
                manualType = Constant.MANUAL_INIT_POWERBLE_SWITCH_OPEN;
            }
            Intent intent = new Intent(getOwnerActivity(), ManualCaptureActivity.class);
            intent.putExtra(Constant.EXTRA_KEY_MANUAL_TYPE, manualType);
            intent.putExtra(Constant.EXTRA_KEY_COMMON_SDK_DATA, manualReview);
            intent.putExtra(Constant.EXTRA_KEY_SHOW_IS_REVIEW_FACE, isManual);
            intent.putExtra(Constant.EXTRA_KEY_CANCEL_DIALOG_NAME, name);
            intent.putExtra(Constant.EXTRA_KEY_SHOW_GUIDE_EXAMPLE_PAGE, showGuidePage);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_stay);
        } else {
            // With no switch on, the review flag decides between OCR and the regular capture path.
            startManualReview(manualReview.isReview());
        }
    }

    /**
     * 人工审核时去身份证识别，否则进入检测流程
     */
    private void startManualReview(boolean isManualReview) {
        if (isManualReview) {
            FaceInitiator.getInstance().getFaceParam().setIfOpenManualReview(true);
            // OCR plugin with both of its overridable options switched off.
            final BaseExocrenginePlugin baseExocrenginePlugin = new BaseExocrenginePlugin() {
                public boolean isUseQuadAlgorithm() {
                    return false;
                }

                public boolean isUpdateFile() {
                    return false;
                }
            };
            baseExocrenginePlugin.startOCRForIDCardIdentify(activity, new OCRIDListener() {
                @Override
                public void onSuccess(IDCardInfo idCardInfo) {
                    // On success the statistics are recorded and submitted first. The result
                    // bundle, carrying the auth, identity and image data from the ID card info
                    // plus the order statistics, is then returned with RESULT_OK.
                    StatisticsHelper.getInstance().manualCheckComplete(Constant.COMMON_SDK_TYPE_SUCCESS, "OCR+华为自动完成");
                    StatisticsHelper.getInstance().addStatisticalInfo("onlineCheekCode", "6201");
                    StatisticsHelper.getInstance().addStatisticalInfo("onlineCheekMsg", "在线核身成功");
                    StatisticsHelper.getInstance().addStatisticalInfo("onlineCheekMsgJsonStr", baseExocrenginePlugin.getLogMsg());
                    StatisticsHelper.getInstance().submitStatisticalInfo(activity.getApplicationContext());
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.EXTRA_KEY_SECURITY_KEY, idCardInfo.getAuthFile());
                    bundle.putString(Constant.EXTRA_KEY_ENCRYPTED_INFO, idCardInfo.getIdentifyFile());
                    bundle.putParcelable(Constant.EXTRA_KEY_ORDER_STATICS, FaceInitiator.getInstance().getFaceParam().getOrderStatics());
                    bundle.putString(Constant.EXTRA_KEY_MANUAL_IMAGE_KEY, idCardInfo.getImageKey());
                    bundle.putString(Constant.EXTRA_KEY_ENCRYPTED_IMAGE_INFO, idCardInfo.getImageFile());
                    CommonUtils.callback(Activity.RESULT_OK, bundle);
                }

                @Override
                public void onFailed(final String code, String msg) {
                    // The failure is recorded, then FailHelper.check runs with the code on the UI
                    // thread.
                    StatisticsHelper.getInstance().manualSwitchCallback(51200, "OCR失败");
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FailHelper.check(activity, code);
                            }
                        });
                    }
                }
            }, generateOcrParams());
        } else {
            // Regular path: records that manual review is off and copies the presenter's fail
            // state before routing through startGuide.
            FaceInitiator.getInstance().getFaceParam().setIfOpenManualReview(false);
            FaceInitiator.getInstance().getFaceParam().setPowerBlelockFail(presenter.isFail());
            startGuide(getContext(), presenter.getFaceDetectConfig());
        }
    }


    /**
     * Any UpdateModelEvent closes the dialog; the handler already runs on the main thread, and
     * safeDismiss posts once more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateModelEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                safeDismiss();
            }
        });
    }


    private void confirmUserInfo() {
        presenter = new InitialPresenter();
        // Results are delivered through a main-looper Handler. On a result the dialog is dismissed
        // first, then a non-null review is routed. Otherwise FailHelper.check gets the code and
        // message joined by "&&", so code 1 with "x" gives "1&&x".
        presenter.openEnvironment(getContext(), new Handler(Looper.getMainLooper()), new InitialPresenter.EnvListener() {
            @Override
            public void onResult(int code, String msg, ManualReview review) {
                safeDismiss();
                if (review != null) {
                    startManualReview(review);
                } else {
                    FailHelper.check(activity, code + "&&" + msg);
                }
            }
        });
    }

    /**
     * Options for the OCR run: photo scanning enabled and a timeout of 60. A JSONException is
     * logged, and the object is returned with whatever was already put.
     */
    private JSONObject generateOcrParams() {
        JSONObject ocrIdParams = new JSONObject();
        try {
            ocrIdParams.put("isScanPhotoEnable", true);
            ocrIdParams.put("timeout", 60);
        } catch (JSONException e) {
            Log.e(e);
        }

        return ocrIdParams;
    }
}
