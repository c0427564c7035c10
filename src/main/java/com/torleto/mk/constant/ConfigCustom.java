/*
 * Fixed external-storage paths: the app's temporary image folder and the camera folder for saved
 * photos.
 */
package com.torleto.mk.constant;

import android.os.Environment;

/**
 * Both values are worked out once, when the class is first used, from the storage paths at that
 * time.
 */
public class ConfigCustom {
	/** 临时图片目录(temp.png) */
	public static final String DIR = Environment.getExternalStorageDirectory() + "/BeautyBox";
	/** 拍照保存到相册的目录 */
	public static final String SAVE_PHOTO_DIR = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
}
