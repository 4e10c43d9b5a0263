/*
 * Clears the msjsb temporary file cache when this content provider is created; it serves no data,
 * and every query, insert, update, delete and type call is a no-op.
 */
package com.jalbetro.android.msjsbridge.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.jalbetro.android.msjsbridge.core.MsJsbLogger
import com.jalbetro.android.msjsbridge.fs.deleteMsFileCache
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 启动时清理msjsb临时文件缓存
 */
class MsJsBridgeProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // onCreate runs on the main thread, so the cleanup is launched as a coroutine in a main
        // scope and onCreate returns without waiting for it.
        MainScope().launch {
            // With no context available, nothing is deleted and only a log entry is written.
            context?.also {
                // Each emitted result is only logged, whether it succeeded or failed; a failure is
                // not rethrown.
                deleteMsFileCache(it).collect {
                    if (it.isSuccess) {
                        MsJsbLogger.record("delete msjsb tempfile success")
                    } else {
                        MsJsbLogger.record("delete msjsb tempfile error: ${it.exceptionOrNull()}")
                    }
                }
            } ?: MsJsbLogger.record("msjsbProvider context is null")
        }
        // Creation is reported as successful whatever the cleanup outcome, which is usually still
        // pending here.
        return true
    }

    /**
     * Queries, inserts and type lookups return null, and updates and deletes report zero rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        //nothing to do
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        //nothing to do
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        //nothing to do
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        //nothing to do
        return 0
    }

    override fun getType(uri: Uri): String? {
        //nothing to do
        return null
    }
}
