/*
 * Saves downloaded file bytes into a klb_share folder on external storage and shares them to
 * WeChat as file messages. sdcardPermision asks for storage permissions from the top activity and,
 * when they are granted, hands off to wxFileSave. wxFileSave writes the bytes on a background
 * thread and reports the decoded file name through the listener. share later sends a file from the
 * folder by name. Both share and wxFileSave reject names that resolve outside the folder via
 * isInsideFolder, and deleteWxShareFileCache empties it.
 */
package com.fentevik.lggcb.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.AppManager;
import com.fentevik.lggcb.nohttp.AbsByteRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.permissions.RxPermissions;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WXFileShareUtil {

    /**
     * Unlike the cache fallback in NativeShareUtil.getPath, this always uses external storage; the
     * result ends with a separator.
     */
    public static String getPath() {
        String pictures;
        pictures = Environment.getExternalStorageDirectory().getPath()
                + File.separator + "klb_share" + File.separator;

        File futureStudioIconFile = new File(pictures);
        if (!futureStudioIconFile.exists()) {
            futureStudioIconFile.mkdirs();
        }
        return pictures;
    }

    public static void deleteWxShareFileCache() {
        try {
            String filePath = getPath();
            File file = new File(filePath);
            // Only direct children are deleted; File.delete returns false for a non-empty
            // subdirectory. Any exception, such as a null array from listFiles, is logged instead
            // of thrown.
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        } catch (Exception e) {
            LogPrintUtil.zhangshi("删除微信缓存文件异常");
        }
    }

    public static void sdcardPermision(byte[] body, String fileName, AbsByteRequest.ApiListener apiListener) {
        Activity activity = AppManager.getAppManager().getTopActivity();
        // Without a live activity to host the permission request, the method returns and the
        // listener is never called.
        if (activity == null || activity.isFinishing()) {//如果上一个Activity被销毁了，则直接退出
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // On true the save proceeds; on false only a toast is shown and the
                        // listener is not called.
                        if (aBoolean) {
                            wxFileSave(fileName, body, apiListener);
                        } else {
                            Util.toastCenter("请先授予储存权限后再试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public static void share(String fileName) {
        String filePath = getPath() + fileName;
        File file = new File(filePath);
        // A name that resolves outside the share folder, e.g. "../x.xlsx", or a file that does not
        // exist, makes the method return without sending anything.
        if (!isInsideFolder(getPath(), filePath) || !file.exists()) {
            return;
        }
        Uri pathUri;
        // Read access for WeChat is granted only on Android N and later, where the content Uri is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pathUri = FileProvider.getUriForFile(App.getInstance()
                    , App.getInstance().getPackageName() + ".FileProvider"
                    , file);                      //通过FileProvider创建一个content类型的Uri（android 7.0需要这样的方法跨应用访问）

            //授予文件临时共享权限
            App.getInstance().grantUriPermission("com.tencent.mm", pathUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            pathUri = Uri.fromFile(file);
        }

        // The file object is built from the absolute path under the share folder.
        WXFileObject fileObject = new WXFileObject(filePath);

        IWXAPI api = WXAPIFactory.createWXAPI(App.getInstance(), "YOUR_WECHAT_APP_ID", false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileObject;
        msg.title = fileName;
        req.message = msg;
        api.sendReq(req);
    }

    public static void wxFileSave(String fileName, byte[] body, AbsByteRequest.ApiListener apiListener) {
        // Work runs on a new thread, so the listener's callbacks are invoked on that thread, not
        // the caller's.
        new Thread(() -> {
           String pictures = getPath();
            String resultFile = null;
            try {
                // The name is URL-decoded, e.g. "a%20b.xlsx" becomes "a b.xlsx". If decoding
                // throws, resultFile stays null, the check below throws, and onError is reported.
                resultFile = pictures + URLDecoder.decode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                // This IOException is caught below and reported through onError, so nothing is
                // written outside the folder.
                if (!isInsideFolder(pictures, resultFile)) {
                    throw new IOException("file name outside share folder");
                }
                // try-with-resources closes both streams; an existing file with the same name is
                // overwritten.
                try (InputStream inputStream = new ByteArrayInputStream(body);
                     FileOutputStream fileOutputStream = new FileOutputStream(resultFile)) {
                    byte[] buffer = new byte[1024];
                    int inByte;
                    while ((inByte = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, inByte);
                    }
                }

                if (apiListener != null) {
                    // The success payload is the decoded file name, which is the form share()
                    // expects.
                    apiListener.onSuccess(new HttpResult<String>().setReInfo(URLDecoder.decode(fileName, "UTF-8")));
                }
            } catch (Exception e) {
                if (apiListener != null) {
                    // Failures reach the listener as an exception with an empty message; the cause
                    // is only printed.
                    apiListener.onError(new Exception(""));
                }
                e.printStackTrace();
            }
        }).start();

    }

    private static boolean isInsideFolder(String base, String path) {
        try {
            // Canonical paths resolve ".." and symbolic links. The appended separator stops a
            // sibling such as "klb_share2" from matching the "klb_share" prefix, and the base
            // folder itself does not count as inside. An IOException counts as outside.
            String basePath = new File(base).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }


}
