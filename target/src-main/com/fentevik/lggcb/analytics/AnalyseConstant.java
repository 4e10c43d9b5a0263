package com.fentevik.lggcb.analytics;

/**
 * Analytics page and button ids. Only the string values are reported, so renaming a constant is
 * safe but editing a value changes the reported id.
 */
public class AnalyseConstant {

    /**
     * App-wide mutable value, empty until something assigns it.
     */
    public static String currentPage = "";

    /**
     * Ids follow prefix_pageN_btnM, and a page id is the prefix of its buttons' ids.
     */
    public interface MINE_MODULE {
        String xdl_client_page267580 = "xdl_client_page267580";
        String xdl_client_page267580_btn267582 = "xdl_client_page267580_btn267582";
        String xdl_client_page267580_btn5693 = "xdl_client_page267580_btn5693";

        String xdl_client_page267580_btn5716 = "xdl_client_page267580_btn5716";

        String xdl_client_page267584 = "xdl_client_page267584";
        String xdl_client_page267584_btn267585 = "xdl_client_page267584_btn267585";
        String xdl_client_page267584_btn267587 = "xdl_client_page267584_btn267587";
        String xdl_client_page267584_btn267591 = "xdl_client_page267584_btn267591";
        String xdl_client_page267584_btn267592 = "xdl_client_page267584_btn267592";
        String xdl_client_page267584_btn5695 = "xdl_client_page267584_btn5695";
        String xdl_client_page267584_btn5696 = "xdl_client_page267584_btn5696";
        String xdl_client_page267584_btn5697 = "xdl_client_page267584_btn5697";
        String xdl_client_page267584_btn5717 = "xdl_client_page267584_btn5717";
        String xdl_client_page267584_btn5718 = "xdl_client_page267584_btn5718";
        String xdl_client_page267584_btn5719 = "xdl_client_page267584_btn5719";
        String xdl_client_page267584_btn5720 = "xdl_client_page267584_btn5720";


        String klb_app_page3058 = "klb_app_page3058";
        String klb_app_page3058_btn3059 = "klb_app_page3058_btn3059";
        String klb_app_page3058_btn3060 = "klb_app_page3058_btn3060";
        String klb_app_page3058_page3061 = "klb_app_page3058_page3061";
        String klb_app_page3058_page3061_btn3062 = "klb_app_page3058_page3061_btn3062";
        String klb_app_page3058_page3061_btn3063 = "klb_app_page3058_page3061_btn3063";
        String klb_app_page3058_page3061_btn3064 = "klb_app_page3058_page3061_btn3064";
        String klb_app_page3058_page3061_btn3065 = "klb_app_page3058_page3061_btn3065";
        String klb_app_page3058_page3061_btn3066 = "klb_app_page3058_page3061_btn3066";
        String klb_app_page3058_page3061_btn3067 = "klb_app_page3058_page3061_btn3067";
        String klb_app_page3058_page3061_btn3068 = "klb_app_page3058_page3061_btn3068";
        String klb_app_page3058_page3061_btn3076 = "klb_app_page3058_page3061_btn3076";
        String klb_app_page3058_page3061_btn3078 = "klb_app_page3058_page3061_btn3078";
        String klb_app_page3029_btn3037 = "klb_app_page3029_btn3037";
        String klb_app_page3029_btn3038 = "klb_app_page3029_btn3038";
        String klb_app_page3029_btn3039 = "klb_app_page3029_btn3039";
        String klb_app_page3029_btn3040 = "klb_app_page3029_btn3040";
        String klb_app_page3029_btn3041 = "klb_app_page3029_btn3041";
        String klb_app_page3029_btn3042 = "klb_app_page3029_btn3042";
        String klb_app_page3029_btn3043 = "klb_app_page3029_btn3043";
        String klb_app_page3029_btn3044 = "klb_app_page3029_btn3044";
        String klb_app_page3029_btn3045 = "klb_app_page3029_btn3045";

        String klb_app_page3046_btn3080 = "klb_app_page3046_btn3080";
        String klb_app_page3046_btn3081 = "klb_app_page3046_btn3081";

    }

    /**
     * 登录
     */
    public interface LOGIN {
        /**
         * 登录页
         */
        String page = "xdl_client_page5714";
        String xdl_client_page267562 = "xdl_client_page267562";
        String xdl_client_page267562_btn5690 = "xdl_client_page267562_btn5690";
        String xdl_client_page267562_btn5691 = "xdl_client_page267562_btn5691";
        String xdl_client_page267562_btn5692 = "xdl_client_page267562_btn5692";
        String xdl_client_page267562_btn5715 = "xdl_client_page267562_btn5715";
        String xdl_client_page267562_btn5967 = "xdl_client_page267562_btn5967";
        /**
         * These two names do not match their values: both send page267562 ids. A constant with the
         * same name in MINE_MODULE has a different value, so the qualifying interface decides
         * which id is sent.
         */
        String xdl_client_page267584_btn267586 = "xdl_client_page267562_btn5969";
        String xdl_client_page267584_btn267587 = "xdl_client_page267562_btn5968";


    }

    /**
     * 在途能力模块
     */
    public interface ONWAY_CAPACTTY_MODULE {
        /**
         * The page id nests page5698 under page267563, while the button ids use page267563 alone.
         */
        String page = "xdl_client_page267563_page5698";
        String xdl_client_page267563_btn5699 = "xdl_client_page267563_btn5699";
        String xdl_client_page267563_btn5700 = "xdl_client_page267563_btn5700";
        String xdl_client_page267563_btn5701 = "xdl_client_page267563_btn5701";
        String xdl_client_page267563_btn5702 = "xdl_client_page267563_btn5702";
        String xdl_client_page267563_btn5703 = "xdl_client_page267563_btn5703";
        String xdl_client_page267563_btn5704 = "xdl_client_page267563_btn5704";
        String xdl_client_page267563_btn5705 = "xdl_client_page267563_btn5705";
        String xdl_client_page267563_btn5706 = "xdl_client_page267563_btn5706";
    }

    /**
     * 本地能力模块
     */
    public interface LOCAL_CAPACITY_MODULE {
        /**
         * This module has no `page` constant; the page id is xdl_client_page5707.
         */
        String xdl_client_page5707 = "xdl_client_page5707";
        String xdl_client_page5707_btn5708 = "xdl_client_page5707_btn5708";
        String xdl_client_page5707_btn5709 = "xdl_client_page5707_btn5709";
        String xdl_client_page5707_btn5710 = "xdl_client_page5707_btn5710";
        String xdl_client_page5707_btn5711 = "xdl_client_page5707_btn5711";
        String xdl_client_page5707_btn5712 = "xdl_client_page5707_btn5712";
        String xdl_client_page5707_btn5713 = "xdl_client_page5707_btn5713";
        String xdl_client_page5707_btn5970 = "xdl_client_page5707_btn5970";
    }


}
