/*
 * Decodes images at a reduced size in two passes: the first reads only the dimensions,
 * calculateInSampleSize picks a power-of-two factor, and the second decodes with it.
 * getImageAbsolutePath resolves a file or media URI to a file path through MediaStore.
 */
package com.torleto.mk.tools;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * 按目标尺寸采样解码, 避免大图占满内存
 */
public class BitmapUtils {

	/**
	 * 以屏幕大小为目标尺寸
	 */
	public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri) {
		// The screen's width and height serve as the target size.
		int[] size = DeviceUtility.getScreenSize(context);
		return decodeSampledBitmapFromUri(context, uri, size[0], size[1]);
	}

	/**
	 * @return 读不到时为 null
	 */
	public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri,
			int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, only outWidth and outHeight are filled; the stream is
			// opened again for the second pass because the first one used it up.
			decode(context, uri, options);
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;
			return decode(context, uri, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options)
			throws IOException {
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in, null, options);
		}
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
			int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		// Same two passes for a resource, with no stream to reopen.
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * 最大的 2 的幂, 使采样后的宽高仍不小于目标宽高
	 */
	static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		int inSampleSize = 1;
		// Doubles while the next factor still leaves both sides at least the target size, e.g.
		// 4000x3000 for 1000x700: 2 and 4 pass, 8 fails, so 4 gives 1000x750.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * file、content (含相册文档) Uri 对应的文件路径; 得不到时为 null
	 */
	public static String getImageAbsolutePath(Context context, Uri uri) {
		// A file URI already carries the path.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// A media-provider document is turned into a MediaStore image URI by the number after the
		// colon.
		if (DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			// 文档 id 形如 "image:42"
			String id = DocumentsContract.getDocumentId(uri).split(":")[1];
			uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					Long.parseLong(id));
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		// A null cursor or no row gives null; try-with-resources skips close on a null cursor.
		try (Cursor cursor = context.getContentResolver().query(uri, projection, null,
				null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		}
		return null;
	}
}
