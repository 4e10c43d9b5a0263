package com.pingan.pabrlib;

/**
 * Event names passed to the event manager. Names containing %s are templates that must be filled
 * with String.format; the rest are used as is.
 */
public interface EventId {

    //获取Token
    public static final String GET_TOKEN = "FaceRecInit%s";
    //本地校验Token
    public static final String LOCAL_TOKEN_VALIDATE = "TokenValidate";
    //读写手机内存
    public static final String WRITE_SDCARD = "WriteSDCard";

    public static final String OCR_START = "OCRStart";
    public static final String OCR_SUCCESS = "OCRSuccess";
    public static final String OCR_FAILED = "OCRFailed";

    /**
     * 光静默模组数据上报的时间点
     **/
    public static final String SELF_GLARE = "FaceRecGlareVideo%s";
    /**
     * 光静默模组阅读已读取的录像信息
     **/
    public static final String VIDEO_INFO = "VideoInfo";

    /**
     * 科技光模组（光静默）
     */
    public static final String KJ_GLARE = "KJGlareRecord%s";
    /**
     * 上报视频日志
     **/
    public static final String REPORT_LOG = "%sReportLogInfo%s";
    /**
     * Two placeholders, a prefix and a suffix. For example, String.format(REPORT_INFO, "A", "1")
     * gives "AReportInfo1".
     */
    public static final String REPORT_INFO = "%sReportInfo%s";
    /**
     * 上传文件
     **/
    public static final String UPLOAD = "%sUpload%s";
    /**
     * 录音
     **/
    public static final String RECORD_AUDIO = "RecordAudio";
    //活体检测准备
    public static final String FaceRecStart = "FaceRecStart";

    public static final String FaceRecCall = "FaceRecCall";

    public static final String FaceRecStartDetection = "FaceRecStartDetection";

    /**
     * One leading placeholder. For example, String.format(TIMEOUT, "X") gives "XCatchTimeOut".
     */
    public static final String TIMEOUT = "%sCatchTimeOut";

    public static final String RETRY_CANCELED = "%sRetryCanceled";
    public static final String BACK_CANCELED = "%sUserCanceled";
    //其他终止原因
    public static final String CANCELED = "UserCanceled";
    public static final String MODEL_DATA = "LocalAndRemoteModelData";
    public static final String MODEL_DOWNLOAD_FAILED = "%sDownloadFailed";
    public static final String MODEL_START_DOWNLOAD = "%sStartDownload";
    public static final String MODEL_DOWNLOAD_SUCCESS = "%sDownloadSuccess";
    public static final String MODEL_SIGN_FAILED = "%sSignFailed";
    //成功完成
    public static final String Success = "Success";
    //失败
    public static final String Failed = "Failed";

    /**
     * The placeholder sits mid-name: String.format(DONE, "X") gives "FaceRecXLengthOfTime".
     */
    public static final String DONE = "FaceRec%sLengthOfTime";

    // 自主录像上报的自主光导致的视频过亮错误信息
    public static final String SELF_GLARE_STRONG_LIGHT = "SelfGlareStrongLightResult%s";
    public static final String DEVICE_TYPE = "deviceType";

    public static final String SELF_COLOR = "SelfColor";
    public static final String H264_COLOR_FORMAT = "H264ColorFormat";
    public static final String SELF_LANDMARK = "SelfLandMark";
    public static final String KJ_FAILED = "KJSdkInitFailed";
    public static final String KJ_DETECT = "Detect%s";

    public static final String ENV_LIGHT = "EnvLight";

    /**
     * Posted when camera permission is refused, even though the name does not say camera.
     */
    public static final String CAMERA = "AuthorizationDenied";

    /**
     * Lower snake case, unlike the others. Names are matched exactly, so keep this spelling.
     */
    public static final String UNKNOWN_ERROR = "unknown_error";

    public static final String LIVING_FAILED_IMG = "LivingFailedImageReportLogInfo%s";

    public static final String ACTIVITY_LIFE = "activityLife";

    public static final String START_PA_PHONE_API_FAILED = "StartPaPhoneApiFailed";
    public static final String START_PA_PHONE_API_SUCCESS = "StartPaPhoneApiSuccess";

    public static final String PA_PHONE_START = "PaPhoneStart";
    public static final String PA_PHONE_SUCCESS = "PaPhoneSuccess";
    public static final String PA_PHONE_FAILED = "PaPhoneFailed";

    public static final String GET_CONFIG="GetInfo%s";

    public static final String NO_CLASS_DEFINE = "NoClassDefine";
}
