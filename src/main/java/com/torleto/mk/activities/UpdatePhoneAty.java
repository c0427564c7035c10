/*
 * Only inflates the update_phone layout on top of BaseActivity, adding no handlers of its own.
 */
package com.torleto.mk.activities;

import android.os.Bundle;

import com.torleto.mk.R;

public class UpdatePhoneAty extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_phone);
	}
	
}
