/*
 * Lists the user's collected items from the server and shows a placeholder text when there are
 * none; a swipe deletes an item. The delete is sent through MK_praise_collect. Only a status 1
 * reply removes the item from collects and refreshes collectAdp. collects is filled by the fetch
 * reply, and swipe positions index into it because it backs the adapter.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.CollectAdp;
import com.torleto.mk.bean.Collect;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.DeviceUtility;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.gc.materialdesign.views.ButtonIcon;

import java.util.List;

public class CollectAty extends BaseActivity implements View.OnClickListener {
	private ButtonIcon btn_back;
	private TextView txt_title, text;
	private Context context;
	private SwipeMenuListView listView;
	private CollectAdp collectAdp;
	/**
	 * Backing list for collectAdp; rows and list indexes match one to one.
	 */
	private List<Collect> collects;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);
		initView();
		NetRequest.MK_get_user_collect(userid, 0, 0, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				collects = JsonParseHlr.processGetCollectList(response);
				// A null or empty parse result shows the placeholder text and leaves the list view
				// without an adapter.
				if (collects == null || collects.size() == 0) {
					text.setVisibility(View.VISIBLE);
					return;
				}
				collectAdp = new CollectAdp(context, collects);
				listView.setAdapter(collectAdp);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastCustom.showToast(context, "网络连接失败！！！");
			}
		});

		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xd7,
						0x35, 0x2b)));
				deleteItem.setWidth(DeviceUtility.dip2px(context, 90));
				deleteItem.setIcon(R.drawable.icon_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// Sends the item's parts id and its parts type as a string. The swiped item is kept,
				// not its index: an earlier delete may shift the list before this reply arrives.
				final Collect collect = collects.get(position);
				NetRequest.MK_praise_collect(userid,
						collect.getParts_id(), collect.getParts_type() + "", "2", "2",
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								// The reply is parsed with the same parser used for key-note
								// deletes; status 1 means success, and any other status shows the
								// server's error text.
								ResultInfo resultInfo = JsonParseHlr
										.processKeynoteDelete(response);
								if (resultInfo.getStatus() == 1) {
									collects.remove(collect);
									collectAdp.notifyDataSetChanged();
								} else {
									ToastCustom.showToast(context,
											resultInfo.getError());
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								ToastCustom.showToast(context, "网络连接失败！！！");
							}
						});
			}
		});
	}

	private void initView() {
		context = this;
		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		listView = (SwipeMenuListView) findViewById(android.R.id.list);
		text = (TextView) findViewById(R.id.text);
		btn_back.setOnClickListener(this);
		// The title bar is filled here by hand, and only the back button gets a click action.
		txt_title.setText("我的收藏");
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
