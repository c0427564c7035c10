/*
 * Shows two tabs, messages and notifications, whose lists are loaded from the server one page at a
 * time. The user can reply to a message row through a bottom edit bar, and tapping a message row
 * opens a detail fragment. Tab clicks go through toogleSelect, which resets the page and the
 * adapter for the chosen type and then calls MK4_get_reply. That call's response either builds a
 * new adapter or appends to the MsgCenterInfo or MsgNotifyInfo list already held. The fields type,
 * page and pos, and the edit bar's visibility, are shared by the click handlers and the network
 * callbacks. While the edit bar is open, the next tab or row click only closes it.
 */
package com.torleto.mk.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.adapter.MsgAdp;
import com.torleto.mk.adapter.NotifyAdp;
import com.torleto.mk.bean.MsgCenterInfo;
import com.torleto.mk.bean.MsgNotifyInfo;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.DeviceUtility;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.google.gson.Gson;

/**
 * 消息中心
 * 
 */
public class MsgCenterFragment extends BaseFragment {

	private View rootView;
	private Button msgBtn, notifyBtn;
	private ListView listView;
	private TextView msg_ps;
	private MsgAdp msgAdp;
	private NotifyAdp notifyAdp;
	private Button selectButton;
	/**
	 * Next page index to request. It becomes -1 after a short page that is not the first, which
	 * makes MK4_get_reply skip its request, and -2 when the first page itself was short.
	 */
	private int page = 0;
	private View editLayout;
	private EditText edit;
	private Button send;
	/**
	 * Index of the message row a reply targets in msgCenterInfo's shows_list; dismissEdit sets it
	 * back to -1.
	 */
	private int pos = -1;
	private MsgCenterInfo msgCenterInfo;
	private MsgNotifyInfo msgNotifyInfo;
	private String ps;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept in a field and reused when the fragment's view is created
		// again.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.activity_msg_center, null);
		}
		// A reused view may still be attached to its old container, and Android refuses to add a
		// view that already has a parent, so it is detached first.
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (null != p) {
			p.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void initView() {
		msgBtn = (Button) rootView.findViewById(R.id.msgCenter_msg);
		notifyBtn = (Button) rootView.findViewById(R.id.msgCenter_notify);
		listView = (ListView) rootView.findViewById(R.id.msgCenter__lv);
		msg_ps = (TextView) rootView.findViewById(R.id.msg_ps);
		editLayout = rootView.findViewById(R.id.msg_editLayout);
		edit = (EditText) rootView.findViewById(R.id.faxian_edit);
		send = (Button) rootView.findViewById(R.id.faxian_send);
		msgBtn.setOnClickListener(listener);
		notifyBtn.setOnClickListener(listener);
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String str = edit.getText().toString();
				// An empty reply only shows a toast and sends nothing.
				if (TextUtils.isEmpty(str)) {
					ToastCustom.showToast(context, "亲,不能回复空消息哦!");
				} else {
					MK4_Set_reply(str);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// An open edit bar turns the tap into a close, so no navigation happens.
				if (editIsShow()) {
					dismissEdit();
				} else {
					// Only the messages tab (type 1) navigates; taps on notification rows do
					// nothing.
					if (type == 1) {// 消息
						MsgCenterInfo.MsgInfo info = msgCenterInfo.getContent().shows_list
								.get(position);
						int reply_type = info.reply_type;
						int mk_id = info.id;
						goToFaXianDetailFragment(reply_type, mk_id);
					}
				}
			}
		});
	}

	/**
	 * List scroll state captured by showEdit and restored by dismissEdit, so the list returns to
	 * the same position once the keyboard closes.
	 */
	private Parcelable parcelable;

	public boolean editIsShow() {
		return editLayout.getVisibility() == View.VISIBLE;
	}

	public void dismissEdit() {
		if (editIsShow()) {
			pos = -1;
			editLayout.setVisibility(View.GONE);
			edit.setText(null);
			edit.clearFocus();
			DeviceUtility.hidekeyboard(edit);
			listView.onRestoreInstanceState(parcelable);
		}
	}

	/**
	 * Saves the list state before the layout changes, and stores the row index that MK4_Set_reply
	 * later reads from shows_list.
	 */
	public void showEdit(String hint, int pos) {
		parcelable = listView.onSaveInstanceState();
		this.pos = pos;
		editLayout.setVisibility(View.VISIBLE);
		edit.setHint(hint);
		edit.requestFocus();
		DeviceUtility.showkeyboard(edit);
	}

	@Override
	public void initData() {
		JLog.e("tag", HomeActivity.fragmentList.toString());
		// With no arguments the messages tab opens. A type of 1 selects messages and any other
		// value selects notifications. performClick runs the shared listener, so the tab is
		// selected and its first page is loaded.
		if (getArguments() == null) {
			msgBtn.performClick();
		} else {
			if (getArguments().getInt("type") == 1) {
				msgBtn.performClick();
			} else {
				notifyBtn.performClick();
			}
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (editIsShow()) {
				dismissEdit();
			} else {
				switch (v.getId()) {
				case R.id.msgCenter_msg:
					toogleSelect(msgBtn, 1);
					break;
				case R.id.msgCenter_notify:
					toogleSelect(notifyBtn, 2);
					break;
				}
			}
		}
	};
	private int type = 1;

	@Override
	public void onResume() {
		super.onResume();
	}

	private void toogleSelect(Button button, int type) {
		// Clicking the tab that is already selected does nothing, so no reload happens.
		if (button != selectButton) {
			if (selectButton != null) {
				selectButton.setSelected(false);
			}
			switch (type) {
			case 1:
				ps = "亲,你没有新的消息!";
				// Clearing the adapter makes the next response count as a first load, which
				// replaces the held list instead of appending to it.
				msgAdp = null;
				break;
			case 2:
				ps = "亲,你没有新的通知!";
				notifyAdp = null;
				break;
			}
			this.type = type;
			page = 0;
			button.setSelected(true);
			selectButton = button;
			MK4_get_reply(type);
		}

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	// 回复评论
	private void MK4_Set_reply(String reply_note) {
		DialogTools.showLoadDialog(context);
		// Takes the row at pos, so a row must have been chosen through showEdit first.
		MsgCenterInfo.MsgInfo info = msgCenterInfo.getContent().shows_list.get(pos);
		NetRequest.MK4_Set_reply(userid, info.fri_userid, info.mk_type, info.reply_type,
				reply_note, info.id, 0, "0", new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						JLog.e("MK4_Set_reply", response);
						// Closes the bar and resets pos before the result is checked, whether it
						// succeeded or not.
						dismissEdit();
						ResultInfo info = JsonParseHlr.processResultInfo(response);
						if (info.getStatus() == 1) {
							ToastCustom.showToast(context, "评论成功!");
							((HomeActivity) context).getWindow().peekDecorView();
						} else {
							ToastCustom.showToast(context, info.getError());
						}
						DialogTools.dismissLoadDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastCustom.showToast(context, "网络连接失败！！！");
						DialogTools.dismissLoadDialog();
					}
				});
	}

	// 信息接收
	private void MK4_get_reply(final int info_type) {
		// A page of -1 means no more data, so the request and loading dialog are skipped.
		if (page != -1) {
			DialogTools.showLoadDialog(context);
			NetRequest.MK4_get_reply(userid, page, info_type, "0",
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							JLog.e("MK4_get_reply", response, 2);
							MsgCenterInfo msgTemp = null;
							MsgNotifyInfo notifyTemp = null;
							boolean status = false;
							boolean adapterIsNull = true;
							int listSize = 0;
							String error = "";
							Gson gson = new Gson();
							switch (info_type) {
							case 1:
								// Whether the adapter was null is read when the response arrives,
								// and that decides between building a new list and appending to
								// the old one.
								adapterIsNull = msgAdp == null;
								msgTemp = gson.fromJson(
										response, MsgCenterInfo.class);
								if (msgTemp != null && msgTemp.status == 1) {
									status = true;
									listSize = msgTemp.content.shows_list.size();
								}
								error = msgTemp == null ? ""
										: msgTemp.error.trim();
								break;
							case 2:
								adapterIsNull = notifyAdp == null;
								notifyTemp = gson.fromJson(
										response, MsgNotifyInfo.class);
								if (notifyTemp != null
										&& notifyTemp.status == 1) {
									status = true;
									listSize = notifyTemp.content.shows_list.size();
								}
								error = notifyTemp == null ? ""
										: notifyTemp.error.trim();
								break;
							}
							if (status) {
								// A full page of 6 rows moves to the next page. For example, page
								// 0 returns 6 rows and page becomes 1; page 1 then returns 3 rows,
								// so the no-more-data toast shows and page becomes -1. A first
								// page under 6 rows sets page to -2 without a toast.
								if (listSize == 6) {
									page++;
								} else if (page != 0) {
									ToastCustom.showToast(context, "没有更多数据啦!");
									page = -1;
								} else {
									page = -2;
								}
								// On first load the parsed object becomes the held data and a new
								// adapter wraps its list. Later pages are added to that same list
								// and the adapter is notified.
								if (adapterIsNull) {
									switch (info_type) {
									case 1:
										msgCenterInfo = msgTemp;
										msgAdp = new MsgAdp(context,
												msgCenterInfo.content.shows_list,
												MsgCenterFragment.this);
										listView.setAdapter(msgAdp);
										break;
									case 2:
										msgNotifyInfo = notifyTemp;
										notifyAdp = new NotifyAdp(
												context,
												msgNotifyInfo.content.shows_list);
										listView.setAdapter(notifyAdp);
										break;
									}
								} else {
									if (listSize != 0) {
										switch (info_type) {
										case 1:
											msgCenterInfo.content.shows_list
													.addAll(msgTemp.content.shows_list);
											msgAdp.notifyDataSetChanged();
											break;
										case 2:
											msgNotifyInfo.content.shows_list
													.addAll(notifyTemp.content.shows_list);
											notifyAdp.notifyDataSetChanged();
											break;
										}

									}
								}
								// The size comes from the held list after any append, so the tab's
								// empty text shows only when nothing is loaded at all.
								int infoSize = 0;
								switch (info_type) {
								case 1:
									infoSize = msgCenterInfo.content.shows_list.size();
									break;
								case 2:
									infoSize = msgNotifyInfo.content.shows_list.size();
									break;
								}
								if (infoSize == 0) {
									msg_ps.setText(ps);
									msg_ps.setVisibility(View.VISIBLE);
								} else {
									msg_ps.setVisibility(View.GONE);
								}
							} else {
								// A failed status shows the server's trimmed error text, or an
								// empty toast if parsing gave null.
								ToastCustom.showToast(context, error);
							}
							DialogTools.dismissLoadDialog();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							ToastCustom.showToast(context, "网络连接失败！！！");
							DialogTools.dismissLoadDialog();
						}
					});
		}
	}

	private void goToFaXianDetailFragment(int reply_type, int mk_id) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		FaxianDetailFragment fragment = new FaxianDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("reply_type", reply_type);
		bundle.putInt("mk_id", mk_id);
		fragment.setArguments(bundle);
		// Replaces the home content with the detail view and adds it to the back stack, so back
		// returns here.
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		// Records the detail screen in HomeActivity's shared list of shown fragments.
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_FAXIANDETAIL);
	}
}
