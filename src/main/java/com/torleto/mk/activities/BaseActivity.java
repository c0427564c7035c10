package com.torleto.mk.activities;

import android.os.Bundle;
import android.view.View;

import com.torleto.mk.R;
import com.torleto.mk.constant.ConfigService;

/**
 * Base of the plain screens. userid is read from the saved config before the subclass's own
 * onCreate code runs; 0 means nobody is logged in.
 */
public class BaseActivity extends BaseFragmentActivity implements View.OnClickListener {

	public int userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userid = (Integer) ConfigService.getConfig(this, "userid");
	}

	/**
	 * The title's left icon and the header's back button close the screen; subclasses call this
	 * through super.onClick and handle their own ids.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_title_left:
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
