/*
 * Saves bitmaps to the gallery through BitmapTools or as new PNG files in the cache directory. It
 * also measures or empties files and directory trees by recursion, where listFiles returning null
 * marks a plain or missing file.
 */
package com.torleto.mk.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.torleto.mk.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存与文件大小、删除
 */
public class FileUtils {

	/**
	 * 存入系统相册
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bmp) {
		// Success means BitmapTools returned a non-null Uri.
		return BitmapTools.Bitmap2Uri(context, bmp) != null;
	}

	/**
	 * 已写好的图片文件 (file:// Uri) 交给媒体扫描, 使它出现在相册里
	 */
	public static void saveImageToGallery(Context context, Uri uri) {
		MediaScannerConnection.scanFile(context, new String[] { uri.getPath() }, null, null);
	}

	/**
	 * 保存结果到手机 (相册)
	 */
	public static boolean saveBitmap2file(Bitmap bmp) {
		return saveImageToGallery(App.getInstance(), bmp);
	}

	/**
	 * 写入缓存目录下的一个新 PNG 文件 (每次一个新名字, 以免图片加载器从内存缓存给出旧图)
	 * 
	 * @return 文件的绝对路径
	 */
	public static String saveBitmapBackDir(Context context, Bitmap bmp) {
		// The name is the current millisecond, so two saves in the same millisecond write the same
		// file.
		File file = new File(FileTools.BPATH, System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}

	/**
	 * @return 文件或目录 (含子目录) 的字节数; 不存在为 0
	 */
	public static long getFileSize(File file) {
		File[] files = file.listFiles();
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			// Sums recursively: a folder with a 100-byte file and a subfolder holding 50 bytes
			// gives 150.
			size += getFileSize(f);
		}
		return size;
	}

	/**
	 * 删除文件; 目录则清空其中的一切, 目录本身保留, 以后仍可往里写
	 */
	public static void deleteFile(File file) {
		File[] files = file.listFiles();
		if (files == null) {
			file.delete();
			return;
		}
		for (File f : files) {
			deleteFile(f);
			// The recursion above has emptied a subfolder, so this removes it; a plain file was
			// already deleted there, and this call just returns false.
			f.delete();
		}
	}
}
