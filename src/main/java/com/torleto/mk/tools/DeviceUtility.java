/*
 * Static, stateless helpers that read display metrics, call the input method service for a view,
 * and read the secure ANDROID_ID setting.
 */
package com.torleto.mk.tools;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 设备相关: 尺寸换算、屏幕大小、软键盘、设备标识
 */
public class DeviceUtility {

	public static int dip2px(Context context, float dpValue) {
		// Adds 0.5 before truncating in order to round: density 2.75 and 10 dp give 27.5 + 0.5 =
		// 28 px.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * @return [0] 屏幕宽, [1] 屏幕高 (像素)
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static void hidekeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token, so the view must be attached to a window; flags 0 hides
		// the keyboard however it was shown.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showkeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system may
		// decline it.
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 登录、注册时的 device_id: ANDROID_ID; 设备没有时为空串, 因为请求参数不能为 null
	 */
	public static String id(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
