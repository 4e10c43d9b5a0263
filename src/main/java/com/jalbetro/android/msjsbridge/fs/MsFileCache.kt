package com.jalbetro.android.msjsbridge.fs

import android.content.Context
import com.jalbetro.android.msjsbridge.core.MsJsbLogger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

private const val TEMP_DIR_NAME = "temp"
private const val LOCAL_DIR_NAME = "local"
/**
 * The name is the current milliseconds, then toMd5String of a random number from 0 to 999, then a
 * dot and fileType; an empty fileType still leaves the trailing dot.
 */
private fun generateFileName(fileType: String): String{
    val fileExtension = if(fileType.isNotEmpty()) fileType else ""
    return "${System.currentTimeMillis()}${
        Random.Default.nextInt(1000).toString().toMd5String()
    }.${fileExtension}"
}
/**
 * getMsDirectory creates the temp folder if it is missing, so the directory check passes and the
 * whole folder with its contents is removed.
 */
suspend fun deleteMsFileCache(context:Context): Flow<Result<String>> = flow<Result<String>>{
    getMsDirectory(context,TEMP_DIR_NAME).let { tempFiles ->
        if (tempFiles.isDirectory) {
            tempFiles.deleteRecursively()
        }
    }
    try {
        emit(Result.success("deleteCache success"))
    } catch (e: Exception) {
        emit(Result.failure<String>(e))
    }
}.catch { throwable ->  emit(Result.failure(throwable)) } .flowOn(Dispatchers.IO)
/**
 * getMsFileCache gives null for a rejected path or a missing file, so success with an empty string
 * is emitted whether or not anything was deleted.
 */
suspend fun deleteMsLocalFile(context:Context,filePath:String):Flow<Result<String>> = flow<Result<String>>{
    getMsFileCache(context, filePath).let { localFile ->
        MsJsbLogger.record("[exec]deleteMsLocalFile localFile?.exists()}")
        if (localFile?.exists() == true) {
            MsJsbLogger.record("[exec]deleteMsLocalFile localFile?.exists1()}")
            localFile.delete()
        }
    }
    emit(Result.success(""))
}.catch { emit(Result.failure(Exception("删除失败"))) }
    .flowOn(Dispatchers.IO)
/**
 * The prefix picks the base directory, and a file is returned only if its canonical path lies
 * under that folder and it exists as a regular file. For example, "temp/../local/a.png" passes the
 * prefix check but resolves outside the temp folder, so the result is null.
 */
fun getMsFileCache(context: Context,filePath:String):File?{
    MsJsbLogger.record("[exec] getMsFileCache:{filepath = $filePath}")
    if(!filePath.startsWith(TEMP_DIR_NAME + File.separator)&&!filePath.startsWith(
            LOCAL_DIR_NAME + File.separator)) {
        MsJsbLogger.record( " getMsFileCache: filePath 前缀不合法")
        return null
    }
    val baseDir = when(filePath.startsWith(TEMP_DIR_NAME)) {
        true -> "${context.externalCacheDir}"
        false-> "${context.getExternalFilesDir(null)}"
    }
    val rootDir = File("${baseDir}${File.separator}${
        if (filePath.startsWith(TEMP_DIR_NAME)) TEMP_DIR_NAME else LOCAL_DIR_NAME
    }")
    return File("${baseDir}${File.separator}${filePath}").let {
        if(!isInsideDirectory(rootDir, it)) {
            MsJsbLogger.record( " getMsFileCache: filePath 路径不合法")
            return null
        }
        if(it.exists() && it.isFile) {
            return it
        }
        return null
    }
}
/**
 * Appending the separator keeps a sibling such as ".../temp2" from matching ".../temp", and the
 * folder itself does not count as inside.
 */
private fun isInsideDirectory(dir: File, file: File): Boolean {
    val dirPath = dir.canonicalPath
    return file.canonicalPath.startsWith(dirPath + File.separator)
}
suspend fun saveMsTemp2LocalFile(context:Context,filePath:String,newName:String?):Flow<Result<String>> = flow<Result<String>>{
    val sourceFile = getMsFileCache(context, filePath)
    if(sourceFile == null||!sourceFile.exists()) {
        MsJsbLogger.record( "[exec]saveMsTemp2LocalFile error_temp_file_path_un_exist}")
        emit(Result.failure(Exception("error_temp_file_path_un_exist")))
        return@flow
    }
    val localDir = getMsDirectory(context,LOCAL_DIR_NAME)
    val fileInput = FileInputStream(sourceFile)
    // When getFileExtension gives null, the generated-name branch uses an empty string instead.
    val fileExtension = sourceFile.getFileExtension(context)
    val fileName = when(newName.isNullOrEmpty()) {
        true -> generateFileName(fileExtension?:"")
        false -> "${newName}.${fileExtension}"
    }
    val file = File(localDir, fileName)
    // This rejects a newName that leaves the local folder, such as "../x" or one containing
    // separators.
    if(!isInsideDirectory(localDir, file)) {
        MsJsbLogger.record( "[exec]saveMsTemp2LocalFile invalid file name}")
        fileInput.close()
        emit(Result.failure(Exception("error_inner")))
        return@flow
    }
    // Existing files are never overwritten; the caller receives an error code instead.
    if(file.exists()) {
        MsJsbLogger.record( "[exec]saveMsTemp2LocalFile error_file_name_exist}")
        fileInput.close()
        emit(Result.failure(Exception("error_file_name_exist")))
        return@flow
    }
    val fileOutput = FileOutputStream(file)
    val input = BufferedInputStream(fileInput)
    val output = BufferedOutputStream(fileOutput)
    val buffer = ByteArray(1024)
    // The file is copied in 1024-byte chunks. The flush is needed because only the unbuffered
    // streams are closed in finally.
    try{
        var bytesRead = input.read(buffer)
        while (bytesRead != -1) {
            output.write(buffer, 0, bytesRead)
            bytesRead = input.read(buffer)
        }
        output.flush()
        emit(Result.success("msfile://$LOCAL_DIR_NAME${File.separatorChar}${fileName}"))
    }catch (e:Exception) {
        e.printStackTrace()
        emit(Result.failure(Exception("error_inner")))
    } finally {
        fileInput.close()
        fileOutput.close()
    }
}.catch { emit(Result.failure(Exception("error_inner"))) }.flowOn(Dispatchers.IO)
/**
 * The fileName argument becomes the extension of a generated name and is shadowed on the next
 * lines.
 */
suspend fun saveToFileCache(
    context: Context,
    stream: InputStream,
    fileName: String
):Flow<Result<String>> = flow<Result<String>>{
    MsJsbLogger.record("[exec] saveToFileCache")
    val targetDirectory = getMsDirectory(context,TEMP_DIR_NAME)
    val fileName = generateFileName(fileName)
    val file = File(targetDirectory, fileName)
    // A generated name rarely collides, but any file already at that path is deleted first.
    if (file.exists()) {
        file.delete()
    }
    val output = FileOutputStream(file)
    val buffer = ByteArray(1024)
    try {
        var byteRead = stream.read(buffer)
        while (byteRead != -1) {
            output.write(buffer, 0, byteRead)
            byteRead = stream.read(buffer)
        }
        MsJsbLogger.record("saveToFileCache:success")
        emit(Result.success("msfile://$TEMP_DIR_NAME${File.separatorChar}$fileName"))
    }catch (e:Exception) {
        MsJsbLogger.record("saveToFileCache:error:${e.toString()}")
        emit(Result.failure(e))
    } finally {
        // The caller's stream is closed here, so ownership of it passes to this function.
        try {
            output.flush()
            stream.close()
            output.close()
        } catch (e: Exception) {
            // errors while closing are ignored
        }
    }
}.catch { throwable ->
    emit(Result.failure(throwable))
}.flowOn(Dispatchers.IO)
/**
 * "local" maps to the external files directory and any other name to the external cache directory;
 * mkdir creates only the last path level.
 */
private fun getMsDirectory(context: Context,dirName:String):File{
    val baseDir = if (LOCAL_DIR_NAME == dirName) context.getExternalFilesDir(null) else context.externalCacheDir
    val tempDir = File("${baseDir}${File.separatorChar}${dirName}")
    if(!tempDir.exists()) {
        tempDir.mkdir()
    }
    return tempDir
}
