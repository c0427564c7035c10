/*
 * Caches response text in one file per URL under the cache directory and returns it only while the
 * file is younger than the chosen model's timeout. setUrlCache writes UTF-8 bytes, getUrlCache
 * reads them back through StringUtils.Inputstr2Str, and clearCache empties the directory.
 */
package com.torleto.mk.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 接口返回数据的文件缓存, 以 URL 为键 (文件名由 StringUtils.replaceUrlWithPlus 得出)
 */
public class ConfigCacheUtil {

	/** 缓存目录, 每次启动时清空 (LoadAty) */
	public static final String ENVIROMENT_DIR_CACHE = FileTools.BPATH + "/config/";

	/** 缓存有效期 */
	public enum ConfigCacheModel {
		/** 中长期: 一天 */
		CONFIG_CACHE_MODEL_ML(24 * 60 * 60 * 1000L);

		/**
		 * Maximum age in milliseconds; the one model holds 86,400,000.
		 */
		final long timeout;

		ConfigCacheModel(long timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * @return 缓存的数据; 没有或已过期为 null
	 */
	public static String getUrlCache(String url, ConfigCacheModel model) {
		File file = new File(ENVIROMENT_DIR_CACHE, StringUtils.replaceUrlWithPlus(url));
		// Age is taken from lastModified, so each rewrite restarts the day; a file exactly
		// 86,400,000 ms old is still returned.
		if (!file.isFile()
				|| System.currentTimeMillis() - file.lastModified() > model.timeout) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			return StringUtils.Inputstr2Str(in);
		} catch (IOException e) {
			return null;
		}
	}

	public static void setUrlCache(String data, String url) {
		File dir = new File(ENVIROMENT_DIR_CACHE);
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir,
				StringUtils.replaceUrlWithPlus(url)))) {
			out.write(data.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// A failed write is only printed; the caller is not told.
			e.printStackTrace();
		}
	}

	/**
	 * 清空缓存; null 表示缓存目录 ENVIROMENT_DIR_CACHE
	 */
	public static void clearCache(File cacheDir) {
		FileUtils.deleteFile(cacheDir != null ? cacheDir : new File(ENVIROMENT_DIR_CACHE));
	}
}
