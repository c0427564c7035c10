/*
 * Shows the full list of face or back panel options passed in as "data" and returns the user's
 * choice to the caller. The kind of list is decided from its first element, which sets both the
 * title and the result code: 0 for face panels, 1 otherwise. Confirm returns the adapter's
 * selectpos, while back and the title arrow return -2 so the caller keeps its current choice.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.adapter.PeiTaoAdp;
import com.torleto.mk.bean.Other;

import java.util.List;

public class PeiTaoListActivity extends BaseActivity implements View.OnClickListener {

	private ListView lv;
	private Context context;
	private TextView confirm;

	private PeiTaoAdp adp;
	private List list;

	/**
	 * Result code returned on every exit; PeiTaoActivity checks it against its MIANBAN request to
	 * decide which list to update.
	 */
	private int resultCode;

	private void setMyTitle(int left, int right1, int right2, String title) {

		findViewById(R.id.home_title).setVisibility(View.VISIBLE);
		TextView title_tx = (TextView) findViewById(R.id.home_title_tv);
		title_tx.setText(title);

		ImageView title_left = (ImageView) findViewById(R.id.home_title_left);
		ImageView title_right1 = (ImageView) findViewById(R.id.home_title_right1);
		ImageView title_right2 = (ImageView) findViewById(R.id.home_title_right2);

		if (left != -1) {
			title_left.setVisibility(View.VISIBLE);
			title_left.setBackgroundResource(left);
			title_left.setOnClickListener(this);
		} else {
			title_left.setVisibility(View.GONE);
		}

		if (right1 != -1) {
			title_right1.setVisibility(View.VISIBLE);
			title_right1.setBackgroundResource(right1);
			title_right1.setOnClickListener(this);
		} else {
			title_right1.setVisibility(View.GONE);
		}

		if (right2 != -1) {
			title_right2.setVisibility(View.VISIBLE);
			title_right2.setBackgroundResource(right2);
			title_right2.setOnClickListener(this);
		} else {
			title_right2.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pei_tao_list);

		initView();
		initdata();
	}

	private void initView() {
		context = PeiTaoListActivity.this;
		lv = (ListView) findViewById(R.id.peitaolist_lv);
		confirm = (TextView) findViewById(R.id.peitaolist_confirm);

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// selectpos is the adapter's index into the passed list, or -1 if nothing is
				// selected.
				intent.putExtra("selectPos", adp.selectpos);
				setResult(resultCode, intent);
				finish();
			}
		});
	}

	private void initdata() {

		List list = (List) getIntent().getSerializableExtra("data");
		// Reads the first element, so the passed list must hold at least one item.
		if (list.get(0) instanceof Other.MianBan) {
			resultCode = 0;
			setMyTitle(R.drawable.title_select_back, -1, -1, "面板");
		} else {
			resultCode = 1;
			setMyTitle(R.drawable.title_select_back, -1, -1, "背板");
		}

		adp = new PeiTaoAdp<Object>(context, list);
		// Without a selectPos extra, nothing starts highlighted.
		adp.selectpos = getIntent().getIntExtra("selectPos", -1);
		lv.setAdapter(adp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title arrow is wired in setMyTitle; like onBackPressed, it returns -2, meaning no
		// change.
		case R.id.home_title_left:
			Intent intent = new Intent();
			intent.putExtra("selectPos", -2);
			setResult(resultCode, intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("selectPos", -2);
		setResult(resultCode, intent);
		// setResult comes before super.onBackPressed, which finishes the activity, so the caller
		// receives -2.
		super.onBackPressed();
	}
}
