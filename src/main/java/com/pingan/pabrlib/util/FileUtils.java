/*
 * Manages files under a sandbox directory derived from the app cache directory. It builds
 * timestamped paths for images, zips, videos and encrypted files, and it copies, zips, lists,
 * deletes and reads files. The showFile flag gates both the deletion methods for paths without
 * "eauth" and saveBitmap. Deletion and zipping recurse depth-first through directories, and most
 * I/O failures are logged and turned into null, false or a silent return.
 */
package com.pingan.pabrlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pingan.pabrlib.Global;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

	public static final String ERROR_IMAGE = "/face/err/";
	public static final String ERROR_ZIP = "/face/zip/";

	/**
	 * Computed once when the class is initialized, so it does not follow later changes to
	 * Log.enable or Global.showGlareVideo.
	 */
	public static boolean showFile = Log.enable && Global.showGlareVideo;

	private String bytesToImageFile(byte[] inputBytes) {
		FileOutputStream fos = null;
		try {
			File file = new File(getSandBoxPath() + ERROR_IMAGE + System.currentTimeMillis() + ".png");
			// Parent directories are created first. The method returns the written file's absolute
			// path, or null after any error.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			fos = new FileOutputStream(file);
			fos.write(inputBytes);
			fos.flush();
			return file.getAbsolutePath();
		} catch (Exception e) {
			Log.d(e.toString());
		} finally {
			IOUtils.closeQuietly(fos);
		}

		return null;
	}

	public static String generalErrImagePath(){
		return getSandBoxPath() + ERROR_IMAGE + System.currentTimeMillis() + ".png";
	}

	/**
	 * 删除文件（保护）
	 *
	 * @param filePath
	 */
	public static boolean delete(String filePath) {
		// 非调试模式下只允许删除 eauth 相关路径
		if (!showFile && filePath != null && !filePath.contains("eauth")) {
			// Outside debug mode any path lacking "eauth" is refused. A null path passes this
			// guard, and new File(null) then throws NullPointerException, which the catch turns
			// into false.
			return false;
		}
		try {
			File file = new File(filePath);
			return file.exists() && file.delete();
		} catch (Exception e) {
			Log.d(e.toString());
		}
		return false;
	}

	/**
	 * 复制文件到指定目录
	 *
	 * @param src
	 * @param desDir
	 */
	public static void copyFileToDir(Context context, String src, String desDir) {
		if (desDir == null || src == null) {
			return;
		}

		if (!desDir.endsWith(File.separator)) {
			desDir = desDir + File.separator;
		}

		File desDirFile = new File(desDir);
		if (!desDirFile.exists()) {
			desDirFile.mkdirs();
		}

		// The copy gets a random UUID name, so the source file name is dropped and each copy lands
		// in a new file.
		File destFile = new File(desDir, UUID.randomUUID().toString());
		FileChannel srcChannel = null;
		FileChannel dstChannel = null;
		try {
			// 获取源文件channel
			srcChannel = new FileInputStream(src).getChannel();
			// 获取目标channel
			dstChannel = new FileOutputStream(destFile, true).getChannel();
			// 开始拷贝
			dstChannel.transferFrom(srcChannel, 0, srcChannel.size());

			// transferFrom copies srcChannel.size() bytes to position 0 of the new file.
			// force(true) then writes both content and metadata to storage before success is
			// logged.
			dstChannel.force(true);

			Log.d("copyFileToDir---->success " + destFile.getAbsolutePath());

		} catch (FileNotFoundException e) {
			Log.d("copyFileToDir---->FileNotFoundException : " + e);
		} catch (IOException e) {
			Log.d("copyFileToDir---->IOException " + e);
		} finally {
			IOUtils.closeQuietly(srcChannel);
			IOUtils.closeQuietly(dstChannel);
		}

	}

	/**
	 * With containsSrcDir true, every entry is prefixed with the folder's own name, so folder logs
	 * holding a.txt yields logs/a.txt. With false, top-level files sit at the archive root and
	 * each subfolder's children are prefixed with that subfolder's name. A plain file that exists
	 * becomes one entry named after it.
	 */
	public static void zipFolder(File srcFolder, File zipFile, boolean containsSrcDir) {
		Log.d("zipFolder----" + zipFile.getAbsolutePath());
		ZipOutputStream flushedoutputstream = null;
		FileOutputStream outputstream = null;
		try {
			outputstream = new FileOutputStream(zipFile);
			flushedoutputstream = new ZipOutputStream(new BufferedOutputStream(outputstream));
			if (srcFolder.isDirectory()) {
				if (containsSrcDir) {
					for (File file : srcFolder.listFiles()) {
						zipFiles(srcFolder.getPath() + "/", file.getName(), srcFolder.getName(), flushedoutputstream);
					}
				} else {
					zipFiles(srcFolder.listFiles(), flushedoutputstream);
				}
			} else {
				if (FileUtils.exist(srcFolder.getPath())) {
					zipFiles(new File[]{srcFolder}, flushedoutputstream);
				}
			}

		} catch (Exception e) {
			Log.d("zipFolder Exception:" + e);
		} finally {
			if (flushedoutputstream != null) {
				try {
					flushedoutputstream.flush();
					// finish completes the archive, including its central directory, before both
					// streams are closed. If an exception happens earlier, the entries already
					// written are still finished here.
					flushedoutputstream.finish();
				} catch (IOException e) {
					Log.d(e.toString());
				}
				IOUtils.closeQuietly(flushedoutputstream);
			}
			IOUtils.closeQuietly(outputstream);
		}
	}

	/**
	 * zipRootPath + fileName locates the item on disk, while zipParentPath + "/" + fileName names
	 * it inside the archive.
	 */
	private static void zipFiles(String zipRootPath, String fileName, String zipParentPath, ZipOutputStream out) throws Exception {
		if (out == null) {
			return;
		}

		File file = new File(zipRootPath + fileName);
		if (file.isFile()) {
			ZipEntry entry = new ZipEntry(zipParentPath + "/" + fileName);
			InputStream inputstream = null;
			try {
				inputstream = new FileInputStream(file);
				// putNextEntry also closes any previous entry, so no closeEntry is needed after
				// copying a file.
				out.putNextEntry(entry);
				int tmpInt;
				// 10MB的缓存
				byte[] buffer = new byte[10 * 1024 * 1024];
				// A fresh 10 MB buffer is allocated for each file copied.
				while ((tmpInt = inputstream.read(buffer)) != -1) {
					out.write(buffer, 0, tmpInt);
				}
			} finally {
				IOUtils.closeQuietly(inputstream);
			}
		} else {
			String[] fileList = file.list();
			if (fileList.length <= 0) {
				// An empty directory still gets an entry ending in a separator, so it appears in
				// the archive.
				out.putNextEntry(new ZipEntry(zipParentPath + "/" + fileName + File.separator));
				out.closeEntry();
			}

			for (int i = 0; i < fileList.length; i++) {
				zipFiles(zipRootPath + fileName + "/", fileList[i], zipParentPath + "/" + fileName, out);
			}
		}
	}

	private static void zipFiles(File[] zipFileArr, ZipOutputStream out) throws Exception {
		if (out == null) {
			return;
		}

		for (int i = 0; i < zipFileArr.length; i++) {
			File file = zipFileArr[i];
			// A directory in the array contributes its children under its own name. A directory
			// with no children adds nothing.
			if (file.isDirectory()) {
				for (File child : file.listFiles()) {
					zipFiles(file.getPath() + "/", child.getName(), file.getName(), out);
				}
				continue;
			}
			ZipEntry entry = new ZipEntry(file.getName());
			InputStream inputstream = null;
			try {
				inputstream = new FileInputStream(file);
				out.putNextEntry(entry);
				int tmpInt;
				// 10MB的缓存
				byte[] buffer = new byte[10 * 1024 * 1024];
				while ((tmpInt = inputstream.read(buffer)) != -1) {
					out.write(buffer, 0, tmpInt);
				}
			} finally {
				IOUtils.closeQuietly(inputstream);
			}
		}
	}

	/**
	 * 根据路径删除指定的文件
	 *
	 * @param filePath 要删除的文件
	 * @return 删除成功返回true，否则返回false。
	 */
	public static boolean deleteFile(String filePath) {
		// 非调试模式下只允许删除 eauth 相关路径
		if (!showFile && filePath != null && !filePath.contains("eauth")) {
			// Same guard as delete, but a null path is not caught here: new File(null) throws
			// NullPointerException out of this method.
			return false;
		}
		File file = new File(filePath);
		// 判断目录或文件是否存在
		if (!file.exists()) { // 不存在返回 false
			return false;
		} else {
			// 判断是否为文件
			if (file.isFile()) { // 为文件时删除
				return file.delete();
			} else { // 为目录时不删除
				return false;
			}
		}
	}

	/**
	 * 返回zip路径
	 */
	public static String getZipPath() {
		return getSandBoxPath() + ERROR_ZIP + System.currentTimeMillis() + ".zip";
	}

	public static String getSandBoxPath(){
		// 将缓存目录中的包名替换为下划线形式
		String globalDir = Global.getGlobalContext().getCacheDir().getAbsolutePath();
		String tempDir = PabrCommonUtils.camelCaseToUnderscore(Global.pkgName);
		// String.replace swaps every occurrence of the package name in the cache path for its
		// underscore form.
		return globalDir.replace(Global.pkgName, tempDir) ;
	}

	/**
	 * 判断目录或文件是否存在
	 *
	 * @param filePath 目录或文件路径
	 * @return 存在返回 true，不存在返回 false
	 */
	public static boolean exist(String filePath) {
		return new File(filePath).exists();
	}

	public static boolean deleteDirectory(String filePath) {
		// 非调试模式下只允许删除 eauth 相关路径
		if (!showFile && filePath != null && !filePath.contains("eauth")) {
			return false;
		}
		try {
			long s = System.currentTimeMillis();
			deleteDirWihtFile(new File(filePath));
			Log.d("deleteDirectory time:" + (System.currentTimeMillis() - s));
			// true only means no exception escaped. Individual failed deletions inside
			// deleteDirWihtFile are not checked.
			return true;
		} catch (Exception e) {
			Log.d("deleteDirectory Exception:" + filePath);
			return false;
		}
	}

	private static void deleteDirWihtFile(File dir) {
		if (dir == null || !dir.exists() || !dir.isDirectory()) {
			return;
		}
		for (File file : dir.listFiles()) {
			if (file.isFile()) {
				file.delete(); // 删除所有文件
			} else if (file.isDirectory()) {
				deleteDirWihtFile(file); // 递归的方式删除文件夹
			}
		}
		// Children are removed first because File.delete fails on a non-empty directory.
		dir.delete();// 删除目录本身
	}

	public static long safeGetFileSize(String filePath) {
		try {
			// A missing file has length 0, and an exception such as one from a null path also
			// gives 0.
			return new File(filePath).length();
		} catch (Exception e) {
			return 0;
		}
	}

	public static List<String> getFileList(String path, boolean name) {
		List<String> result = new ArrayList<>();
		File parent = new File(path);
		// Returns only regular files directly inside path: names when name is true, otherwise
		// paths. A missing path yields an empty list.
		if (parent.exists() && parent.isDirectory()) {
			for (File file : parent.listFiles()) {
				if (file.isFile()) {
					result.add(name ? file.getName() : file.getPath());
				}
			}
		}
		return result;
	}

	public static String generateFileUri() {
		return getSandBoxPath() + "/face/img/" + System.currentTimeMillis() + ".jpg";
	}

	public static String generateVideoUri(Context context, String fileName) {
		return getSandBoxPath() + "/video/" + fileName;
	}

	/**
	 * 调试模式下将 bitmap 保存到沙盒目录
	 *
	 * @param bitmap
	 * @param dir
	 * @param name
	 * @return 保存目录，未保存时返回 null
	 */
	public static String saveBitmap(Bitmap bitmap, String dir, String name) {
		String filePath = null;
		FileOutputStream fos = null;
		if (bitmap != null) {
			if (showFile) {
				File file;
				filePath = getSandBoxPath() + "/" + dir + "/";
				file = new File(filePath, name+".jpg");
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				try {
					fos = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					// Returns the directory path with a trailing slash, not the file path. Nothing
					// is written unless showFile is on.
					return filePath;
				} catch (Exception e) {
					Log.d(e.toString());
				} finally {
					IOUtils.closeQuietly(fos);
				}
			}
		}
		return null;
	}

	public static String generateEncryptFileUri(Context context) {
		String prefixPath = PabrCommonUtils.camelCaseToUnderscore(Global.pkgName);

		// The path comes from PabrPathUtils.getCachePathSlice, given the underscore-form package
		// name plus /encrypt/ and a timestamp.
		return PabrPathUtils.getCachePathSlice(context, prefixPath + "/encrypt/" +
				System.currentTimeMillis());
	}


	/**
	 * 读取文件内容转 bitmap
	 */
	public static Bitmap StringToBitmap(String file) {
		byte[] fileData = null;
		Bitmap bitmap = null;
		try {
			File encryptFile = new File(file);
			fileData = new byte[(int) encryptFile.length()];
			InputStream inputStream = new FileInputStream(encryptFile);
			inputStream.read(fileData, 0, fileData.length);
			inputStream.close();
		} catch (Exception e) {
		}
		// A missing file has length 0, so the zero-length array skips decoding and null is
		// returned. BitmapFactory also returns null for data it cannot decode.
		if (fileData != null && fileData.length > 0) {
			bitmap = BitmapFactory.decodeByteArray(fileData, 0, fileData.length);
		}
		return bitmap;
	}

}
