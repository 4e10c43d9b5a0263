/*
 * Registers three asynchronous abilities under the group name msFile, for saving, deleting and
 * checking local files from JavaScript. Each ability checks its path parameter, drops the first
 * nine characters and passes the rest to helpers in the fs package. Save and delete collect a flow
 * of Result values in a MainScope coroutine and call the callback once for every item emitted. The
 * existence check runs directly on the calling thread. onRegisterAbility maps the JavaScript
 * method names to new instances.
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.AbilityGroup
import com.jalbetro.android.msjsbridge.core.IAbility
import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.jalbetro.android.msjsbridge.fs.deleteMsLocalFile
import com.jalbetro.android.msjsbridge.fs.getMsFileCache
import com.jalbetro.android.msjsbridge.fs.saveMsTemp2LocalFile
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject

class FileAbilityGroup : AbilityGroup() {
    /**
     * Passes tempFilePath, minus its first nine characters, and fileName to saveMsTemp2LocalFile,
     * and returns the path it yields as localFilePath, or an errorCode on failure.
     */
    class SaveLocalFileAbility : IAsyncAbility() {
        override fun execute(
            webViewEnv: WebViewEnv,
            params: JSONObject?,
            resultCallback: ResultCallback?
        ) {

            if (null == params) {
                resultCallback?.returnValue(JsResult.failed("params参数不能为null"))
                return
            }

            val tempFilePath = params.optString("tempFilePath")
            if (tempFilePath.isNullOrEmpty()) {
                resultCallback?.returnValue(JsResult.failed("tempFilePath参数不能为null"))
                return
            }
            // Paths shorter than nine characters are rejected because substring(9) would throw; a
            // path of exactly nine characters passes and becomes an empty string.
            if (tempFilePath.length < 9) {
                resultCallback?.returnValue(JsResult.failed("tempFilePath参数不合法"))
                return
            }
            val fileName = params.optString("fileName")
            // fileName is optional, but when given it must contain only ASCII letters and digits:
            // "report1" passes, while "report.pdf" or "a_b" fails with errorCode
            // error_file_name_illegal.
            if (!fileName.isNullOrEmpty() && !fileName.matches(Regex("[a-zA-Z0-9]*"))) {
                resultCallback?.returnValue(
                    JsResult(
                        -1,
                        JSONObject().put("errorCode", "error_file_name_illegal"),
                        "文件名不合法"
                    )
                )
                return
            }
            // A new MainScope runs on the main dispatcher, so the collect block and its callbacks
            // run on the main thread.
            MainScope().launch {
                val context = webViewEnv.webview.context.applicationContext
                saveMsTemp2LocalFile(context, tempFilePath.substring(9), fileName)
                    .collect {
                        // On success, a null or empty path is reported as an empty localFilePath.
                        val path = it.getOrNull()
                        if (it.isSuccess) {
                            resultCallback?.returnValue(
                                JsResult.success(
                                    mapOf("localFilePath" to if (path.isNullOrEmpty()) "" else path)
                                )
                            )
                        } else {
                            // The exception message becomes the errorCode, falling back to
                            // error_inner when the message is null or empty.
                            resultCallback?.returnValue(
                                JsResult(
                                    -1,
                                    JSONObject().put(
                                        "errorCode",
                                        if (it.exceptionOrNull()?.message.isNullOrEmpty()
                                        ) "error_inner" else it.exceptionOrNull()?.message
                                    ),
                                    "保存失败"
                                )
                            )
                        }
                    }
            }

        }
    }

    /**
     * Passes localFilePath, minus its first nine characters, to deleteMsLocalFile and reports
     * success with no data, or failure with the exception message.
     */
    class DeleteLocalFileAbility : IAsyncAbility() {
        override fun execute(
            webViewEnv: WebViewEnv,
            params: JSONObject?,
            resultCallback: ResultCallback?
        ) {


            // A null params gives a null path here, which the isNullOrEmpty check catches, so no
            // separate params check is needed.
            val localFilePath = params?.optString("localFilePath")
            if (localFilePath.isNullOrEmpty()) {
                resultCallback?.returnValue(JsResult.failed("localFilePath参数不能为null"))
                return
            }
            // The same nine-character rule as for saving applies before substring(9).
            if (localFilePath.length < 9) {
                resultCallback?.returnValue(JsResult.failed("localFilePath参数不合法"))
                return
            }

            MainScope().launch {
                val context = webViewEnv.webview.context.applicationContext
                deleteMsLocalFile(context, localFilePath.substring(9))
                    .collect {
                        if (it.isSuccess) {
                            resultCallback?.returnValue(JsResult.success())
                        } else {
                            // The failure message is null when the exception carries none.
                            resultCallback?.returnValue(JsResult.failed(it.exceptionOrNull()?.message))
                        }
                    }
            }
        }

    }

    /**
     * Reports exist as the number 1 when getMsFileCache finds the file and 0 when it returns null.
     */
    class CheckLocalFileExistAbility : IAsyncAbility() {
        override fun execute(
            webViewEnv: WebViewEnv,
            params: JSONObject?,
            resultCallback: ResultCallback?
        ) {
            val filePath = params?.optString("filePath")
            if (filePath.isNullOrEmpty()) {
                resultCallback?.returnValue(JsResult.failed("filePath参数不能为null"))
                return
            }
            if (filePath.length < 9) {
                resultCallback?.returnValue(JsResult.failed("filePath参数不合法"))
                return
            }

            // There is no coroutine here; the lookup and the callback both happen before execute
            // returns.
            val context = webViewEnv.webview.context.applicationContext
            val file = getMsFileCache(context, filePath.substring(9))
            if (null == file) {
                resultCallback?.returnValue(
                    JsResult.success(
                        mapOf("exist" to 0)
                    )
                )
            } else {
                resultCallback?.returnValue(
                    JsResult.success(
                        mapOf("exist" to 1)
                    )
                )
            }

        }

    }

    /**
     * These keys are the method names JavaScript uses within the msFile group.
     */
    override fun onRegisterAbility(groupMap: MutableMap<String, IAbility>) {
        groupMap["saveLocalFile"] = SaveLocalFileAbility()
        groupMap["deleteLocalFile"] = DeleteLocalFileAbility()
        groupMap["checkLocalFileExist"] = CheckLocalFileExistAbility()
    }

    override val groupName: String
        get() = "msFile"
}
