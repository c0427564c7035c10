/*
 * Logs the user in by account and password, by QQ or by WeChat, and sends every route through
 * login, which posts to the server, saves the config and local user data, and then navigates. The
 * QQ and WeChat clients are built in onCreate together with a broadcast receiver that waits for
 * the WeChat authorization code; onDestroy unregisters it. QQ login returns through this
 * fragment's IUiListener methods, fetches the QQ profile and calls login with login_lx "2"; WeChat
 * trades the code for a token, fetches the profile and calls login with "3". Where the page goes
 * after success depends on isLogin and isnotice from the arguments.
 */
package com.torleto.mk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.LoginAty;
import com.torleto.mk.bean.LoginInfo;
import com.torleto.mk.bean.QQLoginInfo;
import com.torleto.mk.bean.QQUserInfo;
import com.torleto.mk.bean.WXAccessToken;
import com.torleto.mk.bean.WXUserInfo;
import com.torleto.mk.constant.ConfigEntity;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.db.DBManager;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.BackUtil;
import com.torleto.mk.tools.ClickUtils;
import com.torleto.mk.tools.DeviceUtility;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.MD5Tools;
import com.zennelia.developer.utils.JLog;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonFlat;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * The login page inside HomeActivity, twin of LoginAty. With "isLogin" it is the root page shown
 * at start and opens the notice page or the video-shows page after logging in; otherwise it was
 * pushed by a page that needs a user and goes back to it.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, IUiListener {

	/**
	 * Kept across onCreateView calls so the fields and listeners set in initView stay on the view
	 * that is shown.
	 */
	private View rootView;
	private EditText edt_loginname;
	private EditText edt_password;
	private TextView txt_forget_password;
	private ButtonFlat btn_login;
	private TextView txt_register;
	private ImageButton imgBtn_qq;
	private ImageButton imgBtn_wx;
	/**
	 * Loaded in initData; onComplete writes the QQ token fields into this same object, and login
	 * saves it, so they reach the config only after a successful login.
	 */
	private ConfigEntity configEntity;
	private Tencent mTencent;
	/**
	 * The QQ SDK's profile request, not the app's UserInfo bean.
	 */
	private UserInfo info = null;
	private IWXAPI iwxapi;
	private BroadcastReceiver receiver;
	/**
	 * Both stay false and 0 when the page gets no arguments.
	 */
	private boolean isLogin;
	private int isnotice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once per fragment instance, so they are not re-created when the view is rebuilt
		// from the back stack.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity()
				.getApplicationContext());
		iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", true);
		iwxapi.registerApp("YOUR_WX_APP_ID");
		// Registered with the activity for the whole fragment life, including while other pages
		// cover this one; onDestroy unregisters it.
		receiveWXLogin();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Same reuse as in the other pages: inflate once, then detach from any old parent before
		// returning.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.login, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void initView() {
		edt_loginname = (EditText) rootView.findViewById(R.id.edt_loginname);
		edt_password = (EditText) rootView.findViewById(R.id.edt_password);
		txt_forget_password = (TextView) rootView.findViewById(R.id.txt_forget_password);
		btn_login = (ButtonFlat) rootView.findViewById(R.id.btn_login);
		txt_register = (TextView) rootView.findViewById(R.id.txt_register);
		imgBtn_qq = (ImageButton) rootView.findViewById(R.id.imgBtn_qq);
		imgBtn_wx = (ImageButton) rootView.findViewById(R.id.imgBtn_wx);
		// initData fills these from the config; the texts saved when the page was left must not
		// be restored over them on the way back from register or reset
		edt_loginname.setSaveEnabled(false);
		edt_password.setSaveEnabled(false);

		txt_forget_password.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		txt_register.setOnClickListener(this);
		imgBtn_qq.setOnClickListener(this);
		imgBtn_wx.setOnClickListener(this);
	}

	/**
	 * The register and reset-password pages hand the account back through the saved config, so
	 * the fields are filled from it each time the page is shown.
	 */
	@Override
	public void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Arguments are read on every show; if none were set, the earlier values are kept.
			isLogin = bundle.getBoolean("isLogin");
			isnotice = bundle.getInt("isnotice");
		}
		configEntity = ConfigService.LoadConfig(context);
		edt_loginname.setText(configEntity.loginname);
		edt_password.setText(configEntity.password);
	}

	@Override
	public void onClick(View v) {
		// A second tap in quick succession is dropped so two requests or two pages are not
		// started.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.txt_forget_password:
			goToFragment(new ResetPwdFragment(), HomeActivity.FRAGMENT_RESETPWD);
			break;
		case R.id.btn_login:
			// Blank checks run on the trimmed text, so a name of only spaces counts as empty.
			if (edt_loginname.getText().toString().trim().equals("")) {
				ToastCustom.showToast(context, "用户名为空,请重新输入");
				return;
			}
			if (edt_password.getText().toString().trim().equals("")) {
				ToastCustom.showToast(context, "密码为空,请重新输入");
				return;
			}
			// The trimmed password is MD5-hashed before sending; login_lx "1" marks account login,
			// and sex, head image and login_ID go empty.
			login(edt_loginname.getText().toString().trim(),
					MD5Tools.MD5(edt_password.getText().toString().trim()), "",
					"", "", "1");
			break;
		case R.id.txt_register:
			goToFragment(new RegisterFragment(), HomeActivity.FRAGMENT_REGISTER);
			break;
		case R.id.imgBtn_qq:
			// The answer comes back through onComplete, onError or onCancel of this fragment.
			mTencent.login(getActivity(), "all", this);
			break;
		case R.id.imgBtn_wx:
			if (iwxapi.isWXAppInstalled()) {
				JLog.e("weixin", "微信登录");
				// WeChat answers outside this page; the code returns as the "SendWXCode" broadcast
				// handled in receiveWXLogin.
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "mk";
				iwxapi.sendReq(req);
			} else {
				ToastCustom.showToast(context, "尚未安装微信");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Register and reset-password read "requestCode" from their arguments.
	 */
	private void goToFragment(BaseFragment fragment, int id) {
		// Pushes the page onto the back stack and adds its id to HomeActivity.fragmentList, so
		// both grow together and a back press can pop both.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		// The target pages read requestCode from these arguments.
		bundle.putInt("requestCode", 8101);
		fragment.setArguments(bundle);
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		HomeActivity.fragmentList.add(id);
	}

	private void login(final String loginname, final String password,
			final String sex, final String head_img, final String login_ID,
			final String login_lx) {
		// sex =0 男 1 女
		// login_lx=1 帐号登录 2 QQ登录 3微信登录
		DialogTools.showLoadDialog(context);
		NetRequest.MK_Logonin(loginname, password, DeviceUtility.id(context),
				"1", sex, head_img, login_ID, login_lx,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						LoginInfo info = JsonParseHlr.processLoginInfo(response);
						// Status 1 is success; any other status shows the server's error text and
						// saves nothing.
						if (info.getStatus() == 1) {
							userid = info.getUserInfo().getUserid();
							// Mirrored into LoginAty so both login screens share the same current
							// userid.
							LoginAty.userid = userid;
							// Only account login stores name and password; the password is kept as
							// typed and trimmed, which initData puts back into the field on the
							// next show.
							if (login_lx.equals("1")) {
								configEntity.loginname = loginname;
								configEntity.password = edt_password.getText()
										.toString().trim();
							}
							// index takes the numeric login type, e.g. "3" for WeChat gives 3.
							configEntity.index = Integer.parseInt(login_lx);
							configEntity.userid = userid;
							configEntity.login_lx = login_lx;
							ConfigService.SaveConfig(context, configEntity);
							// Replaces the stored user row and both image-type lists with this
							// login's data.
							DBManager.addLoginInfo(context, info);
							// Not a root page: return to the page that pushed it. Root page with a
							// notice type: open the notice page with that type. Otherwise: open
							// the video-shows page.
							if (!isLogin) {
								BackUtil.back();
							} else if (isnotice != 0) {
								goToMsgCenter();
							} else {
								goToDskFragment();
							}
						} else {
							ToastCustom.showToast(context, info.getError());
						}
						// Reached on both branches, so the load dialog closes whether the status
						// was success or not; the error listener closes it too.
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

	/** As HomeActivity.goToMsgCenter with a notice type: a root page. */
	private void goToMsgCenter() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		MsgCenterFragment fragment = new MsgCenterFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", isnotice);
		fragment.setArguments(bundle);
		transaction.replace(R.id.layout_home_content, fragment);
		// The stack is cleared and the transaction is not added to the back stack, so the notice
		// page becomes the only entry in fragmentList.
		HomeActivity.clearFragmentStack();
		transaction.commit();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_MSGCENTER);
	}

	/** As HomeActivity.goToDskFragment: a root page. */
	private void goToDskFragment() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.layout_home_content, new DskFragment());
		transaction.commit();
		// Cleared after commit, then the new root id is the only entry; the side menu is closed as
		// well.
		HomeActivity.clearFragmentStack();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_DSK);
		HomeActivity.mMenu.closeMenu();
	}

	private void receiveWXLogin() {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context con, Intent intent) {
				// The code sent with the "SendWXCode" broadcast, traded below for an access token
				// with the authorization_code grant.
				String code = intent.getStringExtra("code");
				NetRequest.getWXToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET",
						code, "authorization_code",
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								WXAccessToken wxAccessToken = JsonParseHlr
										.processWXAccessToken(response);
								getWXUserInfo(wxAccessToken);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								ToastCustom.showToast(context, "网络连接失败！！！");
							}
						});
			}
		};
		getActivity().registerReceiver(receiver, new IntentFilter("SendWXCode"));
	}

	private void getWXUserInfo(WXAccessToken wxAccessToken) {
		NetRequest.getWXUserInfo(wxAccessToken.getAccess_token(),
				wxAccessToken.getOpenid(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						WXUserInfo wxUserInfo = JsonParseHlr.processWXUserInfo(response);
						// WeChat sex 1 becomes "0" and any other value becomes "1", e.g. 2 gives
						// "1"; the openid serves as login_ID and the password stays empty.
						login(wxUserInfo.getNickname(), "",
								(wxUserInfo.getSex() == 1 ? "0" : "1"),
								wxUserInfo.getHeadimgurl(),
								wxUserInfo.getOpenid(), "3");
					}
				}, null);
	}

	@Override
	public void onComplete(Object response) {
		// QQ login result; the openid stored here is reused as login_ID once the profile arrives.
		QQLoginInfo qqLoginInfo = JsonParseHlr.processQQLoginInfo(response.toString());
		configEntity.openid = qqLoginInfo.getOpenid();
		configEntity.access_token = qqLoginInfo.getAccess_token();
		configEntity.expires_in = qqLoginInfo.getExpires_in() + "";
		info = new UserInfo(context, mTencent.getQQToken());
		info.getUserInfo(new IUiListener() {
			@Override
			public void onError(UiError error) {
			}

			@Override
			public void onComplete(Object result) {
				QQUserInfo qqUserInfo = JsonParseHlr.processQQUserInfo(result.toString());
				// Gender "男" becomes "0", any other text becomes "1"; the nickname is sent as the
				// login name.
				login(qqUserInfo.getNickname(), "", (qqUserInfo.getGender()
						.equals("男") ? "0" : "1"), qqUserInfo
						.getFigureurl_qq_2(), configEntity.openid, "2");
			}

			@Override
			public void onCancel() {
			}
		});
	}

	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; both use the same receiver field.
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public boolean onBackPressed() {
		// False lets the host handle the back press.
		return false;
	}
}
