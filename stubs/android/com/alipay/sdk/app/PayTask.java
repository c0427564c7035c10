// Stand-in for the Alipay SDK's PayTask (not served by any registry; billing): pays nothing and answers with the
// resultStatus in answer, 6001 (cancelled) unless a test sets it; no app code sets it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** The resultStatus every payment ends with: "6001" here; only tests may set another. */
	public static String answer = "6001";

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		return "resultStatus={" + answer + "};memo={};result={}";
	}
}
