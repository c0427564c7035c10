/*
 * Shows a paged grid of picture items fetched with MK_get_picture_shows, where pull-to-refresh
 * reloads page 0 and pull-up appends the next page. onActivityCreated wires the grid to a
 * PictureShowAdp and registers this fragment as both the refresh and the load listener of the
 * swipe layout. It then shows a loading dialog and starts the first refresh. The page counter
 * pagesl and the adapter's public pictursShows list are shared by both request paths. Every
 * callback, whether it succeeds or fails, turns off the matching spinner.
 */
package com.torleto.mk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.LoginAty;
import com.torleto.mk.adapter.PictureShowAdp;
import com.torleto.mk.bean.PictursShows;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.torleto.mk.view.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PictureShowFragment1 extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

	private Context context;

	private GridView gv_more;

	private List<PictursShows> pictursShows;

	private PictureShowAdp mAdp;

	private SwipeRefreshLayout mSwipeLayout;

	/**
	 * Index of the last page requested, with 0 as the first page; onRefresh resets it and onLoad
	 * advances it.
	 */
	private int pagesl = 0;

	private View rootView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();

		gv_more = (GridView) getView().findViewById(R.id.gv_more);

		// This list only seeds the adapter; onRefresh later puts a new list into
		// mAdp.pictursShows, and from then on this field no longer refers to the displayed data.
		pictursShows = new ArrayList<PictursShows>();
		mAdp = new PictureShowAdp(getActivity(), pictursShows);
		gv_more.setAdapter(mAdp);

		mSwipeLayout = (SwipeRefreshLayout) getView().findViewById(
				R.id.swipe_container);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		mSwipeLayout.setColorResources(R.color.red, R.color.blue,
				R.color.yellow, R.color.green);
		
		// Both onRefresh callbacks dismiss this dialog, so the refresh started just below ends it
		// on success and on failure.
		DialogTools.showLoadDialog(context);
		onRefresh();
	}

	@Override
	public void initView() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and reused when the view is created again. It must first be
		// detached from its old parent, because Android throws IllegalStateException when a view
		// that already has a parent is added elsewhere.
		if (rootView == null)
			rootView = inflater.inflate(R.layout.more_item_picture_show, null);
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onLoad() {
		// The counter moves before the request is sent, and the error handler steps it back so the
		// same page is tried again. Example: after a refresh pagesl is 0, this load asks for page
		// 1, a failure returns it to 0, and the next load asks for page 1 again.
		pagesl++;
		NetRequest.MK_get_picture_shows(LoginAty.userid, pagesl, 1, "0",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<PictursShows> pictursShows = JsonParseHlr.processPictureShows(response);
						// A null or empty page leaves the list unchanged, but the loading footer
						// is still cleared below.
						if(pictursShows != null && pictursShows.size() != 0) {
							mAdp.pictursShows.addAll(pictursShows);
							mAdp.notifyDataSetChanged();
						}
						mSwipeLayout.setLoading(false);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pagesl--;
						ToastCustom.showToast(context, "网络连接失败");
						mSwipeLayout.setLoading(false);
					}
				});
	}

	@Override
	public void onRefresh() {
		pagesl = 0;
		NetRequest.MK_get_picture_shows(LoginAty.userid, pagesl, 1, "0",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The parsed first page replaces the adapter's list instead of merging
						// into it, so rows from earlier loaded pages are dropped.
						mAdp.pictursShows = JsonParseHlr.processPictureShows(response);
						mAdp.notifyDataSetChanged();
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

	@Override
	public boolean onBackPressed() {
		return false;
	}

}
