package com.jalbetro.android.msjsbridge.fs

import android.content.Context
import java.io.File

const val msFileScheme = "msfile://"

fun File.getFileExtension(context: Context) : String? {
    val ext = try {
        val f = this.name
        // "a.tar.gz" gives "gz"; a name without a dot gives null.
        if (f.isNotEmpty() && f.contains('.')) f.substring(f.lastIndexOf(".") + 1) else null
    } catch (e: Exception) {
        null
    }
    try {
        if (ext != null && !ext.isBlank()) {
            return ext
        }
        return FileTypeUtils.getInstance(context).getFileType(this)
    } catch (e: Exception) {
        return ext
    }
}

val String.isMsFilePath : Boolean
    get() {
        return startsWith(msFileScheme)
    }

fun String.msPathConvert2File() : File? {
    if (isMsFilePath){
        // The prefix match is case-sensitive; null unless this names an existing regular file.
        val file = File(substring(msFileScheme.length))
        if (file.exists() && file.isFile){
            return file
        }
    }
    return null
}

fun String.msPathFileExist() : Boolean {
    val msPathFile = msPathConvert2File()
    if (msPathFile != null){
        return msPathFile.isFile
    }else{
        return false
    }
}
