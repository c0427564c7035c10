/*
 * Starts the image picker, camera and crop screens for the avatar with fixed request codes. Each
 * comes in Activity and Fragment forms that differ only in which one gets onActivityResult. The
 * crop output is always user_img_crop.png in the cache directory, so each crop overwrites the
 * last; read it from the returned Uri when 8903 comes back.
 */
package com.torleto.mk.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 头像: 相册选图 (8901)、拍照 (8902)、裁剪 (8903), 结果回到调用者的 onActivityResult
 */
public class ImageTools {

	public static void loadImage(Activity activity) {
		activity.startActivityForResult(pickIntent(), 8901);
	}

	public static void loadImage(Fragment fragment) {
		fragment.startActivityForResult(pickIntent(), 8901);
	}

	/**
	 * @param out 相机把照片写入这个文件
	 */
	public static void camera(Activity activity, Uri out) {
		activity.startActivityForResult(cameraIntent(out), 8902);
	}

	public static void camera(Fragment fragment, Uri out) {
		fragment.startActivityForResult(cameraIntent(out), 8902);
	}

	/**
	 * 把 uri 的图片裁成正方形
	 * 
	 * @return 裁剪结果写入的文件, 8903 返回后从这里读图
	 */
	public static Uri cropImageUri(Activity activity, Uri uri) {
		Uri out = cropOutput();
		activity.startActivityForResult(cropIntent(uri, out), 8903);
		return out;
	}

	public static Uri cropImageUri(Fragment fragment, Uri uri) {
		Uri out = cropOutput();
		fragment.startActivityForResult(cropIntent(uri, out), 8903);
		return out;
	}

	private static Intent pickIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return intent;
	}

	private static Intent cameraIntent(Uri out) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes the picture to out and the result's data may be
		// empty, so read the file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
		return intent;
	}

	private static Uri cropOutput() {
		return Uri.fromFile(new File(FileTools.BPATH, "user_img_crop.png"));
	}

	private static Intent cropIntent(Uri uri, Uri out) {
		// This action is not available on every device; if no app handles it,
		// startActivityForResult throws ActivityNotFoundException.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect and 300 x 300 px output give the square avatar.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// The result intent carries no bitmap; the picture is only written to out.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
		return intent;
	}
}
