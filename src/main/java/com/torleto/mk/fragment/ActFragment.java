/*
 * Shows a paged list of activities from the server; a tapped item opens either FaQiFragment or
 * that activity's ActListFragment. A page is requested on every resume and whenever scrolling
 * stops on the last row. Each reply either advances page or sets it to -1, and it either builds
 * the adapter over the returned list or appends to it. Picking a new menu tab clears adapter and
 * page, so the next reply starts a new list. The tap target is chosen from the first entry of
 * HomeActivity.fragmentList.
 */
package com.torleto.mk.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.adapter.PictureShowAdp3;
import com.torleto.mk.bean.ActivityList;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.torleto.mk.view.MenuItemView;

import java.util.List;

public class ActFragment extends BaseFragment
{
	private View rootView;
	private MenuItemView menuNew, menuHot, menuGuanZhu, selectMenu;
	private ListView listView;
	private TextView faxian_ps;
	private PictureShowAdp3 adapter;
	/**
	 * Next page to request; it becomes -1 after a short page, which stops all further requests.
	 */
	private int page = 0;
	private List<ActivityList> actList;
	private String ps;
	private Button selectButton;
	private boolean isFromPeiKuang = false;
	/** True while a page request is pending, so a resume does not request the same page again. */
	private boolean loading = false;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void initView()
	{
		faxian_ps = (TextView) rootView.findViewById(R.id.faxian_ps);
		listView = (ListView) rootView.findViewById(R.id.fragment_faxian_lv);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// isJoin is true only when overdue is exactly 0; ActListFragment hides its join
				// button otherwise.
				if(isFromPeiKuang) goToFaQi(actList.get(position).id);
				else
				{
					boolean isJoin = actList.get(position).overdue == 0;
					goToActListFragment(actList.get(position).id, actList.get(position).start_img, actList.get(position).web_address, isJoin);
				}
			}
			
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				synchronized (this)
				{
					// 滚动停止且到达列表底部时加载下一页
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
					{
						// Skipping the request while the loading dialog is visible keeps repeated
						// idle events at the bottom from asking for the same page twice.
						if (!DialogTools.isShow() && view.getLastVisiblePosition() == (view.getCount() - 1))
						{
							JLog.e("LOADMORE==========", "loading...");
							MK_get_activity_list();
						}
					}
				}
			}
					
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){}
		});
	}

	@Override
	public void initData()
	{
		Bundle bundle = getArguments();
		// Any first entry other than FRAGMENT_ACT makes taps go to FaQiFragment; ps is the hint
		// shown when the list is empty.
		isFromPeiKuang = HomeActivity.fragmentList.get(0).intValue() != HomeActivity.FRAGMENT_ACT;
		ps = "亲,暂时还没有活动哦!";
		if(bundle!=null) 
		{
			if(bundle.getBoolean("menu", false)) HomeActivity.mMenu.openMenu();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if(isFromPeiKuang)HomeActivity.setMyTileBack("参加活动");
		else HomeActivity.setMyTitle(R.drawable.home_select_left, -1, -1, "推荐");
		
		// Runs on every resume. adapter and page are kept, so a resumed list fetches its next page
		// and appends it. At -1, or while a page is pending, nothing is requested.
		MK_get_activity_list();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Hides the dialog of a pending request so it does not linger over the next screen;
		// loading stays true until that request answers.
		DialogTools.dismissLoadDialog();
	}

	@Override
	public boolean onBackPressed()
	{
		return false;
	}
	
	private MenuItemView.OnMenuItemViewClickListener menuItemViewClickListener = new MenuItemView.OnMenuItemViewClickListener()
	{
		@Override
		public boolean OnMenuItemViewClick(View v)
		{
			// Returns whether the click was handled. faxian_menuGuanZhu needs a logged-in user:
			// with userid 0 it shows a toast, opens LoginFragment and reports false. That tab
			// hides faxian_itemLL, while the other two tabs show it.
			boolean isClicked = true;
			switch (v.getId())
			{
            case R.id.faxian_menuNew:
            	rootView.findViewById(R.id.faxian_itemLL).setVisibility(View.VISIBLE);
            	toogleSelectMenu(menuNew, 1);
				break;
			case R.id.faxian_menuHot:
				rootView.findViewById(R.id.faxian_itemLL).setVisibility(View.VISIBLE);
				toogleSelectMenu(menuHot, 2);
				break;
			case R.id.faxian_menuGuanZhu:
				if(userid == 0)
				{
					ToastCustom.showToast(context, "您还没有登录,请登录后再进行操作!");
					goToLoginFragment();
					isClicked = false;
					return isClicked;
				}
				rootView.findViewById(R.id.faxian_itemLL).setVisibility(View.GONE);
				toogleSelectMenu(menuGuanZhu, 4);
				break;
			default:
				isClicked = false;
				break;
			}
			return isClicked;
		}
	};
	
	private void toogleSelect(Button button, int type)
	{
		if(button != selectButton)
		{
			if (selectButton != null) selectButton.setSelected(false);
			adapter = null;
			page = 0;
			button.setSelected(true);
			selectButton = button;
		}
	}
	
	private void toogleSelectMenu(MenuItemView v, int type)
	{
		if (selectMenu != null) 
		{
			// Tapping the current tab keeps the list; a new tab clears adapter and page so the
			// next reply builds a new adapter instead of appending.
			if (v == selectMenu) return;
			selectMenu.setSelected(false);
		}
		
		adapter = null;
		page = 0;
		v.setSelected(true);
		selectMenu = v;
	}
	
	/** 分页获取活动列表，page 为 -1 表示没有更多数据 */
	private void MK_get_activity_list()
	{
		// loading is cleared in both callbacks, so after a failure the same page can be asked for
		// again on the next resume or bottom scroll.
		if(page == -1 || loading) return;
		loading = true;
		DialogTools.showLoadDialog(context);
		NetRequest.MK_get_activity_list(userid, page, "", new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response) 
			{
				loading = false;
				JLog.e("MK_get_picture_shows", response, 3);
				final List<ActivityList> temp = JsonParseHlr.processActivityLists(response);
				// A null parse counts as a failed fetch and leaves page, adapter and list
				// unchanged.
				if(temp != null) 
				{
					// Ten items is a full page, so another may follow; anything shorter is the
					// last. Replies of 10, 10 and 3 items move page 0, 1, 2 and then -1, with the
					// toast shown because page was not 0.
					if(temp.size() == 10) page++;
					else 
					{
						if(page != 0) ToastCustom.showToast(context, "没有更多数据啦!");
						page = -1;
					}
					
					// adapter is null on the first page and after a tab change, so actList is
					// replaced; otherwise a non-empty page is appended to the same list the
					// adapter holds.
					if (adapter == null)
					{
						actList = temp;
						adapter = new PictureShowAdp3(context, actList);
						listView.setAdapter(adapter);
					}
					else 
					{
						if(temp.size() != 0)
						{
							actList.addAll(temp);
							adapter.notifyDataSetChanged();
						}
					}
					
					// The hint depends on the whole list, not just this page.
					if(actList.size() == 0)
					{
						faxian_ps.setText(ps);
						faxian_ps.setVisibility(View.VISIBLE);
					}
					else 
					{
						faxian_ps.setVisibility(View.GONE);
					}
				}
				else ToastCustom.showToast(context, "亲,活动列表获取失败了!");
				if(temp != null) JLog.e("===========", actList.size()+"====="+temp.size());
				DialogTools.dismissLoadDialog();
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error) 
			{
				loading = false;
				ToastCustom.showToast(context, "网络连接失败！！！");
				DialogTools.dismissLoadDialog();
			}
		});
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept across view recreation, so list and adapter survive a return
		// from the back stack; it is detached from its old parent first because a View can have
		// only one parent.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_act, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
		{
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	private void goToLoginFragment()
	{
		FragmentTransaction transaction = this
				.getFragmentManager().beginTransaction();
		LoginFragment fragment = new LoginFragment();
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_LOGIN);
	}
	
	private void goToFaQi(int actId)
	{
		FragmentTransaction transaction = this
				.getFragmentManager().beginTransaction();
		FaQiFragment fragment = new FaQiFragment();
		
		Bundle bundle=new Bundle();
		
		// Forwards image, reserve_para and attributes from this fragment's own arguments, so those
		// must be set; actId is the tapped activity's id.
		bundle.putParcelable("image", getArguments().getParcelable("image"));
		bundle.putString("reserve_para", getArguments().getString("reserve_para"));
		bundle.putInt("actId", actId);
		bundle.putSerializable("attributes", getArguments().getSerializable("attributes"));
		
		fragment.setArguments(bundle);
		
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_FAQI);
	}
	
	private void goToActListFragment(int id, String start_img, String web_address, boolean isJoin)
	{
		FragmentTransaction transaction = HomeActivity.manager
				.beginTransaction();
		ActListFragment fragment = new ActListFragment();
		
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putBoolean("isJoin", isJoin);
		bundle.putString("start_img", start_img);
		bundle.putString("web_address", web_address);
		fragment.setArguments(bundle);
		
		transaction.replace(R.id.layout_home_content,
				fragment);
		transaction.addToBackStack("17");
		transaction.commit();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_ACTLIST);
	}
}
