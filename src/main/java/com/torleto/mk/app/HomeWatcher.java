/*
 * Turns the system's close-dialogs broadcast into Home key callbacks. startWatch registers a
 * receiver on the given context; it reads the broadcast's "reason" extra and calls the listener
 * for "homekey" or "recentapps". stopWatch must follow a startWatch, because unregistering a
 * receiver that is not registered throws IllegalArgumentException.
 */
package com.torleto.mk.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 Home 键(系统关闭对话框广播的 reason：homekey 短按，recentapps 长按)
 */
public class HomeWatcher {

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	private Context mContext;
	private OnHomePressedListener mListener;
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra("reason");
			// With no listener, or a broadcast without a reason, nothing happens; other reasons
			// are ignored below.
			if (mListener == null || reason == null) {
				return;
			}
			if (reason.equals("homekey")) {
				mListener.onHomePressed();
			} else if (reason.equals("recentapps")) {
				mListener.onHomeLongPressed();
			}
		}
	};

	public HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	/**
	 * Each call registers the same receiver again, so each start should be matched by a stop
	 * before the context goes away.
	 */
	public void startWatch() {
		mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void stopWatch() {
		mContext.unregisterReceiver(mReceiver);
	}
}
