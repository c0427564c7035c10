/*
 * Settings screen that shows the size of the cache directory at FileTools.BPATH and clears it
 * after the user confirms. It also checks for updates through UmengUpdateAgent, opens the about
 * page and logs out. Logging out zeroes the user id both in LoginAty's static field and in the
 * saved config, then replaces this screen with the login screen.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.constant.ConfigEntity;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.tools.FileTools;
import com.torleto.mk.tools.FileUtils;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonIcon;
import com.gc.materialdesign.widgets.Dialog;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.text.DecimalFormat;

public class SettingsAty extends BaseActivity implements View.OnClickListener {
	private Context context;
	private ButtonIcon btn_back;
	private TextView txt_title;
	private View ll_clear_cache;
	private TextView txt_cache_size;
	private View ll_check_update;
	private Button btn_about;
	private ButtonFlat btn_logout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		initView();

		// The byte count is divided by 1,000,000 and formatted to two decimals, so 2,345,678 bytes
		// becomes "2.35M"; it is measured only here and later changed only by clearCache.
		long fileSize = FileUtils.getFileSize(new File(FileTools.BPATH));
		DecimalFormat df = new DecimalFormat("0.00");
		String size = df.format(((double) fileSize) / 1000000);
		txt_cache_size.setText(size + "M");
	}

	private void initView() {
		context = this;
		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		ll_clear_cache = findViewById(R.id.ll_clear_cache);
		txt_cache_size = (TextView) findViewById(R.id.txt_cache_size);
		ll_check_update = findViewById(R.id.ll_check_update);
		btn_about = (Button) findViewById(R.id.btn_about);
		btn_logout = (ButtonFlat) findViewById(R.id.btn_logout);

		btn_back.setOnClickListener(this);
		ll_clear_cache.setOnClickListener(this);
		ll_check_update.setOnClickListener(this);
		btn_about.setOnClickListener(this);
		btn_logout.setOnClickListener(this);

		txt_title.setText("设置");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_check_update: // 检测更新
			DialogTools.showLoadDialog(context);
			UmengUpdateAgent.forceUpdate(context);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					// The load dialog is closed before the status is examined, so every status
					// closes it, including values outside 0 to 3, which show nothing.
					DialogTools.dismissLoadDialog();
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(context, updateInfo);
						break;
					case 1: // has no update
						ToastCustom.showToast(context, "没有更新");
						break;
					case 2: // none wifi
						ToastCustom.showToast(context, "没有wifi连接， 只在wifi下更新");
						break;
					case 3: // time out
						ToastCustom.showToast(context, "没有网络超时");
						break;
					}
				}
			});
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_clear_cache:
			clearCache();
			break;
		case R.id.btn_about:
			startActivity(new Intent(context, AboutAty.class));
			break;
		case R.id.btn_logout:
			
			/**
			 * 清空用户id值
			 */
			LoginAty.userid = 0;
			ConfigEntity configEntity = ConfigService.LoadConfig(context);
			configEntity.userid = 0;
			ConfigService.SaveConfig(context, configEntity);
			
			// The settings screen is finished before the login screen starts, so it is not left to
			// return to.
			finish();
			startActivity(new Intent(context, LoginAty.class));
			break;
		default:
			break;
		}
	}

	private void clearCache() {
		// Deletion runs only from the accept button, so dismissing the dialog leaves both the
		// cache and the size label untouched.
		Dialog dialog = new Dialog(context, "提示", "确定要清楚所有缓存吗？");
		dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FileUtils.deleteFile(new File(FileTools.BPATH));
				// The label is set directly rather than measured again, so it reads "0.0M", while
				// the format in onCreate would give "0.00M".
				txt_cache_size.setText("0.0M");
			}
		});
		dialog.show();
	}
}
