/*
 * Saves nothing itself: it locates a share folder and sends an .xlsx file from it to WeChat
 * through the WeChat open SDK, with helpers for guessing MIME types. test resolves the file under
 * getPath() and turns it into a content Uri on Android 7.0+ via FileProvider, or a file Uri on
 * older versions. It grants the WeChat package read access to that Uri, then wraps the file in a
 * WXFileObject inside a SendMessageToWX request. getPath prefers external storage, falls back to
 * the app cache directory, and creates the folder on demand, so callers can append a file name
 * directly.
 */
package com.fentevik.lggcb.share;

import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fentevik.lggcb.App;

import java.io.File;

public class NativeShareUtil {

    public static void test(){
        File file = new File(getPath() + "test.xlsx");
        Uri pathUri;
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.N) {
            pathUri = FileProvider.getUriForFile(
                    App.getInstance(),
                    App.getInstance().getPackageName() + ".FileProvider",
                    file);//通过FileProvider创建一个content类型的Uri（android 7.0需要这样的方法跨应用访问）
        } else {
            pathUri = Uri.fromFile(file);
        }
        //授予文件临时共享权限
        App.getInstance().grantUriPermission("com.tencent.mm", pathUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);


        // The Uri string passed to the constructor is replaced by the absolute path on the next
        // line, so the request refers to the file by path.
        WXFileObject fileObject = new WXFileObject(pathUri.toString());
        fileObject.filePath = getPath() + "test.xlsx";


        IWXAPI api = WXAPIFactory.createWXAPI(App.getInstance(), "YOUR_WECHAT_APP_ID", false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileObject;
        msg.title = "test.xlsx";
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * 获取分享文件的存贮路径
     */
    public static String getPath() {

        String pictures;
        // The returned path always ends with a separator, e.g. "<external root>/klb_share/", so a
        // bare file name can be concatenated onto it.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            pictures = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "klb_share" + File.separator;
        } else {
            pictures = App.getInstance().getCacheDir().getPath()
                    + File.separator + "klb_share" + File.separator;
        }

        File futureStudioIconFile = new File(pictures);
        // mkdirs also creates missing parent directories, and an existing folder is left as it is.
        if (!futureStudioIconFile.exists()) {
            futureStudioIconFile.mkdirs();
        }
        return pictures;
    }

    /**
     * 获取Uri对应的MimeType
     */
    private static String getMimeType(Uri uri) {
        String mimeType = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = App.getInstance().getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }

    /**
     * 获取文件中媒体的文件格式
     */
    private static String getMimeTypeFromPath(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String type = "*/*";
        if (path != null) {
            try {
                retriever.setDataSource(path);
                type = retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (RuntimeException e) {
            }
        }
        return type;
    }
}
