package com.fentevik.lggcb.webview.js.event;

//消息通知跳转H5的参数
public class H5ocrParam {
    /**
     * "state": "1", //1:车辆认证，2：司机认证， 3：人车合一
    "carBadgeNo": "", //车牌号，加密"
    "driverName": "",//姓名
    "mobileNo": "",//手机号
     */
    private String recState = "";
    private String cartBadgeNo = "";
    private String driverName = "";
    private String mobileNo = "";

    /**
     * Every field starts as an empty string, so the getters return "" rather than null unless a
     * setter is given null.
     */
    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getRecState() {
        return recState;
    }

    public void setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setRecState(String recState) {
        this.recState = recState;
    }
}
