/*
 * Shows the static after_sale layout under a fixed header title. It makes no requests, and
 * BaseActivity.onClick handles the back button through the listener set here.
 */
package com.torleto.mk.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.torleto.mk.R;
import com.gc.materialdesign.views.ButtonIcon;

/**
 * After-sale page of the person centre: how returns and repairs are handled.
 */
public class AfterSaleAty extends BaseActivity {
	private ButtonIcon btn_back;
	private TextView txt_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.after_sale);
		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		btn_back.setOnClickListener(this);
		txt_title.setText("售后管理");
	}
}
