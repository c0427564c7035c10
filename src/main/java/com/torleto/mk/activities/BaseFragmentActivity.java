/*
 * Base for fragment activities. It reports resume and pause to the Umeng analytics agent and
 * watches the Home key only while the activity is in the foreground: watching starts in onResume
 * and stops in onPause. mHomeWatcher is created in onCreate, so subclasses must call
 * super.onCreate first. finish and a Home press both turn off the screen transition animation.
 */
package com.torleto.mk.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torleto.mk.app.HomeWatcher;
import com.zennelia.developer.utils.JLog;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends FragmentActivity {

	public HomeWatcher mHomeWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				JLog.e("onHomePressed", "onHomePressed");
				overridePendingTransition(0, 0);
			}

			@Override
			public void onHomeLongPressed() {
				JLog.e("onHomeLongPressed", "onHomeLongPressed");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// umeng
		MobclickAgent.onResume(this);
		// 监听按键
		mHomeWatcher.startWatch();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// umeng
		MobclickAgent.onPause(this);
		// 取消监听按键
		mHomeWatcher.stopWatch();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}
}
