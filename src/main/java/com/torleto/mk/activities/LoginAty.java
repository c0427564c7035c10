/*
 * Login screen that signs a user in by account and password, by QQ or by WeChat, and sends all
 * three through one server call in login(). The account path hashes the password and calls login
 * directly. QQ goes through the Tencent SDK listener methods on this class. WeChat sends an auth
 * request, and its code is picked up from a "SendWXCode" broadcast by the receiver registered in
 * onCreate. On a successful reply the config is saved, the login record is written to the
 * database, and the activity opens ChoosePhotosAty and finishes.
 */
package com.torleto.mk.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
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
import com.torleto.mk.tools.ClickUtils;
import com.torleto.mk.tools.DeviceUtility;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.MD5Tools;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonFlat;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

public class LoginAty extends Activity implements View.OnClickListener,
		IUiListener {
	private EditText edt_loginname;
	private EditText edt_password;
	private TextView txt_forget_password;
	private ButtonFlat btn_login;
	private TextView txt_register;
	private ImageButton imgBtn_qq;
	private ImageButton imgBtn_wx;
	private Context context;
	private ConfigEntity configEntity;
	private Tencent mTencent;
	private UserInfo info = null;
	private IWXAPI iwxapi;
	private BroadcastReceiver receiver;
	/**
	 * Public and static; starts at 0 and is overwritten with the server's user id on each
	 * successful login.
	 */
	public static int userid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		iwxapi.registerApp("YOUR_WX_APP_ID");
		// index holds the type of the last successful login, so the fields are prefilled only when
		// that login was by account (type 1).
		configEntity = ConfigService.LoadConfig(context);
		if (configEntity.index == 1) {
			edt_loginname.setText(configEntity.loginname);
			edt_password.setText(configEntity.password);
		}
		receiveWXLogin();
	}

	/**
	 * Registers a receiver for the "SendWXCode" action. Each broadcast's "code" extra is traded
	 * for an access token, which is passed to getWXUserInfo; a network failure only shows a toast.
	 */
	private void receiveWXLogin() {
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context con, Intent intent) {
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
								ToastCustom.showToast(context,
										"网络连接失败！！！");
							}
						});
			}
		};
		IntentFilter filter = new IntentFilter("SendWXCode");
		context.registerReceiver(receiver, filter);
	}

	/**
	 * Fetches the WeChat profile with the token's access token and openid, then logs in as type 3
	 * with an empty password and the openid as login_ID. Sex is mapped from WeChat's value: 1
	 * becomes "0", any other value becomes "1".
	 */
	protected void getWXUserInfo(WXAccessToken wxAccessToken) {
		NetRequest.getWXUserInfo(wxAccessToken.getAccess_token(),
				wxAccessToken.getOpenid(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						WXUserInfo wxUserInfo = JsonParseHlr
								.processWXUserInfo(response);
						login(wxUserInfo.getNickname(), "",
								(wxUserInfo.getSex() == 1 ? "0" : "1"),
								wxUserInfo.getHeadimgurl(),
								wxUserInfo.getOpenid(), "3");
					}
				}, null);
	}

	/**
	 * Also sets context, which onCreate passes to ConfigService right after this call and which
	 * the rest of the class uses, so this must run first.
	 */
	private void initView() {
		context = this;
		edt_loginname = (EditText) findViewById(R.id.edt_loginname);
		edt_password = (EditText) findViewById(R.id.edt_password);
		txt_forget_password = (TextView) findViewById(R.id.txt_forget_password);
		btn_login = (ButtonFlat) findViewById(R.id.btn_login);
		txt_register = (TextView) findViewById(R.id.txt_register);
		imgBtn_qq = (ImageButton) findViewById(R.id.imgBtn_qq);
		imgBtn_wx = (ImageButton) findViewById(R.id.imgBtn_wx);

		txt_forget_password.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		txt_register.setOnClickListener(this);
		imgBtn_qq.setOnClickListener(this);
		imgBtn_wx.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ignores the tap when ClickUtils.isFastDoubleClick() is true, so a quick double tap
		// cannot send two requests or open two screens.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.txt_forget_password:
			// Forget-password and register share request code 8101; onActivityResult copies the
			// name and password they return into the fields.
			startActivityForResult(new Intent(context, ForgetPwdAty.class),
					8101);
			break;
		case R.id.btn_login:
			// Both fields are checked after trimming, so input of only spaces counts as empty and
			// stops with a toast.
			if (edt_loginname.getText().toString().trim().equals("")) {
				ToastCustom.showToast(context, "用户名为空,请重新输入");
				return;
			}
			if (edt_password.getText().toString().trim().equals("")) {
				ToastCustom.showToast(context, "密码为空,请重新输入");
				return;
			}
			// Account login sends the MD5 of the trimmed password, with empty sex, avatar and
			// login_ID.
			login(edt_loginname.getText().toString().trim(),
					MD5Tools.MD5(edt_password.getText().toString().trim()), "",
					"", "", "1");
			break;
		case R.id.txt_register:
			startActivityForResult(new Intent(context, RegisterAty.class),
					8101);
			break;
		case R.id.imgBtn_qq:
			// Results come back through this activity's IUiListener methods, and only onComplete
			// acts on them.
			mTencent.login(this, "all", this);
			break;
		case R.id.imgBtn_wx:
			// The request is sent only when WeChat is installed; its code is expected back as the
			// SendWXCode broadcast that receiveWXLogin listens for.
			if (iwxapi.isWXAppInstalled()) {
				JLog.e("weixin", "微信登录");
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "mk";
				iwxapi.sendReq(req);
				JLog.e("weixin", "发送登录请求");
			} else {
				ToastCustom.showToast(context, "尚未安装微信");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Common sign-in step for all three paths. It shows the loading dialog and sends the
	 * credentials with the device id. On status 1 it records the user id, saves the config and
	 * moves on; any other status toasts the server's error. The dialog is dismissed on success, on
	 * failure status and on network error.
	 */
	private void login(final String loginname, final String password,
			final String sex, final String head_img, final String login_ID,
			final String login_lx) {
		// sex =0 男 1 女
		// login_lx=1 帐号登录 2 QQ登录 3微信登录
		DialogTools.showLoadDialog(context);
		NetRequest.MK_Logonin(loginname, password,
				DeviceUtility.id(context), "1", sex, head_img, login_ID,
				login_lx, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						LoginInfo info = JsonParseHlr.processLoginInfo(response);
						if (info.getStatus() == 1) {
							userid = info.getUserInfo().getUserid();
							// Only account logins store the name and password. The saved password
							// is the trimmed plain text read from the field when the reply
							// arrives, not the hash that was sent.
							if (login_lx.equals("1")) {
								configEntity.loginname = loginname;
								configEntity.password = edt_password.getText()
										.toString().trim();
							}
							// index becomes the login type, for example 2 after QQ, which stops
							// onCreate from prefilling the fields next time.
							configEntity.index = Integer.parseInt(login_lx);
							configEntity.userid = userid;
							ConfigService.SaveConfig(context, configEntity);
							// run() is called directly rather than on a new thread, so the
							// database write finishes before the next screen starts.
							new DBLoginInfo(info).run();
							startActivity(new Intent(context,
									ChoosePhotosAty.class));
							finish();
						} else {
							ToastCustom.showToast(context, info.getError());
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
	public void onComplete(Object response) {
		// First QQ callback. It keeps the openid, token and expiry in configEntity, which is saved
		// only if the later server login succeeds, then requests the QQ profile. A gender of "男"
		// maps to sex "0" and anything else to "1"; the stored openid becomes login_ID for type 2.
		QQLoginInfo qqLoginInfo = JsonParseHlr
				.processQQLoginInfo(response.toString());
		configEntity.openid = qqLoginInfo.getOpenid();
		configEntity.access_token = qqLoginInfo.getAccess_token();
		configEntity.expires_in = qqLoginInfo.getExpires_in() + "";
		info = new UserInfo(this, mTencent.getQQToken());
		info.getUserInfo(new IUiListener() {
			@Override
			public void onError(UiError error) {
			}

			@Override
			public void onComplete(Object response) {
				QQUserInfo qqUserInfo = JsonParseHlr
						.processQQUserInfo(response.toString());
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the QQ SDK's result to mTencent only for request 10100 with result 10101, with
		// this activity as listener.
		if (requestCode == 10100) {
			if (resultCode == 10101) {
				mTencent.handleLoginData(data, this);
			}
		}
		// Both result codes from the 8101 screens fill the fields the same way.
		if (requestCode == 8101) {
			if (resultCode == 8102) {
				edt_loginname.setText(data.getStringExtra("loginname"));
				edt_password.setText(data.getStringExtra("password"));
			} else if (resultCode == 8103) {
				edt_loginname.setText(data.getStringExtra("loginname"));
				edt_password.setText(data.getStringExtra("password"));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			// Unregisters the WeChat receiver on the same context it was registered with in
			// receiveWXLogin.
			context.unregisterReceiver(receiver);
		}
	}

	/**
	 * Wraps one LoginInfo so that DBManager.addLoginInfo can be run as a Runnable; it holds no
	 * other state.
	 */
	private class DBLoginInfo implements Runnable {
		private LoginInfo loginInfo;

		public DBLoginInfo(LoginInfo loginInfo) {
			this.loginInfo = loginInfo;
		}

		@Override
		public void run() {
			DBManager.addLoginInfo(context, loginInfo);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics SDK can track this screen's sessions.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/*
	 * 隐藏软键盘
	 *
	 * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs for every touch before the views get it. If a focused view has a window token, the
		// soft keyboard is hidden; the event is then passed on unchanged, so taps still reach
		// their targets.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive() && this.getCurrentFocus() != null) {
			if (this.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), 0);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {
		super.finish();
		// Every close of this screen slides it out with the right-push animation.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Forward navigation, including startActivityForResult below, plays the left-push
		// animation.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
