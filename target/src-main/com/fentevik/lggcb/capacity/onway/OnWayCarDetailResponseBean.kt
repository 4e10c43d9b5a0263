package com.fentevik.lggcb.capacity.onway

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking so the JSON libraries can map fields by name through reflection.
 */
@Keep
class OnWayCarDetailResponseBean {
    var label: String? = null
    var totalDistanceApp: String? = null
    var speedApp: String? = null
    var startTimeApp: String? = null
    var endTimeApp: String? = null
    var driverNameDes: String? = null
    var cartBadgeNo: String? = null
    var startRoute: String? = null
    var endRoute: String? = null
    var headImg: String? = null
    var locTime: String? = null
    var locDescriptionDes: String? = null
    var mobileNo: String? = null
    var distanceApp: String? = null
    var freightApp: String? = null
    var carGoodsInfo: String? = null
    var hisRedirectUrl: String? = null
    var stayInfo: String? = null
    var overInfo: String? = null
    /**
     * Gson and fastjson both read this from the "isDirect" key; the popup checks it for "1".
     */
    @SerializedName("isDirect")
    @JSONField(name = "isDirect")
    var direct: String? = null
}
