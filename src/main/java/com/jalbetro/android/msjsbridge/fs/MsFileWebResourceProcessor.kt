package com.jalbetro.android.msjsbridge.fs

import android.view.View
import android.webkit.MimeTypeMap
import androidx.lifecycle.lifecycleScope
import com.jalbetro.android.msjsbridge.webResource.MsWebResourceProcessor
import com.jalbetro.android.msjsbridge.webResource.MsWebResourceRequest
import com.jalbetro.android.msjsbridge.webResource.MsWebResourceResponse
import com.zenvovex.msutils.common.fora
import java.io.PipedInputStream
import java.io.PipedOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MsFileWebResourceProcessor : MsWebResourceProcessor() {

    override fun handleRequest(webView: View, request: MsWebResourceRequest): MsWebResourceResponse? {
        val urlStr = request.url.toString()
        // Unlike `isMsFilePath`, this scheme match ignores case.
        if (urlStr.startsWith(msFileScheme, ignoreCase = true)) {
            val context = webView.context
            val localFilePath = getMsFileCache(context.applicationContext, urlStr.substring(msFileScheme.length))
            if (localFilePath != null && localFilePath.exists() && localFilePath.isFile) {

                val outputStream = PipedOutputStream()
                // The input end is connected before returning, so the reader may block until bytes
                // arrive.
                val `in` = PipedInputStream(outputStream)

                // A path such as "/cache/pic.png" gives "png".
                val extension = MimeTypeMap.getFileExtensionFromUrl(localFilePath.path.toString())
                var mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                // An unknown extension gets an empty MIME type instead of null.
                if (mimeType == null) {
                    mimeType = ""
                }

                val webResourceResponse = MsWebResourceResponse(mimeType, "UTF-8", `in`)

                // The file is written into the pipe off the main thread while the WebView reads the other end
                webView.fora()?.activity?.lifecycleScope?.launch {
                    withContext(Dispatchers.IO){
                        try {
                            // The whole file is read into memory and written at once; closing in
                            // finally ends the stream for the reader even when the write fails.
                            outputStream.write(localFilePath.readBytes())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            try {
                                outputStream.close()
                            } catch (ignore: Exception) {
                            }
                        }
                    }
                }


                // Returned before the coroutine writes, so the body fills while the WebView reads.
                return webResourceResponse
            }
        }
        return null
    }

}
