package com.jalbetro.flutter.lg_webview

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Makes a channel call from any thread and waits for the Dart side's reply.
 *
 * Channel calls are made on the main thread, where their replies also arrive. A caller on
 * another thread has the call posted there and waits for the reply. A caller on the main thread
 * cannot wait for it: it gets the reply only if it came back during the call, and null
 * otherwise.
 */
object ActivityLookup {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Waits as long as the reply takes.
     */
    @Throws(InterruptedException::class)
    fun <T> invokeMethodAndWait(channel: MethodChannel, method: String, arguments: Any?, converter: ResultConverter<T>): T? {
        val call = PendingCall(converter)
        if (call.startOn(channel, method, arguments)) {
            call.latch.await()
        }
        return call.value.get()
    }

    /**
     * Waits at most timeoutSeconds; a reply that has not come by then, or an interrupted wait,
     * gives null. The interrupt is kept on the thread.
     */
    fun <T> invokeMethodWithTimeout(channel: MethodChannel, method: String, arguments: Any?, timeoutSeconds: Long, converter: ResultConverter<T>): T? {
        val call = PendingCall(converter)
        if (call.startOn(channel, method, arguments)) {
            try {
                if (!call.latch.await(timeoutSeconds, TimeUnit.SECONDS)) {
                    return null
                }
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                return null
            }
        }
        return call.value.get()
    }

    /**
     * One call and its converted reply. Only the first answer counts.
     */
    private class PendingCall<T>(private val converter: ResultConverter<T>) : MethodChannel.Result {
        val latch = CountDownLatch(1)
        val value = AtomicReference<T?>()

        /**
         * Makes the call on the main thread. Returns true when the caller may wait for the
         * reply, false when it is on the main thread and must not.
         */
        fun startOn(channel: MethodChannel, method: String, arguments: Any?): Boolean {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                channel.invokeMethod(method, arguments, this)
                return false
            }
            mainHandler.post { channel.invokeMethod(method, arguments, this) }
            return true
        }

        override fun success(result: Any?) {
            finish { converter.onSuccess(result) }
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            finish { converter.onError(errorCode, errorMessage, errorDetails) }
        }

        override fun notImplemented() {
            finish { converter.onNotImplemented() }
        }

        private fun finish(convert: () -> T?) {
            if (latch.count == 0L) {
                return
            }
            // Counted down even if the converter throws, so no caller is left waiting.
            try {
                value.set(convert())
            } finally {
                latch.countDown()
            }
        }
    }
}
