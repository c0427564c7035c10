/*
 * Shows the MianBan list passed in the "mianBans" intent extra in a grid titled 更多商品, with a back
 * button that finishes the screen.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.adapter.MoreMianBanAdp;
import com.torleto.mk.bean.Other;
import com.gc.materialdesign.views.ButtonIcon;

import java.util.List;

public class MoreMianBanAty extends BaseActivity implements View.OnClickListener {
	private Context context;
	private ButtonIcon btn_back;
	private TextView txt_title;
	private GridView gv_more;
	private List<Other.MianBan> mianBans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the more_beiban layout, so that layout must keep the btn_back, txt_title and
		// gv_more ids used here.
		setContentView(R.layout.more_beiban);
		initView();
		// The extra is cast unchecked and passed to the adapter as is, so the caller must put a
		// serializable list of Other.MianBan under this key.
		mianBans = (List<Other.MianBan>) getIntent().getSerializableExtra("mianBans");
		gv_more.setAdapter(new MoreMianBanAdp(context, mianBans));
	}

	private void initView() {
		context = this;
		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		gv_more = (GridView) findViewById(R.id.gv_more);

		btn_back.setOnClickListener(this);

		txt_title.setText("更多商品");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
}
