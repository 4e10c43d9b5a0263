package com.fentevik.lggcb.sendgoods.bean;

/**
 * 发布货物接口 参数对象信息
 */
public class PublishCargoParam {


    // 货物开始地址　　省代码
    private String startProCode ;
    //货物开始地址 ， 省名
    private String startProName ;

    //货物开始地址 ， 市代码
    private String startCityCode ;
    //货物开始地址 , 市名
    private String startCityName ;

    //货物开始地址 , 区代码
    private String startCounCode ;
    //货物开始地址 , 区名
    private String startCountName ;

    //货物的目的地址 , 省代码
    private String endProCode ;
    //货物的目的地址 , 省名
    private String endProName ;

    //货物的目的地址 , 市代码
    private String endCityCode ;
    //货物的目的地址 , 市名
    private String endCityName ;

    //货物的目的地址 , 区代码
    private String endCounCode ;
    //货物的目的地址 , 区名
    private String endCounName ;

    //装货方式
    private String loadMode ;

    // 装货时间
    private String loadBeginTime;
    // 装货时间
    private String loadEndTime ;


    //货名
    private String cargoName  ;

    //货物重量 的最小值
    private int cargoCountMin ;
    //货物重量 最大值
    private int cargoCountMax ;

    //货物重量单位
    private String cargoUnit ;

    //货物运费
    private String cargoFreight ;
    //运费的单位
    private String cargoFeeUnit ;

    //用车类型code
    private String usageType;

    // 车长code
    private String carLength  ;

    // 车型code
    private String carType ;

    // 付款方式
    private String paymentMode  ;

    // 备注信息
    private String note ="";

    //是否常备货源
    private int isCommonUse ;

    /**
     * carLength, carType and usageType hold codes only. The start and end places keep both a code
     * and a name.
     */
    public String getCarLength() {
        return carLength;
    }

    public String getCarType() {
        return carType;
    }

    /**
     * The weight limits are ints and default to 0 when never set, so an unset range reads as 0 to
     * 0.
     */
    public int getCargoCountMax() {
        return cargoCountMax;
    }

    public int getCargoCountMin() {
        return cargoCountMin;
    }

    public String getCargoFeeUnit() {
        return cargoFeeUnit;
    }

    /**
     * The freight amount stays a String, and cargoFeeUnit holds the unit name that goes with it.
     * The two setters are independent, so one can change without the other.
     */
    public String getCargoFreight() {
        return cargoFreight;
    }

    public String getCargoName() {
        return cargoName;
    }

    public String getCargoUnit() {
        return cargoUnit;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public String getEndCounCode() {
        return endCounCode;
    }

    public String getEndCounName() {
        return endCounName;
    }

    public String getEndProCode() {
        return endProCode;
    }

    public String getEndProName() {
        return endProName;
    }

    /**
     * isCommonUse is an int flag and is 0 unless it is set.
     */
    public int getIsCommonUse() {
        return isCommonUse;
    }

    /**
     * Load times are plain strings. Nothing here checks their format or that begin comes before
     * end.
     */
    public String getLoadBeginTime() {
        return loadBeginTime;
    }

    public String getLoadEndTime() {
        return loadEndTime;
    }

    public String getLoadMode() {
        return loadMode;
    }

    /**
     * note starts as "" rather than null, but setNote can still store null.
     */
    public String getNote() {
        return note;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public String getStartCounCode() {
        return startCounCode;
    }

    /**
     * The start district name field is startCountName, while the end one is endCounName.
     */
    public String getStartCountName() {
        return startCountName;
    }

    public String getStartProCode() {
        return startProCode;
    }

    public String getStartProName() {
        return startProName;
    }

    public String getUsageType() {
        return usageType;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCargoCountMax(int cargoCountMax) {
        this.cargoCountMax = cargoCountMax;
    }

    public void setCargoCountMin(int cargoCountMin) {
        this.cargoCountMin = cargoCountMin;
    }

    public void setCargoFeeUnit(String cargoFeeUnit) {
        this.cargoFeeUnit = cargoFeeUnit;
    }

    public void setCargoFreight(String cargoFreight) {
        this.cargoFreight = cargoFreight;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public void setCargoUnit(String cargoUnit) {
        this.cargoUnit = cargoUnit;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public void setEndCounCode(String endCounCode) {
        this.endCounCode = endCounCode;
    }

    public void setEndCounName(String endCounName) {
        this.endCounName = endCounName;
    }

    public void setEndProCode(String endProCode) {
        this.endProCode = endProCode;
    }

    public void setEndProName(String endProName) {
        this.endProName = endProName;
    }

    public void setIsCommonUse(int isCommonUse) {
        this.isCommonUse = isCommonUse;
    }

    public void setLoadBeginTime(String loadBeginTime) {
        this.loadBeginTime = loadBeginTime;
    }

    public void setLoadEndTime(String loadEndTime) {
        this.loadEndTime = loadEndTime;
    }

    public void setLoadMode(String loadMode) {
        this.loadMode = loadMode;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public void setStartCounCode(String startCounCode) {
        this.startCounCode = startCounCode;
    }

    public void setStartCountName(String startCountName) {
        this.startCountName = startCountName;
    }

    public void setStartProCode(String startProCode) {
        this.startProCode = startProCode;
    }

    public void setStartProName(String startProName) {
        this.startProName = startProName;
    }

    public void setUsageType(String usageType) {
        this.usageType = usageType;
    }
}
