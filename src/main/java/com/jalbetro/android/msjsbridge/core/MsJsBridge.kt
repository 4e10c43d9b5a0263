package com.jalbetro.android.msjsbridge.core

import android.content.Context
import android.view.View

import com.jalbetro.android.msjsbridge.ability.login.LoginChangedManager
import com.jalbetro.android.msjsbridge.fs.MsFileWebResourceProcessor
import com.jalbetro.android.msjsbridge.fs.getFileExtension
import com.jalbetro.android.msjsbridge.fs.getMsFileCache
import com.jalbetro.android.msjsbridge.fs.saveToFileCache
import com.jalbetro.android.msjsbridge.webResource.MsWebResourceManager
import com.jalbetro.android.msjsbridge.webResource.MsWebResourceProcessor
import com.jalbetro.android.msjsbridge.webResource.MsWebResourceRequest
import com.jalbetro.android.msjsbridge.webResource.MsWebResourceResponse

import java.io.File
import java.io.InputStream

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

object MsJsBridge {

    /**
     * This runs on first access to the object, including through config, so the file processor is
     * always registered before any processor added through Config.
     */
    init {
        MsWebResourceManager.registerProcessor(MsFileWebResourceProcessor())
    }

    /**
     * installBridge fills this and unInstallBridge empties it, keeping one AbilityBridge per
     * delegate in install order.
     */
    internal val installedMap = LinkedHashMap<IWebViewDelegate, AbilityBridge>()

    val config = Config()

    class Config {
        // Returns this so calls can be chained, while registerWebResourceProcessor returns Unit
        // and must come last in a chain.
        fun debuggable(debuggable: Boolean): Config {
            MsJsbLogger.debuggable(debuggable)
            return this
        }

        fun registerWebResourceProcessor(webResourceProcessor: MsWebResourceProcessor) {
            MsWebResourceManager.registerProcessor(webResourceProcessor)
        }
    }

    fun handleWebResourceRequest(
        webView: View,
        webResourceRequest: MsWebResourceRequest
    ): MsWebResourceResponse? {
        return MsWebResourceManager.handleWebResourceRequest(webView, webResourceRequest)
    }

    interface MsFileSaveCallback {

        fun onSaveSuccess(msFilePath: String)

        fun onSaveFailure(throwable: Throwable?)
    }

    fun getMsFile(context: Context, msFilePath: String): File? {
        if (msFilePath.startsWith("msfile://", true)) {
            val msFilePathSubFile =
                msFilePath.substring(9)
            return getMsFileCache(context, msFilePathSubFile)
        }
        return null
    }

    private fun launchSaveStream(
        context: Context,
        stream: InputStream,
        fileExtension: String,
        msFileSaveCallback: MsFileSaveCallback?
    ) {
        // Collection runs on the main dispatcher, so the callback methods are invoked on the main
        // thread.
        MainScope().launch {
            saveToFileCache(context, stream, fileExtension).collect {
                msFileSaveCallback?.apply {
                    if (it.isSuccess) {
                        // A success carrying null is reported as an empty path.
                        onSaveSuccess(it.getOrNull() ?: "")
                    } else {
                        onSaveFailure(it.exceptionOrNull())
                    }
                }
            }
        }
    }

    /**
     * Nothing is read until the flow is collected. Exceptions from opening the file or from the
     * cache save are emitted as a failure instead of being thrown. When no extension can be found,
     * "jpg" is used.
     */
    suspend fun saveMsSchemeFile(context: Context, file: File): Flow<Result<String>> = flow {
        try {
            val stream = file.inputStream()
            val fileExtension = file.getFileExtension(context) ?: "jpg"
            saveToFileCache(context, stream, fileExtension).collect { emit(it) }
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    internal suspend fun saveStreamToFileCache(
        context: Context,
        stream: InputStream,
        fileExtension: String
    ): Flow<Result<String>> {
        return saveToFileCache(context, stream, fileExtension)
    }

    /**
     * A success only counts when it carries a non-null path; otherwise onSaveFailure receives the
     * exception, which may be null.
     */
    fun saveMsSchemeFile(
        context: Context,
        file: File,
        msFileSaveCallback: MsFileSaveCallback?
    ) {
        MainScope().launch {
            saveMsSchemeFile(context, file).collect {
                val msFilePath = it.getOrNull()
                if (it.isSuccess && msFilePath != null) {
                    msFileSaveCallback?.onSaveSuccess(msFilePath)
                } else {
                    msFileSaveCallback?.onSaveFailure(it.exceptionOrNull())
                }
            }
        }
    }

    fun notifyLoginChanged() = LoginChangedManager.notifyLoginChanged()
}
