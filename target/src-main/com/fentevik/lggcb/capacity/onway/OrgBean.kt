package com.fentevik.lggcb.capacity.onway

import androidx.annotation.Keep

/**
 * Kept from shrinking and renaming so field names survive at runtime.
 */
@Keep
class OrgBean {
    var orgId: String? = null
    var orgName: String? = null
    var onRouteCount: String? = null
    var warnCount: String? = null
    var redirectUrl: String? = null
    var redirectDetailUrl: String? = null
    var redirectWarnUrl: String? = null
}
