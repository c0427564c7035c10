package com.torleto.mk.tools;

/**
 * 输入校验
 */
public class VeriftUtil {

	/**
	 * 手机号格式: 11 位数字, 1 开头, 第二位 3-9 (大陆手机号段)
	 */
	public static boolean mobileFormat(String mobile) {
		return mobile.matches("1[3-9]\\d{9}");
	}
}
