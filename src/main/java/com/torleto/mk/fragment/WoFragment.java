/*
 * Shows a user profile page, either the signed-in user's own or another user's. initData decides
 * which from the size of HomeActivity.fragmentList. For the own profile it loads the user from the
 * local DB; otherwise it takes the userid argument. Either way it requests fresh info from the
 * server, and on success the reply fills userInfo and the header views; only the own profile is
 * written back to the DB. It also embeds a FaXianFragment for the shown user. Taps on header items
 * either push further fragments into the home content area, recording them in fragmentList, or
 * start activities.
 */
package com.torleto.mk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.AttentionAty;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.OrderAty;
import com.torleto.mk.activities.ShoppingCartAty;
import com.torleto.mk.bean.UserInfo;
import com.torleto.mk.bean.UserRefreshInfo;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.db.DBManager;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WoFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;

	private ImageView img_userimg;
	private TextView sex;
	private ImageView sex_Image;
	private TextView occupation;
	private TextView city;

	private TextView keynote_sl;
	private TextView fans_sl;
	private TextView collect_sl;

	private UserInfo userInfo;

	/**
	 * Static, so it is shared by all instances; each initView overwrites it with the latest scroll
	 * view.
	 */
	public static ScrollView wo_scrollView;
	/**
	 * True for the own profile. Set in initData; it gates the avatar tap, the collection tap, the
	 * DB write and passing fri_userid.
	 */
	public boolean isWo;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void initView() {
		wo_scrollView = (ScrollView) rootView.findViewById(R.id.wo_scrollView);
		img_userimg = (ImageView) rootView.findViewById(R.id.wo_userHeadImageView);
		sex = (TextView) rootView.findViewById(R.id.wo_sex);
		sex_Image = (ImageView) rootView.findViewById(R.id.wo_sexImage);
		occupation = (TextView) rootView.findViewById(R.id.wo_occupation);
		city = (TextView) rootView.findViewById(R.id.wo_city);

		keynote_sl = (TextView) rootView.findViewById(R.id.wo_keynote_sl);
		collect_sl = (TextView) rootView.findViewById(R.id.wo_collect_sl);
		fans_sl = (TextView) rootView.findViewById(R.id.wo_fanss_sl);

		img_userimg.setOnClickListener(this);
		rootView.findViewById(R.id.fragment_wo_keynoteLL).setOnClickListener(this);
		rootView.findViewById(R.id.fragment_wo_collectLL).setOnClickListener(this);
		rootView.findViewById(R.id.fragment_wo_fansLL).setOnClickListener(this);
		rootView.findViewById(R.id.wo_order).setOnClickListener(this);
		rootView.findViewById(R.id.wo_shopcar).setOnClickListener(this);
		rootView.findViewById(R.id.wo_net).setOnClickListener(this);
	}

	@Override
	public void initData() {
		// A list size of exactly 1 means this page was opened from home. Any deeper entry means it
		// was opened for another user, whose id arrives in the arguments.
		isWo = HomeActivity.fragmentList.size() == 1;
		if (isWo) {
			// The DB row supplies the starting userInfo; views are filled only after the refresh
			// succeeds.
			userInfo = DBManager.queryUserInfo(context, userid);
			MK_refresh_user_information(userid, ConfigService.getConfig(context, "login_lx")
					.toString());
		} else {
			int id = getArguments().getInt("userid");
			// Only the id is known for another user until the server reply fills in the rest.
			userInfo = new UserInfo();
			userInfo.setUserid(id);
			MK_refresh_user_information(id,  ConfigService.getConfig(context, "login_lx")
					.toString());
		}
		JLog.e("userInfo", userInfo.toString());
		// Uses the id held in userInfo, so for the own profile this is the DB row's id.
		goToFaXianFragment(userInfo.getUserid());
	}

	/**
	 * Requires initData to have run, since userInfo is set there.
	 */
	public int getCurrentUserId() {
		return userInfo.getUserid();
	}

	public void setCurrentUserId(int id) {
		userInfo.setUserid(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is reused across calls, so it is detached from any old parent before being
		// returned.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_wo, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wo_userHeadImageView:
			// Own avatar opens the settings page; another user's avatar opens an enlarged photo.
			if (isWo) {
				goToUserInfoFragment();
			} else {
				DialogTools.showBigPhoto(context, userInfo.getUser_img());
			}
			break;
		case R.id.fragment_wo_keynoteLL:
			goToGzScFsFragment(GzScFsFragment.GUAN_ZHU);
			break;
		case R.id.fragment_wo_collectLL:
			// Collections are reachable only on the own profile; on other profiles the tap does
			// nothing.
			if (isWo) {
				goToGzScFsFragment(GzScFsFragment.SHOU_CANG);
			}
			break;
		case R.id.fragment_wo_fansLL:
			goToGzScFsFragment(GzScFsFragment.FANS);
			break;
		case R.id.wo_order:
			goToOrders();
			break;
		case R.id.wo_shopcar:
			goToShoppingCart();
			break;
		case R.id.wo_net:
			goToAttentionAty();
			break;
		}
	}

	/**
	 * Parses the reply. A status of 1 copies the first user_information entry into userInfo and
	 * refreshes the views; any other status shows the server's error text. A parse failure shows a
	 * toast and changes nothing.
	 */
	private void MK_refresh_user_information(final int userid, final String logintype) {
		NetRequest.MK_refresh_user_information(userid, logintype, "0", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				JLog.e("MK_refresh_user_information", response);
				UserRefreshInfo refreshInfo = JsonParseHlr.processRefreshUserInformation(response);
				if (refreshInfo == null) {
					ToastCustom.showToast(context, "解析错误!");
					return;
				}

				if (refreshInfo.status == 1) {
					// Only the first entry is read, so status 1 must come with at least one entry.
					userInfo.setKeynote_sl(refreshInfo.content.user_information.get(0).keynote_sl);
					userInfo.setCollect_sl(refreshInfo.content.user_information.get(0).collect_sl);
					userInfo.setFans_sl(refreshInfo.content.user_information.get(0).fans_sl);
					userInfo.setUser_img(refreshInfo.content.user_information.get(0).user_head);
					userInfo.setOccupation(refreshInfo.content.user_information.get(0).occupation);
					userInfo.setProvince(refreshInfo.content.user_information.get(0).province);
					userInfo.setCity(refreshInfo.content.user_information.get(0).city);
					userInfo.setUsername(refreshInfo.content.user_information.get(0).name);
					userInfo.setSex(refreshInfo.content.user_information.get(0).sex);
					// Another user's page gets a back-style title with their name; the own page
					// gets the home title.
					if (!isWo) {
						HomeActivity.setMyTileBack(userInfo.getUsername());
					}else{
						HomeActivity.setMyTitle(R.drawable.home_select_left, -1, R.drawable.msg_center, "我");
					}

					JLog.e("userimg", userInfo.getUser_img());
					ImageLoader.getInstance().displayImage(userInfo.getUser_img(), img_userimg);
					// Sex 0 gives the first label and the wo_man icon; any other value gives the
					// second label and the wo_xingbie icon.
					sex.setText(userInfo.getSex() == 0 ? "男" : "女");
					sex_Image.setImageResource(userInfo.getSex()==0 ? R.drawable.wo_man : R.drawable.wo_xingbie);
					occupation.setText(userInfo.getOccupation());
					city.setText(userInfo.getProvince());

					keynote_sl.setText(userInfo.getKeynote_sl() + "");
					collect_sl.setText(userInfo.getCollect_sl() + "");
					fans_sl.setText(userInfo.getFans_sl() + "");
					// Only the own profile is persisted, so another user's data never overwrites
					// the local record.
					if (isWo) {
						DBManager.updateUserInfo(context, userInfo);
					}
				} else {
					ToastCustom.showToast(context, refreshInfo.error);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastCustom.showToast(context, "网络连接失败！！！");
			}
		});
	}

	/**
	 * 跳转到个人设置页面
	 */
	private void goToUserInfoFragment() {
		// Replaces the home content and adds to the back stack, so back returns here. It also
		// appends to HomeActivity.fragmentList, which initData reads to tell own from other
		// profile.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		UserInfoFragment fragment = new UserInfoFragment();
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_USERINFO);
	}

	/**
	 * 跳转关注、粉丝、收藏Fragment
	 * 
	 * @param type
	 *            1——关注 2——粉丝 4——收藏
	 */
	private void goToGzScFsFragment(int type) {
		// For another user, fri_userid is added so the target lists that user's data; the own
		// profile omits it.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		GzScFsFragment fragment = new GzScFsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		if(!isWo){
			bundle.putInt("fri_userid", userInfo.getUserid());
		}
		fragment.setArguments(bundle);
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_GZSCFS);
	}

	private void goToFaXianFragment(int userid) {
		// Placed inside this page's wo_fragment_root without a back stack entry, so back does not
		// remove it separately.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		FaXianFragment fragment = new FaXianFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("userid", userid);
		fragment.setArguments(bundle);
		transaction.replace(R.id.wo_fragment_root, fragment);
		transaction.commit();
	}

	/**
	 * These three start activities without extras and without waiting for a result.
	 */
	private void goToOrders() {
		Intent intent = new Intent(context, OrderAty.class);
		startActivity(intent);
	}

	private void goToShoppingCart() {
		Intent intent = new Intent(context, ShoppingCartAty.class);
		startActivity(intent);
	}

	private void goToAttentionAty() {
		Intent intent = new Intent(context, AttentionAty.class);
		startActivity(intent);
	}

	/**
	 * Returns false on every back press; this fragment does no back handling of its own.
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}
}
