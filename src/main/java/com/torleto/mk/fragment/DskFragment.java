/*
 * Shows a server-fed list of video shows, six items per page, with "new" and "hot" tabs and a
 * scroll-to-bottom loader. When the last entry of HomeActivity.fragmentList is FRAGMENT_WO, it
 * shows one user's works instead and hides the menus. Tab clicks and the scroll listener, wired in
 * initView, both funnel into yx1_get_video_shows. That method requests the current page and builds
 * or extends the adapter. The state they share is page (next page, or -1 when exhausted), showType
 * (the category sent to the server) and adapter (null means the next response starts a fresh
 * list).
 */
package com.torleto.mk.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.adapter.DskAdp;
import com.torleto.mk.bean.FaXianInfo;
import com.torleto.mk.bean.FaXianShows_list;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.torleto.mk.view.MenuItemView;

import java.util.ArrayList;

public class DskFragment extends BaseFragment{
	private View rootView;
	private ListView listView;
	/**
	 * selectMenu is the tab currently marked selected; toogleSelectMenu compares against it to
	 * ignore taps on the tab already shown.
	 */
	private MenuItemView menuNew, menuHot, menuGuanZhu,selectMenu;
	private FaXianInfo faXianInfo;
	/**
	 * showType values set in this class are 1 (new), 2 (hot), 3 (user's works) and 4 (follow tab);
	 * video_type stays 0 and is passed through unchanged.
	 */
	private int showType=1,video_type = 0;
	private DskAdp adapter;
	/**
	 * Index of the next page to request, or -1 once a response held fewer than six items, which
	 * makes every later load return immediately.
	 */
	private int page;
	/**
	 * Message put into faxian_ps when the list is empty; initData picks it according to the mode.
	 */
	private String ps;
	/**无数据提示*/
	private TextView faxian_ps;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers the push alias as the current userid converted to a string, with no tags.
		JPushInterface.setAliasAndTags(context, userid+"", null); 
	}
	@Override
	public void initView() {
		menuNew = (MenuItemView)rootView.findViewById(R.id.faxian_menuNew);
		menuHot = (MenuItemView)rootView.findViewById(R.id.faxian_menuHot);
		menuGuanZhu = (MenuItemView)rootView.findViewById(R.id.faxian_menuGuanZhu);
		// The item row and the follow tab are hidden, so only the new and hot tabs can be tapped
		// here.
		rootView.findViewById(R.id.faxian_itemLL).setVisibility(View.GONE);
		menuGuanZhu.setVisibility(View.GONE);
		faxian_ps = (TextView)rootView.findViewById(R.id.faxian_ps);
		// selectMenu survives view recreation, so the "new" tab is made the default only on the
		// first call.
		if(selectMenu==null){
			menuNew.setSelected(true);
			selectMenu = menuNew;
		}
		menuNew.setOnMenuItemViewClickListener(menuItemViewClickListener);
		menuHot.setOnMenuItemViewClickListener(menuItemViewClickListener);
		listView = (ListView)rootView.findViewById(R.id.fragment_faxian_lv);

		//滑动到最后自动加载更多
		listView.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				synchronized (this) {
					// Loads only when scrolling stops and no dialog is reported as showing. During
					// a request that dialog is the load dialog, so an idle scroll does not start a
					// second request. Example: with 12 rows and the last visible position at 11,
					// the next page is requested.
					if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !DialogTools.isShow()){  
						//滑动到最底部
						if(view.getLastVisiblePosition() == (view.getCount() - 1)){
							JLog.e("LOADMORE==========", "loading...");
							yx1_get_video_shows();
						}  
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void initData() {
		// In user's-works mode getArguments must be non-null, since userid is read from it. page
		// is reset to 0 so the list starts from the first page.
		if(HomeActivity.fragmentList.get(HomeActivity.fragmentList.size()-1).intValue() == HomeActivity.FRAGMENT_WO){
			JLog.e("getArguments()", getArguments()+"====");
			userid = getArguments().getInt("userid");
			showType = 3;
			page=0;
			ps = "亲,还没有上传作品哦!";
			rootView.findViewById(R.id.faxian_itemLL).setVisibility(View.GONE);
			rootView.findViewById(R.id.faxian_menuLL).setVisibility(View.GONE);
		}else{
			ps="亲,此分类暂时没有作品哦!";
		}
		if(getArguments()!=null&&getArguments().getBoolean("menu")){
			HomeActivity.mMenu.openMenu();
		}
		// First page request; later pages come from the scroll listener.
		yx1_get_video_shows();
		if(getArguments()!=null&&getArguments().getBoolean("menu")){
			HomeActivity.mMenu.openMenu();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Closes the load dialog so it does not stay up over the next screen when a request is
		// still pending.
		DialogTools.dismissLoadDialog();
	}
	@Override
	public void onResume() {
		super.onResume();
		if(adapter!=null){
			// Redraws rows on return, picking up changes made to the shared list while away.
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Switching tabs sets adapter to null and page to 0, so the next response replaces the list
	 * instead of appending. Example: from new to hot sets showType 2 and requests page 0.
	 */
	private void toogleSelectMenu(MenuItemView v,int type){
		if(selectMenu!=null){
			if(v==selectMenu){
				return;
			}
			selectMenu.setSelected(false);
		}
		showType = type;
		adapter = null;
		page=0;
		v.setSelected(true);
		selectMenu = v;
		yx1_get_video_shows();
	}
	private MenuItemView.OnMenuItemViewClickListener menuItemViewClickListener = new MenuItemView.OnMenuItemViewClickListener() {

		@Override
		public boolean OnMenuItemViewClick(View view) {
			// The returned flag tells MenuItemView whether the click was handled; it is false for
			// the login redirect and for unknown ids.
			boolean flag = true;
			switch (view.getId()) {
			case R.id.faxian_menuNew:
				toogleSelectMenu(menuNew,1);
				break;
			case R.id.faxian_menuHot:
				toogleSelectMenu(menuHot,2);
				break;
			case R.id.faxian_menuGuanZhu:
				// A userid of 0 is treated as not logged in.
				if(userid==0){
					ToastCustom.showToast(context,"您还没有登录,请登录后再进行操作!");
					goToLoginFragment();
					flag=false;
				}else{
					rootView.findViewById(R.id.faxian_itemLL).setVisibility(View.GONE);
					toogleSelectMenu(menuGuanZhu,4);
				}
				break;
			default :
				flag = false;
				break;
			}
			return flag;
		}
	};
	/**获取出品图片列表*/
	private void MK_get_picture_shows(){
		// Uses the same paging and list logic as yx1_get_video_shows, but for the picture-shows
		// request.
		if(page==-1){
			return; 
		}
		DialogTools.showLoadDialog(context);
		NetRequest.MK_get_picture_shows(userid, page,showType,"", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				JLog.e("MK_get_picture_shows", response, 4);
				FaXianInfo temp = JSON.parseObject(response, FaXianInfo.class);
				if(temp != null && temp.status == 1){
					if(temp.content.shows_list.size() == 6){
						page++;
					}else{
						if(page!=0){
							ToastCustom.showToast(context,"没有更多数据啦!");
						}
						page = -1;
					}
					if(adapter == null){
						faXianInfo = temp;
						adapter = new DskAdp(context, faXianInfo.content.shows_list);
						listView.setAdapter(adapter);
					}else{
						if(temp.content.shows_list.size() != 0)
						{
							faXianInfo.content.shows_list.addAll(temp.content.shows_list);
							adapter.notifyDataSetChanged();
						}
					}
					if(faXianInfo.content.shows_list.size()==0){
						faxian_ps.setText(ps);
						faxian_ps.setVisibility(View.VISIBLE);
					}else{
						faxian_ps.setVisibility(View.GONE);
					}
				}else if(temp != null){
					ToastCustom.showToast(context,temp.error);
				}
				DialogTools.dismissLoadDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastCustom.showToast(context,"网络连接失败！！！");
				DialogTools.dismissLoadDialog();
			}
		});
	} 
	private void yx1_get_video_shows(){
		if(page==-1){
			return; 
		}
		DialogTools.showLoadDialog(context);
			NetRequest.yx1_get_video_shows(userid, page,showType,video_type,"0",new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					JLog.e("yx1_get_video_shows", response);
					FaXianInfo temp = JSON.parseObject(response, FaXianInfo.class);
					if(temp != null && temp.status == 1){
						// Six items count as a full page. Example: page 0 returns 6, so page
						// becomes 1; page 1 returns 4, so the "no more" toast shows and page
						// becomes -1. A short first page sets -1 without the toast.
						if(temp.content.shows_list.size() == 6){
							page++;
						}else{
							if(page!=0){
								ToastCustom.showToast(context,"没有更多数据啦!");
							}
							page = -1;
						}
						// With no adapter, the response's list becomes the backing list. Later
						// pages are appended to faXianInfo's list, which is the list the adapter
						// was built on.
						if(adapter == null){
							faXianInfo = temp;
							adapter = new DskAdp(context, faXianInfo.content.shows_list);
							listView.setAdapter(adapter);
						}else{
							if(temp.content.shows_list.size() != 0)
							{
								faXianInfo.content.shows_list.addAll(temp.content.shows_list);
								adapter.notifyDataSetChanged();
							}
						}
						// Checks the accumulated list, not just this page, so the hint only
						// appears when nothing has loaded at all.
						if(faXianInfo.content.shows_list.size()==0){
							faxian_ps.setText(ps);
							faxian_ps.setVisibility(View.VISIBLE);
						}else{
							faxian_ps.setVisibility(View.GONE);
						}
					}else if(temp != null){
						ToastCustom.showToast(context,temp.error);
					}
					DialogTools.dismissLoadDialog();
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// page is left unchanged on failure, so the next scroll to the bottom retries
					// the same page.
					ToastCustom.showToast(context,"网络连接失败！！！");
					DialogTools.dismissLoadDialog();
				}
			});
	} 
	/**给出品点赞*/
	private void MK_Set_picture_shows_prasise(int p_id){
		DialogTools.showLoadDialog(context);
		// In user's-works mode (showType 3) the like request sends type 1; other modes send
		// showType as is.
		NetRequest.MK_Set_picture_shows_prasise(userid, p_id,1,showType==3?1:showType,"", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				JLog.e("MK_get_picture_shows", response, 4);
				ResultInfo info = JsonParseHlr.processResultInfo(response);
				if(info.getStatus()==1){
					ToastCustom.showToast(context,"点赞成功!");
				}else{
					ToastCustom.showToast(context,info.getError());
				}
				DialogTools.dismissLoadDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastCustom.showToast(context,"网络连接失败！！！");
				DialogTools.dismissLoadDialog();
			}
		});
	} 
	@Override
	public boolean onBackPressed() {
		// Returning false leaves back handling to the caller.
		return false;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept and reused across view recreation. It is detached from any
		// previous parent first, because a view that still has a parent cannot be added to a new
		// container.
		if(rootView==null){
			rootView = inflater.inflate(R.layout.fragment_faxian, null);
		}
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView); 
		}
		return rootView;
	}
	private void goToLoginFragment(){
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		LoginFragment fragment = new LoginFragment();
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		// Records the new screen in HomeActivity.fragmentList, whose last entry initData reads to
		// choose its mode.
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_LOGIN);
	}
	private void goToFaXianDetailFragment(ArrayList<FaXianShows_list> list){
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		FaxianDetailFragment fragment = new FaxianDetailFragment();
		Bundle bundle = new Bundle();
		// The detail screen receives the list under the "data" key as a Serializable.
		bundle.putSerializable("data", list);
		fragment.setArguments(bundle);
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_FAXIANDETAIL);
	}

}
