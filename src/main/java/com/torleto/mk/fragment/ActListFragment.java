/*
 * Shows one activity's header image and a paged list of its works, with a join button that opens
 * PhotoFragment for that activity. The activity id and options arrive as arguments. The first page
 * loads when the list has no adapter or isRefresh is set, and later pages load when scrolling
 * reaches the last row. page counts 0, 1, 2 while full pages of six arrive. It becomes -2 when the
 * first page is already short, and -1 once no more data is expected.
 */
package com.torleto.mk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.CompactActivity;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.adapter.FaXianAdp;
import com.torleto.mk.bean.FaXianInfo;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.zennelia.developer.utils.JLog;
import com.zennelia.developer.utils.ToastCustom;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActListFragment extends BaseFragment
{
	/**
	 * Set elsewhere to make the next onResume reload from page 0; onResume clears it.
	 */
	public static boolean isRefresh = false;
	private View rootView;
	private ListView listView;
	private FaXianAdp adapter;
	private FaXianInfo faXianInfo;
	private ImageView headImage, joinImage;
	/**
	 * lastFirstVisible is the first visible position at the previous scroll-state change, used to
	 * tell scroll direction.
	 */
	private int page = 0, id,lastFirstVisible=0;
	private TextView act_ps;
	private String start_img,web_address;
	private boolean isJoin;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_actlist, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
		{
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public boolean onBackPressed()
	{
		return false;
	}

	@Override
	public void initView() 
	{
		listView = (ListView)rootView.findViewById(R.id.act_lv);
		act_ps = (TextView)rootView.findViewById(R.id.act_ps);
		joinImage = (ImageView)rootView.findViewById(R.id.act_join);
		// rootView is reused across view recreation, so the header is added only on the first
		// pass; its click reads web_address when tapped, after initData has set it.
		if(listView.getHeaderViewsCount() == 0)
		{
			View headView = View.inflate(context, R.layout.layout_acthead, null);
			headImage = (ImageView)headView.findViewById(R.id.acthead_image);
			listView.addHeaderView(headView);
			headView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					Intent intent=new Intent(context,CompactActivity.class);
					intent.putExtra("url", web_address);
					startActivity(intent);
				}
			});
		}
		
		joinImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goToPhotoFragment();
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				synchronized (this)
				{
					// 向下滚动时隐藏参加按钮，向上滚动时重新显示
					if(isJoin)
					{
						// Compared at each idle state: a higher first position means the list
						// moved down, which slides the button out, and a lower one slides it back
						// in. Unlike ActFragment, the bottom check below runs on every
						// scroll-state change, not only idle.
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
						{
							int joinState = joinImage.getVisibility();
							if(view.getFirstVisiblePosition() > lastFirstVisible)
							{
								if(joinState == View.VISIBLE)
								{
									Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
									joinImage.startAnimation(animation);
									joinImage.setVisibility(View.GONE);
								}
							}
							else if(view.getFirstVisiblePosition() < lastFirstVisible)
							{
								if(joinState == View.GONE)
								{
									joinImage.setVisibility(View.VISIBLE);
									Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
									joinImage.startAnimation(animation);
								}
							}
						}
					}
					
					lastFirstVisible = view.getFirstVisiblePosition();
					
					// At -2 the first bottom hit only shows the no-more toast and moves to -1, so
					// that message appears once; at -1 the fetch returns early.
					if (!DialogTools.isShow() && view.getLastVisiblePosition() == (view.getCount() - 1))
					{
						JLog.e("LOADMORE==========", "loading...");
						if(page == -2) 
						{
							ToastCustom.showToast(context, "没有更多数据啦!");
							page = -1;
						}
						else MK_get_activity_detail();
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
		id = bundle.getInt("id");
		isJoin = bundle.getBoolean("isJoin");
		start_img = bundle.getString("start_img");
		web_address= bundle.getString("web_address");
		// Uses joinImage and headImage, so initView must have run first.
		if(!isJoin) joinImage.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(start_img, headImage);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Returning from the back stack keeps the loaded list; only the first show or a set
		// isRefresh starts over from page 0.
		if (isRefresh || adapter == null)
		{
			isRefresh = false;
			page = 0;
			adapter = null;
			MK_get_activity_detail();
		}
	}
	
	/** 分页获取活动作品，page 为 -1 表示没有更多数据，-2 表示首页即已取完 */
	private void MK_get_activity_detail()
	{
		JLog.e("MK_get_activity_detail", page+"====================");
		if(page == -1) return;
		DialogTools.showLoadDialog(context);
		NetRequest.MK_get_activity_detail(userid, id, page, "", new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response) 
			{
				JLog.e("MK_get_picture_shows", response, 4);
				// A null parse changes nothing and shows no toast; a status other than 1 shows the
				// server's error text.
				FaXianInfo temp = JSON.parseObject(response, FaXianInfo.class);
				if(temp != null && temp.status == 1)
				{
					// Six items is a full page. Replies of 6, 6 and 2 move page 0, 1, 2 and then
					// -1 with a toast, while a first reply of 4 sets -2 without one.
					if(temp.content.shows_list.size() == 6) page++;
					else if(page != 0)
					{
						ToastCustom.showToast(context, "没有更多数据啦!");
						page = -1;
					}
					else page = -2;
					
					// The first response's FaXianInfo is kept, and its shows_list backs the
					// adapter; later pages are appended to that list.
					if (adapter == null)
					{
						faXianInfo = temp;
						adapter = new FaXianAdp(context, faXianInfo.content.shows_list, true);
						listView.setAdapter(adapter);
					}
					else 
					{
						if(temp.content.shows_list.size() != 0)
						{
							faXianInfo.content.shows_list.addAll(temp.content.shows_list);
							adapter.notifyDataSetChanged();
						}
					}
					
					// act_ps follows the whole list, so an empty later page does not show it.
					if(faXianInfo.content.shows_list.size() == 0)
					{
						act_ps.setVisibility(View.VISIBLE);
					}
					else 
					{
						act_ps.setVisibility(View.GONE);
					}
				}
				else if(temp != null) ToastCustom.showToast(context, temp.error);
				
				DialogTools.dismissLoadDialog();
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error) 
			{
				ToastCustom.showToast(context, "网络连接失败！！！");
				DialogTools.dismissLoadDialog();
			}
		});
	}
	
	private void goToPhotoFragment() 
	{
		FragmentTransaction transaction = HomeActivity.manager.beginTransaction();
		PhotoFragment photoFragment = new PhotoFragment();
		
		Bundle bundle=new Bundle();
		bundle.putBoolean("isCamera", false);
		bundle.putInt("actId", id);
		
		photoFragment.setArguments(bundle);
		
		transaction.replace(R.id.layout_home_content,photoFragment);
		transaction.addToBackStack("0");
		transaction.commit();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_PHOTO);
	}
}
