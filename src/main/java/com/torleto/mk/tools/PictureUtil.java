/*
 * Turns an image file into Base64 JPEG text. A bounds-only pass sizes the sample factor, a second
 * pass decodes the reduced bitmap, and the result is compressed at quality 40.
 */
package com.torleto.mk.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 本地图片压缩
 */
public class PictureUtil {

	/**
	 * 按 480x800 采样解码后以 JPEG 质量 40 压缩
	 * 
	 * @return 压缩结果的 Base64; 解码不了为 null
	 */
	public static String bitmapToString(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass only fills outWidth and outHeight; no pixels are decoded.
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 480, 800);
		// Must be cleared, or the second decode would also return no bitmap.
		options.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(filePath, options);
		if (bm == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 40, out);
		// DEFAULT wraps the output with line breaks.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
