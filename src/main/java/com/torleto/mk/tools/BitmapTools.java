/*
 * Converts between bitmaps, content URIs and Base64 text, returning null where a read or decode
 * fails.
 */
package com.torleto.mk.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap 与 Uri、Base64 之间的转换
 */
public class BitmapTools {

	/**
	 * @return 解码失败或读不到时为 null
	 */
	public static Bitmap Uri2Bitmap(Context context, Uri uri) {
		// The stream is closed when the block ends; decodeStream gives null for data it cannot
		// decode.
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * PNG 压缩后 Base64 (不换行), 上传接口 saveimage 的 fBitys
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// NO_WRAP keeps the text on one line with no line breaks inside a form field.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * 存入系统相册, 返回其他应用可读的 content Uri (分享用); 失败为 null
	 */
	public static Uri Bitmap2Uri(Context context, Bitmap bitmap) {
		// insertImage returns the new image's URL as text, or null when the insert fails.
		String url = MediaStore.Images.Media.insertImage(
				context.getContentResolver(), bitmap, null, null);
		return url == null ? null : Uri.parse(url);
	}
}
