/*
 * Writes each uncaught exception's thread name and stack trace to a .log file, named by the
 * current millisecond, in the app's external crash folder. It then hands the exception on to the
 * handler that was the default before it. Building the single instance is what installs it, so
 * getInstance must run once early; later calls return the same object.
 */
package com.torleto.mk.tools;

import android.content.Context;

import com.torleto.mk.app.App;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 未捕获异常的处理: 创建时即成为默认处理者, 把异常堆栈写入应用外部文件目录的 crash/ 下,
 * 再交给原来的处理者 (进程照常结束)
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;

	private final Context context;
	private final Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
		context = App.getInstance();
		// Read before the next line replaces it, so the chain ends at the previous handler rather
		// than at this one.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		File file = new File(context.getExternalFilesDir("crash"),
				System.currentTimeMillis() + ".log");
		try (PrintWriter pw = new PrintWriter(new FileWriter(file))) {
			pw.println(thread.getName());
			ex.printStackTrace(pw);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
