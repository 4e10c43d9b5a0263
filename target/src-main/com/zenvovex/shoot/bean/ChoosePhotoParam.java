package com.zenvovex.shoot.bean;

import com.zenvovex.shoot.R;

import java.io.Serializable;

/**
 * Options for taking or picking photos. Any code not supplied keeps its default: file type "1",
 * mode "1", size "800", count "1", album shown.
 */
public class ChoosePhotoParam implements Serializable {
    private String sceneId;//场景ID
    private String fileType = "1";//文件类型 1:url 2:base64
    private String topTip;//顶部提示
    private String bottomTip;//底部提示语
    private String cameraType = "1";//照相区域类型 1:照相-无背景 2：照相-有背景
    private String cameraMode = "1";//照相 模式：  1:照相横屏 2：照相竖屏 3：相册
    private String albumShow = "1";//相册-开关是否显示相册  1:显示
    private String pictureSize = "800";//上传图片最大值  :800
    private String pictureNum = "1";//照相-张数
    private String jsData;//透传的参数
    private String fromType;//业务类型字段
    private UserInfoBean userInfo;

    public String getAlbumShow() {
        return albumShow;
    }

    /**
     * Codes "3" to "12" each select their own drawable. "1", "2", null and any unknown code all
     * fall back to background002.
     */
    public int getBackGroundImageResource() {
        if (ICameraType.BACKGROUND003.equals(cameraType)) {
            return R.drawable.background003;
        }
        if (ICameraType.BACKGROUND004.equals(cameraType)) {
            return R.drawable.background004;
        }
        if (ICameraType.BACKGROUND005.equals(cameraType)) {
            return R.drawable.background005;
        }
        if (ICameraType.BACKGROUND006.equals(cameraType)) {
            return R.drawable.background006;
        }
        if (ICameraType.BACKGROUND007.equals(cameraType)) {
            return R.drawable.background007;
        }
        if (ICameraType.BACKGROUND008.equals(cameraType)) {
            return R.drawable.background008;
        }
        if (ICameraType.BACKGROUND009.equals(cameraType)) {
            return R.drawable.background009;
        }
        if (ICameraType.BACKGROUND010.equals(cameraType)) {
            return R.drawable.background010;
        }
        if (ICameraType.BACKGROUND011.equals(cameraType)) {
            return R.drawable.background011;
        }
        if (ICameraType.BACKGROUND012.equals(cameraType)) {
            return R.drawable.background012;
        }
        return R.drawable.background002;
    }

    public String getBottomTip() {
        return bottomTip;
    }

    public String getCameraMode() {
        return cameraMode;
    }

    public String getCameraType() {
        return cameraType;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFromType() {
        return fromType;
    }

    public String getJsData() {
        return jsData;
    }

    public String getPictureNum() {
        return pictureNum;
    }

    public String getPictureSize() {
        return pictureSize;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getTopTip() {
        return topTip;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * Mode "3" is the album, "1" is horizontal camera and "2" is vertical camera. At most one of
     * isAlbum, isCameraHorizontal and isCameraVertical is true, and none is for other modes.
     */
    public boolean isAlbum(){
        return "3".equals(cameraMode);
    }

    public boolean isAlbumShow() {
        return "1".equals(albumShow);
    }

    public boolean isCameraCarBodyCopy() {
        return ICameraType.BACKGROUND011.equals(cameraType);
    }

    public boolean isCameraCarHeadCopy() {
        return ICameraType.BACKGROUND010.equals(cameraType);
    }

    public boolean isCameraFullDrivingLicense() {
        return ICameraType.BACKGROUND012.equals(cameraType);
    }

    public boolean isCameraHorizontal() {
        return "1".equals(cameraMode);
    }

    /**
     * The ID card front is matched by NO_BACKGROUND, code "1", which is also the default
     * cameraType.
     */
    public boolean isCameraIDCardFront() {
        return ICameraType.NO_BACKGROUND.equals(cameraType);
    }

    public boolean isCameraNormalBackGround() {
        return ICameraType.BACKGROUND002.equals(cameraType);
    }

    public boolean isCameraVertical() {
        return "2".equals(cameraMode);
    }

    /**
     * Each file-type check matches only its exact code. With any other fileType, both
     * isPhotoBase64Type and isPhotoUrlType are false.
     */
    public boolean isPhotoBase64Type() {
        return IFileType.PHOTO_BASE64.equals(fileType);
    }

    public boolean isPhotoUrlType() {
        return IFileType.PHOTO_URL.equals(fileType);
    }

    public void setAlbumShow(String albumShow) {
        this.albumShow = albumShow;
    }

    public void setBottomTip(String bottomTip) {
        this.bottomTip = bottomTip;
    }


    public void setCameraMode(String cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setJsData(String jsData) {
        this.jsData = jsData;
    }

    public void setPictureNum(String pictureNum) {
        this.pictureNum = pictureNum;
    }

    public void setPictureSize(String pictureSize) {
        this.pictureSize = pictureSize;
    }


    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setTopTip(String topTip) {
        this.topTip = topTip;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * String codes for cameraType. Each BACKGROUNDnnn is nnn without leading zeros, so
     * BACKGROUND010 is "10".
     */
    public interface ICameraType {
        String BACKGROUND002 = "2";
        String BACKGROUND003 = "3";
        String BACKGROUND004 = "4";
        String BACKGROUND005 = "5";
        String BACKGROUND006 = "6";
        String BACKGROUND007 = "7";
        String BACKGROUND008 = "8";
        String BACKGROUND009 = "9";
        String BACKGROUND010 = "10";
        String BACKGROUND011 = "11";
        String BACKGROUND012 = "12";
        String NO_BACKGROUND = "1";
    }

    public interface IFileType {
        String PHOTO_BASE64 = "2";
        String PHOTO_URL = "1";
    }

    /**
     * Request codes for starting screens: 0x4C6 is 1222 and 0x4C5 is 1221. They must stay distinct
     * so returned results can be told apart.
     */
    public interface ShootCode {
        int SELECT_PHOTO_REQUEST_CODE = 0x4C6;
        //跳转到拍照页面的请求码
        int SHOOT_FRONT_REQUEST_CODE = 0x4C5;
    }
}
