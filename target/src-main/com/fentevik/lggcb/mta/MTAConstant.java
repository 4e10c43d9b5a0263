package com.fentevik.lggcb.mta;

/**
 * Names, keys and values passed to the statistics calls. Changing any string changes what is
 * reported under it.
 */
public interface MTAConstant {

    /**
     * 自定义打点key的最大长度，超出的部分将会被截取
     */
    int MAX_PARAM_KEY_LEN = 60;

    interface EventName {
        String SHQ_CLICK_POST_BTN = "点击社区发帖按钮";
        String SHQ_CLICK_POST_TYPE = "点击发帖类型按钮";
        String SHQ_CLICK_PUBLISH_BTN = "点击发布帖子按钮";
    }

    /**
     * Values for Key.SHQ_POST_TYPE.
     */
    interface Value {
        /**
         * 普通动态类型
         */
        String SHQ_POST_TYPE_NORMAL = "动态帖";
        /**
         * pk类型
         */
        String SHQ_POST_TYPE_PK = "PK帖";

        /**
         * 长图文类型
         */
        String SHQ_POST_TYPE_LONG_IMG_TXT = "长文章";
    }

    /**
     * Property keys. USER_ID and DEVICE are filled in by MTAUtil.addCommonProperties.
     */
    interface Key {
        /**
         * 帖类型 普通, PK, 长图文
         */
        String SHQ_POST_TYPE = "shq_post_type";
        /**
         * 用户Id
         */
        String USER_ID = "user_id";
        /**
         * 机型等信息
         */
        String DEVICE = "device";
        /**
         * 原创或转载
         */
        String SHQ_POST_ORIGINAL_TYPE = "shq_post_original_type";
        String SHQ_TAG_NAME = "shq_tag_name";
        String SHQ_TAG_ID = "shq_tag_id";
        String ESSENCE_NAME = "essence_name";
        String ESSENCE_ID = "essence_id";
        String AD_OPEN_LOAD_ID = "ad_url_id";
        /**
         * Must stay equal to the literal "url" used in H5MTAUtil.buildUrlProperties.
         */
        String H5_PAGE_LOAD_URL = "url";

        /**
         * 是否匿名
         */
        String SHQ_POST_IS_ANONYMOUS = "shq_post_is_anonymous";
        /**
         * 统计关注中的浏览行为
         */
        String SHQ_ATTEN_LOOK_TYPE = "shq_atten_look_type";

        /**
         * 订阅货源信息的点击来源
         */
        String HYB_SUBSCRIBE_MSG_CLICK_FROM = "from";

        /**
         * 统计货源大厅点击的查询因子
         */
        String HYB_QUERY_CARGO_LIST_FACTORS = "factors";
    }

    /**
     * 订阅货源信息的点击来源类型
     */
    interface IHybSubscribeMsgClickType {
        /**
         * 点击了通知栏
         */
        String FROM_SYS_NOTIFY = "1";

        /**
         * 点击了提示条
         */
        String FROM_FLOW_BAR = "2";

    }
}
