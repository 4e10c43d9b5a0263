package com.fentevik.lggcb.main.bean;

public class ConstantUtils {

    public static final int ADD_WAYBILL_ID = 1;//运单id
    public static final String ABOUT_ID = "关于";
    public static final String EXIT_ID = "退出登录";

    public static final int MINE_WAYBILL_ID = 0;
    public static final int MINE_ID = 2;//我的管理Id

    /**
     * These three reuse the values 0 to 2 from the ids above, so compare them only within their
     * own group.
     */
    public static final int MINE_WAYBILL_DZC_ID = 0;
    public static final int MINE_WAYBILL_YSZ_ID = 1;
    public static final int MINE_WAYBILL_YWC_ID = 2;

}
