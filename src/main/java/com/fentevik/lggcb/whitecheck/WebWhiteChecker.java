/*
 * Checks a web view for a nearly all-white screen. The constructor keeps only a weak reference to
 * the view, captures it at once on the calling thread, and passes the bitmap to a background task
 * that counts pure white pixels. The capture uses the X5 extension's whole-page snapshot when
 * present and otherwise draws the view onto a bitmap. When more than 95 percent of pixels are
 * white, the URL recorded during capture is sent through WebCheckApi with a compressed Base64
 * JPEG.
 */
package com.fentevik.lggcb.whitecheck;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.Build;
import android.util.Base64;

import com.zenvovex.whitecheck.WebCheckApi;
import com.tencent.smtt.sdk.WebView;
import com.fentevik.lggcb.util.GoodsAsynTask;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.webview.WebViewEx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class WebWhiteChecker {
    /**
     * Bitmap config for the view-drawing snapshot; RGB_565 uses two bytes per pixel and has no
     * alpha.
     */
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    private int backgroundColor = 0;
    private WeakReference<WebViewEx> webViewRef;
    /**
     * Accumulated by the background task and never reset; each instance analyses one bitmap, from
     * its constructor.
     */
    private int whitePixelCount = 0;
    /**
     * Set by captureWebView from the view's current URL and reported with a white-screen result.
     */
    private String url;

    public WebWhiteChecker(WebViewEx view) {
        webViewRef = new WeakReference<>(view);
        Bitmap bitmap = captureWebView(webViewRef.get());
        analyzeWhiteness(bitmap);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null for a null bitmap or an IOException.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                int options = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                int j = baos.toByteArray().length;
                // Starts at quality 100. While the output exceeds 20 KB by integer division (21504
                // bytes or more), it recompresses 10 points lower: 90, 80 and so on. At 0 the loop
                // stops whatever the size.
                while (j / 1024 > 20) {
                    baos.reset();
                    options = Math.max(0, options -= 10);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    j = baos.toByteArray().length;
                    if (options == 0) {
                        break;
                    }
                }
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Bitmap snapshotByWebView(WebView webView) {
        // Integer.MAX_VALUE leaves the height uncapped, and scale 0 makes the snapshot use the
        // view's own scale.
        return snapshotByWebView(webView, Integer.MAX_VALUE, bitmapConfig, 0f);
    }

    private void analyzeWhiteness(Bitmap bitmap) {
        LogPrintUtil.thduan("开始对比分析");
        if (bitmap == null) {
            return;
        }
        // Counting runs off the calling thread, so the constructor returns before any result; the
        // bitmap is recycled after the check.
        GoodsAsynTask<String> task = new GoodsAsynTask<>();
        task.submit(new GoodsAsynTask.INoUiTaskListener() {
            @Override
            public void onTask() {
                try {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    for (int i = 0; i < width; i++) {
                        for (int j = 0; j < height; j++) {

                            int pixelColor = bitmap.getPixel(i, j);

                            // Only exact opaque white, 0xFFFFFFFF, counts; near-white pixels do
                            // not.
                            if (pixelColor == Color.WHITE) {
                                whitePixelCount++;
                            }
                        }
                    }
                    LogPrintUtil.zhangshi("白屏比：" +
                            whitePixelCount * 100F / width / height);

                    // Example: a 1000 by 2000 bitmap with 1,950,000 white pixels gives 1,950,000 *
                    // 100 / 1000 / 2000 = 97.5. That is above 95, so the image is encoded and sent
                    // with the URL.
                    if (whitePixelCount > 0 && whitePixelCount * 100F / width / height > 95) {
                        String data = bitmapToBase64(bitmap);
                        WebCheckApi.getInstance().create(url, data);
                    }

                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Bitmap captureWebView(WebView webView){
        LogPrintUtil.thduan("对比分析截屏");
        if (webView == null) {
            return null;
        }
        Bitmap screenshot = null;
        // 整页截图
        url = webView.getUrl();
        // The bitmap spans the full scroll ranges. The canvas is scaled on each axis by scroll
        // range over content size, e.g. a horizontal range of 2160 over a content width of 1080
        // gives 2.
        int w = webView.computeHorizontalScrollRange();
        int h = webView.computeVerticalScrollRange();
        screenshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        float scale = (float) w / webView.getContentWidth();
        float scale1 = (float) h / webView.getContentHeight();
        canvas.scale(scale, scale1);
        // Without the X5 extension the prepared bitmap goes unused, and the view-drawing snapshot
        // is returned instead.
        if(webView.getX5WebViewExtension() == null){
            LogPrintUtil.thduan("对比分析截屏获取为null");
            return snapshotByWebView(webView);
        } else {
            webView.getX5WebViewExtension().snapshotWholePage(canvas, false, false);
            LogPrintUtil.thduan("对比分析截屏结束");
            return screenshot;
        }
    }

    /**
     * A positive scale here replaces the view's own scale in the height calculation.
     */
    private Bitmap captureScaledSnapshot(WebView view, float scale) {
        return snapshotByWebView(view, Integer.MAX_VALUE, bitmapConfig, scale);
    }


    private Bitmap snapshotByWebView(WebView webView, int maxCaptureHeight, Bitmap.Config bitmapConfig, float scale) {
        LogPrintUtil.thduan("x5失败 走原生截屏");
        Bitmap bitmap = null;
        if (webView == null || bitmapConfig == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LogPrintUtil.thduan("原生截屏5.0以上");
            try {
                if(scale <= 0){
                    scale =  webView.getScale();
                }
                int bmpWidth = webView.getWidth();
                // Example: content height 1500 at scale 2.0 gives 1500 * 2.0 + 0.5 = 3000.5,
                // truncated to 3000 rows, then capped by maxCaptureHeight. The width is the view's
                // on-screen width.
                int bmpHeight = (int) (webView.getContentHeight() * scale + 0.5);
                bitmap = Bitmap.createBitmap(bmpWidth, Math.min(bmpHeight, maxCaptureHeight), bitmapConfig);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(backgroundColor);
                webView.draw(canvas);
                LogPrintUtil.thduan("原生截屏结束");
            } catch (Exception e) {
                // Any failure, such as a bitmap that cannot be allocated, yields null.
                LogPrintUtil.thduan("snapshotByWebView SDK_INT >= 21(5.0)");
                return null;
            }
            return bitmap;
        } else {
            LogPrintUtil.thduan("原生截屏5.0以下");
            Picture picture;
            try {
                picture = webView.capturePicture();
                int width = picture.getWidth();
                int height = picture.getHeight();
                // A picture with no size leaves bitmap null, and that null is returned.
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(width, Math.min(height, maxCaptureHeight), bitmapConfig);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(backgroundColor);
                    picture.draw(canvas);
                    LogPrintUtil.thduan("原生截屏结束");
                }
            } catch (Exception e) {
                LogPrintUtil.thduan("snapshotByWebView SDK_INT < 21(5.0)");
                return null;
            }
            return bitmap;
        }
    }
}
