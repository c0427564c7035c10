/*
 * Runs a two-step phone registration. In step one (oneLL), the user requests a code for the typed
 * phone number, the code returned by the server is stored, and next() compares the user's entry
 * with it before showing step two (twoLL). Step two collects a user name and a password.
 * register() checks them, sends the MD5 of the password with the phone, the code, the device id
 * and the edt_yaoqingma value, and on status 1 saves the phone and password to the config and goes
 * back. The values from step one reach register() through fields.
 */
package com.torleto.mk.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.constant.ConfigEntity;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.BackUtil;
import com.torleto.mk.tools.DeviceUtility;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.MD5Tools;
import com.zennelia.developer.utils.ToastCustom;
import com.torleto.mk.tools.VeriftUtil;

import java.util.Map;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

	private EditText edt_tel;

	private EditText edt_yaoqingma;

	private EditText edt_pwd;

	private EditText edt_confirmPwd;

	private EditText edt_userName;

	private EditText edt_verify;

	private Button btn_register;

	private Button btn_verift;

	private ImageButton imgBtn_back;

	private Map<String, Object> map;

	private Button btn_next;

	private TimeCount time;

	private String userName;

	private String pwd;

	private String confirmPwd;

	/**
	 * Set only by a successful getCheckCode response, so it is null until then and next() rejects
	 * every entry made before a code is requested.
	 */
	private String CheckCode;

	/**
	 * next() sets this field and register() later sends it; it is null if next() has not passed
	 * its checks.
	 */
	private String tel;

	private String yaoqingma;

	private View rootView;

	private LinearLayout oneLL;
	private LinearLayout twoLL;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		// getArguments() must not be null, so the fragment has to be created with an arguments
		// Bundle; if the key is missing, the value is 0.
		requestCode = getArguments().getInt("requestCode");
		// A total of 120000 ms with 1000 ms ticks gives the two-minute countdown shown on
		// btn_verift.
		time = new TimeCount(120000, 1000);
	}

	@Override
	public void initView() {

		// The lookups go through rootView, so this must run after onCreateView has inflated it.
		oneLL = (LinearLayout) rootView.findViewById(R.id.register_oneLL);
		twoLL = (LinearLayout) rootView.findViewById(R.id.register_twoLL);

		edt_tel = (EditText) rootView.findViewById(R.id.register_tel);
		edt_yaoqingma = (EditText) rootView.findViewById(R.id.register_yaoqingma);
		edt_pwd = (EditText) rootView.findViewById(R.id.edt_password);
		edt_confirmPwd = (EditText) rootView.findViewById(R.id.edt_confirmPwd);
		edt_userName = (EditText) rootView.findViewById(R.id.edt_userName);
		edt_verify = (EditText) rootView.findViewById(R.id.edt_verify);
		btn_register = (Button) rootView.findViewById(R.id.btn_register);
		btn_verift = (Button) rootView.findViewById(R.id.btn_verift);

		btn_next = (Button) rootView.findViewById(R.id.btn_next);

		btn_next.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_verift.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is cached and reused, and it is detached from any old parent before it
		// is returned.
		if (rootView == null)
			rootView = inflater.inflate(R.layout.fragment_register, null);
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_verift:
			// The format check runs before any request, so get_Registration_code is called only
			// for a number that passes VeriftUtil.mobileFormat.
			if (VeriftUtil.mobileFormat(edt_tel.getText().toString().trim()))
				getCheckCode();
			else
				ToastCustom.showToast(context, "请输入正确的手机号码");
			break;
		case R.id.btn_register:
			register();
			break;
		case R.id.btn_next:
			next();
			break;
		}
	}

	private void next() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		// The soft keyboard is toggled with HIDE_NOT_ALWAYS before validation, and this happens
		// even if a check below fails.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		tel = edt_tel.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			ToastCustom.showToast(context, "请输入手机号码!");
			return;
		}
		if (TextUtils.isEmpty(edt_verify.getText().toString())) {
			ToastCustom.showToast(context, "请输入验证码!");
			return;
		}
		// The entry is compared locally with the code the server returned, after trimming; it must
		// match exactly, and a null CheckCode never matches.
		if (!edt_verify.getText().toString().trim().equals(CheckCode)) {
			ToastCustom.showToast(context, "验证码不正确,请重新输入!");
			return;
		}
		
		// an empty invitation code is sent as "0"
		String temp = edt_yaoqingma.getText().toString().trim();
		yaoqingma = TextUtils.isEmpty(temp) ? "0" : temp;

		// The step-one values checked above stay in fields, where register() reads them after this
		// panel switch.
		oneLL.setVisibility(View.GONE);
		twoLL.setVisibility(View.VISIBLE);
	}

	private void register() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		userName = edt_userName.getText().toString().trim();
		pwd = edt_pwd.getText().toString().trim();
		confirmPwd = edt_confirmPwd.getText().toString().trim();
		if (userName.equals("") || pwd.equals("") || confirmPwd.equals("")) {
			ToastCustom.showToast(context, "信息填写不完整!");
			return;
		}
		// The limit counts Java chars after trimming: a name of 10 characters passes and one of 11
		// is rejected.
		if (userName.length() > 10) {
			ToastCustom.showToast(context, "用户名不能大于10个字符!");
			return;
		}

		if (!pwd.equals(confirmPwd)) {
			ToastCustom.showToast(context, "两次输入的密码不一致!");
			return;
		}

		// The password is sent as an MD5 hash, but the plain trimmed password is what gets saved
		// to the config on success.
		NetRequest.mk_reguser(tel, MD5Tools.MD5(pwd), CheckCode,
				DeviceUtility.id(context), "1", userName, yaoqingma,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResultInfo resultInfo = JsonParseHlr.processRegisterInfo(response);
						// Status 1 counts as success; any other status shows the server's error
						// text and leaves the form as it is.
						if (resultInfo.getStatus() == 1) {
							ToastCustom.showToast(context, "注册成功");
							ConfigEntity loadConfig = ConfigService.LoadConfig(context);
							loadConfig.loginname = tel;
							loadConfig.password = pwd;
							ConfigService.SaveConfig(context, loadConfig);
							// The back navigation happens only after the login name and password
							// are saved.
							BackUtil.back();
						} else {
							ToastCustom.showToast(context,resultInfo.getError());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastCustom.showToast(context, "网络连接失败！！！");
					}
				});
	}

	private void getCheckCode() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		NetRequest.get_Registration_code(edt_tel.getText().toString().trim(),
				"1", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResultInfo resultInfo = JsonParseHlr.processCheckCode(response);
						if (resultInfo.getStatus() == 1) {
							ToastCustom.showToast(context, "验证码发送成功,手机号码不可修改!");
							// Keeping the returned code lets next() check the entry without
							// another request. Disabling edt_tel ties the code to the number it
							// was sent to, and time.start() begins the lockout of btn_verift.
							CheckCode = resultInfo.getContent();
							edt_tel.setEnabled(false);
							time.start();
						} else {
							ToastCustom.showToast(context, resultInfo.getError());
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
	 * This countdown relabels btn_verift on every tick and makes it clickable again when it ends;
	 * because it uses the outer fragment's btn_verift, initView must have run before start().
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_verift.setText("获取验证码");
			// Requesting a code is allowed again here, but edt_tel stays disabled, so a new code
			// is requested for the same number.
			btn_verift.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_verift.setClickable(false);
			// Whole seconds come from integer division, so 119500 ms left is shown as 119.
			btn_verift.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

}
