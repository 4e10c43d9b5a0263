/*
 * Static helpers with no shared state: reading files and assets into strings or Base64, saving
 * images to public storage, shrinking bitmaps, rewriting and decoding URLs, resolving host names,
 * tuning the process-wide DNS cache, and small screen and view checks. Several helpers reach the
 * application through App.getInstance() for assets, resources or the app version, so the
 * application object must already exist. The two image-saving paths are asynchronous:
 * requestDownload goes through xUtils HTTP callbacks, and saveBase64Picture goes through a
 * permission request and then a background task. Both report their outcome only through toasts.
 * The file, asset, decoding and lookup helpers catch their exceptions, print the stack trace and
 * fall back to null, an empty string or whatever content was read before the failure.
 */
package com.fentevik.lggcb.util.zutil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import com.fentevik.lggcb.App;
import com.fentevik.lggcb.permissions.RxPermissions;
import com.fentevik.lggcb.util.BitmapUtil;
import com.fentevik.lggcb.util.GoodsAsynTask;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.zenvovex.msutils.file.FileStorageUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Zutil {

    /**
     * Reads the whole file at imagePath and returns it as single-line Base64 text (NO_WRAP adds no
     * line breaks); returns null when the file cannot be opened.
     */
    public static String encodeToString(String imagePath) {
        byte[] data = null;
        try {
            InputStream in = new FileInputStream(imagePath);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch(IOException e) {
            e.printStackTrace();
        }

        if (data != null) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }

        return null;
    }


    /**
     * Lines are appended without separators, so a two-line asset "a" / "b" comes back as "ab"; a
     * missing asset yields whatever was read, usually an empty string.
     */
    public static String getAssetsFileContent(String filename) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = App.getInstance().getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(filename)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bf != null)
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return stringBuilder.toString();
    }

    /**
     * dir is joined directly to the file name, so it must end with a path separator: "/x/tmp/"
     * gives "/x/tmp/<current millis>.png".
     */
    public static void requestDownload(final Context context, String url, String dir) {
        RequestParams params = new RequestParams(url);
        // With auto-rename off, the download is written to exactly the path set below.
        params.setAutoRename(false);
        final String pitname = System.currentTimeMillis() + ".png";
        params.setSaveFilePath(dir + pitname);
        x.http().get(params, new Callback.CommonCallback<File>() {

            @Override
            public void onSuccess(File result) {
                // The downloaded file is only a temporary copy; it is deleted once it has been
                // copied into public media, and kept if that copy fails.
                if (FileStorageUtils.saveMediaToPublicDir(context,result,"image")) {
                    Util.toastCenter("图片保存成功！");
                    try {
                        if (result.exists()) {
                            result.delete();
                        }
                    }catch (Exception e){}
                }else {
                    Util.toastCenter("url图片保存失败！");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.ShowShorttoast(context, "保存图片失败");
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String s) {
        // True for null or "", but a whitespace-only string such as " " counts as non-empty.
        if (TextUtils.isEmpty(s)) {
            return true;
        }
        return false;
    }

    /**
     * 判断集合是否为空
     */
    public static boolean isEmpty(List<?> list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    public static String wrapOcrUrl(String baseUrl, String sealUrl, String apiKey,
                                    String apiSecret,String serviceUrlTest, String serviceUrlTestXinan) {
        return serviceUrlTestXinan;
    }



    //压缩bitmap
    public static Bitmap getSmallerBitmap(Bitmap alaJson) {
        // Integer division gives how many 160000-pixel blocks the image holds, and scaling each
        // side by 1/sqrt(zoom) brings the area back to about 160000 pixels: 800x800 gives zoom 4
        // and scale 0.5, so 400x400. Truncation lets results run slightly over: 1000x500 gives
        // zoom 3, scale about 0.577 and about 577x289.
        int zoom = alaJson.getWidth()*alaJson.getHeight()/160000;

        // Images under 160000 pixels give zoom 0 and are returned as the same object, not a copy.
        if (zoom < 1) {
            return alaJson;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) (1.0/Math.sqrt(zoom)), (float) (1.0/Math.sqrt(zoom)));

        Bitmap resizedBitmap = Bitmap.createBitmap(alaJson, 0, 0,
                alaJson.getWidth(), alaJson.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * Performs a blocking DNS lookup and returns each resolved address as text, in the order
     * InetAddress returns them; returns null when the host cannot be resolved.
     */
    public static String[] parseHostGetIPAddress(String host) {
        try {
            InetAddress addressArr[] = InetAddress.getAllByName(host);
            String[] ipArr = null;
            if (addressArr != null && addressArr.length > 0) {
                ipArr = new String[addressArr.length];
                for (int i=0;i<addressArr.length;i++) {
                    ipArr[i] = addressArr[i].getHostAddress();
                }
            }
            return ipArr;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the file as UTF-8 and joins its lines with no separators; returns "" or the partial
     * content if reading fails.
     */
    public static String ReadFile(String patch) {
        String res = "";
        BufferedReader reader = null;
        try {
            FileInputStream fin = new FileInputStream(patch);
            reader = new BufferedReader(new InputStreamReader(fin, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                res += line;
            }
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return res;
    }

    //根据传进来的百分比换算成在原尺寸上所占像素 if double=0.5 屏幕宽 * 0.5
    public static int per2px(double per) {
        // Values outside 0..1 map to 0 pixels rather than being clamped.
        if (per<0||per>1) {
            return 0;
        }
        Resources resources = App.getInstance().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Rounds up, so on a 1080-pixel-wide screen 0.5 gives 540 and 0.333 gives 359.64, which
        // becomes 360.
        return (int)Math.ceil(dm.widthPixels*per);
    }

    /**
     * Expands two fixed placeholders wherever they occur in the URL: the timestamp marker becomes
     * "t=" plus the current milliseconds, and the version marker becomes "android_version=" plus
     * the app version. URLs without them are returned unchanged.
     */
    public static String replacementUrl(String urlNow) {
        String newUrl = urlNow;
        //用于二维码时间戳的替换
        String timstamp = "we_t=timstamp";
        boolean time0 = urlNow.contains(timstamp);
        if (time0) {
            newUrl = urlNow.replace(timstamp,"t="+System.currentTimeMillis());
        }

        //用于H5页面获取app版本
        String version = "we_app_version=version";
        boolean version0 = newUrl.contains(version);
        if (version0) {
            newUrl = newUrl.replace(version,"android_version="+App.getInstance().getAppVersion());
        }
        return newUrl;
    }


    /**
     * Null or empty input gives ""; otherwise percent escapes and '+' are decoded, so "a%20b+c"
     * becomes "a b c".
     */
    public static String urlDecode(String str) {
        String url = "";
        if (!isEmpty(str)) {
            try {
                url = URLDecoder.decode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * Only the horizontal extent is compared, so a view that is fully visible in width but clipped
     * vertically still counts as visible.
     */
    public static boolean isVisibleLocal(View targetView) {
        Rect rect = new Rect();
        targetView.getLocalVisibleRect(rect);
        int width_reality = rect.right - rect.left;
        int targetViewWidth = targetView.getWidth();
        if (width_reality == targetViewWidth) {
            return true;
        }else {
            return false;
        }
    }

    public static boolean isContainChinese(String str) {
        // Matches any single code point in U+4E00–U+9FA5, the basic CJK Unified Ideographs range;
        // one such character anywhere in the string is enough.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * context must be an Activity, because it is cast to build the permission request. The full
     * Base64 string is logged before anything else happens.
     */
    public static void saveBase64Picture(Context context, String iconBase64){
        LogPrintUtil.zhangshi(iconBase64);

        RxPermissions rxPermissions = new RxPermissions((Activity)context);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isGranted) {
                        // Decoding and writing to the gallery run off the calling thread in
                        // onTask; onResult then reports success or failure with a toast.
                        if (isGranted) {
                            GoodsAsynTask<Boolean> task = new GoodsAsynTask<Boolean>();
                            task.submit(new GoodsAsynTask.ITaskListener<Boolean>() {

                                @Override
                                public Boolean onTask() {
                                    byte[] decode = Base64.decode(iconBase64,Base64.DEFAULT);
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                    // Saves under the "klb/" folder through BitmapUtil; the
                                    // boolean it returns is what onResult receives.
                                    return BitmapUtil.saveImageToGallery(App.getInstance(),bitmap, "klb/");
                                }

                                @Override
                                public void onResult(Boolean isSaveSuccess) {
                                    if (isSaveSuccess) {
                                        Util.ShowShorttoast(context,"保存图片成功~");
                                    }else {
                                        Util.ShowShorttoast(context,"保存图片失败，请开启手机存储读写权限~");
                                    }
                                }
                            });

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

    /**
     * Returns false for one exact brand and model pair read from Build, and true for every other
     * device.
     */
    public static boolean canInitX5() {
        if ("Xiaomi".equals(Build.BRAND)&&"MI 8 Lite".equals(Build.MODEL)) {
            return false;
        }
        return true;
    }

    /**
     * 修改dns缓存时间为-1
     */
    public static void setDnsCacheTime() {
        // In Java's address cache, a TTL of -1 means successful lookups are kept for the life of
        // the process; this setting is process-wide and also affects parseHostGetIPAddress.
        java.security.Security.setProperty("networkaddress.cache.ttl" , String.valueOf(-1));
        // Failed lookups are not cached, so a name that once failed to resolve is looked up
        // again next time.
        java.security.Security.setProperty("networkaddress.cache.negative.ttl" , String.valueOf(0));

        // Reads both properties back and logs them, to confirm the values that were set.
        LogPrintUtil.zhangshi("ttl1: "+java.security.Security.getProperty("networkaddress.cache.ttl"));
        LogPrintUtil.zhangshi("ttl2: "+java.security.Security.getProperty("networkaddress.cache.negative.ttl"));
    }

}
