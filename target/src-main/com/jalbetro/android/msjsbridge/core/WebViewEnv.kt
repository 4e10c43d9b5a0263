package com.jalbetro.android.msjsbridge.core

import android.view.View

class WebViewEnv(val webview: View) {
}
