/*
 * Drives the settings screen. Each row opens another screen, the photo-save switch is saved to
 * config, and an update check shows a loading dialog until its result arrives. Logout sets userid
 * to 0 both in memory and in config, updates the push alias and tags, then restarts HomeActivity
 * with its fragment list cleared. The user-info and invite screens replace layout_home_content,
 * join the back stack and append a marker to HomeActivity.fragmentList, keeping that list in step
 * with the back stack. Every config change loads the stored config, edits one field and saves it
 * back.
 */
package com.torleto.mk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.torleto.mk.R;
import com.torleto.mk.activities.AboutAty;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.OpinionAty;
import com.torleto.mk.constant.ConfigEntity;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.dialog.DialogTools;
import com.zennelia.developer.utils.JLog;
import com.zennelia.developer.utils.ToastCustom;
import com.torleto.mk.view.SwitchView;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SetFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Cached across onCreateView calls, like the other fragments, so the view is inflated once.
	 */
	private View rootView;
	
	private LinearLayout set_userinfo, set_mkInfo, set_feedBack, set_recommended,
			set_update;
	private Button set_logout;

	private SwitchView set_photoSave;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void initView() {
		set_userinfo = (LinearLayout) rootView.findViewById(R.id.set_userInfo);
		set_photoSave = (SwitchView) rootView.findViewById(R.id.set_photoSave);
		set_mkInfo = (LinearLayout) rootView.findViewById(R.id.set_mkInfo);
		set_feedBack = (LinearLayout) rootView.findViewById(R.id.set_feedBack);
		set_recommended = (LinearLayout) rootView
				.findViewById(R.id.set_recommended);
		set_update = (LinearLayout) rootView.findViewById(R.id.set_update);
		set_logout = (Button) rootView.findViewById(R.id.set_logout);

		set_userinfo.setOnClickListener(this);
		set_mkInfo.setOnClickListener(this);
		set_feedBack.setOnClickListener(this);
		set_recommended.setOnClickListener(this);
		set_update.setOnClickListener(this);
		set_logout.setOnClickListener(this);
		
		set_photoSave.setOnSwitchListener(new SwitchView.OnSwitchListener() {
			
			@Override
			public void onCheck(SwitchView view,boolean left, boolean right) {
				// A fresh config is loaded each time, so only photoSave changes and the other
				// saved fields are kept.
				ConfigEntity config = ConfigService.LoadConfig(context);
				JLog.e("tag=========", String.valueOf(left));
				// The switch's left state is what is stored as the photo-save flag.
				config.photoSave = left;
				ConfigService.SaveConfig(context, config);
			}
		});
	}

	@Override
	public void initData() {
		// Seeds the switch's starting state from the saved flag, so it shows the last choice.
		set_photoSave.initState = ConfigService.LoadConfig(context).photoSave;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_userInfo:
			goToUserInfoFragment();
			break;
		case R.id.set_mkInfo:
			startActivity(new Intent(context, AboutAty.class));
			break;
		case R.id.set_feedBack:
			startActivity(new Intent(context, OpinionAty.class));
			break;
		case R.id.set_logout:
			// The in-memory userid and the saved config are both set to 0, so the logout holds
			// after a restart.
			userid = 0;// 清空userid
			ConfigEntity config = ConfigService.LoadConfig(context);
			config.userid = 0;
			ConfigService.SaveConfig(context, config);
			// Push alias and tags are updated for the logged-out state before the screen restarts.
			JPushInterface.setAliasAndTags(context, "", null);
			goFaXianFragment(true);
			break;
		case R.id.set_update:
			// The loading dialog is dismissed at the top of the update callback, before the status
			// is handled.
			DialogTools.showLoadDialog(context);
			UmengUpdateAgent.forceUpdate(context);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
					DialogTools.dismissLoadDialog();
					// 0: 有更新, 1: 无更新, 2: 非wifi, 3: 超时
					switch (updateStatus) {
					case 0:
						UmengUpdateAgent.showUpdateDialog(context, updateInfo);
						break;
					case 1:
						ToastCustom.showToast(context, "没有更新");
						break;
					case 2:
						ToastCustom.showToast(context,"没有wifi连接， 只在wifi下更新");
						break;
					case 3:
						ToastCustom.showToast(context, "没有网络超时");
						break;
					default:
						break;
					}
				}
			});
			// The dialog button listener handles no status; every click falls through to default.
			UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
				@Override
				public void onClick(int status) {
					switch (status) {
						default:
							break;
					}
				}
			});
			break;
		case R.id.set_recommended:
			goToInviteFragment();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_set, null);
		}
		// Detach the cached view from any earlier parent before it is returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void goToUserInfoFragment() {
		FragmentTransaction mTransaction = getFragmentManager()
				.beginTransaction();
		UserInfoFragment userInfoFragment = new UserInfoFragment();
		mTransaction.replace(R.id.layout_home_content, userInfoFragment);
		mTransaction.addToBackStack(null);
		mTransaction.commit();
		// Records the user-info marker in fragmentList so the list matches the back-stack entry
		// just added.
		HomeActivity.fragmentList
				.add(HomeActivity.FRAGMENT_USERINFO);
	}

	private void goFaXianFragment(boolean logout){
		// context must be a HomeActivity here, or the cast throws ClassCastException.
		HomeActivity activity = (HomeActivity)context;
		activity.finish();
		Intent i = new Intent(context, HomeActivity.class);
		// The static fragment list is cleared before the new HomeActivity starts, so it opens with
		// an empty list.
		HomeActivity.clearFragmentStack();
		startActivity(i);
	}
	
	private void goToInviteFragment() {
		FragmentTransaction mTransaction = getFragmentManager()
				.beginTransaction();
		InviteFragment inviteFragment = new InviteFragment();
		mTransaction.replace(R.id.layout_home_content, inviteFragment);
		mTransaction.addToBackStack(null);
		// The invite marker is appended before commit, within the same call, so the list and the
		// back stack stay paired.
		HomeActivity.fragmentList
				.add(HomeActivity.FRAGMENT_INVITE);
		mTransaction.commit();
	}
	@Override
	public boolean onBackPressed() {
		return false;
	}

}
