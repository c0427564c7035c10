/*
 * Start screen for picking a photo, either by taking one with the camera or by choosing one from
 * the gallery; the image URI is then passed to ImageSizeAty. The camera uses request code 8902 and
 * the gallery 8901, and onActivityResult matches on these codes. The camera writes to a fixed file
 * whose URI is kept in cameraUri between the click and the result. A userid of 0 sends the user to
 * LoginAty. Any touch hides the keyboard, and leaving takes two back presses within one second.
 */
package com.torleto.mk.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.torleto.mk.R;
import com.torleto.mk.tools.ConfigCacheUtil;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonIcon;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class ChoosePhotosAty extends Activity implements View.OnClickListener {
	private Context context;
	// 大图路径
	private Uri cameraUri;
	private ImageButton imgBtn_camera, imgBtn_loadimage;
	private ButtonIcon btn_person;
	// 退出判断
	private long firstTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_photos);
		initView();
		// A userid of 0 counts as not logged in: show a toast, open the login screen and close
		// this one.
		if (LoginAty.userid == 0) {
			ToastCustom.showToast(context, "请重新登录！");
			startActivity(new Intent(context, LoginAty.class));
			finish();
			return;
		}
	}

	private void initView() {
		context = this;
		imgBtn_camera = (ImageButton) findViewById(R.id.imgBtn_camera);
		imgBtn_loadimage = (ImageButton) findViewById(R.id.imgBtn_loadimage);
		btn_person = (ButtonIcon) findViewById(R.id.btn_person);

		imgBtn_camera.setOnClickListener(this);
		imgBtn_loadimage.setOnClickListener(this);
		btn_person.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_camera:
			// 发送的大图路径
			cameraUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory() + "/BeautyBox", "temp.png"));
			// 启动相机
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to this fixed file, replacing the last capture. The
			// URI is kept in cameraUri because with EXTRA_OUTPUT the returned intent need not
			// carry the image.
			i.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			startActivityForResult(i, 8902);
			break;
		case R.id.imgBtn_loadimage:
			// 启动相册
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, 8901);
			break;
		case R.id.btn_person:
			// Checked again at click time, not only in onCreate, before opening the personal
			// screen.
			if (LoginAty.userid == 0) {
				ToastCustom.showToast(context, "请重新登录！");
				startActivity(new Intent(context, LoginAty.class));
				finish();
				return;
			}
			startActivity(new Intent(context, PersonAty.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ConfigCacheUtil.clearCache(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when a focused view with a window token exists; the touch is
		// still passed on to normal dispatch.
		if (imm != null && imm.isActive() && getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For the camera, data is ignored and the saved cameraUri is forwarded; a cancelled
		// capture does nothing.
		if (requestCode == 8902) {
			// 拍照返回的结果
			if (resultCode == RESULT_OK) {
				// 跳转到图片剪裁页面
				Intent sendIntent = new Intent(context, ImageSizeAty.class);
				sendIntent.setData(cameraUri);
				startActivity(sendIntent);
			}
		} else if (requestCode == 8901) {
			// 相册返回的结果
			if (resultCode == RESULT_OK && data != null) {
				Uri result = data.getData();
				Intent sendIntent = new Intent(context, ImageSizeAty.class);
				sendIntent.setData(result);
				startActivity(sendIntent);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// A press more than 1000 ms after the last recorded one shows a hint, records the time
			// and consumes the event. For example, presses at 5000 and 5600 ms are 600 ms apart,
			// so the activity finishes. Presses at 5000 and 6200 ms show the hint again and reset
			// firstTime.
			long secondTime = System.currentTimeMillis();
			if (secondTime - firstTime > 1000) {
				ToastCustom.showToast(context, "再按一次退出程序");
				firstTime = secondTime;
				return true;
			} else {
				finish();
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
