/*
 * Shows one discovery entry and its comments in a list backed by DskAdp, and lets the user post
 * comments on it. The entry list comes from the "data" argument or, when that is absent, from a
 * detail request keyed by reply_type and mk_id. Comments always target the entry at index 0.
 * showEdit and dismissEdit open and close the input bar and share fri_userid, reply_username and
 * the saved list scroll state. On a status of 1, each post method puts the new comment at the head
 * of the adapter's lists and raises the count, so it shows without a reload.
 */
package com.torleto.mk.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.DskAdp;
import com.torleto.mk.bean.CommentList;
import com.torleto.mk.bean.FaXianInfo;
import com.torleto.mk.bean.FaXianShows_list;
import com.torleto.mk.bean.FaXianShows_list2;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.bean.UserInfo;
import com.torleto.mk.db.DBManager;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.DeviceUtility;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 发现详情界面
 */
public class DskDetailFragment extends BaseFragment {

	/**
	 * Inflated once and kept across onCreateView calls, so the same view tree and its listeners
	 * are reused.
	 */
	private View rootView;
	private ListView listView;
	private DskAdp dskAdp;
	private ArrayList<FaXianShows_list> data;
	/**
	 * List scroll state saved by showEdit and restored then cleared by dismissEdit, so the list
	 * returns to where it was when the bar closes.
	 */
	private Parcelable parcelable;

	private View editLayout;
	public EditText edit;
	private Button faxian_send;
	/**
	 * -1 means no reply target; showEdit sets it and dismissEdit puts it back to -1.
	 */
	private int fri_userid = -1;
	private String reply_username = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void initView() {
		listView = (ListView) rootView.findViewById(R.id.fragment_faxiandetail_lv);
		faxian_send = (Button) rootView.findViewById(R.id.faxian_send);
		editLayout = (LinearLayout) rootView.findViewById(R.id.editLayout);
		edit = (EditText) rootView.findViewById(R.id.faxian_edit);
		faxian_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String comment = edit.getText().toString();
				// Only empty text is refused; text made only of spaces still counts as a comment.
				if (TextUtils.isEmpty(comment)) {
					ToastCustom.showToast(context, "请先说点什么吧!");
				} else {
					// Relies on data holding at least one entry, set either in initData or by the
					// detail response.
					yx1_Set_video_Comment(comment, 1, data.get(0).id,
							data.get(0).showstype);

				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				synchronized (this) {
					// load more comments once scrolling stops at the last item
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// Skips loading while the load dialog is up, so a scroll that stops during
						// a request does not start a second one.
						if (!DialogTools.isShow()) {
							// Fires only when the last row is on screen; with 20 rows, that is
							// when position 19 is visible.
							if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
								JLog.e("LOADMORE==========", "loading...");
								dskAdp.yx1_get_video_comment_list();
							}
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void initData() {
		// Unchecked cast: the argument must be an ArrayList of FaXianShows_list for the adapter to
		// work.
		data = (ArrayList<FaXianShows_list>) getArguments().getSerializable("data");
		if (data != null) {
			dskAdp = new DskAdp(context, data, this);
			listView.setAdapter(dskAdp);
		} else {
			// With no list passed in, the adapter is built only once the detail response arrives.
			MK4_get_reply_detail(getArguments().getInt("reply_type"), getArguments().getInt("mk_id"));
		}
	}

	public boolean editIsShow() {
		return editLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Clears the reply target, hides the bar and keyboard, and restores the scroll state; str is
	 * only logged.
	 */
	public void dismissEdit(String str) {
		JLog.e("dismissEdit", "dismissEdit+++++++++++++++++++++++++: " + str);
		fri_userid = -1;
		reply_username = "";
		editLayout.setVisibility(View.GONE);
		edit.setText(null);
		edit.clearFocus();
		DeviceUtility.hidekeyboard(edit);
		if (null != parcelable) {
			listView.onRestoreInstanceState(parcelable);
			parcelable = null;
		}
	}

	public void showEdit(String hint, int fri_userid, String reply_username) {
		JLog.e("showEdit", "showEdit+++++++++++++++++++++++++");
		// Saved before the bar and keyboard appear, so dismissEdit can bring the list back to this
		// spot.
		parcelable = listView.onSaveInstanceState();
		this.fri_userid = fri_userid;
		this.reply_username = reply_username;
		editLayout.setVisibility(View.VISIBLE);
		edit.setHint(hint);
		edit.requestFocus();
		DeviceUtility.showkeyboard(edit);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes any load dialog still open so it does not stay after the screen leaves the
		// foreground.
		DialogTools.dismissLoadDialog();
	}

	@Override
	public boolean onBackPressed() {

		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflates only on the first call and reuses the view on later calls.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_faxiandetail, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A view can have only one parent, so it is detached from its old container before the
		// framework attaches it again.
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void MK4_get_reply_detail(int reply_type, int mk_id) {
		// Shown here and dismissed in both the success and error callbacks.
		DialogTools.showLoadDialog(context);
		NetRequest.MK4_get_reply_detail(reply_type, mk_id, "0",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						JLog.e("MK4_get_reply_detail", response, 3);
						FaXianInfo temp = JSON.parseObject(response,
								FaXianInfo.class);
						 // Keeps only the first entry of the response's shows_list, so the
						 // response must carry at least one entry.
						 data = new ArrayList<FaXianShows_list>();
						 data.add(temp.content.shows_list.get(0));
						dskAdp = new DskAdp(context, data, DskDetailFragment.this);
						// isComment is static, so this sets it for every DskAdp instance, not just
						// the one built here.
						DskAdp.isComment = false;
						listView.setAdapter(dskAdp);
						JLog.e("tag", temp.content.shows_list.toString());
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

	/**
	 * Posts a reply aimed at fri_userid. On any response it closes the input bar first, and on
	 * status 1 it builds the comment locally from the user record stored for userid.
	 */
	private void MK4_Set_reply(final String reply_note, int fri_userid,
			int reply_type, int id, final String reply_username) {
		DialogTools.showLoadDialog(context);
		NetRequest.MK4_Set_reply(userid, fri_userid, 2, reply_type, reply_note,
				id, 0, "0", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						JLog.e("MK4_Set_reply", response);
						dismissEdit("MK4_Set_reply");
						ResultInfo info = JsonParseHlr
								.processResultInfo(response);
						if (info.getStatus() == 1) {
							UserInfo user = DBManager.queryUserInfo(context,
									userid);
							CommentList newComment = new CommentList();
							newComment.head_img = user.getUser_img();
							newComment.shows_note = reply_note;
							newComment.ishf = 0;
							// Stamps the local comment with the device's current time to the
							// second, since the response is only read for its status.
							SimpleDateFormat    sdf   =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				            System.out.println(sdf.toString());    
							newComment.addtime = sdf.format(new Date());
							newComment.user_name = user.getUsername();
							newComment.userid = userid;
							newComment.reply_username = reply_username;
							// Newest first: the comment goes to index 0 of the adapter's full
							// comment list, and the entry's count c_sl goes up by one.
							dskAdp.commentlist.add(0, newComment);
							dskAdp.list.get(0).c_sl++;
							ArrayList<FaXianShows_list2> shows_list2 = dskAdp.list
									.get(0).shows_list2;

							FaXianShows_list2 temp = new FaXianShows_list2();
							temp.p_id = dskAdp.list.get(0).id;
							temp.head_img = user.getUser_img();
							temp.userid = user.getUserid();
							temp.shows_note = reply_note;
							shows_list2.add(0, temp);

							// Caps the preview: with two previews already, the add makes three and
							// the oldest, last one is dropped.
							if (shows_list2.size() > 2) {
								shows_list2.remove(shows_list2.size() - 1);
							}
							// Only commentAdp is told of the change; the new items are already in
							// the lists it reads.
							dskAdp.commentAdp.notifyDataSetChanged();

							ToastCustom.showToast(context, "评论成功!");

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

	/**
	 * Sends a comment on the entry given by id and picture_type. Its handling matches
	 * MK4_Set_reply: close the bar, then on status 1 add the comment locally, raise the count and
	 * trim the preview.
	 */
	private void yx1_Set_video_Comment(final String c_note, int prasise_type,
			int id, int picture_type) {
		DialogTools.showLoadDialog(context);
		// Kept here, since dismissEdit in the answer resets the field before newComment is filled.
		final String reply_username = this.reply_username;
		NetRequest.yx1_Set_video_Comment(userid, id, prasise_type,picture_type, c_note,
				"0", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						JLog.e("yx1_Set_video_Comment", response);
						// Runs before the status check, so the bar closes even when the server
						// refuses the comment.
						dismissEdit("MK4_Set_reply");
						ResultInfo info = JsonParseHlr
								.processResultInfo(response);
						if (info.getStatus() == 1) {
							UserInfo user = DBManager.queryUserInfo(context,
									userid);
							CommentList newComment = new CommentList();
							newComment.head_img = user.getUser_img();
							newComment.shows_note = c_note;
							newComment.ishf = 0;
							SimpleDateFormat    sdf   =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				            System.out.println(sdf.toString());    
							newComment.addtime = sdf.format(new Date());
							newComment.user_name = user.getUsername();
							newComment.userid = userid;
							newComment.reply_username = reply_username;
							dskAdp.commentlist.add(0, newComment);
							dskAdp.list.get(0).c_sl++;
							ArrayList<FaXianShows_list2> shows_list2 = dskAdp.list
									.get(0).shows_list2;

							FaXianShows_list2 temp = new FaXianShows_list2();
							temp.p_id = dskAdp.list.get(0).id;
							temp.head_img = user.getUser_img();
							temp.userid = user.getUserid();
							temp.shows_note = c_note;
							shows_list2.add(0, temp);

							if (shows_list2.size() > 2) {
								shows_list2.remove(shows_list2.size() - 1);
							}
							dskAdp.commentAdp.notifyDataSetChanged();

							ToastCustom.showToast(context, "评论成功!");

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

	/**
	 * Sends showstype 3 as 1 and other types unchanged. No load dialog is opened here, though both
	 * callbacks dismiss one.
	 */
	private void MK_Set_picture_shows_Comment(final String comment) {
		NetRequest.MK_Set_picture_shows_Comment(userid, dskAdp.list
				.get(0).id, 1, dskAdp.list.get(0).showstype == 3 ? 1
				: dskAdp.list.get(0).showstype, comment, "0",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResultInfo info = JsonParseHlr
								.processResultInfo(response);
						if (info.getStatus() == 1) {
							UserInfo user = DBManager.queryUserInfo(context,
									userid);
							// Only head_img and shows_note are filled in for this local comment.
							CommentList newComment = new CommentList();
							newComment.head_img = user.getUser_img();
							newComment.shows_note = comment;
							dskAdp.commentlist.add(0, newComment);
							dskAdp.list.get(0).c_sl++;
							ArrayList<FaXianShows_list2> shows_list2 = dskAdp.list
									.get(0).shows_list2;

							FaXianShows_list2 temp = new FaXianShows_list2();
							temp.p_id = dskAdp.list.get(0).id;
							temp.head_img = user.getUser_img();
							temp.userid = user.getUserid();
							temp.shows_note = comment;
							shows_list2.add(0, temp);
							// Keeps the newest two previews when two were already there, the same
							// as the other post methods.
							if (shows_list2.size() > 2) {
								shows_list2.remove(shows_list2.size() - 1);
							}
							dskAdp.commentAdp.notifyDataSetChanged();

							ToastCustom.showToast(context, "评论成功!");

						} else {
							ToastCustom.showToast(context, info.getError());
						}
						DialogTools.dismissLoadDialog();

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						ToastCustom.showToast(context, "网络连接失败");
						DialogTools.dismissLoadDialog();
					}
				});
	}

}
