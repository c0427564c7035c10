/*
 * Static string helpers for null and blank checks, URL-encoding of non-ASCII text, digit and money
 * checks, numeric comparisons of amount and stock strings, truncation, full-width to half-width
 * conversion, and coloured SpannableStringBuilder text for Android views. No method keeps state;
 * each works only on its arguments, and both comparisons report a parse failure as false.
 */
package com.zennelia.developer.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtil{
	/**
	 * <br>
	 * 功能简述:判断字符串是否为空 <br>
	 *
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// A string of only spaces counts as non-empty here, unlike in isBlank.
		if (str == null || str.length() == 0) {
			return true;
		}
		return false;
	}
	/**
	 * <br>
	 * 功能简述:判断字符串是否为空白 <br>
	 *
	 * @param str
	 * @return
	 */
	public static boolean isBlank(String str) {
		return (str == null || str.trim().length() == 0);
	}

	/**
	 * 功能简述:把null 类型的字符串变为空的字符串 <br>
	 *
	 * @param str
	 * @return
	 */
	public static String nullStrToEmpty(String str) {
		return (str == null ? "" : str);
	}
	/**
	 * <br>
	 * 功能简述:字符串UTF8编码 <br>
	 *
	 * @param str
	 * @return
	 */
	public static String utf8Encode(String str) {
		// Encoding happens only when the default-charset byte count differs from the char count,
		// so ASCII such as "a b" comes back unchanged while "中" becomes "%E4%B8%AD" under a UTF-8
		// default.
		if (!isEmpty(str) && str.getBytes().length != str.length()) {

			try {
				return URLEncoder.encode(str, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
			}
		}
		return str;
	}

	/**
	 * <br>
	 * 功能简述:字符串UTF8编码 <br>
	 *
	 * @param str
	 * @param defultReturn
	 * @return
	 */
	public static String utf8Encode(String str, String defultReturn) {
		// Same test as the one-argument version, but a missing UTF-8 charset yields defultReturn
		// instead of throwing.
		if (!isEmpty(str) && str.getBytes().length != str.length()) {
			try {
				return URLEncoder.encode(str, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return defultReturn;
			}
		}
		return str;
	}

	public static boolean isNumber(String name) {
		// Each char is checked against ASCII 0-9, so "12a" gives false, an empty string gives true
		// and a null name throws.
		for (int i = 0; i < name.length(); i++) {
			if (name.charAt(i) < '0' || name.charAt(i) > '9')
				return false;
		}
		return true;
	}
	
	public static int search(String arr[], String str) { 
		// Returns the first matching index or -1; elements are dereferenced in order, so none
		// before a match may be null.
		for(int i=0; i<arr.length; i++){ 
			if(arr[i].equals(str)) return i; 
			} 
		return -1; 
		} 

	/**
	 * 金额格式化：整数部分为 0 的小数去掉小数点
	 */
	public static String money(String edit){
		String s = "";
		try {
			// Whole numbers take this path and lose leading zeros: "007" becomes "7".
			s = String.valueOf(Integer.parseInt(edit));
		} catch (NumberFormatException e) {
			// 没有小数点（空串、字母、超出 int 的整数）时原样返回
			if (edit.indexOf(".") < 0) {
				return edit;
			}
			// Parses the digits after the first dot: "5.00" gives 0 and returns "5", while "5.50"
			// gives 50 and goes through Double, returning "5.5".
			int i = Integer.parseInt(edit.substring(edit.indexOf( "." )+1));
			if (i==0) {
				s = String.valueOf(Integer.parseInt(edit.substring(0, edit.indexOf("."))));
			}else {
				s = String.valueOf(Double.parseDouble(edit));
			}
			e.printStackTrace();
		}
		return s;
	}
	
	
	/**<br>功能简述:比较金额大小 <br>输入参数:@param money1
	 * 输入参数:@param money2
	 * 输入参数:@return <br>返回类型:  boolean <br>
	 */
	public static boolean compareMoney(String money1,String money2){
		double temp1 = 0;
		double temp2 = 0;
		boolean compare = false;
		// An empty first amount counts as smaller, giving true without parsing money2; otherwise
		// "9.5" against "10" gives true and equal amounts give false.
		if (!TextUtils.isEmpty(money1)) {
			try {
				temp1 = Double.parseDouble(money1);
				temp2 = Double.parseDouble(money2);
				if (temp1 < temp2) {
					compare = true;
				}else {
					compare = false;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				compare = false;
			}
		}else {
			compare = true;
		}
		return compare;
	}
/**
 * 比较库存中较小的数
 * @param number1
 * @param number2
 * @return
 */
	public static boolean compareInventory(String number1, String number2) {
		int temp1 = 0;
		int temp2 = 0;
		boolean compare = false;
		if (!TextUtils.isEmpty(number1) && !TextUtils.isEmpty(number2)) {
			try {
				temp1 = Integer.parseInt(number1);
				temp2 = Integer.parseInt(number2);
				// Both stocks must be positive and the first strictly smaller: "3","5" gives true,
				// while "0","5" or "5","5" gives false; an empty input skips parsing and returns
				// false.
				if (temp1 > 0 && temp2 > 0 && temp1 < temp2) {
					compare = true;
				} else {
					compare = false;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				compare = false;
			}
		}
		return compare;
	}
	/**
	 * 判断是否是金额
	 * @param edit 要判断的字符串
	 * @return 判断结果 [true or false]
	 */
	public static boolean isMoney(String edit){
		return edit.matches("^\\d{1,10}(\\.\\d{1,2})?$*");
	}

	/**
	 * 功能简述:判断是否含有中文 <br>
	 *
	 * @param str
	 * @return
	 */
	public static boolean isHaveChina(String str) {
		boolean flag = false;
		// 获取长度
		int interLen = str.length();
		for (int i = 0; i < interLen; i++) {
			if (i == interLen) {
				break;
			}
			// 匹配是否是中文
			if (str.substring(i, i + 1).matches("[\u4E00-\u9FA5]")) {
				flag = true;
				break;
			}

		}
		return flag;
	}
	/**
	 * 部分文字变色
	 * @return
	 */
	public static SpannableStringBuilder str2color(String str, int begin,
			int end, int color) {
		if (TextUtils.isEmpty(str)) {
			str = "";
		}
		// An end of -1 colours through the end of the text; null text has already become an empty
		// builder.
		if (end == -1) {
			end = str.length();
		}
		SpannableStringBuilder spannableStr = new SpannableStringBuilder(str);
		// SPAN_EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge of the range
		// uncoloured.
		spannableStr.setSpan(new ForegroundColorSpan(color), begin, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStr;
	}

	public static SpannableStringBuilder str2color(String str, int begin,
												   int color) {
		if (TextUtils.isEmpty(str)) {
			str = "";
		}
		int end = str.length();
		SpannableStringBuilder spannableStr = new SpannableStringBuilder(str);
		spannableStr.setSpan(new ForegroundColorSpan(color), begin, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStr;
	}

	public static SpannableStringBuilder str2color(String str, int begin,
												   String color) {
		if (TextUtils.isEmpty(str)) {
			str = "";
		}
		int end = str.length();
		SpannableStringBuilder spannableStr = new SpannableStringBuilder(str);
		// Color.parseColor takes strings such as "#FF0000" and throws IllegalArgumentException on
		// ones it cannot parse.
		spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
				begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStr;
	}

	/**
	 * 全文字变色
	 * @return
	 */
	public static SpannableStringBuilder str2color(String str, String color) {
		if (TextUtils.isEmpty(str)) {
			str = "";
		}
		SpannableStringBuilder spannableStr = new SpannableStringBuilder(str);
		spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
				0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStr;
	}

	/**
	 * 全文字变色
	 * @return
	 */
	public static SpannableStringBuilder str2color(String str, int color) {
		if (TextUtils.isEmpty(str)) {
			str = "";
		}
		SpannableStringBuilder spannableStr = new SpannableStringBuilder(str);
		spannableStr.setSpan(new ForegroundColorSpan(color), 0, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStr;
	}

	/**
	 * 获取指定长度的字符
	 *
	 * @param max 要截取字符的长度
	 * @param str 要处理的字符串
	 * @param replaceStr 替换字符
	 * @return
	 */
	public static String setMaxLen(int max, String str, String replaceStr) {

		// The result can exceed max by the length of replaceStr: "abcdef", 3, "..." gives
		// "abc...".
		if (str.length() > max) {
			return str.substring(0, max) + replaceStr;
		}
		return str;
	}

/*全角半角转换公式：

全角字符unicode编码从65281~65374
半角字符unicode编码从33~126
空格比较特殊，全角为12288，半角为32
此外字符差为65248*/


//将全角字符串转为半角

	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The ideographic space lies outside the shifted block, so it is mapped first; for
			// example full-width 'Ａ' (65313) minus 65248 is 65, 'A'.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}if (c[i]> 65280&& c[i]< 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
}
