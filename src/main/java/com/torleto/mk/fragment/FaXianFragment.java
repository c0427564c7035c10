/*
 * Shows a paged list of picture posts fetched from the server, filtered by six category buttons
 * and a three-item sort menu, in either a general layout or a reduced layout used when isWo is
 * true. initView finds the views and attaches listeners, then initData chooses the mode and starts
 * the first load. Later pages load when a scroll stops at the last row. All loads go through
 * MK4_get_picture_shows and share page, adapter, faXianInfo, showType and reserve_para, and every
 * request shows a global loading dialog that its response or error listener dismisses.
 */
package com.torleto.mk.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.adapter.FaXianAdp;
import com.torleto.mk.bean.FaXianInfo;
import com.torleto.mk.bean.FaXianShows_list;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.torleto.mk.view.MenuItemView;
import com.torleto.mk.view.MyListView;

import java.util.ArrayList;

public class FaXianFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private Button selectButton;
	private MenuItemView selectMenu;
	/**
	 * Sort selection sent to the server: 1 for menuNew, 2 for menuHot, 4 for menuGuanZhu, and 3 in
	 * isWo mode.
	 */
	private int showType = 1;
	/**
	 * Category index 1 to 6 matching the six buttons, or 0 in isWo mode; a request sends 0 instead
	 * whenever showType is 4.
	 */
	private int reserve_para = 1;
	private Button shuhua, youhua, banhua, sheying, zonghe, yikao;
	private FaXianInfo faXianInfo;
	/**
	 * Index of the next page to request; -1 blocks further loads, and -2 marks a short first page
	 * so the next bottom scroll only shows a toast and then sets -1.
	 */
	private int page;
	/**
	 * A null adapter tells the next response to replace the list instead of appending to it.
	 */
	private FaXianAdp adapter;
	private ListView listView;
	private boolean isWo;

	private TextView faxian_ps;
	private MenuItemView menuNew;
	private MenuItemView menuHot;
	private MenuItemView menuGuanZhu;
	private String ps;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers the push alias as the decimal string of userid, with null tags.
		JPushInterface.setAliasAndTags(context, userid + "", null);
	}

	@Override
	public void initView() {
		// True when the most recent entry in HomeActivity.fragmentList is FRAGMENT_WO; initData
		// branches on this value, so it is set here before the layouts are chosen.
		isWo = HomeActivity.fragmentList
				.get(HomeActivity.fragmentList.size() - 1) == HomeActivity.FRAGMENT_WO;

		faxian_ps = (TextView) rootView.findViewById(R.id.faxian_ps);
		shuhua = (Button) rootView.findViewById(R.id.faxian_shuhua);
		youhua = (Button) rootView.findViewById(R.id.faxian_youhua);
		banhua = (Button) rootView.findViewById(R.id.faxian_banhua);
		sheying = (Button) rootView.findViewById(R.id.faxian_sheying);
		zonghe = (Button) rootView.findViewById(R.id.faxian_zonghe);
		yikao = (Button) rootView.findViewById(R.id.faxian_yikao);

		menuNew = (MenuItemView) rootView.findViewById(R.id.faxian_menuNew);
		menuHot = (MenuItemView) rootView.findViewById(R.id.faxian_menuHot);
		menuGuanZhu = (MenuItemView) rootView
				.findViewById(R.id.faxian_menuGuanZhu);
		// rootView is inflated only once and reused, so the menu selection survives view
		// re-creation and defaults to menuNew only on the first pass.
		if (selectMenu == null) {
			menuNew.setSelected(true);
			selectMenu = menuNew;
		}

		menuNew.setOnMenuItemViewClickListener(menuItemViewClickListener);
		menuHot.setOnMenuItemViewClickListener(menuItemViewClickListener);
		menuGuanZhu.setOnMenuItemViewClickListener(menuItemViewClickListener);

		shuhua.setOnClickListener(this);
		youhua.setOnClickListener(this);
		banhua.setOnClickListener(this);
		sheying.setOnClickListener(this);
		zonghe.setOnClickListener(this);
		yikao.setOnClickListener(this);

		if (isWo) {
			listView = (MyListView) rootView.findViewById(R.id.fragment_faxian_myLv);
			listView.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.fragment_faxian_lv).setVisibility(
					View.GONE);
		} else {
			listView = (ListView) rootView.findViewById(R.id.fragment_faxian_lv);
		}
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Locks on the anonymous listener itself; the DialogTools.isShow check below skips
				// a new load while a request's dialog is still showing.
				synchronized (this) {
					// load the next page once scrolling stops at the last item
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& !DialogTools.isShow()) {
						if (view.getLastVisiblePosition() == view.getCount() - 1) {
							JLog.e("LOADMORE==========", "loading...");
							// Example: page 0 returns 3 items, so page becomes -2; the next scroll
							// to the bottom shows the toast and sets -1, after which
							// MK4_get_picture_shows returns without a request.
							if (page == -2) {
								ToastCustom.showToast(context, "没有更多数据啦!");
								page = -1;
							} else {
								MK4_get_picture_shows();
							}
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
		// In isWo mode getArguments must be non-null and supply "userid", which overrides the
		// inherited userid before any request is sent.
		if (isWo) {
			JLog.e("getArguments()", getArguments() + "====");
			userid = getArguments().getInt("userid");
			showType = 3;
			reserve_para = 0;
			page = 0;
			ps = "亲,还没有上传作品哦!";
			rootView.findViewById(R.id.faxian_itemLL).setVisibility(View.GONE);
			rootView.findViewById(R.id.faxian_menuLL).setVisibility(View.GONE);
		} else {
			ps = "亲,此分类暂时没有作品哦!";
		}
		JLog.e("init", showType + "============" + reserve_para);
		// A value of 0 loads directly, while 1 to 6 goes through toogleSelect, which loads only if
		// that button is not already selectButton, so a repeat call with the same button sends
		// nothing.
		switch (reserve_para) {
		case 0:
			MK4_get_picture_shows();
			break;
		case 1:
			toogleSelect(shuhua, reserve_para);
			break;
		case 2:
			toogleSelect(youhua, reserve_para);
			break;
		case 3:
			toogleSelect(banhua, reserve_para);
			break;
		case 4:
			toogleSelect(sheying, reserve_para);
			break;
		case 5:
			toogleSelect(zonghe, reserve_para);
			break;
		case 6:
			toogleSelect(yikao, reserve_para);
			break;
		}
		// An optional "menu" boolean argument opens the HomeActivity side menu after the first
		// load has started.
		if (getArguments() != null) {
			if (getArguments().getBoolean("menu")) {
				HomeActivity.mMenu.openMenu();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.faxian_shuhua:
			toogleSelect(shuhua, 1);
			break;
		case R.id.faxian_youhua:
			toogleSelect(youhua, 2);
			break;
		case R.id.faxian_banhua:
			toogleSelect(banhua, 3);
			break;
		case R.id.faxian_sheying:
			toogleSelect(sheying, 4);
			break;
		case R.id.faxian_zonghe:
			toogleSelect(zonghe, 5);
			break;
		case R.id.faxian_yikao:
			toogleSelect(yikao, 6);
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes a loading dialog left open by a request still in flight when the fragment pauses.
		DialogTools.dismissLoadDialog();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Switching to a new category drops the adapter and resets page to 0, so the response builds a
	 * fresh list; the parameter shadows the field, hence this.reserve_para.
	 */
	private void toogleSelect(Button button, int reserve_para) {
		if (button != selectButton) {
			if (selectButton != null) {
				selectButton.setSelected(false);
			}
			adapter = null;
			page = 0;

			button.setSelected(true);
			selectButton = button;
			this.reserve_para = reserve_para;
			MK4_get_picture_shows();
		}
	}

	/**
	 * Works like toogleSelect but for the sort menu; because initView already selects menuNew,
	 * clicking menuNew first does nothing.
	 */
	private void toogleSelectMenu(MenuItemView menu, int showType) {
		if (selectMenu != null) {
			if (menu == selectMenu) {
				return;
			}
			selectMenu.setSelected(false);
		}
		this.showType = showType;
		adapter = null;
		page = 0;

		menu.setSelected(true);
		selectMenu = menu;
		MK4_get_picture_shows();
	}

	/**
	 * Same flow as MK4_get_picture_shows against a different endpoint, except that a short page
	 * always sets page to -1, with a toast only when page is not 0.
	 */
	private void MK_get_picture_shows() {
		if (page == -1) {
			return;
		}

		int rePara;
		// Category is sent as 0 for showType 4, whose category row the menu listener hides.
		if (showType == 4) {
			rePara = 0;
		} else {
			rePara = reserve_para;
		}
		DialogTools.showLoadDialog(context);
		NetRequest.MK_get_picture_shows(userid, page, showType, rePara + "",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						JLog.e("MK_get_picture_shows", response, 4);
						FaXianInfo tempFaXianInfo = JSON.parseObject(response,
								FaXianInfo.class);
						if (tempFaXianInfo != null
								&& tempFaXianInfo.status == 1) {
							// A full page holds 6 items. Example: page 0 returns 6 so page becomes
							// 1, then page 1 returns 4 so a toast shows and page becomes -1; if
							// the last page has exactly 6, the following request returns fewer and
							// ends paging there.
							if (tempFaXianInfo.content.shows_list.size() == 6) {
								page++;
							} else {
								if (page != 0) {
									ToastCustom
											.showToast(context, "没有更多数据啦!");
								}

								page = -1;
							}
							// The new adapter is built on faXianInfo.content.shows_list itself, so
							// the later addAll on that same list plus notifyDataSetChanged shows
							// appended rows.
							if (adapter == null) {
								faXianInfo = tempFaXianInfo;
								adapter = new FaXianAdp(
										context,
										faXianInfo.content.shows_list,
										showType);
								listView.setAdapter(adapter);
							} else {
								if (tempFaXianInfo.content.shows_list.size() != 0) {
									faXianInfo.content.shows_list
											.addAll(tempFaXianInfo.content.shows_list);
									adapter.notifyDataSetChanged();
								}
							}
							// Checks the accumulated list, so the empty message appears only when
							// no page has produced any item.
							if (faXianInfo.content.shows_list.size() == 0) {
								faxian_ps.setText(ps);
								faxian_ps.setVisibility(View.VISIBLE);
							} else {
								faxian_ps.setVisibility(View.GONE);
							}

						} else if (tempFaXianInfo != null) {
							// A non-1 status shows the server's error text; a null parse result
							// shows nothing, and in both cases page is left unchanged.
							ToastCustom.showToast(context,
									tempFaXianInfo.error);
						}

						if (isWo) {
							// In isWo mode the enclosing WoFragment scroll view jumps back to the
							// top after every successful response, including appended pages.
							WoFragment.wo_scrollView.smoothScrollTo(0, 0);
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

	private void MK4_get_picture_shows() {
		if (page == -1) {
			return;
		}
		int rePara;
		if (showType == 4) {
			rePara = 0;
		} else {
			rePara = reserve_para;
		}
		DialogTools.showLoadDialog(context);
		NetRequest.MK4_get_picture_shows(userid, page, showType, rePara + "",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						JLog.e("MK4_get_picture_shows", response, 4);
						FaXianInfo tempFaXianInfo = JSON.parseObject(response,
								FaXianInfo.class);
						if (tempFaXianInfo != null
								&& tempFaXianInfo.status == 1) {
							// Unlike MK_get_picture_shows, a short first page sets the -2 marker
							// silently instead of -1, and the scroll listener turns it into the
							// "no more" toast.
							if (tempFaXianInfo.content.shows_list.size() == 6) {
								page++;
							} else {
								if (page == 0) {
									page = -2;
								} else {
									ToastCustom
											.showToast(context, "没有更多数据啦!");
									page = -1;
								}
							}
							if (adapter == null) {
								faXianInfo = tempFaXianInfo;
								adapter = new FaXianAdp(
										context,
										faXianInfo.content.shows_list,
										showType);
								listView.setAdapter(adapter);
							} else {
								if (tempFaXianInfo.content.shows_list.size() != 0) {
									faXianInfo.content.shows_list
											.addAll(tempFaXianInfo.content.shows_list);
									adapter.notifyDataSetChanged();
								}
							}
							if (faXianInfo.content.shows_list.size() == 0) {
								faxian_ps.setText(ps);
								faxian_ps.setVisibility(View.VISIBLE);
							} else {
								faxian_ps.setVisibility(View.GONE);
							}

						} else if (tempFaXianInfo != null) {
							ToastCustom.showToast(context,
									tempFaXianInfo.error);
						}

						if (isWo) {
							WoFragment.wo_scrollView.smoothScrollTo(0, 0);
						}
						DialogTools.dismissLoadDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error page is left unchanged, so the next bottom scroll
						// retries the same page.
						ToastCustom.showToast(context, "网络连接失败！！！");
						DialogTools.dismissLoadDialog();
					}
				});
	}

	private void MK_Set_picture_shows_prasise(int pid) {
		DialogTools.showLoadDialog(context);
		// The request sends showType unchanged except that 3 is sent as 1; a status of 1 counts as
		// success, and any other status shows the returned error text.
		NetRequest.MK_Set_picture_shows_prasise(userid, pid, 1,
				showType == 3 ? 1 : showType, "", new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						JLog.e("MK_get_picture_shows", response, 4);
						ResultInfo resultInfo = JsonParseHlr
								.processResultInfo(response);
						if (resultInfo.getStatus() == 1) {
							ToastCustom.showToast(context, "点赞成功!");
						} else {
							ToastCustom.showToast(context, resultInfo.getError());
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

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The layout is inflated once and kept in the field; because a view can have only one
		// parent, it is removed from its old container before being returned again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_faxian, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void goToLoginFragment() {

		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		LoginFragment loginFragment = new LoginFragment();
		transaction.replace(R.id.layout_home_content, loginFragment);
		transaction.addToBackStack(null);
		transaction.commit();
		// Records the login screen in HomeActivity.fragmentList, whose last entry initView reads
		// when computing isWo.
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_LOGIN);
	}

	private void goToFaXianDetailFragment(ArrayList<FaXianShows_list> list) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		FaxianDetailFragment faxianDetailFragment = new FaxianDetailFragment();
		Bundle bundle = new Bundle();
		// The detail screen receives the list as a Serializable under the key "data".
		bundle.putSerializable("data", list);
		faxianDetailFragment.setArguments(bundle);

		transaction.replace(R.id.layout_home_content, faxianDetailFragment);
		transaction.addToBackStack(null);
		transaction.commit();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_FAXIANDETAIL);

	}

	/**
	 * Returns whether the click was accepted; menuGuanZhu treats userid 0 as logged out and opens
	 * the login screen instead, while New and Hot show the category row and GuanZhu hides it.
	 */
	private MenuItemView.OnMenuItemViewClickListener menuItemViewClickListener = new MenuItemView.OnMenuItemViewClickListener() {

		@Override
		public boolean OnMenuItemViewClick(View view) {
			boolean hasClick = true;
			switch (view.getId()) {
			case R.id.faxian_menuNew:
				rootView.findViewById(R.id.faxian_itemLL).setVisibility(
						View.VISIBLE);
				toogleSelectMenu(menuNew, 1);
				break;
			case R.id.faxian_menuHot:
				rootView.findViewById(R.id.faxian_itemLL).setVisibility(
						View.VISIBLE);
				toogleSelectMenu(menuHot, 2);
				break;
			case R.id.faxian_menuGuanZhu:
				if (userid == 0) {
					hasClick = false;
					ToastCustom.showToast(context, "您还没有登录,请登录后再进行操作!");
					goToLoginFragment();
				} else {
					rootView.findViewById(R.id.faxian_itemLL).setVisibility(
							View.GONE);
					toogleSelectMenu(menuGuanZhu, 4);
				}
				break;
			default:
				hasClick = false;
				break;
			}
			return hasClick;
		}
	};

}
