/*
 * Application subclass that keeps itself in a static field when the process starts, then sets up
 * networking, image loading, sharing, crash handling, push messaging and logging.
 */
package com.torleto.mk.app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.torleto.mk.constant.ImageLoaderManager;
import com.torleto.mk.net.RequestManager;
import com.torleto.mk.tools.CrashHandler;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.ShareTools;

public class App extends Application {
	
	
	private static App instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before RequestManager.init receives it; getInstance returns null until this
		// line runs.
		instance = this;
		
		RequestManager.init(instance);
		// 初始化ImagaLoader
		ImageLoaderManager.initImageLoader();
		ShareTools.init();
		
		CrashHandler.getInstance();

		/** 极光推送 */
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		
		JLog.setDebug(true);
	}

	public static App getInstance() {
		return instance; 
	}
	
}
