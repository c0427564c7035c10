/*
 * Shows the comment list for one picture post and lets the logged-in user add a comment. onCreate
 * reads the post id and show type from the intent, binds an adapter to commentLists, and fetches
 * page 0. Pull-to-refresh reloads page 0 and replaces the list, while load-more fetches the next
 * page and appends it. The page counter pagesl is shared by these three fetch paths. A successful
 * send clears the input and triggers a refresh, and that refresh is what closes the load dialog
 * that sending opened.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.PictureShowCommentAdp;
import com.torleto.mk.bean.CommentList;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.StringUtils;
import com.zennelia.developer.utils.ToastCustom;
import com.torleto.mk.view.SwipeRefreshLayout;
import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonIcon;

import java.util.ArrayList;
import java.util.List;

public class PictureShowCommentAty extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
	private Context context;
	private ButtonIcon btn_back;
	private TextView txt_title;
	private EditText edt_comment;
	private PictureShowCommentAdp mAdp;
	private ListView listView;
	/**
	 * p_id and showtype come from intent extras and default to 0 when absent; every list request
	 * and the send request pass them unchanged.
	 */
	private int p_id;
	private int showtype;
	private ButtonFlat btn_confirm;
	private List<CommentList> commentLists;
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * Zero-based index of the last page requested; onRefresh resets it to 0, and onLoad advances
	 * it before requesting and steps it back when the page is empty or the request fails.
	 */
	private int pagesl = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_show_comment);
		initView();
		// The adapter holds this same list instance, so later code mutates it in place and calls
		// notifyDataSetChanged rather than replacing it.
		commentLists = new ArrayList<CommentList>();
		mAdp = new PictureShowCommentAdp(context, commentLists);
		listView.setAdapter(mAdp);
		p_id = getIntent().getIntExtra("p_id", 0);
		showtype = getIntent().getIntExtra("showtype", 0);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		mSwipeLayout.setColorResources(R.color.red, R.color.blue,
                R.color.yellow, R.color.green);
		initData();
	}

	private void initData() {
		// 加载list
		DialogTools.showLoadDialog(context);
		NetRequest.MK_get_picture_shows_comment_list(p_id, pagesl, showtype,
				"0", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<CommentList> lists = JsonParseHlr
								.processCommentLists(response);
						// An empty or unparsable reply keeps whatever was already shown; only a
						// non-empty page replaces the list.
						if (lists != null && lists.size() != 0) {
							commentLists.clear();
							commentLists.addAll(lists);
							mAdp.notifyDataSetChanged();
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

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm:
			// The text is trimmed before the emptiness test, so input of only spaces shows the
			// prompt instead of sending.
			if(!StringUtils.isEmpty(edt_comment.getText().toString().trim())){
				sendComment(edt_comment.getText().toString().trim());
			}else{
				ToastCustom.showToast(context, "请输入评论内容");
			}
			break;

		default:
			break;
		}
	}

	private void sendComment(String comment){
		DialogTools.showLoadDialog(context);
		// Sends as LoginAty.userid; the 1 and "0" arguments are passed as fixed values.
		NetRequest.MK_Set_picture_shows_Comment(LoginAty.userid, p_id, 1, showtype, comment, "0", new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				ResultInfo info = JsonParseHlr.processResultInfo(response);
				if(info.getStatus()==1){
					ToastCustom.showToast(context, "评论成功!");
					edt_comment.setText("");
					// There is no dismiss on this branch: onRefresh's callbacks close the load
					// dialog opened at the start of sendComment, and the reloaded page 0 brings in
					// the new comment.
					onRefresh();
				}else {
					ToastCustom.showToast(context, info.getError());
					DialogTools.dismissLoadDialog();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastCustom.showToast(context, "网络连接失败");
				DialogTools.dismissLoadDialog();
			}
		});
	}
	
	private void initView() {
		context = this;
		txt_title = (TextView) findViewById(R.id.txt_title);
		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		listView = (ListView) findViewById(android.R.id.list);
		edt_comment = (EditText) findViewById(R.id.edt_comment);
		btn_confirm = (ButtonFlat) findViewById(R.id.btn_confirm);

		txt_title.setText("评论");
		btn_back.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onLoad() {
		// Example: after two successful loads pagesl is 2 and this call asks for page 3; if page 3
		// is empty or fails, pagesl drops back to 2, so the next load asks for page 3 again.
		pagesl++;
		NetRequest.MK_get_picture_shows_comment_list(p_id, pagesl, showtype,
				"0", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<CommentList> lists = JsonParseHlr
								.processCommentLists(response);
						if (lists != null && lists.size() != 0) {
							commentLists.addAll(lists);
							mAdp.notifyDataSetChanged();
						} else {
							// nothing came: the next load asks for this page again
							pagesl--;
						}
						// Called on both outcomes, so the load indicator stops whether or not rows
						// were added.
						mSwipeLayout.setLoading(false);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastCustom.showToast(context, "网络连接失败");
						pagesl--;
						mSwipeLayout.setLoading(false);
					}
				});
	}

	@Override
	public void onRefresh() {
		// Resetting to page 0 means a later load-more continues from page 1, however far earlier
		// loads had got.
		pagesl = 0;
		NetRequest.MK_get_picture_shows_comment_list(p_id, pagesl, showtype,
				"0", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<CommentList> lists = JsonParseHlr
								.processCommentLists(response);
						if (lists != null && lists.size() != 0) {
							commentLists.clear();
							commentLists.addAll(lists);
							mAdp.notifyDataSetChanged();
						}
						// Both the swipe indicator and the load dialog are cleared because this
						// method serves both the pull gesture and the refresh after a send.
						mSwipeLayout.setRefreshing(false);
						DialogTools.dismissLoadDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastCustom.showToast(context, "网络连接失败");
						mSwipeLayout.setRefreshing(false);
						DialogTools.dismissLoadDialog();
					}
				});
	}
}
