/*
 * Sets up the global image loader with memory and disk caching on by default, an unlimited disk
 * cache under FileTools.BPATH, and a downloader that passes network addresses through
 * NetUtil.hostUrl. getOptionsNoCache gives options that turn off both caches for a single display
 * call. initImageLoader must run before any display call, because the library requires an
 * initialised configuration.
 */
package com.torleto.mk.constant;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.torleto.mk.app.App;
import com.torleto.mk.net.NetUtil;
import com.torleto.mk.tools.FileTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderManager {

	public static void initImageLoader() {
		Context context = App.getInstance();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true).build())
				.diskCache(new UnlimitedDiskCache(new File(FileTools.BPATH)))
				.imageDownloader(new Downloader(context))
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 不缓存(本地图片)
	 */
	public static DisplayImageOptions getOptionsNoCache() {
		// Pass these options to displayImage for local files, so that they are neither cached in
		// memory nor copied to disk.
		return new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(false).build();
	}

	/**
	 * 网络图片按 NetUtil.hostUrl 下载，缓存仍以原地址为键
	 */
	private static class Downloader extends BaseImageDownloader {

		Downloader(Context context) {
			super(context);
		}

		@Override
		protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
			// Only the network fetch uses the changed address; cache keys still use the address
			// given to displayImage.
			return super.getStreamFromNetwork(NetUtil.hostUrl(imageUri), extra);
		}
	}
}
