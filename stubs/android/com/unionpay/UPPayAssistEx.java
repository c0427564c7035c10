// Stand-in for the UnionPay payment plugin (not served by any registry; billing): starts the given pay activity, which
// answers with the pay_result in payResult. Unpaid ("cancel") unless a test sets it; no app code sets it.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	/** The pay_result every payment ends with: "cancel" here; only tests may set another. */
	public static String payResult = "cancel";

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		activity.startActivityForResult(new Intent(activity, payActivity), 10);
	}
}
