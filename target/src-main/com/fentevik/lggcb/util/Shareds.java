package com.fentevik.lggcb.util;

public interface Shareds {

    String H5_URL_INFO_KEY = "url_info_json_key";
    String FACTORY_KEY = "factory_key";
    String URL_KEY = "url_key";
    String NOTIFY_TIP_DLG_NOT_SHOW_ANYMORE_KEY = "notify_tip_dlg_not_show_anymore_key";
    String CITY_INFO_KEY = "city_info_json_key";
    String DEVICE_OAID = "device_oaid";
    String DEVICE_UMID = "device_umid";
    String ADDRESS_PERMISION = "address_permision";
    String ADDRESS_PERMISION_JS1040 = "address_permision_js1040";
    String CP_CLIP_BOARD = "cp_clip_board";
    String SYSTEM_CONFIG_INFO_KEY = "system_config_info";
    String EXTERNAL_STORAGE = "external_storage";

    interface AppInfo {
        String CITY_DATA_KEY = "city_data";
        String IS_AGREEMENT = "is_agreement";
        String LAST_VERSION = "last_version_key";
    }

    interface UpgradeInfo {
        String APP_UPGRADE_INFO_JSON = "app_upgrade_info_json";
    }

    interface UserInfo {
        String LOGIN_RES_INFO_JSON = "user_login_res_info_json";
        String MAIN_MENU_CONFIG = "user_main_menu_config";
        String COMMON_CONFIG = "common_config";
    }

    interface Menu {
        String MINE_MENU_DATA = "mine_menu_data";
    }

    interface JpushKeys {
        String JPUSH_NOTICE_COMMON_DIALOG = "jpush_notice_common_dialog";
        String JPUSH_NOTICE_PROFIT = "jpush_notice_profit";
    }
}
