/*
 * Shows the user's key-note list fetched from the server. A left swipe deletes an entry on the
 * server and then from the screen, and a tap opens a detail screen. The fetch reply fills keyNotes
 * and builds the adapter. The delete and tap handlers both read keyNotes by list position, so the
 * list and adapter must stay in step. An entry is removed only after the server answers with
 * status 1, and notifyDataSetChanged follows at once.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.AttentionAdp;
import com.torleto.mk.bean.KeyNote;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.DeviceUtility;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.TitileTools;
import com.zennelia.developer.utils.ToastCustom;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.io.Serializable;
import java.util.List;

public class AttentionAty extends BaseActivity {
	private Context context;
	private SwipeMenuListView listView;
	private AttentionAdp adp;
	/**
	 * List shared by the fetch reply, the swipe-delete handler and the tap handler; its order
	 * matches the adapter rows, so a row position is also an index into it.
	 */
	private List<KeyNote> keyNotes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention);
		context = this;
		TitileTools.setMyTitle(this, R.drawable.title_select_back, -1, -1,
				"我的有心");
		listView = (SwipeMenuListView) findViewById(android.R.id.list);
		// Fetches the list for userid, which comes from the base class; the two zero arguments are
		// passed as they stand. Volley calls these listeners on the main thread by default, so
		// they can touch views directly.
		NetRequest.MK_get_keynote_list(userid, 0, 0,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						keyNotes = JsonParseHlr.processGetKeynoteList(response);
						JLog.e("response", response + "===" + keyNotes);
						// An empty list leaves the list view without any adapter, so the screen
						// stays blank and no message is shown.
						if (keyNotes.size() == 0) {
							return;
						}
						adp = new AttentionAdp(context, keyNotes, true);
						listView.setAdapter(adp);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastCustom.showToast(context, "网络连接失败！！！");
					}
				});
		// Gives every row the same swipe menu with a single red delete item 90 dp wide and a
		// delete icon.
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
				// The swiped KeyNote is kept, not its index: an earlier delete may shift the list
				// before this reply arrives.
				final KeyNote keyNote = keyNotes.get(position);
				NetRequest.MK_keynote_delete(userid,
						keyNote.getId(), 0, new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								ResultInfo resultInfo = JsonParseHlr.processKeynoteDelete(response);
								// Status 1 is the only success case: the kept entry is removed
								// from the shared list and the adapter redraws. Any other status
								// shows the server's error text and leaves the list as it was.
								if (resultInfo.getStatus() == 1) {
									keyNotes.remove(keyNote);
									adp.notifyDataSetChanged();
								}else{
									ToastCustom.showToast(context, resultInfo.getError());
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
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, AttentionDetailsAty.class);
				// The detail screen reads the entry back under the same "keyNote" key, so both
				// sides must use that key.
				intent.putExtra("keyNote", (Serializable) keyNotes.get(position));
				startActivity(intent);
			}
		});
	}
}
