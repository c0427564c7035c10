// Stand-in for the UnionPay payment plugin's screen (not served by any registry; billing): pays nothing and finishes at
// once with pay_result = UPPayAssistEx.payResult ("cancel").
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.payResult));
		finish();
	}
}
