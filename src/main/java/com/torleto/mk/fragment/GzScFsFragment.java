/*
 * Shows one of several lists picked by the "type" argument: people followed or following, users
 * who praised a picture show or a video (all in a ListView), or collected picture shows (in a
 * GridView). initView reads the type and wires scroll listeners that ask for the next page when
 * scrolling stops on the last item. initData, which needs the type and views set up there, reads
 * the other arguments, sets the title and empty text, and sends the first request. Every loader
 * shares the page counter and a first-page-creates, later-pages-append adapter pattern, with a
 * loading dialog shown for the whole request.
 */
package com.torleto.mk.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.adapter.GuanZhuAdp;
import com.torleto.mk.adapter.PhotoCollectAdp;
import com.torleto.mk.bean.FaXianInfo;
import com.torleto.mk.bean.FaXianShows_list;
import com.torleto.mk.bean.PictursShowsPrasiseList;
import com.torleto.mk.bean.UserFansList;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;

import java.util.ArrayList;

public class GzScFsFragment extends BaseFragment{

	/**
	 * These values arrive as the "type" argument; GUAN_ZHU, FANS and SHOU_CANG are also sent to
	 * the server as fans_type.
	 */
	public static final int GUAN_ZHU = 1;//关注
	public static final int FANS = 2;//粉丝
	public static final int GOOD = 3;//赞
	public static final int SHOU_CANG = 4;//收藏
	public static final int YX_GOOD = 5;//视频赞

	private View rootView;
	private GridView grid;
	private ListView lv;
	private PhotoCollectAdp collAdapter;
	private FaXianInfo faXianInfo;
	private GuanZhuAdp adapter;
	/**
	 * Next page to request, starting at 0; -1 marks that the last page has arrived and stops every
	 * loader from sending more requests.
	 */
	private int page = 0;
	private UserFansList userFansList;
	private PictursShowsPrasiseList prasiseList;
	/**
	 * Chosen list mode, read from the arguments in initView and used by initData and the list's
	 * scroll listener.
	 */
	int type;
	/**
	 * Stays 0 when the arguments carry no "fri_userid", because Bundle.getInt defaults to 0.
	 */
	private int fri_userid = 0;
	/**
	 * p_id and showstype are only read for GOOD and YX_GOOD; fans_type is only set for GUAN_ZHU,
	 * FANS and SHOU_CANG.
	 */
	private int p_id,showstype,fans_type;
	/**
	 * Empty-state message for the current mode, shown in psTV when the loaded list has no items.
	 */
	private String ps ;
	private TextView psTV;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void initView(){
		type = getArguments().getInt("type");
		grid = (GridView) rootView.findViewById(R.id.gzscfs_grid);
		lv = (ListView) rootView.findViewById(R.id.gzscfs_lv);
		psTV = (TextView) rootView.findViewById(R.id.gzscfs_ps);

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page of the list's own mode only when scrolling stops with the last
				// row visible and no loading dialog is showing.
				synchronized (this) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !DialogTools.isShow() && view.getLastVisiblePosition() == view.getCount() - 1) {
						//上拉刷新
						JLog.e("LOADMORE==========", "loading..." );
						// GOOD and YX_GOOD page through praise lists; every other mode pages
						// through the follow or fans list.
						if (type == GOOD) {
							MK_get_picture_shows_prasise_list();
						} else if (type == YX_GOOD) {
							yx1_get_video_prasise_list();
						} else {
							MK_get_user_fans();
						}
					}

				}

			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

		});
		grid.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				synchronized (this) {
					// The grid only ever holds collected picture shows, so its listener has a
					// single loader, gated the same way as the list's.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !DialogTools.isShow() && view.getLastVisiblePosition() == view.getCount() - 1) {
						JLog.e("LOADMORE==========", "loading..." );
						MK_get_picture_shows();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The position indexes faXianInfo's shows_list, the list handed to the grid
				// adapter on the first page and appended to later, so it stays in step with the
				// grid rows.
				if(faXianInfo.content.shows_list.get(position).is_delete){
					ToastCustom.showToast(context, "原作品已被作者删除!");
				}else{
					goToFaXianDetailFragment(faXianInfo.content.shows_list,position);
				}

			}
		});

	}

	@Override
	public void initData() {
		fri_userid = getArguments().getInt("fri_userid");
		// For GOOD and YX_GOOD the list request carries p_id and showstype instead of fans_type.
		switch (type) {
			case GUAN_ZHU:
				HomeActivity.setsetMyTitle("关注");
				fans_type = GzScFsFragment.GUAN_ZHU;
				ps = "亲,您还没有关注的人哦!";
				MK_get_user_fans();
				break;
			case FANS:
				HomeActivity.setsetMyTitle("粉丝");
				fans_type = GzScFsFragment.FANS;
				ps = "亲,您还没有粉丝哦!";
				MK_get_user_fans();
				break;
			case GOOD:
				HomeActivity.setsetMyTitle("赞");
				p_id =  getArguments().getInt("p_id");
				showstype = getArguments().getInt("showstype");
				ps = "亲,还没有人点赞哦!";
				MK_get_picture_shows_prasise_list();
				break;
			case SHOU_CANG:
				HomeActivity.setsetMyTitle("收藏");
				fans_type = GzScFsFragment.SHOU_CANG;
				// Collections are the only mode shown in the grid, so the list is hidden and the
				// grid revealed.
				lv.setVisibility(View.GONE);
				grid.setVisibility(View.VISIBLE);
				ps = "亲,您还没有收藏的图片秀哦!";
				MK_get_picture_shows();
				break;
			case YX_GOOD:
				HomeActivity.setsetMyTitle("赞");
				p_id =  getArguments().getInt("p_id");
				showstype = getArguments().getInt("showstype");
				ps = "亲,还没有人点赞哦!";
				yx1_get_video_prasise_list();
			default:
				break;

		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept across view recreation, so scroll listeners, adapters and
		// loaded items survive returning to this fragment.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_gzscfs, null);

		}
		// A reused rootView may still be attached to its old container, and Android throws if a
		// view that already has a parent is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	//获取用户粉丝和关注列表
	private void MK_get_user_fans(){
		// Once page is -1 further scroll triggers do nothing, so the end of the list is only
		// fetched once.
		if(page != -1){
			DialogTools.showLoadDialog(context);
			NetRequest.MK_get_user_fans(userid, fri_userid,fans_type, page, "0", new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					JLog.e("MK_get_user_fans", response);
					UserFansList temp =  JsonParseHlr.processUserFans(response);
					// A null parse result only dismisses the dialog; a reply with a status other
					// than 1 shows the server's error text instead.
					if(temp != null && temp.status == 1){
						// A page of 30 counts as full, so another may follow; for example 30 items
						// on page 0 move page to 1, then 12 items on page 1 show the no-more toast
						// and set page to -1, while a short first page sets -1 silently.
						if(temp.content.fans_list.size() == 30){
							page ++;
						}else{
							if(page != 0){
								ToastCustom.showToast(context, "没有更多数据啦!");
							}
							page = -1;
						}
						// A null adapter marks the first page: its response object is kept so
						// later pages append into the same list the adapter was built over.
						if(adapter == null){
							userFansList = temp;
							adapter = new GuanZhuAdp(context, userFansList.content.fans_list);
							lv.setAdapter(adapter);
						}else{
							if(temp.content.fans_list.size() != 0){
								userFansList.content.fans_list.addAll(temp.content.fans_list);
								adapter.notifyDataSetChanged();
							}
						}
						// Checks the total collected so far, so the empty text only appears when
						// the first page came back empty.
						if(userFansList.content.fans_list.size() == 0){
							psTV.setText(ps);
							psTV.setVisibility(View.VISIBLE);
						}else{
							psTV.setVisibility(View.GONE);
						}
					}else if(temp != null){
						ToastCustom.showToast(context, temp.error);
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

	//获取作品赞列表
	private void MK_get_picture_shows_prasise_list(){
		// Same paging and adapter rules as MK_get_user_fans, but it fills prasiseList and shares
		// the adapter field with the other list loaders.
		if(page != -1){
			DialogTools.showLoadDialog(context);
			NetRequest.MK_get_picture_shows_prasise_list(userid,p_id,page,showstype, "0", new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					JLog.e("MK_get_user_fans", response);
					PictursShowsPrasiseList temp =  JsonParseHlr.processPictursShowsPrasiseList(response);
					if(temp != null && temp.status == 1){
						if(temp.content.prasise_list.size() == 30){
							page ++;
						}else{
							if(page != 0){
								ToastCustom.showToast(context, "没有更多数据啦!");
							}
							page = -1;
						}
						if(adapter == null){
							prasiseList = temp;
							adapter = new GuanZhuAdp(context, prasiseList.content.prasise_list);
							lv.setAdapter(adapter);
						}else{
							if(temp.content.prasise_list.size() != 0){
								prasiseList.content.prasise_list.addAll(temp.content.prasise_list);
								adapter.notifyDataSetChanged();
							}
						}
						if(prasiseList.content.prasise_list.size() == 0){
							psTV.setText(ps);
							psTV.setVisibility(View.VISIBLE);
						}else{
							psTV.setVisibility(View.GONE);
						}
					}else if(temp != null){
						ToastCustom.showToast(context, temp.error);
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

	//获取视频作品赞列表
	private void yx1_get_video_prasise_list(){
		// Differs from the picture praise loader only in the request it sends; replies are parsed
		// into the same praise list type.
		if(page != -1){
			DialogTools.showLoadDialog(context);
			NetRequest.yx1_get_video_prasise_list(userid,p_id,page,showstype, "0", new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					JLog.e("yx1_get_video_prasise_list", response);
					PictursShowsPrasiseList temp =  JsonParseHlr.processPictursShowsPrasiseList(response);
					if(temp != null && temp.status == 1){
						if(temp.content.prasise_list.size() == 30){
							page ++;
						}else{
							if(page != 0){
								ToastCustom.showToast(context, "没有更多数据啦!");
							}
							page = -1;
						}
						if(adapter == null){
							prasiseList = temp;
							adapter = new GuanZhuAdp(context, prasiseList.content.prasise_list);
							lv.setAdapter(adapter);
						}else{
							if(temp.content.prasise_list.size() != 0){
								prasiseList.content.prasise_list.addAll(temp.content.prasise_list);
								adapter.notifyDataSetChanged();
							}
						}
						if(prasiseList.content.prasise_list.size() == 0){
							psTV.setText(ps);
							psTV.setVisibility(View.VISIBLE);
						}else{
							psTV.setVisibility(View.GONE);
						}
					}else if(temp != null){
						ToastCustom.showToast(context, temp.error);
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

	//查看图片秀列表
	private void MK_get_picture_shows() {
		if(page != -1){
			DialogTools.showLoadDialog(context);
			// The grid pages by 6 items rather than 30: only a reply of exactly 6 shows advances
			// page.
			NetRequest.MK_get_picture_shows(userid, page, 5, "0", new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					JLog.e("MK_get_picture_shows", response,4);
					// Parsed directly into FaXianInfo, unlike the other loaders that go through
					// JsonParseHlr.
					FaXianInfo temp =  JSON.parseObject(response,FaXianInfo.class);
					if(temp != null && temp.status == 1){
						if(temp.content.shows_list.size() == 6){
							page ++;
						}else{
							if(page != 0){
								ToastCustom.showToast(context, "没有更多数据啦!");
							}
							page =-1;
						}
						// collAdapter, not adapter, tracks whether the grid's first page has
						// loaded, and faXianInfo keeps that first reply for appending.
						if(collAdapter == null){
							JLog.e("adapter", "=====================" + faXianInfo );
							faXianInfo = temp;
							collAdapter = new PhotoCollectAdp(context, faXianInfo.content.shows_list);
							grid.setAdapter(collAdapter);
						}else{
							if(temp.content.shows_list.size() != 0){
								faXianInfo.content.shows_list.addAll( temp.content.shows_list);
								collAdapter.notifyDataSetChanged();
							}
						}
						if(faXianInfo.content.shows_list.size() == 0){
							psTV.setText(ps);
							psTV.setVisibility(View.VISIBLE);
						}else{
							psTV.setVisibility(View.GONE);
						}
					}else if(temp != null){
						ToastCustom.showToast(context, temp.error);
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
	/**
	 * Only the tapped item is copied into a new one-element list, so the detail screen receives
	 * that single show under "data".
	 */
	private void goToFaXianDetailFragment(ArrayList<FaXianShows_list> shows_list,int position){
		ArrayList<FaXianShows_list> list = new ArrayList<FaXianShows_list>();
		list.add(shows_list.get(position));
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		FaxianDetailFragment detailFragment = new FaxianDetailFragment();
		Bundle bundle =  new Bundle();
		bundle.putSerializable("data", list);
		detailFragment.setArguments(bundle);
		// Replacing the home content and adding to the back stack lets the back button return to
		// this fragment, whose view is reused by onCreateView.
		transaction.replace(R.id.layout_home_content, detailFragment);
		transaction.addToBackStack(null);
		transaction.commit();
		// Records the detail screen in HomeActivity's fragment list so the activity can track
		// which screen is on top.
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_FAXIANDETAIL);
	}

}
