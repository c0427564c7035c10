/*
 * Splash screen that shows a full-screen image, asks the Umeng agent for an app update, clears the
 * config cache directory and loads the saved config. Navigation is sent through handler either by
 * a one-shot timer after 1.5 seconds or by a button on the update dialog. isUpdate, set from the
 * "IgnoreUpdate" preference when an update is found, decides whether those messages are held back
 * while the dialog waits.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.torleto.mk.R;
import com.torleto.mk.constant.ConfigEntity;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.tools.ConfigCacheUtil;
import com.zennelia.developer.utils.JLog;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载页面
 * 
 */
public class LoadAty extends BaseActivity {

	private ConfigEntity configEntity;
	private Context context;
	/**
	 * While isUpdate is true, messages are ignored and the page stays. Otherwise a matching saved
	 * version goes to home with the saved userid, and any other version goes to the welcome page.
	 * Only the first such message navigates; the later of the timer's and the dialog's finds the
	 * page finishing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (!isUpdate && !isFinishing())
				if (configEntity.version.equals(getResources().getString(
						R.string.version_name))) {
					LoginAty.userid = configEntity.userid;
					finish();
					startActivity(new Intent(context, HomeActivity.class));
				} else {
					finish();
					startActivity(new Intent(context, WelcomeAty.class));
				}
		};
	};
	private boolean isUpdate = false;
	private static final int IgnoreTrue = 0;
	private static final int IgnoreFalse = 1;
	private static final int IgnoreInit = -1;
	/**
	 * Loaded from preferences in onCreate before the update check, so the update listener sees the
	 * saved choice.
	 */
	private int Ignore = IgnoreInit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.bg_load);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(imageView);
		context = this;
		Ignore = ConfigService.getSP(context).getInt("IgnoreUpdate",
				IgnoreInit);

		UmengUpdateAgent.update(context);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					JLog.e("setUpdateListener", "UpdateStatus.Yes");
					// Example: a user who earlier pressed ignore has Ignore 0, so isUpdate stays
					// false and the timer can leave the page 1.5 s in while the dialog is open.
					switch (Ignore) {
					case IgnoreInit:
						isUpdate = true;
						break;
					case IgnoreTrue:
						isUpdate = false;
						break;
					case IgnoreFalse:
						isUpdate = true;
						break;

					default:
						break;
					}
					// The dialog is shown for every "has update" result, whatever Ignore holds.
					UmengUpdateAgent.showUpdateDialog(context, updateInfo);
					JLog.e(
							"setUpdateListener",
							"UpdateStatus.Yes=="
									+ ConfigService
											.getSP(context)
											.getInt("IgnoreUpdate", IgnoreInit));
					break;
				case 3: // time out
					Toast.makeText(context, "超时", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}

		});
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			// A fresh Message is made for each send, as a queued Message cannot be sent again.
			Message message = null;

			@Override
			public void onClick(int status) {
				switch (status) {
				case 5: // update
					break;
				case 7: // ignore
					isUpdate = false;
					JLog.e("UpdateStatus.Ignore", "===================");
					// Saving IgnoreTrue means later launches do not hold the timer's navigation
					// when an update is found.
					ConfigService.SaveConfig(context, "IgnoreUpdate",
							IgnoreTrue);
					isUpdate = false;
					message = new Message();
					message.what = 1;
					handler.sendMessage(message);
					break;
				// Any other button also releases isUpdate and navigates at once.
				default:
					JLog.e("default", isUpdate + "=============");
					isUpdate = false;
					message = new Message();
					message.what = 1;
					handler.sendMessage(message);
					break;
				}
			}
		});
		JLog.e("isisUpdate", isUpdate + "=============");
		ConfigCacheUtil.clearCache(new File(
				ConfigCacheUtil.ENVIROMENT_DIR_CACHE));
		Timer timer = new Timer();
		// 1.5秒后执行一次
		timer.schedule(task, 1500);
		// handleMessage reads configEntity, but it runs on the main thread and so cannot run
		// before onCreate returns; loading after scheduling the timer is therefore safe.
		configEntity = ConfigService.LoadConfig(context);
	}

	TimerTask task = new TimerTask() {
		// Runs on the Timer's own thread; posting through handler moves the navigation onto the
		// main thread.
		public void run() {
			JLog.e("task", "==============" + isUpdate);

			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);

		}
	};

}
