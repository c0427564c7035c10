/*
 * Shows one KeyNote received in the intent: its photo, plan name, the number of items in its first
 * sub-list and the summed amount of those items. The sub-list is shown in a list view whose height
 * is set from its rows. initView must run before any view is filled, and the intent must carry the
 * note under "keyNote".
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.adapter.KeyNoteAdp;
import com.torleto.mk.bean.KeyNote;
import com.torleto.mk.tools.ListViewHeightTools;
import com.torleto.mk.tools.TitileTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

public class AttentionDetailsAty extends BaseActivity {
	private Context context;
	private ListView listView;
	private ImageView img_finish_s;
	private TextView txt_name, text_details, text_totalPrice;
	private KeyNote keyNote;
	private ScrollView sv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_details);
		initView();
		TitileTools.setMyTitle(this, R.drawable.title_select_back, -1, -1,
				"详情");
		keyNote = (KeyNote) getIntent().getSerializableExtra("keyNote");
		ImageLoader.getInstance().displayImage(keyNote.getPhoto_name(),
				img_finish_s);
		txt_name.setText(keyNote.getPlan_name());
		text_details.setText("详情 共" + keyNote.getKeynote_list1().size() + "件");
		text_totalPrice.setText("商品总价：￥" + calculatorTotalJinE() + "元");
		listView.setAdapter(new KeyNoteAdp(context, keyNote.getKeynote_list1()));
		// Runs after setAdapter, so the rows are there to measure when the height is set.
		ListViewHeightTools.setListViewHeightBasedOnChildren(listView);
	}

	private void initView() {
		context = this;
		img_finish_s = (ImageView) findViewById(R.id.img_finish_s);
		txt_name = (TextView) findViewById(R.id.txt_name);
		text_details = (TextView) findViewById(R.id.text_details);
		text_totalPrice = (TextView) findViewById(R.id.text_totalPrice);
		listView = (ListView) findViewById(android.R.id.list);
		sv = (ScrollView) findViewById(R.id.sv);
		sv.smoothScrollTo(0, 0);
	}

	/**
	 * Adds up getJine of every sub-list item as a float; an item whose value is null or not a
	 * number counts as 0. The ".00" pattern always prints two decimals but no required integer
	 * digit. For example, 12.5 gives "12.50", 0.5 gives ".50" and an empty list gives ".00".
	 */
	private String calculatorTotalJinE() {
		float total = 0;
		for (int i = 0; i < keyNote.getKeynote_list1().size(); i++) {
			float jine;
			try {
				jine = Float.parseFloat(keyNote.getKeynote_list1().get(i)
						.getJine());
			} catch (Exception e) {
				jine = 0;
			}
			total = total + jine;
		}
		DecimalFormat decimalFormat = new DecimalFormat(".00");
		return decimalFormat.format(total);
	}
}
