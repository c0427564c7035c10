/*
 * Shows the logged-in user's invite key and shares it through six buttons. onCreateView keeps one
 * root view for the fragment's life; BaseFragment then calls initView to bind the buttons and
 * initData to read the user row from DBManager by the configured userid. Each click builds the
 * same invite text and hands it to ShareTools with the target picked by the button id.
 */
package com.torleto.mk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.bean.UserInfo;
import com.torleto.mk.db.DBManager;
import com.torleto.mk.tools.ShareTools;

/**
 * Invite page: shows the user's invite code and shares it as text.
 */
public class InviteFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Kept across onCreateView calls, so the views found and the listeners set in initView belong
	 * to the view that is shown.
	 */
	private View rootView;
	private TextView invite_code;
	private String inviteKey;

	@Override
	public void initView() {
		invite_code = (TextView) rootView.findViewById(R.id.invite_code);
		rootView.findViewById(R.id.invite_message).setOnClickListener(this);
		rootView.findViewById(R.id.invite_email).setOnClickListener(this);
		rootView.findViewById(R.id.invite_weixin).setOnClickListener(this);
		rootView.findViewById(R.id.invite_pengyouquan).setOnClickListener(this);
		rootView.findViewById(R.id.invite_qq).setOnClickListener(this);
		rootView.findViewById(R.id.invite_kongjian).setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Depends on a login having stored this userid's row through DBManager.addLoginInfo.
		UserInfo userInfo = DBManager.queryUserInfo(context, userid);
		inviteKey = userInfo.getInvite_key();
		invite_code.setText(inviteKey);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated only the first time; when the page comes back from the back stack the same view
		// is reused.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_invite, null);
		}
		// The kept view may still sit in its previous container, and a view that has a parent
		// cannot be added to another one, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Built at click time from the key read in initData, so it always carries the key
		// currently shown.
		String text = "注册时填写我的邀请码：" + inviteKey;
		switch (v.getId()) {
		case R.id.invite_message:
			ShareTools.shareText(context, ShareTools.MESSAGE, text);
			break;
		case R.id.invite_email:
			ShareTools.shareText(context, ShareTools.EMAIL, text);
			break;
		case R.id.invite_weixin:
			ShareTools.shareText(context, ShareTools.WEIXIN, text);
			break;
		case R.id.invite_pengyouquan:
			ShareTools.shareText(context, ShareTools.WEIXIN_FRIENDSTER, text);
			break;
		case R.id.invite_qq:
			ShareTools.shareText(context, ShareTools.QQ, text);
			break;
		case R.id.invite_kongjian:
			ShareTools.shareText(context, ShareTools.QZONE, text);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onBackPressed() {
		// False lets the host handle the back press.
		return false;
	}
}
