package com.torleto.mk.tools;

import java.math.BigDecimal;

/**
 * 金额运算
 */
public class ArithUtil {

	/**
	 * 精确加法: BigDecimal 由 Float.toString 构造, 相加的是打印出的小数
	 */
	public static float add(float v1, float v2) {
		return new BigDecimal(Float.toString(v1)).add(
				new BigDecimal(Float.toString(v2))).floatValue();
	}
}
