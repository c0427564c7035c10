/*
 * Builds a read-only list screen from data in the starting intent: the header title from the
 * "title" extra and the rows from a serialized list handed to ActivityListDetailsAdp. No request
 * is made, and BaseActivity handles the back button.
 */
package com.torleto.mk.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.adapter.ActivityListDetailsAdp;
import com.torleto.mk.bean.ActivityListDetail;
import com.gc.materialdesign.views.ButtonIcon;

import java.util.List;

/**
 * The entries of one activity, already fetched by the caller ("activityListDetails"), under the
 * activity's "title".
 */
public class ActivityListDetailsAty extends BaseActivity {
	private ButtonIcon btn_back;
	private TextView txt_title;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_details);
		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		listView = (ListView) findViewById(android.R.id.list);
		btn_back.setOnClickListener(this);
		txt_title.setText(getIntent().getStringExtra("title"));
		// Unchecked cast: the extra must be a serializable List of ActivityListDetail. A missing
		// extra yields null, which is passed on to the adapter as is.
		List<ActivityListDetail> activityListDetails = (List<ActivityListDetail>) getIntent()
				.getSerializableExtra("activityListDetails");
		listView.setAdapter(new ActivityListDetailsAdp(this, activityListDetails));
	}
}
