/*
 * Builds the About screen: a fixed header title, a version line from the version_name string
 * resource, and a tappable agreement line. The back button and the agreement text both send clicks
 * to this activity's onClick. BaseActivity handles the back button first, then the agreement opens
 * CompactActivity.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torleto.mk.R;
import com.gc.materialdesign.views.ButtonIcon;

/**
 * About: the app version and the user agreement.
 */
public class AboutAty extends BaseActivity {
	private Context context;
	private ButtonIcon btn_back;
	private TextView txt_title;
	private TextView txt_version;
	private TextView txt_agreement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		initView();
	}

	private void initView() {
		context = this;
		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_version = (TextView) findViewById(R.id.txt_version);
		txt_agreement = (TextView) findViewById(R.id.txt_agreement);
		btn_back.setOnClickListener(this);
		txt_agreement.setOnClickListener(this);
		txt_title.setText("关于");
		txt_version.setText("版本 " + getResources().getString(R.string.version_name));
	}

	@Override
	public void onClick(View v) {
		// BaseActivity.onClick already finishes on btn_back, so the switch below only needs the
		// ids this screen adds.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.txt_agreement:
			// Without a "url" extra CompactActivity shows the user agreement.
			startActivity(new Intent(context, CompactActivity.class));
			break;
		default:
			break;
		}
	}
}
