package com.fentevik.lggcb.capacity.onway

import androidx.annotation.Keep

@Keep
class OnWayOrgResponseBean {
    /**
     * This stays null, not an empty list, when the response omits the key.
     */
    var resultList: MutableList<OrgBean>? = null
}
