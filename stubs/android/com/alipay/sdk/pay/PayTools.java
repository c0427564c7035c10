// Stand-in for the Alipay demo's order helper (not served by any registry): the plain order string, no key, no signing.
package com.alipay.sdk.pay;

public class PayTools {

	public static String getPayInfo(String outTradeNo, String subject, String body, String price) {
		return "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\""
				+ price + "\"";
	}
}
