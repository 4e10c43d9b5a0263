/*
 * Bitmap helpers for the camera flow: turning NV21 preview frames into bitmaps, reading the EXIF
 * rotation and applying it, shrinking JPEGs under a kilobyte limit, and writing bitmaps to files.
 * Both size-limited paths share one loop: encode at quality 100, then re-encode 10 lower until the
 * output fits or quality reaches 0. compressImage writes the result to a new timestamped file in
 * Util.getImgDir, while compressImageBase64 rotates first and returns the bytes. The save
 * overloads write at quality 100 through Util's file helpers.
 */
package com.zenvovex.shoot.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {

    private static boolean isBitmapEmpty(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    public static File compressImage(Context context, String fromPath, int sizes) throws Exception
    {
        final int fileSize = sizes;

        File fileClass = new File(fromPath);
        // 文件的大小
        long sizeLong = fileClass.length();
        // 转换为 KB (1KB = 1024B)
        double sizeDouble = (double) sizeLong / 1024;
        // Files within the limit come back untouched, e.g. a 512,000-byte file is exactly 500.0 KB
        // and passes with sizes 500.
        if (sizeDouble > fileSize) {
            // 获取文件位图
            Bitmap bm = BitmapFactory.decodeFile(fromPath);

            String toPath = Util.getImgDir(context) + System.currentTimeMillis() + ".jpg";
            if (compressAndWriteFile(bm, toPath, fileSize)) {
                return new File(toPath);
            }
            // Null means the compressed file could not be written.
            return null;
        }
        return new File(fromPath);
    }

    //裁剪最大不超过指定kb
    public static byte[] compressImageBase64(String fromPath, int sizes) {
        // Unlike compressImage, this always re-encodes, even small files, and writes nothing to
        // disk.
        int quality = 100;
        Bitmap bm = BitmapFactory.decodeFile(fromPath);
        try {
            // Rotating before encoding makes the returned JPEG upright; on failure the unrotated
            // bitmap is kept.
            bm = rotateBitmapByDegree(bm, readPictureDegree(fromPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer KB division: with sizes 500 any length under 513,024 bytes stops the loop; if
        // quality reaches 0 while still over the limit, that output is returned anyway.
        while (baos.toByteArray().length / 1024 > sizes && quality > 0) {
            baos.reset();
            quality -= 10;
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    public static Bitmap getBitmapFromByte(byte[] temp, int previewWidth, int previewHeight) {
        // temp must hold NV21 data sized previewWidth by previewHeight; it is JPEG-encoded at
        // quality 100 and then decoded back into a Bitmap.
        YuvImage image = new YuvImage(temp, ImageFormat.NV21, previewWidth, previewHeight, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream(temp.length);
        if (image.compressToJpeg(new Rect(0, 0, previewWidth, previewHeight), 100, stream)) {
            return BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
        }
        // Null when JPEG encoding fails.
        return null;
    }

    /**
     * 读取图片属性：旋转的角度
     * @param path 图片绝对路径
     * @return degree 旋转的角度
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // A missing tag reads as normal, and mirrored or transposed orientations are not
            // listed, so both give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            // An unreadable file leaves degree at 0.
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     * @param bitmap 原始图片
     * @param degrees 旋转角度
     * @return Bitmap 图片
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }

        // Out of memory leaves result null, so the source is returned unrotated.
        if (result == null) {
            result = bitmap;
        }

        // The source is recycled only when a new bitmap replaced it, so callers must not touch the
        // argument after a successful rotation.
        if (bitmap != result) {
            bitmap.recycle();
        }
        return result;
    }

    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        // Passes recycle false, so the caller still owns src.
        return save(src, Util.getFileByPath(filePath), format, false);
    }

    private static boolean compressAndWriteFile(Bitmap bitmap, String fileOri, int sizes) throws Exception {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / 1024 > sizes && quality > 0) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        boolean saved = false;
        FileOutputStream fos = null;
        try {
            File file = new File(fileOri);
            // Returns false without writing if the file can't be created.
            if (!Util.createOrExistsFile(file)) return false;
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            saved = true;
        } catch (Exception e) {
        } finally {
            Util.closeIO(fos);
        }
        return saved;
    }

    public static boolean save(final Bitmap src,
                               final File file,
                               final Bitmap.CompressFormat format,
                               final boolean recycle) {
        if (isBitmapEmpty(src) || !Util.createOrExistsFile(file)) return false;
        System.out.println(src.getWidth() + ", " + src.getHeight());
        OutputStream os = null;
        boolean ret = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is used for every format; PNG ignores it.
            ret = src.compress(format, 100, os);
            // Recycled only on request and only after compress has returned.
            if (recycle && !src.isRecycled()) src.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Util.closeIO(os);
        }
        return ret;
    }

}
