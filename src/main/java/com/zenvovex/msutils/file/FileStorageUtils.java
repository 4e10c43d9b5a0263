/*
 * Copies image and video files into shared public media storage and returns whether the copy was
 * made. When LibFileStorageUtils reports a Q build and target, it inserts a MediaStore row and
 * writes the bytes through a descriptor for that row. Otherwise it copies the file by path into
 * the public Pictures or Movies directory and sends a media-scanner broadcast. Generated names
 * come from the static imagePrefix or videoPrefix, the current millis and a suffix, so setPrefix
 * must run before a save for its prefixes to apply. Bitmap and Base64 helpers first write a PNG
 * into app-specific storage, then hand it to the public save and report the outcome with a toast.
 */
package com.zenvovex.msutils.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.fentevik.lggcb.util.LogPrintUtil;
import com.zenvovex.msutils.common.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

/**
 * 文件存储相关
 */
public class FileStorageUtils {

    /**
     * Used only by the legacy video branch, when FileUtils.getSuffix finds no suffix on the source
     * name.
     */
    private static final String videoSuffix = ".mp4";
    /**
     * Start of every generated image name; for example, with MIME type "image/jpeg" and millis
     * 1234 the name becomes this prefix + "1234.jpeg".
     */
    private static String imagePrefix = "Wtyt_Image_";
    private static String videoPrefix = "Wtyt_Video_";

    /**
     * 设置图片和视频的前缀
     *
     * @param imagePrefix 图片前缀
     * @param videoPrefix 视频前缀
     */
    public static void setPrefix(String imagePrefix, String videoPrefix) {
        // These are static fields shared by every caller, so the new prefixes apply to all names
        // generated after this call. A null prefix would be concatenated as the text "null".
        FileStorageUtils.imagePrefix = imagePrefix;
        FileStorageUtils.videoPrefix = videoPrefix;
    }

    /**
     * With inJustDecodeBounds set, only the header is read and no pixels are allocated.
     * outMimeType is null when the file cannot be decoded, and callers treat null as "no suffix
     * known".
     */
    public static String getImgMimeType(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outMimeType;
    }


    public static class MediaType {
        public static final String IMAGE = "image";
        public static final String VIDEO = "video";
    }

    /**
     * Passing a null name makes the copy methods generate one from the prefix and current time.
     */
    public static boolean saveMediaToPublicDir(Context context, File file, String mediaType) {
        return FileStorageUtils.saveMediaToPublicDir(context, file, null, mediaType);
    }

    /**
     * 保存到公共目录
     *
     * @param context   上下文
     * @param file      原始文件
     * @param fileName  保存的文件名称，包含后缀
     * @param mediaType 文件类型，图片和视频
     * @return 保存结果
     */
    public static boolean saveMediaToPublicDir(Context context, File file, String fileName, String mediaType) {
        // The constant is on the left of equals, so a null mediaType falls through to the else
        // branch and returns false.
        if (MediaType.IMAGE.equals(mediaType)) {
            return copyImageToPublicDir(context, file, fileName);
        } else if (MediaType.VIDEO.equals(mediaType)) {
            return copyVideoToPublicDir(context, file, fileName);
        } else {
            LogPrintUtil.LibStorageUtils("type is error");
            return false;
        }
    }

    /**
     * 判断是否是安卓Q，而且Target 也是Q
     *
     * @return true 则代表针对Q的运行
     */
    public static boolean isBuildAndTargetForQ(Context context) {
        // This result decides between the MediaStore descriptor path and the direct file-path copy
        // in both copy methods.
        return LibFileStorageUtils.isBuildAndTargetForQ(context);
    }

    public static boolean isQMode(Context context) {
        return LibFileStorageUtils.isQMode(context);
    }


    /**
     * 复制视频文件到公共的movies目录
     *
     * @param context  上下文
     * @param file     原始文件
     * @param fileName 保存的文件名称
     * @return 保存的结果
     */


    private static boolean copyVideoToPublicDir(Context context, File file, String fileName) {
        // Checked before any directory is created, so a missing source leaves storage untouched.
        if (null == file || !file.exists()) {
            LogPrintUtil.LibStorageUtils("file is not exist");
            return false;
        }
        if (isBuildAndTargetForQ(context)) {
            return copyVideoToPublicDirForQ(context, file, fileName);
        } else {
            // Legacy branch: the target is addressed by a file path under the shared Movies
            // directory.
            File dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            // The directory is created only when absent; a failed mkdirs ends the save with false.
            if (dirFile != null && !dirFile.exists()) {
                if (!dirFile.mkdirs()) {
                    LogPrintUtil.LibStorageUtils("mkdir fail,dir path is " + dirFile.getAbsolutePath());
                    return false;
                }
            }

            if (dirFile == null) {
                LogPrintUtil.LibStorageUtils("dirFile is null");
                return false;
            }

            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                String toPath;
                // With no name given, a name is built from the prefix and millis. The suffix comes
                // from the source name, or ".mp4" when getSuffix returns null, giving for example
                // videoPrefix + "1234.mp4".
                if (TextUtils.isEmpty(fileName)) {
                    toPath = videoPrefix + System.currentTimeMillis();
                    String suffix = FileUtils.getSuffix(file.getName());
                    if (suffix != null) {
                        toPath = toPath + "." + suffix;
                    } else {
                        toPath = toPath + videoSuffix;
                    }
                } else {
                    toPath = fileName;
                }
                // A caller-supplied fileName is used as is, joined under the Movies directory with
                // "/".
                toPath = dirFile.getPath() + "/" + toPath;
                inputStream = new FileInputStream(file);
                outputStream = new FileOutputStream(toPath);
                // copy closes both streams itself, so the closes in the finally block below are
                // repeat closes whose errors are only logged.
                copy(inputStream, outputStream);
                File newFile = new File(toPath);
                // The broadcast lets the media scanner index the new file; updatePhotoMedia sends
                // it only when the file exists.
                updatePhotoMedia(newFile, context);
                return true;
            } catch (IOException e) {
                LogPrintUtil.LibStorageUtils("copyVideoToPublicDir file not found" + e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        LogPrintUtil.LibStorageUtils("copyVideoToPublicDir: " + e.getMessage());
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        LogPrintUtil.LibStorageUtils("copyVideoToPublicDir: " + e.getMessage());
                    }
                }
            }
            return false;
        }
    }

    /**
     * The fallback name is the source file's own name, and insertVideoIntoMediaStore always
     * records the MIME type "video/mp4" whatever the source holds.
     */
    private static boolean copyVideoToPublicDirForQ(Context context, File file, String fileName) {
        boolean result = false;
        if (file.exists() && file.isFile() && context != null) {
            if (TextUtils.isEmpty(fileName)) {
                fileName = file.getName();
            }
            // insert returns null when the resolver does not create the row; nothing is written
            // then.
            Uri uri = insertVideoIntoMediaStore(context, fileName);
            if (uri == null) {
                LogPrintUtil.LibStorageUtils("insertVideoIntoMediaStore uri is null");
                return false;
            }
            String videoPath = "";
            if (uri != null) {
                videoPath = uri.getPath();
            }
            try {
                // Mode "w" opens the new row's content for writing; writeToPublicDir closes this
                // descriptor before returning.
                writeToPublicDir(file, context.getContentResolver().openFileDescriptor(uri, "w"));
                result = true;
            } catch (IOException e) {
                LogPrintUtil.LibStorageUtils("copyVideoToPublicDir uri is not Found, uri is" + uri.toString());
            }
            // videoPath is the path part of the content URI, so the broadcast is sent only if that
            // path also exists as a file.
            File newFile = new File(videoPath);
            updatePhotoMedia(newFile, context);
        } else {
            LogPrintUtil.LibStorageUtils("file is not Found or context is null ");
        }

        return result;
    }

    /**
     * mimeType may be null when getImgMimeType could not read the header; DATE_TAKEN is set to the
     * moment of insertion.
     */
    public static Uri insertImageIntoMediaStore(Context context, String fileName, String mimeType) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    public static Uri insertVideoIntoMediaStore(Context context, String fileName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
    }


    /**
     * 复制图片到公共的pictures目录
     *
     * @param context  上下文
     * @param file     原始文件
     * @param fileName 保存的文件名称
     * @return 保存的结果
     */

    private static boolean copyImageToPublicDir(Context context, File file, String fileName) {
        // Stays false on every path that fails or logs, and is set true only after a copy returns
        // without throwing.
        boolean result = false;
        if (file.exists() && file.isFile() && context != null) {
            if (isBuildAndTargetForQ(context)) {
                String imgMimeType = getImgMimeType(file);
                String toPath;
                if (TextUtils.isEmpty(fileName)) {
                    // Trace: "image/png" gives i = 5, so substring(6) is "png" and the name ends
                    // ".png". A null MIME type gives -1 and a name with no extension.
                    int i = imgMimeType == null ? -1 : imgMimeType.lastIndexOf('/');
                    toPath = imagePrefix + System.currentTimeMillis();
                    if (i != -1) {
                        toPath = toPath + "." + imgMimeType.substring(i + 1);
                    }
                } else {
                    toPath = fileName;
                }
                // Only the display name and type are given; no directory is set in the values, so
                // placement is left to MediaStore.
                Uri uri = insertImageIntoMediaStore(context, toPath, imgMimeType);
                if (uri == null) {
                    LogPrintUtil.LibStorageUtils("insertImageIntoMediaStore uri is null");
                    return false;
                }
                try {
                    // An IOException from the transfer is logged here and leaves result false.
                    writeToPublicDir(file, context.getContentResolver().openFileDescriptor(uri, "w"));
                    result = true;
                } catch (IOException e) {
                    LogPrintUtil.LibStorageUtils("copyImageToPublicDir uri is not Found, uri is" + uri.toString());
                }
            } else {
                // Legacy branch for images: the copy goes by path into the shared Pictures
                // directory.
                File dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (dirFile != null && !dirFile.exists()) {
                    if (!dirFile.mkdirs()) {
                        LogPrintUtil.LibStorageUtils("mkdir fail,dir path is " + dirFile.getAbsolutePath());
                        return false;
                    }
                }

                if (dirFile == null) {
                    LogPrintUtil.LibStorageUtils("dirFile is null");
                    return false;
                }

                FileInputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    String toPath;
                    if (TextUtils.isEmpty(fileName)) {
                        // The header is probed only when a name must be generated, because a
                        // caller-supplied name is taken as is.
                        String imgMimeType = getImgMimeType(file);
                        int i = imgMimeType == null ? -1 : imgMimeType.lastIndexOf('/');
                        toPath = imagePrefix + System.currentTimeMillis();
                        if (i != -1) {
                            toPath = toPath + "." + imgMimeType.substring(i + 1);
                        }
                    } else {
                        toPath = fileName;
                    }
                    toPath = dirFile.getPath() + "/" + toPath;
                    inputStream = new FileInputStream(file);
                    outputStream = new FileOutputStream(toPath);
                    copy(inputStream, outputStream);
                    File newFile = new File(toPath);
                    // Only this legacy branch broadcasts to the scanner; the MediaStore branch
                    // above relies on the inserted row.
                    updatePhotoMedia(newFile, context);
                    result = true;
                } catch (IOException e) {
                    LogPrintUtil.LibStorageUtils("copyImageToPublicDir file not found" + e.getMessage());
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            LogPrintUtil.LibStorageUtils("copyImageToPublicDir: " + e.getMessage());
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            LogPrintUtil.LibStorageUtils("copyImageToPublicDir: " + e.getMessage());
                        }
                    }
                }
            }
        } else {
            LogPrintUtil.LibStorageUtils("file is not Found or context is null ");
        }
        return result;
    }

    /**
     * Copies everything readable from the descriptor into file, replacing its contents. The nested
     * try blocks close the input even when opening the output fails; copy has already closed both
     * streams by then.
     */
    public static void read(ParcelFileDescriptor pfd, File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(pfd.getFileDescriptor());
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                copy(inputStream, outputStream);
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * Writes srcFile into a descriptor opened for writing, such as one from
     * openFileDescriptor(uri, "w"). A missing source is logged, not thrown; a failed transfer is
     * thrown. The descriptor is closed before returning.
     */
    public static void writeToPublicDir(File srcFile, ParcelFileDescriptor pfd) throws IOException {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(srcFile);
            // The stream wraps pfd's descriptor, so the data lands in whatever pfd was opened on,
            // such as a MediaStore row.
            outputStream = new FileOutputStream(pfd.getFileDescriptor());
            copy(inputStream, outputStream);
        } catch (FileNotFoundException e) {
            LogPrintUtil.LibStorageUtils("writeToPublicDir file is not found file path is " + srcFile.getAbsolutePath());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogPrintUtil.LibStorageUtils("writeToPublicDir: " + e.getMessage());
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogPrintUtil.LibStorageUtils("writeToPublicDir: " + e.getMessage());
                }
            }
            // The descriptor is closed last, after both streams that share it.
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    LogPrintUtil.LibStorageUtils("writeToPublicDir: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Closes both streams and both channels itself, whether or not the transfer worked. An
     * IOException in the transfer is logged and thrown on, so callers do not report a missing or
     * cut-short copy as saved. A null argument returns at once without closing the other stream.
     */
    public static void copy(FileInputStream is, FileOutputStream os) throws IOException {
        // Returns silently on null input, so a caller cannot tell that nothing was copied.
        if (is == null || os == null) {
            return;
        }
        FileChannel in = null;
        FileChannel out = null;

        try {
            in = is.getChannel();
            out = os.getChannel();
            // A single transfer from position 0 for the whole size of the input channel, written
            // at the output channel's current position.
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            LogPrintUtil.LibStorageUtils("copy method error" + e.getMessage());
            throw e;
        } finally {
            try {
                is.close();
                if (in != null) {
                    in.close();
                }
                os.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogPrintUtil.LibStorageUtils("copy method error" + e.getMessage());
            }
        }
    }

    /**
     * 刷新相册
     *
     * @param file    文件
     * @param context 上下文
     */
    public static void updatePhotoMedia(File file, Context context) {
        if (file != null && file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
    }

    // contentType: 0 = image, 1 = video, 2 = audio
    public Uri getContentUri(int contentType, String uriId) {
        // Instance method, so it needs an instance. Codes follow the comment above: 1 with uriId
        // "42" yields the external video content URI with "/42" appended, and any code other than
        // 0 to 2 returns null.
        Uri uri = null;
        switch (contentType) {
            case 0:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                        .appendPath(String.valueOf(uriId)).build();
                break;
            case 1:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                        .appendPath(String.valueOf(uriId)).build();
                break;
            case 2:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon()
                        .appendPath(String.valueOf(uriId)).build();
                break;
            default:
                break;
        }
        return uri;
    }

    public static void saveBitmap(Context context, Bitmap bitmap) {
        String sign = "";
        String filePath = context.getExternalFilesDir(sign) + "/imgRes";
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Names are "photo_" + millis + ".png" inside the imgRes folder, which is created above
        // when missing.
        File imagePath = new File(file, "photo_" + System.currentTimeMillis() + ".png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            try {
                // PNG is lossless, so the quality value 90 has no effect; flush runs only when
                // compress reports success.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                    fos.flush();
                }
            } finally {
                // The stream is closed before the public save so the written PNG is complete when
                // it is copied.
                fos.close();
            }
            // The private PNG stays in app storage; the public copy gets a freshly generated name
            // because this overload passes no name.
            if (saveMediaToPublicDir(context, imagePath, MediaType.IMAGE)) {
                ToastUtils.toastCenter(context, "图片保存成功！");
            } else {
                ToastUtils.toastCenter(context, "图片保存失败！");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.toastCenter(context, "图片保存失败！");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toastCenter(context, "图片保存失败！");
        }
    }

    public static void saveBase64Image(Context context, String result) {
        // A null or empty string does nothing and shows no toast.
        if (!TextUtils.isEmpty(result)) {
            // Base64.DEFAULT accepts standard Base64; malformed input throws
            // IllegalArgumentException, which is not caught here.
            byte[] decode = Base64.decode(result, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not a decodable image, which leads
            // to the failure toast.
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            if (bitmap != null) {
                saveBitmap(context, bitmap);
            } else {
                ToastUtils.toastCenter(context, "图片保存失败！");
            }
        }
    }

    public InputStream getFileInputStreamWithUri(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        InputStream inputStream = null;
        AssetFileDescriptor fd;
        try {
            // Opens the content read-only. The returned stream reads from the shared descriptor,
            // so the caller must close it. A FileNotFoundException is logged and the method
            // returns null.
            fd = resolver.openAssetFileDescriptor(uri, "r");
            ParcelFileDescriptor pfd = fd.getParcelFileDescriptor();
            if (pfd != null) {
                inputStream = new FileInputStream(pfd.getFileDescriptor());
            }
        } catch (FileNotFoundException e) {
            LogPrintUtil.LibStorageUtils("getFileInputStreamWithUri: " + e.getMessage());
        }
        return inputStream;
    }

}
