package com.jalbetro.android.msjsbridge.ability.http

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio

/**
 * Sends [delegate] unchanged and tells [listener] how many of its bytes have been written after
 * each chunk.
 */
class UploadListenRequestBody(
    private val delegate: RequestBody,
    private val listener: UploadProgressListener
) : RequestBody() {

    interface UploadProgressListener {
        /**
         * [total] is the body's length, -1 when unknown; [written] counts the bytes sent so far.
         */
        fun onProgress(total: Long, written: Long)
    }

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        // A new counter for each write, so a retried request counts from zero again.
        val countingSink = object : ForwardingSink(sink) {
            private var written = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                listener.onProgress(total, written)
            }
        }
        val bufferedSink = Okio.buffer(countingSink)
        delegate.writeTo(bufferedSink)
        bufferedSink.flush()
    }
}
