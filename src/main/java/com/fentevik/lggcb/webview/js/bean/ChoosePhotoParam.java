/*
 * Describes a photo request: output form, source, compression, cropping, a no-compress size
 * threshold and a count. Defaults apply when a value is not set: base64 output, camera, no
 * cropping, threshold 500 and one photo, while isCompress starts null. Int codes from IFileType
 * and ITirggerType are stored as strings through String.valueOf, and the is checks compare by
 * string, so the text "2" must match the int 2.
 */
package com.fentevik.lggcb.webview.js.bean;

import cn.zs.android.common.util.number.NumberTools;

import java.io.Serializable;

public class ChoosePhotoParam implements Serializable {


    /**
     * fileType : 2
     * triggerType :
     * isCompress :
     * num :
     */

    private String fileType = String.valueOf(IFileType.PHOTO_BASE64);//photo_url 或 photo_base64
    private String triggerType=String.valueOf(ITirggerType.OPEN_CAMERA);//传相机 或相册
    /**
     * Null by default, so doCompress is false unless the value is exactly "1"; "true" also gives
     * false.
     */
    private String isCompress;//是否压缩 0／1
    private String isCut="0";//是否裁剪 0、1
    private String ignoreBySize="500";//小于这个大小的不压缩
    private int num = 1;//张数

    public boolean doCompress(){
        return "1".equals(isCompress);
    }
    public boolean doCut(){
        return "1".equals(isCut);
    }

    public String getFileType() {
        return fileType;
    }

    public String getIgnoreBySize() {
        return ignoreBySize;
    }

    /**
     * The string form is kept as received and only converted here, through
     * NumberTools.toIntOrZero.
     */
    public int getIgnoreBySizetoInt() {
        return NumberTools.toIntOrZero(ignoreBySize);
    }

    public String getIsCompress() {
        return isCompress;
    }

    public String getIsCut() {
        return isCut;
    }

    public int getNum() {
        return num;
    }

    public String getTriggerType() {
        return triggerType;
    }

    /**
     * fileType "2" matches this check and "1" matches isPhotoUrlType; any other value, null
     * included, matches neither.
     */
    public boolean isPhotoBase64Type(){
        return String.valueOf(IFileType.PHOTO_BASE64).equals(fileType);
    }
    public boolean isPhotoUrlType(){
        return String.valueOf(IFileType.PHOTO_URL).equals(fileType);
    }
    /**
     * triggerType "1" means camera and "3" album; "2" or anything else matches neither check.
     */
    public boolean isTriggerTypeOpenCamera(){
        return String.valueOf(ITirggerType.OPEN_CAMERA).equals(triggerType);
    }
    public boolean isTriggerTypeOpenPhoto(){
        return String.valueOf(ITirggerType.OPEN_PHOTO).equals(triggerType);
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setIgnoreBySize(String ignoreBySize) {
        this.ignoreBySize = ignoreBySize;
    }

    public void setIsCompress(String isCompress) {
        this.isCompress = isCompress;
    }

    public void setIsCut(String isCut) {
        this.isCut = isCut;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public interface IFileType {
        int PHOTO_URL = 1;
        int PHOTO_BASE64 = 2;
    }

    public interface ITirggerType {
        int OPEN_CAMERA = 1;
        int OPEN_PHOTO = 3;

    }

    /**
     * Inner rather than static, so an instance can only be made through an enclosing
     * ChoosePhotoParam.
     */
    public class UserInfo implements Serializable {

        private String carNo;
        private String userName;

        public String getCarNo() {
            return carNo;
        }

        public String getUserName() {
            return userName;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
