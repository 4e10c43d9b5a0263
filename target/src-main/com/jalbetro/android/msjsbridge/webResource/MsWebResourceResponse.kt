package com.jalbetro.android.msjsbridge.webResource

import java.io.InputStream

/**
 * Any non-null instance returned by a processor ends the search in MsWebResourceManager.
 */
class MsWebResourceResponse(val mimeType:String,val encoding:String,val data: InputStream)
