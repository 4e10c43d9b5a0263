package com.fentevik.lggcb.main.config

/**
 * 类描述：底部导航栏标签常量类，用于标识不同类型的菜单项
 */
object MenuConst {
    /** 首页标签 */
    const val MY = "000"  //首页
    /**
     * ZH_ tags count up from 001, and DZ_ tags restart at 001, so the prefix alone tells ZH_001
     * from DZ_001.
     */
    const val ZH_YUNDAN = "ZH_001"  //运单
    const val ZH_JIANDAN = "ZH_002"  //发简单
    const val ZH_YUNLI = "ZH_003"  //运力
    const val ZH_YUNLISHOUYI = "ZH_004"  //收益
    const val ZH_JINGLIREN_SHOUYI = "ZH_005"  //经纪人收益
    const val ZH_WC_HUOZHUFUWU = "ZH_006"  //货主服务
    const val ZH_WC_YUNZUOGUANLI = "ZH_007"  //运作管理
    const val ZH_WC_CAIWU = "ZH_008"  //财务
    const val ZH_WQ_YUNDAN = "ZH_009"  //网签运单
    const val ZH_WQ_GONGZUOTAI = "ZH_010"  //工作台

    const val DZ_YUNDAN = "DZ_001"  //运单
    const val DZ_YUNDAN2 = "DZ_002"  //运单（物流园）
    const val DZ_HUOYUANJIHUA  = "DZ_003"  //货源计划
    const val DZ_JIANDAN  = "DZ_004"  //发简单
    const val DZ_JIESUANDAN  = "DZ_005"  //结算单
    const val DZ_WX_CYS_HUOYUANJIHUA  = "DZ_006"  //网签-承运商货源计划
    const val DZ_WX_CYS_WAYBILL  = "DZ_007"  //网签-承运商待办运单
    const val DZ_WX_QY_WAYBILL  = "DZ_008"  //网签-企业运单

    /**
     * YK_000 sits outside both numbered groups, as MY's 000 does.
     */
    const val YK_GO_LOGIN = "YK_000"  //游客进去却需要登录的
}
