package com.fentevik.lggcb.share.bean;

/**
 * ClassName:ISharePlatform .
 * <p>
 * Description: ISharePlatform
 */
public interface ISharePlatform {
    /**
     * Platform codes start at "0", unlike AddShareAction.IShareType, which starts at "1".
     */
    String WECHAT = "0";

    String WX_CIRCLE = "1";

    String QQ = "2";

    String QZONE = "3";
}
