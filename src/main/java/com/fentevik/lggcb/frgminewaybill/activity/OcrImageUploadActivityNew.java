/*
 * Runs a certificate recognition screen with four card slots (ID front, ID back, driver licence,
 * driving permit) and two extra photo slots held in roadPhotoUrl and jobPhotoUrl. A sticky
 * OcrAllResultBean event seeds the card beans, their state strings and the identity fields, and
 * initData then draws every slot from that state. Tapping a slot opens a camera/album sheet and
 * requests permissions; PictureSelector returns a cropped image to onActivityResult, which shows
 * LeftInDialog and uploads the file, and for card slots the uploaded URL then goes to that card's
 * recognition request. Dismissing LeftInDialog redraws the matching slot, and the commit button
 * sends every state, URL and identity value in one OcrRequestBean, opens the result web page and
 * finishes. Commit and the back-side check read the card beans directly, so they depend on the
 * sticky event having arrived first.
 */
package com.fentevik.lggcb.frgminewaybill.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zs.android.common.util.number.NumberTools;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalbetro.newland.R;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgauthentic.bean.ImgUrlBean;
import com.fentevik.lggcb.frgauthentic.request.UploadImgFileWithoutMarkRequest;
import com.fentevik.lggcb.frgminewaybill.bean.OcrAllResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;
import com.fentevik.lggcb.frgminewaybill.bean.OcrRequestBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillContentBean;
import com.fentevik.lggcb.frgminewaybill.dialog.LeftInDialog;
import com.fentevik.lggcb.frgminewaybill.dialog.OcrColorDialog;
import com.fentevik.lggcb.frgminewaybill.dialog.OcrDiffDialog;
import com.fentevik.lggcb.frgminewaybill.request.OcrBackIdCardRequest;
import com.fentevik.lggcb.frgminewaybill.request.OcrCommitRequest;
import com.fentevik.lggcb.frgminewaybill.request.OcrDriverRequest;
import com.fentevik.lggcb.frgminewaybill.request.OcrIdCardRequest;
import com.fentevik.lggcb.frgminewaybill.request.OcrTravelRequest;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.GoForOcrActivityEventBean;
import com.fentevik.lggcb.mta.MTAUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.permissions.RxPermissions;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.GlideImageEngine;
import com.fentevik.lggcb.util.GlideUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.consts.H5Api;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CommonDialog;
import com.fentevik.lggcb.views.dialog.ActionSheetDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 证件识别
 */
@Route(path = "/app/OcrImageUploadActivityNew")
public class OcrImageUploadActivityNew extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the two extra photos. They share onActivityResult, uploadPicture and the
     * LeftInDialog dismiss switch with the card codes 1 to 4, so all six values must stay
     * distinct.
     */
    public static final int REQUEST_ROAD = 5;
    public static final int REQUEST_JOB = 6;

    // 证件识别状态
    public static final String OCR_STATE_OK_0 = "0";    //识别成功
    /**
     * State strings are compared with equals against the state the server returns per card. "-1"
     * marks a slot with nothing yet, and every refresh method leaves such a slot untouched.
     */
    public static final String OCR_STATE_FAIL_1 = "1";   //识别失败
    public static final String OCR_STATE_DIF_2 = "2";    //识别成功但与司机信息不一致
    public static final String OCR_STATE_WEI_1 = "-1";   //未识别
    public static final String OCR_STATE_MEI_2 = "-2";   //证照缺失

    public static final String BIG_QU = "1";
    public static final String BIG_DAI = "2";
    public static final String BIG_YI = "3";
    /**
     * Compared with ocrResult.getRecState() in refreshButtonsState; a match keeps the overrule
     * banner visible and shows the result's failure message in it.
     */
    public static final String BIG_OVERRULE = "4";   // 被打回
    /**
     * Indexed by the numeric carColor code in refreshCarColor, so the array position is the code:
     * "0" shows the first name and "5" the last. Codes of 6 or more leave the label unchanged.
     */
    private static final String[] carColorNames = new String[]{"黄色", "蓝色", "绿色", "黄绿色", "渐变绿", "农绿色"};

    /**
     * Each code serves three purposes: it is the PictureSelector request code, it is the
     * LeftInDialog type, and on dismissal it selects which slot gets redrawn.
     */
    public static final int REQUEST_IDCARD = 1;     //身份证正面
    public static final int REQUEST_DRIVER = 2;     //驾驶证
    public static final int REQUEST_TRAVEL = 3;     //行驶证
    public static final int REQUEST_IDCARD_BACK = 4; //身份证反面
    /**
     * All four start as not recognised. They are replaced by onStickyEvent and then by each
     * recognition response, drive the refresh methods, and are sent unchanged on commit.
     */
    private String idCardState = OCR_STATE_WEI_1;
    private String idCardBackState = OCR_STATE_WEI_1;
    private String driverLicenseState = OCR_STATE_WEI_1;
    private String drivingPermitState = OCR_STATE_WEI_1;


    private FrameLayout idCardAddLayout;
    private ImageView idCardImage;
    private FrameLayout idCardReuploadLayout;
    private FrameLayout driverLicenseAddLayout;
    private ImageView driverLicenseImage;
    private FrameLayout driverLicenseReuploadLayout;
    private FrameLayout travelLicenseAddLayout;
    private ImageView travelLicenseImage;
    private FrameLayout travelReuploadLayout;
    private ScrollView scrollView;
    private RelativeLayout roadLeftPanel;
    private ImageView roadRightImage;
    private FrameLayout roadAddLayout;
    private TextView roadReupload;
    private ImageView roadImage;
    private RelativeLayout jobLeftPanel;
    private ImageView jobRightImage;
    private FrameLayout jobAddLayout;
    private TextView jobReupload;
    private ImageView jobImage;
    private RelativeLayout topTipsLayout;
    private RelativeLayout overruleLayout;
    private TextView overruleMsg;
    RelativeLayout idCardLeftPanel;
    RelativeLayout driverLeftPanel;
    RelativeLayout travelLeftPanel;
    private LinearLayout idCardInfoRight;
    private LinearLayout driverInfoRight;
    private LinearLayout travelInfoRight;
    ImageView idCardRightImage;
    ImageView driverRightImage;
    ImageView travelRightImage;
    private TextView carColorText;
    private ImageView carColorArrow;
    private LinearLayout carColorLayout;
    private ImageView transportStar;
    private ImageView expandCollapseIcon;
    private LinearLayout transportLayout;
    private LinearLayout transportAllLayout;
    private LinearLayout idCardInfoCenter;
    private LinearLayout driverInfoCenter;
    private LinearLayout travelInfoCenter;
    private Button commitButton;
    private LeftInDialog leftInDialog;
    private CommonDialog commonDialog;
    private TextView idCardStatus;
    private TextView idCardCenterMsg;
    private TextView idCardMsg;
    private LinearLayout idCardButtons;
    private TextView driverStatus;
    private TextView driverCenterMsg;
    private TextView driverMsg;
    private LinearLayout driverButtons;
    private TextView travelStatus;
    private TextView travelCenterMsg;
    private TextView travelMsg;
    private LinearLayout travelButtons;
    /**
     * Created in onCreate and cleared in onDestroy; a message with what == 0 shows leftInDialog.
     */
    private MyHandler handler;

    private String xid;
    /**
     * The whole sticky result, null until onStickyEvent runs. refreshButtonsState reads its
     * recState, failure message and required-photo flags from it.
     */
    private OcrAllResultBean ocrResult;

    /**
     * After onStickyEvent none of these is null, because a missing card is replaced by an empty
     * bean in the "-1" state. Recognition responses are copied into these same objects, so their
     * photo URL and local path are what commit and the preview taps read.
     */
    private OcrAllResultBean.IdCardBean idCard;
    private OcrAllResultBean.IdCardBackBean idCardBack;
    private OcrAllResultBean.DriveCardBean driverLicense;
    private OcrAllResultBean.DrivingCardBean drivingPermit;

    //身份证反面
    RelativeLayout backIdCardLeftPanel;
    private FrameLayout backIdCardAddLayout;
    private ImageView backIdCardImage;
    private FrameLayout backIdCardReuploadLayout;
    private LinearLayout backIdCardInfoRight;
    private LinearLayout backIdCardInfoCenter;
    private TextView backIdCardStatus;
    private TextView backIdCardCenterMsg;
    private TextView backIdCardMsg;
    ImageView backIdCardRightImage;
    private LinearLayout backIdCardButtons;

    /**
     * Numeric colour code taken from the sticky result or picked in OcrColorDialog;
     * refreshCarColor turns it into a label and commit sends it as is.
     */
    private String carColor;

    /**
     * Server URLs returned by uploadPicture; commit sends them as the rtc and tqc photos, and
     * refreshRoadView/refreshJobView load them.
     */
    private String roadPhotoUrl;
    private String jobPhotoUrl;
    /**
     * Cropped file paths picked for the two extra photos, recorded next to the uploaded URLs.
     */
    private String roadLocalPath;
    private String jobLocalPath;

    /**
     * Mobile number from the sticky result. It is included in every recognition request and in the
     * commit.
     */
    private String mobileNoPlaceholder;
    /**
     * Filled by the ARouter injector from the "from" intent extra. "1" makes the modify buttons
     * simply finish, and commit turns null into "0".
     */
    @Autowired(name = "from")
    public String from;

    /**
     * Static, holding the activity through a WeakReference so a queued message does not keep a
     * finished activity reachable through the handler.
     */
    private static class MyHandler extends Handler {
        Context context;
        WeakReference<OcrImageUploadActivityNew> activityWeakReference;
        public MyHandler(OcrImageUploadActivityNew activity) {
            context = activity;
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The referent may already be collected; in that case the message is dropped.
            OcrImageUploadActivityNew activity = activityWeakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                case 0:
                    activity.leftInDialog.show();
                    break;
            }
        }
    }


    /**
     * Identity values filled by onStickyEvent only while still null, so the first sticky result
     * that carries them wins.
     */
    private String driverName;
    private String cartBadgeNo;
    private String taxWaybillId;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Pan the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_ocr_image_upload_new);
    }

    @Override
    protected void initData() {
        LogPrintUtil.zhangshi("initData");
        refreshButtonsState(true);
        refreshIdCardView(true);
        refreshIdCardBackView();
        refreshDriverLicenseView(true);
        refreshDrivingPermitView();
        refreshCarColor();
        refreshRoadView(true);
        refreshJobView(true);
    }

    @Override
    protected void initView() {
        bindViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TRAVEL:  // 行驶证
                case REQUEST_IDCARD_BACK:  // 身份证反面
                case REQUEST_DRIVER:  // 驾驶证
                case REQUEST_IDCARD:  // 身份证正面
                case REQUEST_ROAD:
                case REQUEST_JOB:
                    List<LocalMedia> selectLists = PictureSelector.obtainMultipleResult(data);
                    // With no first item nothing is shown or uploaded.
                    if (selectLists.get(0) != null) {
                        showLeftInDialog(requestCode);
                        String path;
                        // The crop output path is used both as the upload source and later as the
                        // bean's local path for display.
                        path = selectLists.get(0).getCutPath();
                        uploadPicture(requestCode, path);
                    }
                    break;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.back_img:
                this.finish();
                break;
            //上传身份证正面
            case R.id.fl_re_add_idcard:
            case R.id.btn_c_left_1:
            case R.id.btn_idcard_right_add:
            case R.id.fl_add_idcard:
                showPhotoSourceSheet(REQUEST_IDCARD);
                break;
            case R.id.btn_driver_right_add:
            case R.id.btn_c_left_2:
            case R.id.fl_re_add__d_license:
            case R.id.fl_add_d_license:
                showDriverPhotoSheet(REQUEST_DRIVER);
                break;
            case R.id.btn_travel_right_add:
            case R.id.btn_c_left_3:
            case R.id.fl_re_add__x_license:
            case R.id.fl_add_x_license:
                showTravelPhotoSheet(REQUEST_TRAVEL);
                break;
            case R.id.back_btn_idcard_right_add:
            case R.id.back_btn_c_left_1:
            case R.id.back_fl_re_add_idcard:
            case R.id.back_fl_add_idcard:
                // The back side is only offered after the front has a state other than "-1" and a
                // recognised ID number, because recognizeIdCardBack sends idCard.getIdCard() along
                // with the photo.
                if (OCR_STATE_WEI_1.equals(idCardState)) {
                    Util.toastCenter("请先上传身份证正面图片");
                } else if (Zutil.isEmpty(idCard.getIdCard())) {
                    Util.toastCenter("请先上传身份证正面图片");
                } else {
                    showPhotoSourceSheet(REQUEST_IDCARD_BACK); //拍照或相册
                }
                break;

            // Re-runs recognition on the URL that was already uploaded. The URL is also passed as
            // the path, so the bean's local path becomes that URL and the thumbnail reloads from
            // it.
            case R.id.btn_idcard_right_rec:
                if (idCard != null && idCard.getPhotoUrl() != null) {
                    showLeftInDialog(REQUEST_IDCARD);
                    recognizeIdCard(idCard.getPhotoUrl(), idCard.getPhotoUrl());
                } else {
                    Util.toastCenter("图片地址错误");
                }
                break;
            case R.id.back_btn_idcard_right_rec:
                if (idCardBack != null && idCardBack.getPhotoUrl() != null) {
                    showLeftInDialog(REQUEST_IDCARD_BACK);
                    recognizeIdCardBack(idCardBack.getPhotoUrl(), idCardBack.getPhotoUrl());
                } else {
                    Util.toastCenter("图片地址错误");
                }
                break;

            case R.id.btn_driver_right_rec:
                if (driverLicense != null && driverLicense.getPhotoUrl() != null) {
                    showLeftInDialog(REQUEST_DRIVER);
                    recognizeDriverLicense(driverLicense.getPhotoUrl(), driverLicense.getPhotoUrl());
                } else {
                    Util.toastCenter("图片地址错误");
                }
                break;
            case R.id.btn_travel_right_rec:
                if (drivingPermit != null && drivingPermit.getPhotoUrl() != null) {
                    showLeftInDialog(REQUEST_TRAVEL);
                    recognizeDrivingPermit(drivingPermit.getPhotoUrl(), drivingPermit.getPhotoUrl());
                } else {
                    Util.toastCenter("图片地址错误");
                }
                break;

            // All four "right" buttons open the same modify page, whatever card they belong to.
            case R.id.back_btn_c_right_1:
            case R.id.btn_c_right_1:
            case R.id.btn_c_right_2:
            case R.id.btn_c_right_3:
                openModifyPage();
                break;
            case R.id.iv_road:
                previewImage(roadPhotoUrl);
                break;
            case R.id.fl_add_road:
            case R.id.tv_road_reupload:
                showPhotoSourceSheet(REQUEST_ROAD);//拍照或相册
                break;
            case R.id.iv_job:
                previewImage(jobPhotoUrl);
                break;
            case R.id.fl_add_job:
            case R.id.tv_job_reupload:
                showPhotoSourceSheet(REQUEST_JOB);//拍照或相册
                break;
            // Toggles the extra photo panel, expanding when it is not currently visible.
            // skipScroll is false, so expanding also scrolls the page to the bottom.
            case R.id.ll_transport: {
                if (transportAllLayout != null)
                    toggleTransportPanel(transportAllLayout.getVisibility() != View.VISIBLE, false);
            }
            break;
            case R.id.ll_car_color: {
                // The arrow is made INVISIBLE by refreshButtonsState for a finished result, and
                // that also locks the colour choice here. The click is still tracked before
                // returning.
                if (carColorArrow.getVisibility() != View.VISIBLE) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                XPopup.Builder builder = new XPopup.Builder(mContext);
                // Back press does not close the colour dialog. The callback stores the chosen code
                // and redraws the label at once.
                builder.dismissOnBackPressed(false).asCustom(new OcrColorDialog(mContext, carColor, color -> {
                    carColor = color;
                    refreshCarColor();
                })).show();
            }
            break;
            case R.id.btn_commit:
                commitOcrResult();
                break;
            // The thumbnails preview the bean's photo URL, not the local path.
            case R.id.iv_idcard:
                previewImage(idCard.getPhotoUrl());
                break;
            case R.id.back_iv_idcard:
                previewImage(idCardBack.getPhotoUrl());
                break;
            case R.id.iv_x_license:
                previewImage(drivingPermit.getPhotoUrl());
                break;
            case R.id.iv_d_license:
                previewImage(driverLicense.getPhotoUrl());
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*********************
     * 点击修改按钮
     ***************************************/
    private void openModifyPage() {
        // With from "1" the page just closes. Otherwise enterprise and chengyun users use the
        // updateWaybillUrl from the sticky result when present, bigz accounts use their own base,
        // and every other case builds the default query. For taxWaybillId "A" and xid "B" the
        // query is "?taxWaybillId=A&xid=B&type=1", and a null value is concatenated as the text
        // "null".
        if ("1".equals(from)) {
            finish();
        } else {
            if (UserInfoUtil.isQiye() || UserInfoUtil.isChengyun()) {
                if (!Zutil.isEmpty(updateWaybillUrl)) {
                    IntentUtil.goWebViewActivity(mContext, updateWaybillUrl);
                } else {
                    IntentUtil.goWebViewActivity(mContext, H5Api.NEW_WAYBILL_MODIFY_DETAILS + "?taxWaybillId=" + taxWaybillId + "&xid=" + xid + "&type=1");
                }
            } else if (UserInfoUtil.isBigzAccount()) {
                IntentUtil.goWebViewActivity(mContext, H5Api.BIGZ_NEW_WAYBILL_MODIFY_DETAILS + "?taxWaybillId=" + taxWaybillId + "&xid=" + xid + "&type=1");
            } else {
                IntentUtil.goWebViewActivity(mContext, H5Api.NEW_WAYBILL_MODIFY_DETAILS + "?taxWaybillId=" + taxWaybillId + "&xid=" + xid + "&type=1");

            }
        }
    }

    private void commitOcrResult() {
        // Gathers every slot into one request. The front, licence and permit photo URLs become ""
        // when null, while the back photo, car colour and extra photo URLs are sent as they are.
        OcrRequestBean ocrRequestBean = new OcrRequestBean();
        ocrRequestBean.setDriverName(driverName).setMobileNo(mobileNoPlaceholder).setCartBadgeNo(cartBadgeNo)
                .setTaxWaybillId(taxWaybillId)
                .setIdCardFrontPhoto(idCard.getPhotoUrl() == null ? "" : idCard.getPhotoUrl())
                .setDriverLicencePhoto(driverLicense.getPhotoUrl() == null ? "" : driverLicense.getPhotoUrl())
                .setDrivingPermitPhoto(drivingPermit.getPhotoUrl() == null ? "" : drivingPermit.getPhotoUrl())
                .setIdState(idCardState)
                .setDriverState(driverLicenseState)
                .setDrivingState(drivingPermitState)
                .setIdReverseState(idCardBackState)
                .setIdCardReversePhoto(idCardBack.getPhotoUrl())
                .setCartBadgeColor(carColor).setRtcPhoto(roadPhotoUrl).setTqcPhoto(jobPhotoUrl);
        // The ID number comes from the front card and the licence number from the driver licence
        // bean's idCard field; each is "" when absent.
        ocrRequestBean.setIdCard(idCard.getIdCard() == null ? "" : idCard.getIdCard());
        ocrRequestBean.setDriverNo(driverLicense.getIdCard() != null ? driverLicense.getIdCard() : "");
        // The "0" default is written back into the field, so the result URL built later also
        // carries "0".
        if (from == null) {
            from = "0";
        }
        ocrRequestBean.setFrom(from);
        // Enterprise users are tracked only when they came with an updateWaybillUrl; chengyun
        // users are tracked every time.
        if (UserInfoUtil.isQiye() && !Zutil.isEmpty(updateWaybillUrl)) {
            MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.qy_authCertificate_click));
        } else if (UserInfoUtil.isChengyun()) {
            MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.wx_authCertificate_click));
        }
        NoHttpUtil.sendRequest(new OcrCommitRequest(mContext, ocrRequestBean, new SimpleApiListener() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                Util.toastCenter(httpResult.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                // Only reCode "0" continues. The server result is completed with the identity
                // values held here before it is broadcast and serialised.
                if (httpResult.getReCode().equals("0")) {
                    OcrCommitResultBean result = (OcrCommitResultBean) httpResult.getResult();
                    result.setCartBadgeNo(cartBadgeNo);
                    result.setDriverName(driverName);
                    result.setMobileNo(mobileNoPlaceholder);
                    result.setIdCard(idCard == null || idCard.getIdCard() == null ? "" : idCard.getIdCard());
                    result.setRealName(idCard == null || idCard.getName() == null ? "" : idCard.getName());
                    // The result reaches EventBus subscribers 100 ms later, after this activity
                    // has already opened the web page and called finish.
                    new Handler().postDelayed(() -> {
                        EventBus.getDefault().post(result);
                    }, 100);
                    try {
                        // The enriched result is serialised to JSON, URL-encoded as UTF-8 and
                        // appended to OCR_RESULT_H5_URL, followed by "&from=". UTF-8 is a charset
                        // every Java platform must support, so the catch is not expected to run.
                        String netUrl = H5Api.OCR_RESULT_H5_URL + URLEncoder.encode(FastJson.toJSONString(result), "utf-8") + "&from=" + (from!=null?from:"0") ;
                        IntentUtil.goWebViewActivity(mContext, netUrl);
                        // GoForOcrActivityEventBean is posted before this page finishes.
                        EventBus.getDefault().post(new GoForOcrActivityEventBean());
                        finish();
                    } catch (UnsupportedEncodingException unsupportedEncodingException) {
                        unsupportedEncodingException.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * Sets the arrow icon and the panel visibility together. When expanding without skipScroll,
     * the scroll to the bottom waits 200 ms so the newly visible panel has been laid out before
     * fullScroll measures the content.
     */
    private void toggleTransportPanel(boolean expand, boolean skipScroll) {
        if (expandCollapseIcon != null) {
            expandCollapseIcon.setImageResource(expand ? R.drawable.icon_expan1 : R.drawable.icon_coll1);
        }
        if (transportAllLayout != null) {
            transportAllLayout.setVisibility(expand ? View.VISIBLE : View.GONE);
        }
        if (expand && !skipScroll && scrollView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 200);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler exists only between onCreate and onDestroy.
        handler = new MyHandler(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages and callbacks stops a delayed dialog show from running after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaybillContentBean bean) {
        finish();
    }

    /**
     * Set from the sticky result only for enterprise or chengyun users and only while still null;
     * openModifyPage prefers it over the built URL.
     */
    private String updateWaybillUrl;

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEvent(OcrAllResultBean result) {
        LogPrintUtil.zhangshi("onStickyEvent：" + FastJson.toJSONString(result));
        ocrResult = result;
        // A card missing from the result becomes an empty bean in "-1", so later reads of these
        // beans do not meet null.
        idCard = ocrResult.getIdCard() == null ? new OcrAllResultBean.IdCardBean().setState(OCR_STATE_WEI_1) : ocrResult.getIdCard();
        idCardBack = ocrResult.getIdCardReverse() == null ? new OcrAllResultBean.IdCardBackBean().setState(OCR_STATE_WEI_1) : ocrResult.getIdCardReverse();
        driverLicense = ocrResult.getDriveCard() == null ? new OcrAllResultBean.DriveCardBean().setState(OCR_STATE_WEI_1) : ocrResult.getDriveCard();
        drivingPermit = ocrResult.getDrivingCard() == null ? new OcrAllResultBean.DrivingCardBean().setState(OCR_STATE_WEI_1) : ocrResult.getDrivingCard();

        LogPrintUtil.zhangshi(result.getDriverName() + "-" + result.getMobileNo() + "-" + result.getCartBadgeNo());
        if (mobileNoPlaceholder == null) mobileNoPlaceholder = result.getMobileNo();
        if (driverName == null) driverName = result.getDriverName();
        if (cartBadgeNo == null) cartBadgeNo = result.getCartBadgeNo();
        if (taxWaybillId == null) taxWaybillId = result.getTaxWaybillId();
        if (xid == null) xid = result.getXid();
        if ((UserInfoUtil.isQiye()||UserInfoUtil.isChengyun()) && updateWaybillUrl == null) {
            updateWaybillUrl = result.getUpdateWaybillUrl();
        }
        // The state fields mirror each bean's own state from this point on, until a recognition
        // response replaces them.
        idCardState = idCard.getState();
        idCardBackState = idCardBack.getState();
        driverLicenseState = driverLicense.getState();
        drivingPermitState = drivingPermit.getState();
        carColor = result.getCartBadgeColor();
        roadPhotoUrl = result.getRtcPhoto();
        jobPhotoUrl = result.getTqcPhoto();
    }

    /**
     * States "1", "0" and "-2" share one layout: the image on the left, the info panel on the
     * right, and the add and placeholder views hidden. "1" adds failure styling and the re-add
     * frame, "0" uses success styling, and "-2" hides the message and shows the action buttons.
     * State "2" shows only the centre message, with no dialog, and "-1" or a null bean leaves the
     * slot as it is.
     */
    private void refreshDrivingPermitView() {
        if (drivingPermit != null && !OCR_STATE_WEI_1.equals(drivingPermitState)) {
            if (OCR_STATE_FAIL_1.equals(drivingPermitState) || OCR_STATE_OK_0.equals(drivingPermitState) || OCR_STATE_MEI_2.equals(drivingPermitState)) {
                travelInfoCenter.setVisibility(View.GONE);
                travelLeftPanel.setVisibility(View.VISIBLE);
                travelInfoRight.setVisibility(View.VISIBLE);
                travelLicenseAddLayout.setVisibility(View.GONE);
                travelLicenseImage.setVisibility(View.VISIBLE);
                travelRightImage.setVisibility(View.GONE);
                travelMsg.setText(drivingPermit.getMsg());
                if (OCR_STATE_FAIL_1.equals(drivingPermitState)) {
                    travelReuploadLayout.setVisibility(View.VISIBLE);
                    travelStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ocr_error_icon,0,0,0);
                    travelStatus.setTextColor(Color.parseColor("#ee483f"));
                    travelStatus.setText("识别失败");
                    travelMsg.setTextColor(Color.parseColor("#ee483f"));
                    travelMsg.setVisibility(View.VISIBLE);
                    travelButtons.setVisibility(View.GONE);

                } else if (OCR_STATE_OK_0.equals(drivingPermitState)) {
                    travelReuploadLayout.setVisibility(View.GONE);
                    travelStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ocr_ok_icon,0,0,0);
                    travelStatus.setTextColor(Color.parseColor("#54ac77"));
                    travelStatus.setText("识别成功");
                    travelMsg.setTextColor(Color.parseColor("#54ac77"));
                    travelMsg.setVisibility(View.VISIBLE);
                    travelButtons.setVisibility(View.GONE);
                } else if (OCR_STATE_MEI_2.equals(drivingPermitState)) {
                    travelReuploadLayout.setVisibility(View.GONE);
                    travelStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ocr_gantanhao,0,0,0);
                    travelStatus.setTextColor(Color.parseColor("#1581CF"));
                    travelStatus.setText("行驶证未识别！");
                    travelMsg.setVisibility(View.GONE);
                    travelButtons.setVisibility(View.VISIBLE);
                }
                // The local path wins over the URL, so a freshly cropped file shows without
                // downloading it again.
                GlideUtil.load(this, travelLicenseImage, drivingPermit.getLocalPath() == null ? drivingPermit.getPhotoUrl() : drivingPermit.getLocalPath(), R.mipmap.loading_rec);
            } else if (OCR_STATE_DIF_2.equals(drivingPermitState)) {
                travelInfoCenter.setVisibility(View.VISIBLE);
                travelCenterMsg.setText(drivingPermit.getMsg());
                travelLeftPanel.setVisibility(View.GONE);
                travelInfoRight.setVisibility(View.GONE);
                travelRightImage.setVisibility(View.GONE);
            }
        }
    }


    /**
     * With isUpdate false, which is the dismiss path, the commit button is forced visible. An
     * empty URL only hides the re-upload link; otherwise the add frame is swapped for the loaded
     * image.
     */
    private void refreshRoadView(boolean isUpdate) {
        if (!isUpdate) {
            commitButton.setVisibility(View.VISIBLE);
        }
        if (Zutil.isEmpty(roadPhotoUrl)) {
            roadReupload.setVisibility(View.GONE);
        } else {
            roadReupload.setVisibility(View.VISIBLE);
            roadAddLayout.setVisibility(View.GONE);
            roadImage.setVisibility(View.VISIBLE);
            //图片
            GlideUtil.load(this, roadImage, roadPhotoUrl, R.mipmap.loading_rec);
        }
    }

    /**
     * Same rules as refreshRoadView, applied to the second extra photo.
     */
    private void refreshJobView(boolean isUpdate) {
        if (!isUpdate) {
            commitButton.setVisibility(View.VISIBLE);
        }
        if (Zutil.isEmpty(jobPhotoUrl)) {
            jobReupload.setVisibility(View.GONE);
        } else {
            jobReupload.setVisibility(View.VISIBLE);
            jobAddLayout.setVisibility(View.GONE);
            jobImage.setVisibility(View.VISIBLE);
            //图片
            GlideUtil.load(this, jobImage, jobPhotoUrl, R.mipmap.loading_rec);
        }

    }


    /**
     * recState "3" with a successful back side marks a finished result: in detail mode commit,
     * tips and the banner are hidden, and the colour arrow is made invisible, which also locks
     * colour choice. When either extra photo is required, detail mode shows the star, expands the
     * panel without scrolling and shows commit while a photo is missing.
     */
    private void refreshButtonsState(boolean checkDetailAuth) {
        if (idCardState.equals(OCR_STATE_WEI_1) && driverLicenseState.equals(OCR_STATE_WEI_1)) {
            drivingPermitState.equals(OCR_STATE_WEI_1);
        }
        if (ocrResult != null) {
            if ("3".equals(ocrResult.getRecState()) && OCR_STATE_OK_0.equals(idCardBackState)) {
                if (checkDetailAuth) {
                    commitButton.setVisibility(View.GONE);
                    topTipsLayout.setVisibility(View.GONE);
                    overruleLayout.setVisibility(View.GONE);
                    carColorArrow.setVisibility(View.INVISIBLE);
                }
            } else if (BIG_OVERRULE.equals(ocrResult.getRecState())) {
                overruleLayout.setVisibility(View.VISIBLE);
                overruleMsg.setText(ocrResult.getFailMsg());
            }

            if (checkDetailAuth && (ocrResult.isMustRtcPhotoCfg() || ocrResult.isMustTqcPhotoCfg())) {
                transportStar.setVisibility(View.VISIBLE);
                toggleTransportPanel(true, true);
                if (TextUtils.isEmpty(jobPhotoUrl) || TextUtils.isEmpty(roadPhotoUrl)) {
                    commitButton.setVisibility(View.VISIBLE);
                }

            }
        }

        // A missing certificate ("-2") on the front, licence or permit shows the banner with the
        // failure message. The back side's state is not checked here. Otherwise the banner is
        // hidden unless recState is the overrule value.
        if (OCR_STATE_MEI_2.equals(idCardState) || OCR_STATE_MEI_2.equals(driverLicenseState) || OCR_STATE_MEI_2.equals(drivingPermitState)) {
            overruleLayout.setVisibility(View.VISIBLE);
            overruleMsg.setText(ocrResult.getFailMsg());
        } else if (ocrResult != null) {
            if (!BIG_OVERRULE.equals(ocrResult.getRecState())) {
                overruleLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same layout rules as the permit slot, except for state "2". With isDetail true (initData)
     * the mismatch is shown inline; with false (dialog dismissal) OcrDiffDialog compares the
     * licence name with the driver name and offers either the modify page or a new photo for the
     * licence.
     */
    private void refreshDriverLicenseView(boolean isDetail) {
        if (driverLicense != null && !OCR_STATE_WEI_1.equals(driverLicenseState)) {
            if (OCR_STATE_FAIL_1.equals(driverLicenseState) || OCR_STATE_OK_0.equals(driverLicenseState) || OCR_STATE_MEI_2.equals(driverLicenseState)) {
                driverInfoCenter.setVisibility(View.GONE);
                driverLeftPanel.setVisibility(View.VISIBLE);
                driverInfoRight.setVisibility(View.VISIBLE);
                driverLicenseAddLayout.setVisibility(View.GONE);
                driverLicenseImage.setVisibility(View.VISIBLE);
                driverRightImage.setVisibility(View.GONE);
                driverMsg.setText(driverLicense.getMsg());
                if (OCR_STATE_FAIL_1.equals(driverLicenseState)) {
                    driverLicenseReuploadLayout.setVisibility(View.VISIBLE);
                    driverStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ocr_error_icon, 0, 0, 0);
                    driverStatus.setTextColor(Color.parseColor("#ee483f"));
                    driverStatus.setText("识别失败");
                    driverMsg.setTextColor(Color.parseColor("#ee483f"));
                    driverMsg.setVisibility(View.VISIBLE);
                    driverButtons.setVisibility(View.GONE);
                } else if (OCR_STATE_OK_0.equals(driverLicenseState)) {
                    driverLicenseReuploadLayout.setVisibility(View.GONE);
                    driverStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ocr_ok_icon, 0, 0, 0);
                    driverStatus.setTextColor(Color.parseColor("#54ac77"));
                    driverStatus.setText("识别成功");
                    driverMsg.setTextColor(Color.parseColor("#54ac77"));
                    driverMsg.setVisibility(View.VISIBLE);
                    driverButtons.setVisibility(View.GONE);
                } else if (OCR_STATE_MEI_2.equals(driverLicenseState)) {
                    driverLicenseReuploadLayout.setVisibility(View.GONE);
                    driverStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ocr_gantanhao, 0, 0, 0);
                    driverStatus.setTextColor(Color.parseColor("#1581CF"));
                    driverStatus.setText("驾驶证未识别！");
                    driverMsg.setVisibility(View.GONE);
                    driverButtons.setVisibility(View.VISIBLE);
                }
                GlideUtil.load(this, driverLicenseImage, driverLicense.getLocalPath() == null ? driverLicense.getPhotoUrl() : driverLicense.getLocalPath(), R.mipmap.loading_rec);
            } else if (OCR_STATE_DIF_2.equals(driverLicenseState)) {
                if (isDetail) {
                    driverInfoCenter.setVisibility(View.VISIBLE);
                    driverCenterMsg.setText(driverLicense.getMsg());
                    driverLeftPanel.setVisibility(View.GONE);
                    driverInfoRight.setVisibility(View.GONE);
                    driverRightImage.setVisibility(View.GONE);
                } else {
                    OcrDiffDialog ocrDiffDialog = new OcrDiffDialog(mContext);
                    ocrDiffDialog.setListener(new OcrDiffDialog.OcrDiffListener() {
                        @Override
                        public void onDifModify() {
                            openModifyPage();
                        }

                        @Override
                        public void onDifOcr() {
                            showPhotoSourceSheet(REQUEST_DRIVER);
                        }
                    }).setTitle("驾驶证信息与司机不一致！").setDriverName("驾驶证姓名：" + driverLicense.getName()).setOcrName("司机姓名：" + driverName).show();
                }
            }
        }
    }


    /**
     * Front side variant of the licence logic. The mismatch dialog shows the ID card name against
     * driverName, and its re-recognise choice reopens the photo sheet for the front side.
     */
    private void refreshIdCardView(boolean isDetail) {
        if (idCard != null && !OCR_STATE_WEI_1.equals(idCardState)) {
            if (OCR_STATE_FAIL_1.equals(idCardState) || OCR_STATE_OK_0.equals(idCardState) || OCR_STATE_MEI_2.equals(idCardState)) {
                idCardInfoCenter.setVisibility(View.GONE);
                idCardLeftPanel.setVisibility(View.VISIBLE);
                idCardInfoRight.setVisibility(View.VISIBLE);
                idCardAddLayout.setVisibility(View.GONE);
                idCardImage.setVisibility(View.VISIBLE);
                idCardRightImage.setVisibility(View.GONE);
                idCardMsg.setText(idCard.getMsg());
                if (OCR_STATE_FAIL_1.equals(idCardState)) {
                    idCardReuploadLayout.setVisibility(View.VISIBLE);
                    idCardStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ocr_error_icon, 0, 0, 0);
                    idCardStatus.setTextColor(Color.parseColor("#ee483f"));
                    idCardStatus.setText("识别失败");
                    idCardMsg.setTextColor(Color.parseColor("#ee483f"));
                    idCardMsg.setVisibility(View.VISIBLE);
                    idCardButtons.setVisibility(View.GONE);
                } else if (OCR_STATE_OK_0.equals(idCardState)) {
                    idCardReuploadLayout.setVisibility(View.GONE);
                    idCardStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ocr_ok_icon, 0, 0, 0);
                    idCardStatus.setTextColor(Color.parseColor("#54ac77"));
                    idCardStatus.setText("识别成功");
                    idCardMsg.setTextColor(Color.parseColor("#54ac77"));
                    idCardMsg.setVisibility(View.VISIBLE);
                    idCardButtons.setVisibility(View.GONE);
                } else if (OCR_STATE_MEI_2.equals(idCardState)) {
                    idCardReuploadLayout.setVisibility(View.GONE);
                    idCardStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ocr_gantanhao, 0, 0, 0);
                    idCardStatus.setTextColor(Color.parseColor("#1581CF"));
                    idCardStatus.setText("身份证未识别！");
                    idCardMsg.setVisibility(View.GONE);
                    idCardButtons.setVisibility(View.VISIBLE);
                }
                GlideUtil.load(this, idCardImage, idCard.getLocalPath() == null ? idCard.getPhotoUrl() : idCard.getLocalPath(), R.mipmap.loading_rec);
            } else if (OCR_STATE_DIF_2.equals(idCardState)) {
                if (isDetail) {
                    idCardInfoCenter.setVisibility(View.VISIBLE);
                    idCardCenterMsg.setText(idCard.getMsg());
                    idCardLeftPanel.setVisibility(View.GONE);
                    idCardInfoRight.setVisibility(View.GONE);
                    idCardRightImage.setVisibility(View.GONE);
                } else {
                    OcrDiffDialog ocrDiffDialog = new OcrDiffDialog(mContext);
                    ocrDiffDialog.setListener(new OcrDiffDialog.OcrDiffListener() {
                        @Override
                        public void onDifModify() {
                            openModifyPage();
                        }

                        @Override
                        public void onDifOcr() {
                            showPhotoSourceSheet(REQUEST_IDCARD);
                        }
                    }).setTitle("身份证信息与司机不一致！").setDriverName("身份证姓名：" + idCard.getName()).setOcrName("司机姓名：" + driverName).show();

                }
            }
        }
    }

    /**
     * Only states "1", "0" and "-2" are drawn for the back side; "2" and "-1" leave it untouched.
     */
    private void refreshIdCardBackView() {
        if (idCardBack != null && !OCR_STATE_WEI_1.equals(idCardBackState)) {
            if (OCR_STATE_FAIL_1.equals(idCardBackState) || OCR_STATE_OK_0.equals(idCardBackState) || OCR_STATE_MEI_2.equals(idCardBackState)) {
                backIdCardInfoCenter.setVisibility(View.GONE);
                backIdCardLeftPanel.setVisibility(View.VISIBLE);
                backIdCardInfoRight.setVisibility(View.VISIBLE);
                backIdCardAddLayout.setVisibility(View.GONE);
                backIdCardImage.setVisibility(View.VISIBLE);
                backIdCardRightImage.setVisibility(View.GONE);
                backIdCardMsg.setText(idCardBack.getMsg());
                if (OCR_STATE_FAIL_1.equals(idCardBackState)) {
                    backIdCardReuploadLayout.setVisibility(View.VISIBLE);
                    backIdCardStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ocr_error_icon, 0, 0, 0);
                    backIdCardStatus.setTextColor(Color.parseColor("#ee483f"));
                    backIdCardStatus.setText("识别失败");
                    backIdCardMsg.setTextColor(Color.parseColor("#ee483f"));
                    backIdCardMsg.setVisibility(View.VISIBLE);
                    backIdCardButtons.setVisibility(View.GONE);
                } else if (OCR_STATE_OK_0.equals(idCardBackState)) {
                    backIdCardReuploadLayout.setVisibility(View.GONE);
                    backIdCardStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ocr_ok_icon, 0, 0, 0);
                    backIdCardStatus.setTextColor(Color.parseColor("#54ac77"));
                    backIdCardStatus.setText("识别成功");
                    backIdCardMsg.setTextColor(Color.parseColor("#54ac77"));
                    backIdCardMsg.setVisibility(View.VISIBLE);
                    backIdCardButtons.setVisibility(View.GONE);
                } else if (OCR_STATE_MEI_2.equals(idCardBackState)) {
                    backIdCardReuploadLayout.setVisibility(View.GONE);
                    backIdCardStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ocr_gantanhao, 0, 0, 0);
                    backIdCardStatus.setTextColor(Color.parseColor("#1581CF"));
                    backIdCardStatus.setText("身份证未识别！");
                    backIdCardMsg.setVisibility(View.GONE);
                    backIdCardButtons.setVisibility(View.VISIBLE);
                }
                //图片读取
                GlideUtil.load(this, backIdCardImage, idCardBack.getLocalPath() == null ? idCardBack.getPhotoUrl() : idCardBack.getLocalPath(), R.mipmap.loading_rec);
            }
        }
    }

    //绑定布局
    private void bindViews() {

        // Views are looked up and wired once; every refresh method dereferences these fields, so
        // this must run before initData.
        findViewById(R.id.back_img).setOnClickListener(this);
        TextView title = findViewById(R.id.title_tv);
        title.setText("证件识别");


        topTipsLayout = findViewById(R.id.rl_top_tips);
        scrollView = findViewById(R.id.scroll_view);

        // 按屏幕宽度计算证件卡片尺寸
        idCardLeftPanel = findViewById(R.id.rl_left_idcard);
        ViewGroup.LayoutParams params = idCardLeftPanel.getLayoutParams();
        // Each card is half the screen width after an 18 dp allowance, and its height is 72% of
        // that. For a 1080 px screen at density 3: (1080 − 54) / 2 = 513 px wide and (int) 369.36
        // = 369 px high.
        int width = (App.screenWidth - Util.dp2px(this, 18.0F)) / 2;
        int height = (int) (width * 0.72);
        params.width = width;
        params.height = height;
        idCardLeftPanel.setLayoutParams(params);

        driverLeftPanel = findViewById(R.id.rl_left_2);
        travelLeftPanel = findViewById(R.id.rl_left_3);
        // The same LayoutParams instance is assigned to all six left panels, so a later change to
        // it resizes all of them.
        driverLeftPanel.setLayoutParams(params);
        travelLeftPanel.setLayoutParams(params);

        backIdCardLeftPanel = findViewById(R.id.back_rl_left_idcard);
        backIdCardLeftPanel.setLayoutParams(params);

        roadLeftPanel = findViewById(R.id.rl_left_road);
        roadLeftPanel.setLayoutParams(params);
        jobLeftPanel = findViewById(R.id.rl_left_job);
        jobLeftPanel.setLayoutParams(params);

        idCardInfoCenter = findViewById(R.id.idcard_info_center);
        driverInfoCenter = findViewById(R.id.driver_info_center);
        travelInfoCenter = findViewById(R.id.travel_info_center);
        backIdCardInfoCenter = findViewById(R.id.back_idcard_info_center);

        idCardInfoRight = findViewById(R.id.idcard_info_right);
        backIdCardInfoRight = findViewById(R.id.back_idcard_info_right);
        // The right info panels share a second params object sized the same as the left panels.
        ViewGroup.LayoutParams rightParams = idCardInfoRight.getLayoutParams();
        rightParams.width = width;
        rightParams.height = height;
        idCardInfoRight.setLayoutParams(rightParams);
        backIdCardInfoRight.setLayoutParams(rightParams);
        driverInfoRight = findViewById(R.id.driver_info_right);
        driverInfoRight.setLayoutParams(rightParams);
        travelInfoRight = findViewById(R.id.travel_info_right);
        travelInfoRight.setLayoutParams(rightParams);

        idCardRightImage = findViewById(R.id.right_idcard);
        backIdCardRightImage = findViewById(R.id.back_right_idcard);
        driverRightImage = findViewById(R.id.right_driver);
        travelRightImage = findViewById(R.id.right_travel);
        roadRightImage = findViewById(R.id.right_road);
        jobRightImage = findViewById(R.id.right_job);
        // The placeholder images share a third params object with the same size, so every slot's
        // three parts line up.
        ViewGroup.LayoutParams rightImararams = idCardRightImage.getLayoutParams();
        rightImararams.width = width;
        rightImararams.height = height;
        idCardRightImage.setLayoutParams(rightImararams);
        backIdCardRightImage.setLayoutParams(rightImararams);
        driverRightImage.setLayoutParams(rightImararams);
        travelRightImage.setLayoutParams(rightImararams);
        roadRightImage.setLayoutParams(rightImararams);
        jobRightImage.setLayoutParams(rightImararams);

        carColorText = findViewById(R.id.tv_car_color);
        carColorArrow = findViewById(R.id.iv_car_arrow);
        carColorLayout = findViewById(R.id.ll_car_color);
        // Only the layout gets the listener; the arrow's visibility decides in onClick whether a
        // tap opens the colour dialog.
        carColorLayout.setOnClickListener(this);

        transportStar = findViewById(R.id.iv_transport_star);
        expandCollapseIcon = findViewById(R.id.iv_expan_coll);
        transportLayout = findViewById(R.id.ll_transport);
        transportLayout.setOnClickListener(this);
        transportAllLayout = findViewById(R.id.ll_transport_all);
        roadAddLayout = (FrameLayout) findViewById(R.id.fl_add_road);
        roadReupload = (TextView) findViewById(R.id.tv_road_reupload);
        roadImage = (ImageView) findViewById(R.id.iv_road);
        roadAddLayout.setOnClickListener(this);
        roadReupload.setOnClickListener(this);
        roadImage.setOnClickListener(this);

        jobAddLayout = (FrameLayout) findViewById(R.id.fl_add_job);
        jobReupload = (TextView) findViewById(R.id.tv_job_reupload);
        jobImage = (ImageView) findViewById(R.id.iv_job);
        jobAddLayout.setOnClickListener(this);
        jobReupload.setOnClickListener(this);
        jobImage.setOnClickListener(this);

        idCardCenterMsg = findViewById(R.id.tv_idacard_center_msg);
        idCardStatus = findViewById(R.id.tv_idcar_status);
        backIdCardStatus = findViewById(R.id.back_tv_idcar_status);
        idCardMsg = findViewById(R.id.tv_idcard_msg);
        backIdCardMsg = findViewById(R.id.back_tv_idcard_msg);
        findViewById(R.id.btn_c_left_1).setOnClickListener(this);
        findViewById(R.id.btn_c_right_1).setOnClickListener(this);
        idCardButtons = findViewById(R.id.btns_idcard);
        backIdCardButtons = findViewById(R.id.back_btns_idcard);
        findViewById(R.id.btn_idcard_right_rec).setOnClickListener(this);
        findViewById(R.id.btn_idcard_right_add).setOnClickListener(this);


        backIdCardCenterMsg = findViewById(R.id.back_tv_idacard_center_msg);
        backIdCardStatus = findViewById(R.id.back_tv_idcar_status);
        backIdCardMsg = findViewById(R.id.back_tv_idcard_msg);
        findViewById(R.id.back_btn_c_left_1).setOnClickListener(this);
        findViewById(R.id.back_btn_c_right_1).setOnClickListener(this);
        backIdCardButtons = findViewById(R.id.back_btns_idcard);
        findViewById(R.id.back_btn_idcard_right_rec).setOnClickListener(this);
        findViewById(R.id.back_btn_idcard_right_add).setOnClickListener(this);

        driverCenterMsg = findViewById(R.id.tv_driver_center_msg);
        driverStatus = findViewById(R.id.tv_driver_status);
        driverMsg = findViewById(R.id.tv_driver_msg);
        findViewById(R.id.btn_c_left_2).setOnClickListener(this);
        findViewById(R.id.btn_c_right_2).setOnClickListener(this);
        findViewById(R.id.btn_driver_right_add).setOnClickListener(this);
        findViewById(R.id.btn_driver_right_rec).setOnClickListener(this);
        driverButtons = findViewById(R.id.btns_driver);

        travelCenterMsg = findViewById(R.id.tv_travel_center_msg);
        travelStatus = findViewById(R.id.tv_travel_status);
        travelMsg = findViewById(R.id.tv_travel_msg);
        findViewById(R.id.btn_c_left_3).setOnClickListener(this);
        findViewById(R.id.btn_c_right_3).setOnClickListener(this);
        findViewById(R.id.btn_travel_right_add).setOnClickListener(this);
        findViewById(R.id.btn_travel_right_rec).setOnClickListener(this);
        travelButtons = findViewById(R.id.btns_travel);


        overruleLayout = findViewById(R.id.rl_overrule);
        overruleMsg = findViewById(R.id.tv_overrule);
        idCardAddLayout = findViewById(R.id.fl_add_idcard);
        backIdCardAddLayout = findViewById(R.id.back_fl_add_idcard);


        idCardImage = findViewById(R.id.iv_idcard);
        backIdCardImage = findViewById(R.id.back_iv_idcard);
        idCardReuploadLayout = findViewById(R.id.fl_re_add_idcard);
        backIdCardReuploadLayout = findViewById(R.id.back_fl_re_add_idcard);
        idCardImage.setOnClickListener(this);
        backIdCardImage.setOnClickListener(this);
        idCardAddLayout.setOnClickListener(this);
        backIdCardAddLayout.setOnClickListener(this);
        idCardReuploadLayout.setOnClickListener(this);
        backIdCardReuploadLayout.setOnClickListener(this);
        driverLicenseAddLayout = findViewById(R.id.fl_add_d_license);
        driverLicenseImage = findViewById(R.id.iv_d_license);
        driverLicenseReuploadLayout = findViewById(R.id.fl_re_add__d_license);
        driverLicenseImage.setOnClickListener(this);
        driverLicenseAddLayout.setOnClickListener(this);
        driverLicenseReuploadLayout.setOnClickListener(this);
        travelLicenseAddLayout = findViewById(R.id.fl_add_x_license);
        travelLicenseImage = findViewById(R.id.iv_x_license);
        travelReuploadLayout = findViewById(R.id.fl_re_add__x_license);
        travelLicenseImage.setOnClickListener(this);
        travelLicenseAddLayout.setOnClickListener(this);
        travelReuploadLayout.setOnClickListener(this);
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
    }

    /**
     * Both items pass the same request code to requestPictureSelect: "拍照" selects the camera
     * (true) and "相册" selects the album (false). The sheet can be cancelled by the cancel button
     * or an outside touch.
     */
    private void showPhotoSourceSheet(final int requestCode) {
        new ActionSheetDialog(mContext).builder()
                .setItemTxtColor(R.color.theme_color_1f6aff)
                .setCancelTxtColor(R.color.theme_color_1f6aff)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Orange, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        requestPictureSelect(requestCode, true);
                    }
                })
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Orange, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        requestPictureSelect(requestCode, false);
                    }
                }).show(true);
    }

    /**
     * Does nothing before showLeftInDialog has created the dialog. isDifferent is true only for
     * recognition results, and clearConfirm is true when the front, licence and permit are all in
     * state "0".
     */
    private void updateLeftInDialogText(String tips, boolean isDifferent, boolean clearConfirm) {
        if (leftInDialog != null) {
            leftInDialog.setTxtSecond(tips, isDifferent, clearConfirm);
        }
    }

    /**
     * 上传图片
     *
     * @param type 上传图片类型
     * @param path 文件路径
     */
    private void uploadPicture(int type, String path) {
        // Uploads a one-path list. For card codes the returned URL and the local path go to that
        // card's recognition request, and the dialog stays open for its result. For the two extra
        // photos the URL and path are stored and commit is shown. Errors and failures only put
        // their message into the dialog.
        List<String> list = new ArrayList<>();
        list.add(path);
        UploadImgFileWithoutMarkRequest imgFileWithoutMarkRequest = new UploadImgFileWithoutMarkRequest(mContext, list, new SimpleApiListener<ImgUrlBean>() {

            @Override
            public void onSuccess(HttpResult<ImgUrlBean> httpResult) {
                ImgUrlBean imgUrlBean = httpResult.getResult();
                String photoUrl = imgUrlBean.getUrl();
                switch (type) {
                    case REQUEST_IDCARD:
                        recognizeIdCard(photoUrl, path);
                        break;
                    case REQUEST_DRIVER:
                        recognizeDriverLicense(photoUrl, path);
                        break;
                    case REQUEST_TRAVEL:
                        recognizeDrivingPermit(photoUrl, path);
                        break;
                    case REQUEST_IDCARD_BACK:
                        recognizeIdCardBack(photoUrl, path);
                        break;
                    case REQUEST_ROAD:
                        roadPhotoUrl = photoUrl;
                        roadLocalPath = path;
                        commitButton.setVisibility(View.VISIBLE);
                        if (leftInDialog != null) {
                            // Dismissal 500 ms later fires the LeftInDialog listener, which
                            // redraws this photo slot with isUpdate false.
                            new Handler().postDelayed(() -> {
                                leftInDialog.dismiss();
                            }, 500);
                        }

                        break;
                    case REQUEST_JOB:
                        jobPhotoUrl = photoUrl;
                        jobLocalPath = path;
                        commitButton.setVisibility(View.VISIBLE);
                        if (leftInDialog != null) {
                            new Handler().postDelayed(() -> {
                                leftInDialog.dismiss();
                            }, 500);
                        }
                        break;
                }
            }

            @Override
            public void onError(Exception e) {
                updateLeftInDialogText(AppUtil.getString(R.string.api_fail_cause_net), false, false);
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                updateLeftInDialogText(httpResult.getReInfo(), false, false);
            }
        });
        NoHttpUtil.sendRequest(imgFileWithoutMarkRequest);
    }


    /**
     * 调用身份证正面识别
     */
    private void recognizeIdCard(String photo_url, String path) {
        // Sends the driver name, mobile and uploaded URL. On reCode "0" the message text is posted
        // on EventBus, the response fields are copied into the existing idCard bean, and the local
        // path and URL are then set again so the values used for this upload win over whatever the
        // copy brought in.
        NoHttpUtil.sendRequest(new OcrIdCardRequest(mContext, new OcrRequestBean().setDriverName(driverName).setMobileNo(mobileNoPlaceholder).setPhotoUrl(photo_url), new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (httpResult.getReCode().equals("0")) {
                    OcrAllResultBean.IdCardBean info = (OcrAllResultBean.IdCardBean) httpResult.getResult();
                    EventBus.getDefault().post(info.getMsg());
                    // Must come before the two setters below, since the reflective copy overwrites
                    // every declared field, including the path and URL.
                    copyFields(idCard, info);
                    idCard.setLocalPath(path);
                    idCard.setPhotoUrl(photo_url);
                    idCardState = info.getState();
                    // The new state is stored first, so the all-recognised flag already includes
                    // this card's result.
                    updateLeftInDialogText(info.getMsg(), true, (OCR_STATE_OK_0.equals(idCardState)&&OCR_STATE_OK_0.equals(drivingPermitState)&&(OCR_STATE_OK_0.equals(driverLicenseState))));

                }
            }

            @Override
            public void onError(Exception e) {
                updateLeftInDialogText(AppUtil.getString(R.string.api_fail_cause_net), false, false);
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                updateLeftInDialogText(httpResult.getReInfo(), false, false);
                // For reCode "2" a one-button dialog with the server message appears 3100 ms after
                // the text is placed in LeftInDialog.
                if (httpResult.getReCode().equals("2")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new CommonDialog(mContext, httpResult.getReInfo(), null).setConfirmBtn("知道了").setIsCancelBtnShow(false).show();
                        }
                    }, 3100);
                }
            }

        }));
    }


    /**
     * 调用身份证反面识别
     */
    private void recognizeIdCardBack(String photo_url, String path) {
        // Besides the photo, the back-side request carries the ID number recognised from the
        // front; otherwise it follows the same steps as the front side.
        NoHttpUtil.sendRequest(new OcrBackIdCardRequest(mContext, new OcrRequestBean().setDriverName(driverName).setMobileNo(mobileNoPlaceholder).setPhotoUrl(photo_url).setIdCard(idCard.getIdCard()), new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (httpResult.getReCode().equals("0")) {
                    OcrAllResultBean.IdCardBackBean info = (OcrAllResultBean.IdCardBackBean) httpResult.getResult();
                    EventBus.getDefault().post(info.getMsg());
                    copyFields(idCardBack, info);
                    idCardBack.setLocalPath(path);
                    idCardBack.setPhotoUrl(photo_url);
                    idCardBackState = info.getState();
                    updateLeftInDialogText(info.getMsg(), true, (OCR_STATE_OK_0.equals(idCardState)&&OCR_STATE_OK_0.equals(drivingPermitState)&&(OCR_STATE_OK_0.equals(driverLicenseState))));

                }
            }

            @Override
            public void onError(Exception e) {
                updateLeftInDialogText(AppUtil.getString(R.string.api_fail_cause_net), false, false);
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                updateLeftInDialogText(httpResult.getReInfo(), false, false);
                if (httpResult.getReCode().equals("2")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new CommonDialog(mContext, httpResult.getReInfo(), null).setConfirmBtn("知道了").setIsCancelBtnShow(false).show();
                        }
                    }, 3100);
                }
            }

        }));
    }


    /**
     * 调用驾驶证识别
     */
    private void recognizeDriverLicense(String photo_url, String path) {
        // The driver licence response is not posted on EventBus, and reCode "2" failures get no
        // extra dialog, unlike the ID card paths.
        NoHttpUtil.sendRequest(new OcrDriverRequest(mContext, new OcrRequestBean().setDriverName(driverName).setMobileNo(mobileNoPlaceholder).setPhotoUrl(photo_url), new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (httpResult.getReCode().equals("0")) {
                    OcrAllResultBean.DriveCardBean info = (OcrAllResultBean.DriveCardBean) httpResult.getResult();
                    copyFields(driverLicense, info);
                    driverLicense.setLocalPath(path);
                    driverLicense.setPhotoUrl(photo_url);
                    driverLicenseState = info.getState();
                    updateLeftInDialogText(info.getMsg(), true, (OCR_STATE_OK_0.equals(idCardState)&&OCR_STATE_OK_0.equals(drivingPermitState)&&(OCR_STATE_OK_0.equals(driverLicenseState))));

                }
            }

            @Override
            public void onError(Exception e) {
                updateLeftInDialogText(AppUtil.getString(R.string.api_fail_cause_net), false, false);
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                updateLeftInDialogText(httpResult.getReInfo(), false, false);
            }
        }));
    }

    /**
     * 调用行驶证识别
     */
    private void recognizeDrivingPermit(String photo_url, String path) {
        // Adds the plate number (cartBadgeNo) to the request so the permit can be checked against
        // it; the response handling matches the licence path.
        NoHttpUtil.sendRequest(new OcrTravelRequest(mContext, new OcrRequestBean().setDriverName(driverName).setMobileNo(mobileNoPlaceholder).setPhotoUrl(photo_url).setCartBadgeNo(cartBadgeNo), new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (httpResult.getReCode().equals("0")) {
                    OcrAllResultBean.DrivingCardBean info = (OcrAllResultBean.DrivingCardBean) httpResult.getResult();
                    copyFields(drivingPermit, info);
                    drivingPermit.setLocalPath(path);
                    drivingPermit.setPhotoUrl(photo_url);
                    drivingPermitState = info.getState();
                    updateLeftInDialogText(info.getMsg(), true, (OCR_STATE_OK_0.equals(idCardState)&&OCR_STATE_OK_0.equals(drivingPermitState)&&(OCR_STATE_OK_0.equals(driverLicenseState))));

                }
            }

            @Override
            public void onError(Exception e) {
                updateLeftInDialogText(AppUtil.getString(R.string.api_fail_cause_net), false, false);
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                updateLeftInDialogText(httpResult.getReInfo(), false, false);
            }
        }));
    }

    // 通过反射把 o2 的各字段值复制到 o1
    private void copyFields(Object o1, Object o2) {

        // Copies each field declared by o1's own class (not inherited ones) from o2, including
        // nulls, so o2 must be an instance of that class or Field.get rejects it. A null o2 is
        // only logged and leaves o1 as it was.
        if (o2 != null) {
            Field[] fields1 = o1.getClass().getDeclaredFields();
            for (Field field : fields1) {
                field.setAccessible(true);
                try {
                    field.set(o1, field.get(o2));
                    field.setAccessible(false);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogPrintUtil.httpLog("o2 : null");
        }

    }

    /**
     * Both wrappers forward straight to the common sheet; the licence and permit get no options of
     * their own.
     */
    private void showDriverPhotoSheet(final int requestCode) {
        showPhotoSourceSheet(requestCode);
    }

    private void showTravelPhotoSheet(final int requestCode) {
        showPhotoSourceSheet(requestCode);
    }

    /**
     * The dialog is created once. Its listener receives the type set last and redraws that slot in
     * non-detail mode after refreshButtonsState(false), so a state "2" licence or front side now
     * raises the mismatch dialog. setType must run on every call so the dismissal redraws the
     * right slot.
     */
    private void showLeftInDialog(int requestCode) {
        if (leftInDialog == null) {
            leftInDialog = new LeftInDialog(mContext);
            leftInDialog.setListener(dismissedType -> {
                refreshButtonsState(false);
                switch (dismissedType) {
                    case REQUEST_IDCARD:
                        refreshIdCardView(false);
                        break;
                    case REQUEST_IDCARD_BACK:
                        refreshIdCardBackView();
                        break;
                    case REQUEST_DRIVER:
                        refreshDriverLicenseView(false);
                        break;
                    case REQUEST_TRAVEL:
                        refreshDrivingPermitView();
                        break;
                    case REQUEST_ROAD:
                        refreshRoadView(false);
                        break;
                    case REQUEST_JOB:
                        refreshJobView(false);
                        break;
                }
            });
        }
        leftInDialog.setType(requestCode);
        // The show is posted 1 ms later instead of being made directly.
        new Handler().postDelayed(() -> {
            LogPrintUtil.zhangshi("animDialog.show();");
            leftInDialog.show();

        }, 1);
    }


    /**
     * 获取权限后打开相机或相册
     */
    protected final void requestPictureSelect(int requestCode, boolean isBackCamera) {
        // Asks for storage read/write and camera together. The selector opens only when the
        // emitted value is true; otherwise a toast asks for permissions, and errors are only
        // logged.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean value) {
                        if (value) {
                            //获取权限成功
                            createPictureSelector(isBackCamera).forResult(requestCode);
                        } else {
                            Util.ShowShorttoast(mContext, "请打开手机权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogPrintUtil.log("requestPermission onError : " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogPrintUtil.log("requestPermission onComplete");
                    }
                });
    }

    /**
     * 创建图片选择器，可选择拍照或者相册
     */
    protected PictureSelectionModel createPictureSelector(boolean isBackCamera) {
        // Both sources enable cropping with a 16:9 starting ratio, free-style adjustment and no
        // grid, which is why onActivityResult reads getCutPath. The album allows exactly one
        // image, shows four columns and has no in-grid camera tile.
        PictureSelectionModel selectionModel;
        if (isBackCamera) {
            selectionModel = PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.PictureSelector)
                    .imageEngine(new GlideImageEngine())
                    .freeStyleCropEnabled(true)
                    .enableCrop(true)
                    .withAspectRatio(16, 9)
                    .showCropGrid(false);
        } else {
            selectionModel = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.PictureSelector)
                    .imageEngine(new GlideImageEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .maxSelectNum(1)
                    .imageSpanCount(4)
                    .enableCrop(true)
                    .freeStyleCropEnabled(true)
                    .isCamera(false)
                    .withAspectRatio(16, 9)
                    .showCropGrid(false);
        }
        return selectionModel;
    }


    /**
     * An empty or null path only shows a toast. Otherwise the path is wrapped in a single
     * LocalMedia and previewed from position 0.
     */
    private void previewImage(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            Util.toastCenter("图片地址不存在");
            return;
        }
        List<LocalMedia> selectedLists = new ArrayList<>();
        LocalMedia local = new LocalMedia();
        local.setPath(localPath);
        selectedLists.add(local);
        PictureSelector.create(this).themeStyle(R.style.PictureSelector).imageEngine(new GlideImageEngine()).openExternalPreview(0, "/custom_file", selectedLists);

    }

    /**
     * An empty or null code keeps index 0, so the first name is shown. Otherwise the code is
     * parsed with NumberTools.toIntOrZero: "2" shows the third name, and results of 6 or more
     * leave the label as it was.
     */
    private void refreshCarColor() {
        int index = 0;
        if (!Zutil.isEmpty(carColor)) {
            index = NumberTools.toIntOrZero(carColor);
        }
        if (index < carColorNames.length) {
            carColorText.setText(carColorNames[index]);
        }
    }

}
