package com.fentevik.lggcb.webview.js.bean

import android.os.Build
import com.zenvovex.deviceid.LgId
import com.fentevik.lggcb.App
import com.fentevik.lggcb.util.NetWorkUtil
import com.fentevik.lggcb.util.Util

/**
 * 获取终端信息
 */
data class Js1031Bean(
    var version: String = App.getInstance().getAppVersion(),
    var terminalType: String = "1",//终端类型
    var netState: String = NetWorkUtil.getNetInfo(), //网络状态
    var deviceVersion: String = Build.VERSION.RELEASE,
    var deviceBrand: String = Build.BRAND,
    var deviceModel: String = Build.MODEL,
    var deviceUdid: String = Util.getUmId(App.getInstance()),
    var lgDeviceId: String = LgId.getLgId(App.getInstance()), //设备唯一标识
    var appTag: String = "XDL",//appTag标识
    var appVersionCode: String = "21" //app发布版本号
)
