package com.jalbetro.flutter.lg_webview

import io.flutter.plugin.common.MethodChannel

/**
 * Answers the calls that come over one method channel. It becomes the channel's handler when
 * made, and stops being it on dispose.
 */
abstract class BaseChannelDelegate(channel: MethodChannel) : MethodChannel.MethodCallHandler {
    private var boundChannel: MethodChannel? = channel

    init {
        channel.setMethodCallHandler(this)
    }

    /**
     * Leaves the channel without a handler, so later calls on it are answered as not
     * implemented. A second call does nothing.
     */
    open fun dispose() {
        boundChannel?.setMethodCallHandler(null)
        boundChannel = null
    }
}
