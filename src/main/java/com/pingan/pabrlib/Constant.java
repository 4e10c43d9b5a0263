package com.pingan.pabrlib;

/**
 * Intent extra keys and manual review types.
 */
public interface Constant {

    /**
     * Which manual review screen to open (MANUAL_*).
     */
    String EXTRA_KEY_MANUAL_TYPE = "manualType";
    String EXTRA_KEY_CANCEL_DIALOG_NAME = "cancelDialogName";
    String EXTRA_KEY_COMMON_SDK_DATA = "commonSdkData";
    String EXTRA_KEY_SHOW_IS_REVIEW_FACE = "showIsReviewFace";
    String EXTRA_KEY_SHOW_GUIDE_EXAMPLE_PAGE = "showGuideExamplePage";

    /**
     * Keys of the manual review result.
     */
    String EXTRA_KEY_SECURITY_KEY = "securityKey";
    String EXTRA_KEY_ENCRYPTED_INFO = "encryptedInfo";
    String EXTRA_KEY_ORDER_STATICS = "orderStatics";
    String EXTRA_KEY_MANUAL_IMAGE_KEY = "manualImageKey";
    String EXTRA_KEY_ENCRYPTED_IMAGE_INFO = "encryptedImageInfo";

    int MANUAL_IMAGE_SWITCH_OPEN = 1;
    int MANUAL_IMAGE_BEST_SWITCH_OPEN = 2;
    int MANUAL_VIDEO_SWITCH_OPEN = 3;
    int MANUAL_COMMON_SDK_SWITCH_OPEN = 4;
    int MANUAL_INIT_POWERBLE_SWITCH_OPEN = 5;

    /**
     * Result type of a manual check that the common SDK completed.
     */
    int COMMON_SDK_TYPE_SUCCESS = 1;
}
