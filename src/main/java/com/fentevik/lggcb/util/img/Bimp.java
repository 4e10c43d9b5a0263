/*
 * Holds the images picked for a post in a process-wide static list, and decodes picture files into
 * memory-bounded bitmaps. Screens share tempSelectBitmap directly: getImagePathStr reads it, and
 * recycleBitmap empties it and frees its bitmaps. revitionImageSize first reads only a file's
 * dimensions and picks a sample size from the width. Very wide panoramas, as judged by
 * isLongWidthImg, get their own rule. It then decodes the file again at that reduced size.
 */
package com.fentevik.lggcb.util.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存一些时时变化的数据
 */
public class Bimp {
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();  //选择的图片的临时列表
    public static int max;
    public static int POST_SIZE = 8;  //相册中选择图片最多数
    public static int SOS_HELP_SIZE = 6;  //相册中选择图片最多数

    public static String getImagePathStr() {//获取已选图片的所有path
        String imagePathStr = "";
        if (tempSelectBitmap != null && tempSelectBitmap.size() > 0) {
            List<String> hasSelectedImg = new ArrayList<>();
            for (ImageItem item : tempSelectBitmap) {
                hasSelectedImg.add(item.getImagePath());
            }
            imagePathStr = Util.listToString(hasSelectedImg);
        }
        return imagePathStr;
    }

    // 读取图片尺寸，判断是否为超宽长图
    public static boolean isLongWidthImg(String path) {
        // Stays null if opening the file throws, which the overloaded check treats as not wide.
        BitmapFactory.Options op = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));
            op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bis, null, op);
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLongWidthImg(op);
    }

    /**
     * 清空所有已选择的图片
     */
    public static void recycleBitmap() {//释放bitmap
        if (tempSelectBitmap != null && tempSelectBitmap.size() > 0) {
            // Works from a copy so the shared list is emptied before any bitmap is recycled.
            ArrayList<ImageItem> tempList = new ArrayList<>(Bimp.tempSelectBitmap);
            Bimp.tempSelectBitmap.clear();

            for (int i = 0; i < tempList.size(); i++) {
                Bitmap bm = tempList.get(i).getBitmap();
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
            }

            tempList.clear();
        }
    }

    public static boolean isLongWidthImg(BitmapFactory.Options op) {
        boolean isLongWidthImg = false;
        if (op != null) {
            // Integer division: 6000x2000 gives 3 and counts as wide, while 6000x2100 gives 2 and
            // does not.
            if (op.outWidth >= 6000 && op.outWidth / op.outHeight >= 3) {
                isLongWidthImg = true;
            }
        }
        return isLongWidthImg;
    }

    public static Bitmap revitionImageSize(String path) throws IOException {
        //1.先获取图片大小压缩
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(
                new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass fills outWidth and outHeight without allocating pixels, so the stream
        // is closed and reopened for the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        LogPrintUtil.thduan("原始图的宽、高： " + options.outWidth + ", " + options.outHeight);

        // Width 1000 keeps 1, width 1200 gives 2, and width 4000 gives round(6.25) = 6.
        int yssl = 1;
        if (options.outWidth > 1080 && options.outWidth <= 1280) {
            yssl = 2;
        } else if (options.outWidth > 1280) {
            yssl = Math.round(options.outWidth / 640f);
        }
        LogPrintUtil.thduan("原宽 / 720 = " + yssl);

        boolean isLongWidthImg = isLongWidthImg(options);
        int sampleSize;
        if (isLongWidthImg) {
            // Brings a long image back to at most about 6000 pixels wide: 12000x3000 gives 2.
            sampleSize = (int) Math.ceil(options.outWidth / 6000.0);
        } else {
            if (yssl > 2) {
                // Halves large factors, then caps them at 6: width 4000 goes 6, 3, then 3; width
                // 8000 goes 13, 7, then 6.
                yssl = Math.round(yssl / 2f);
            }
            LogPrintUtil.thduan("原宽 / 720 折半 = " + yssl);
            sampleSize = Math.min(yssl, 6);
        }
        LogPrintUtil.thduan("最终的 sampleSize = " + sampleSize);

        in = new BufferedInputStream(new FileInputStream(new File(path)));
        // The same options object is reused, so after this decode its outWidth and outHeight
        // describe the sampled bitmap, as logged below. BitmapFactory treats inSampleSize as a
        // power of two and rounds other values down.
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        // RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        LogPrintUtil.thduan("图片读到内存中的宽高 options： "
                + options.outWidth + ", "
                + options.outHeight + ", "
                + options.inSampleSize
                + ", " + (bitmap != null ? bitmap.getByteCount() : 0));
        return bitmap;
    }

}
