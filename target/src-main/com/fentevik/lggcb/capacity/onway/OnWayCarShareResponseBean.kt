package com.fentevik.lggcb.capacity.onway

import androidx.annotation.Keep

/**
 * Kept for reflective JSON mapping; keys missing from the response leave fields null.
 */
@Keep
class OnWayCarShareResponseBean {
    var linkUrl: String? = null
    var logoUrl: String? = null
    var linkTitle: String? = null
    var linkDesc: String? = null
    var managerName: String? = null
    var managerHeadImg: String? = null
}
