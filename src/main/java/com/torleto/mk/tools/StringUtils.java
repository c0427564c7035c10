/*
 * String helpers for cutting URL paths, reading a stream into text and testing for blank text.
 */
package com.torleto.mk.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @文件名 ：StringUtils.java
 * @功能描述 ：字符串处理
 */
public class StringUtils {
	/**
	 * 截取图片名字符串
	 * 
	 * @param imageurl
	 *            原始图片地址
	 * @return 图片名
	 */
	public static String sublastString(String imageurl) {
		// e.g. a/b/c.png gives c.png; with no slash lastIndexOf is -1, so the whole string is
		// returned.
		return imageurl
				.substring(imageurl.lastIndexOf("/") + 1);
	}
	
	public static String subString(String oldAddress){
		// e.g. a/b/c.png gives a/b/; with no slash the result is empty.
		return oldAddress.substring(0,oldAddress.lastIndexOf("/")+1);
	}

	public static String Inputstr2Str(InputStream in) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		try {
			// read returns -1 at end of stream, which ends the loop; the stream is left open for
			// the caller.
			for (int i = 0; (i = in.read(buf)) > 0;) {
				byteArrayOutputStream.write(buf, 0, i);
			}
			return byteArrayOutputStream.toString("utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;

	}

	public static String replaceUrlWithPlus(String url) {
		return url != null ? url.replaceAll("[.:/,%?&=]", "+")
				.replaceAll("[+]+", "+") : null;
	}

	public static boolean isEmpty(final String str) {
		return str == null || str.trim().length() == 0;
	}

	public static String getDownloadFileName(String file_url) {
		int lastPosition = file_url.lastIndexOf('/');
		// Unlike sublastString, this keeps the slash: a/b/c.apk gives /c.apk.
		return file_url.substring(lastPosition, file_url.length());
	}
}
