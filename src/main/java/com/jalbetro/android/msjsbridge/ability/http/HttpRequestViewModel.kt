/*
 * Runs multipart file uploads with OkHttp and reports each one as a LiveData stream of JsResult: a
 * FLOW_START carrying the taskId, throttled FLOW_CONTINUE progress values, then a success with the
 * converted response or a failure. uploadFile validates params, resolves the file inside the ms
 * file cache, launches a coroutine in viewModelScope and stores its Job in tasks under the taskId.
 * cancelHttpRequest cancels that Job, which ends the collect and closes the channelFlow. Its
 * awaitClose block then sets the accepting flag and cancels the OkHttp call, so callbacks arriving
 * later send nothing.
 */
package com.jalbetro.android.msjsbridge.ability.http

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalbetro.android.msjsbridge.core.JSResultCode
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.MsJsbLogger
import com.jalbetro.android.msjsbridge.fs.getMsFileCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

class HttpRequestViewModel : ViewModel() {

    /**
     * Upload Jobs keyed by taskId; entries are added by uploadFile and removed only by
     * cancelHttpRequest, so finished jobs stay here until cancelled.
     */
    private val tasks = mutableMapOf<String, Job>()

    /**
     * Millisecond timestamp followed directly by a random UUID, with no separator between them.
     */
    private fun createTaskId(): String = "httpTask-${System.currentTimeMillis()}${UUID.randomUUID()}"

    /**
     * Splits on both slash kinds and rejects any segment exactly equal to "..", e.g. "a/../b"
     * gives false while "a..b/c" gives true.
     */
    private fun staysInFileCache(relativePath: String): Boolean {
        return relativePath.split('/', '\\').none { it == ".." }
    }

    /**
     * Removing before cancelling means a repeat cancel for the same id finds nothing and does
     * nothing.
     */
    fun cancelHttpRequest(taskId: String) {
        val job = tasks.remove(taskId)

        if (job?.isCancelled == false) {
            job.cancel()
        }
    }

    fun cancelAllHttpRequest() {
        // copy the keys, cancelHttpRequest removes entries from the map
        val allKeys = tasks.keys.toList()

        allKeys.forEach {
            cancelHttpRequest(it)
        }
    }

    /**
     * The flow is cold: the request is built and enqueued only when uploadFile collects it.
     */
    private suspend fun uploadFileTask(
        taskId: String,
        url: String,
        file: File,
        name: String,
        timeout: String?,
        formData: JSONObject?,
        header: JSONObject?
    ): Flow<JsResult> {
        return channelFlow<JsResult> {
            channel.send(JsResult(code = JSResultCode.FLOW_START, data = JSONObject().apply {
                put("taskId", taskId)
            }))


            // Set only from awaitClose; once true, progress and both OkHttp callbacks stop sending
            // to the closed channel.
            var accepting = false

            var lastProgressTime: Long? = null

            fun accept() {
                accepting = true
            }

            val okHttpClientBuilder = OKHttpConfig.httpClient.newBuilder()

            // Parsed as milliseconds and applied only to the connect timeout; an empty or
            // non-numeric value keeps the shared client's default.
            timeout?.toLongOrNull()?.let {
                okHttpClientBuilder.connectTimeout(it, TimeUnit.MILLISECONDS)
            }

            val okHttpClient = okHttpClientBuilder.build()

            val requestBodyBuilder = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
            }

            formData?.keys()
                ?.forEach { key ->
                    requestBodyBuilder.addFormDataPart(key, formData.optString(key))
                }

            val mediaType: MediaType? = MediaType.parse("multipart/form-data")

            requestBodyBuilder.addFormDataPart(
                name,
                file.name,
                UploadListenRequestBody(RequestBody.create(mediaType, file), object : UploadListenRequestBody.UploadProgressListener {
                    override fun onProgress(total: Long, written: Long) {
                        if (accepting) {
                            return
                        }

                        // Skips the final write where written reaches total, and any unknown
                        // total, so progress never reports 100; completion comes from onResponse.
                        if (total <= written || total <= 0) {
                            return
                        }

                        // E.g. written 512 of total 2048 gives 25.
                        val per = (written * 1.0f / total * 100).toInt().coerceAtMost(100)

                        val now = SystemClock.elapsedRealtime()

                        // Throttles to at most one update per 200 ms of elapsedRealtime; the first
                        // update always passes.
                        if (lastProgressTime != null) {
                            val period = now - lastProgressTime!!

                            if (period < 200) {
                                return
                            }
                        }

                        lastProgressTime = now

                        val data = JSONObject().apply {
                            put("taskId", taskId)
                            put("progress", per)
                        }

                        // offer does not suspend, so OkHttp's writing thread is never blocked, but
                        // a value is dropped if the channel buffer is full.
                        channel.offer(JsResult(JSResultCode.FLOW_CONTINUE, data))
                    }
                })
            )

            val requestBody = requestBodyBuilder.build()

            val requestBuilder = Request.Builder().apply {
                url(url)

                header?.keys()
                    ?.forEach { key ->
                        if (!"Referer".equals(key, ignoreCase = true)) {
                            header(key, header.optString(key))
                        }
                    }

                post(requestBody)
            }

            val newCall = okHttpClient.newCall(requestBuilder.build())


            // Runs on OkHttp's dispatcher; each callback closes the channel, which completes the
            // flow and lets the launched coroutine finish.
            newCall.enqueue(object : Callback {
                override fun onFailure(call: Call, e: java.io.IOException) {
                    if (accepting) {
                        return
                    }

                    MsJsbLogger.record("请求失败：${e.message}")
                    val result = JsResult(JSResultCode.FAILED, JSONObject().apply {
                        put("taskId", taskId)
                    }, "上传文件失败")

                    channel.offer(result)
                    channel.close()
                }

                override fun onResponse(call: Call, response: Response) {
                    if (accepting) {
                        return
                    }

                    channel.offer(JsResult.success(linkedMapOf("taskId" to taskId, "response" to response.covert2JsHttpResponse()), null))
                    channel.close()
                }
            })

            // Runs whenever the channel closes or the collecting coroutine is cancelled; it marks
            // the task as accepting before cancelling the call, so no callback sends afterwards.
            awaitClose {
                if (!newCall.isCanceled()) {
                    accept()

                    newCall.cancel()
                }
            }
        }
    }

    /**
     * Returns at once; every result is posted from Dispatchers.Default with postValue, and
     * LiveData delivers only the latest of several posts made before the main thread runs.
     */
    fun uploadFile(context: Context, params: JSONObject?): MutableLiveData<JsResult> {
        val liveData = MutableLiveData<JsResult>()

        val taskId = createTaskId()

        // The Job is stored in tasks after launch, including when validation fails and the
        // coroutine returns early.
        val job = viewModelScope.launch(Dispatchers.Default) {
            if (params == null) {
                liveData.postValue(JsResult.failed("参数有误"))
                return@launch
            }

            val url = params.optString("url")
            if (url.isEmpty()) {
                liveData.postValue(JsResult.failed("url 不能为空"))
                return@launch
            }

            val filePath = params.optString("filePath")
            if (filePath.isEmpty()) {
                liveData.postValue(JsResult.failed("filePath 不能为空"))
                return@launch
            }

            val applicationContext = context.applicationContext

            // path relative to the ms file cache
            val relativePath = if (filePath.length >= 9) filePath.substring(9) else null
            // The first 9 characters of filePath are dropped, and paths shorter than that are
            // rejected; the remainder must have no ".." segment before getMsFileCache resolves it.
            val localFile = if (relativePath != null && staysInFileCache(relativePath)) getMsFileCache(applicationContext, relativePath) else null
            if (localFile == null || !localFile.exists()) {
                liveData.postValue(JsResult.failed("不存在filePath的本地文件"))
                return@launch
            }

            val name = params.optString("name")
            if (name.isEmpty()) {
                liveData.postValue(JsResult.failed("name 不能为空"))
                return@launch
            }

            val header = params.optJSONObject("header")
            val formData = params.optJSONObject("formData")
            // optString yields an empty string when timeout is absent, which uploadFileTask
            // ignores.
            val timeout = params.optString("timeout")

            uploadFileTask(taskId, url, localFile, name, timeout, formData, header)
                .collect {
                    liveData.postValue(it)
                }
        }

        tasks[taskId] = job

        return liveData
    }
}
