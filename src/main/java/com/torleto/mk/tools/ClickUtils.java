/*
 * Rejects calls that come under 500 ms after the last accepted one; rejected calls leave the
 * shared static timestamp unchanged.
 */
package com.torleto.mk.tools;

/**
 * 防止按钮连击
 */
public class ClickUtils {
	private static long lastClickTime;

	/**
	 * @return 距上一次被放过的点击不到 500 毫秒时为 true (这次点击应被忽略)
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
