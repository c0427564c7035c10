/*
 * Lists activities in a ListView with pull-to-refresh and pull-up paging from
 * MK_get_activity_list, and opens a detail screen when a row is tapped. initView has to run before
 * onActivityCreated, because the latter uses the listView and context that initView assigns. A tap
 * first fetches that activity's details, then starts ActivityListDetailsAty with the id, the title
 * and the parsed detail list as extras, so the screen opens only after that request succeeds.
 * pagesl and the adapter's public activityLists list are the state shared by the refresh and load
 * callbacks.
 */
package com.torleto.mk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.ActivityListDetailsAty;
import com.torleto.mk.activities.LoginAty;
import com.torleto.mk.adapter.PictureShowAdp3;
import com.torleto.mk.bean.ActivityList;
import com.torleto.mk.bean.ActivityListDetail;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.torleto.mk.view.SwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureShowFragment3 extends BaseFragment implements
		android.widget.AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
		SwipeRefreshLayout.OnLoadListener {

	private View rootView;

	private ListView listView;

	private Context context;

	private PictureShowAdp3 mAdp3;

	private List<ActivityList> activityLists;

	private SwipeRefreshLayout mSwipeLayout;

	/**
	 * Index of the last page requested; onRefresh resets it to 0 and onLoad adds one.
	 */
	private int pagesl = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// listView and context are assigned in initView; if it has not run yet, these calls throw
		// a NullPointerException.
		listView.setOnItemClickListener(this);
		activityLists = new ArrayList<ActivityList>();
		mAdp3 = new PictureShowAdp3(context, activityLists);
		listView.setAdapter(mAdp3);

		mSwipeLayout = (SwipeRefreshLayout) getView().findViewById(
				R.id.swipe_container);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		mSwipeLayout.setColorResources(R.color.red, R.color.blue,
				R.color.yellow, R.color.green);
		onRefresh();
	}

	@Override
	public void initView() {
		context = getActivity();
		listView = (ListView) getView().findViewById(android.R.id.list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// The dialog stays up while the detail request runs, and both of its callbacks dismiss it.
		DialogTools.showLoadDialog(context);
		// position is final because the callbacks use it later, and the row is looked up again in
		// the adapter's current list when the response arrives.
		NetRequest.MK_get_activity_detail(LoginAty.userid, mAdp3.activityLists
				.get(position).getId(), 0, "0",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<ActivityListDetail> activityListDetails = JsonParseHlr.processActivityListDetails(response);
						Intent intent = new Intent(getActivity(),
								ActivityListDetailsAty.class);
						intent.putExtra("id", mAdp3.activityLists.get(position)
								.getId());
						intent.putExtra("title",
								mAdp3.activityLists.get(position)
										.getActivity_title());
						// The cast selects the Serializable overload of putExtra, and it throws
						// ClassCastException if the parsed list object is not Serializable.
						intent.putExtra("activityListDetails",
								(Serializable) activityListDetails);
						startActivity(intent);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated once and reused, and it is detached from its old parent before
		// each return.
		if (rootView == null)
			rootView = inflater.inflate(R.layout.more_item_picture_show_hd,
					null);
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onRefresh() {
		pagesl = 0;
		NetRequest.MK_get_activity_list(LoginAty.userid, pagesl, "0",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The parsed first page replaces the adapter's list, so pages appended by
						// onLoad are discarded.
						mAdp3.activityLists = JsonParseHlr.processActivityLists(response);
						mAdp3.notifyDataSetChanged();
						mSwipeLayout.setRefreshing(false);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mSwipeLayout.setRefreshing(false);
						ToastCustom.showToast(context, "网络连接失败");
					}
				});
	}

	@Override
	public void onLoad() {
		// The counter advances before the request; after a refresh the first load asks for page 1.
		pagesl++;
		NetRequest.MK_get_activity_list(LoginAty.userid, pagesl, "0",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<ActivityList> activityLists =JsonParseHlr.processActivityLists(response);
						// A null or empty page leaves the list unchanged, and the loading footer
						// is cleared either way.
						if(activityLists != null && activityLists.size() != 0) {
							mAdp3.activityLists.addAll(activityLists);
							mAdp3.notifyDataSetChanged();
						}
						mSwipeLayout.setLoading(false);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastCustom.showToast(context, "网络连接失败");
						mSwipeLayout.setLoading(false);
					}
				});
	}

}
