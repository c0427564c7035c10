/*
 * Builds the cache path under external storage and creates the directory when the class loads, so
 * the first use of BPATH finds it; a failed mkdirs is ignored.
 */
package com.torleto.mk.tools;

import android.os.Environment;

import java.io.File;

/**
 * 应用的缓存目录
 */
public class FileTools {

	/**
	 * 外部存储上的缓存目录 (头像拍照、截图、临时图片、接口缓存); 设置页统计并清空它。
	 * 相机直接往里写文件, 所以类加载时就建好。
	 */
	public static final String BPATH = Environment.getExternalStorageDirectory()
			.getPath() + "/BeautyBox/cache";

	static {
		new File(BPATH).mkdirs();
	}
}
