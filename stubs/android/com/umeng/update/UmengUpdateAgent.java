// Stand-in for Umeng update (not served by any registry): the newest version is the JVM system property
// mk.update.version; newer than the app's versionName answers 0 with an UpdateResponse, else 1. The answer is posted
// to the main thread, so a listener set right after update() gets it.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;

	public static void update(Context context) {
		forceUpdate(context);
	}

	public static void forceUpdate(Context context) {
		String newest = System.getProperty("mk.update.version");
		String current;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			current = null;
		}
		final UpdateResponse response = newest != null && compare(newest, current) > 0 ? new UpdateResponse(newest) : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (updateListener != null) {
					updateListener.onUpdateReturned(response != null ? 0 : 1, response);
				}
			}
		});
	}

	/** Compares dotted versions number by number ("1.10" > "1.9"). */
	private static int compare(String a, String b) {
		String[] x = a.split("\\D+");
		String[] y = b == null ? new String[0] : b.split("\\D+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p - q;
			}
		}
		return 0;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (dialogListener != null) {
					dialogListener.onClick(which == DialogInterface.BUTTON_POSITIVE ? 5
							: which == DialogInterface.BUTTON_NEGATIVE ? 6 : 7);
				}
			}
		};
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("最新版本：" + response.version)
				.setPositiveButton("立即更新", buttons).setNegativeButton("以后再说", buttons)
				.setNeutralButton("忽略该版", buttons).setCancelable(false).show();
	}
}
