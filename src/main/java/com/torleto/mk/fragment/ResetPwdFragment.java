/*
 * Runs a two-step password reset. In step one the user enters a mobile number and asks for a
 * verification code. When the server reports status 1, the code it returns is kept in CheckCode,
 * the number field is locked and a 120-second countdown blocks resending. next() checks the typed
 * code against CheckCode and swaps panel oneLL for twoLL. resetPwd() then validates the new
 * password and sends the number, the MD5 of the password and the typed code. On success it saves
 * the number and password to the stored config and goes back. tel is captured by next(), so
 * resetPwd() reads the number recorded when step one passed.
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
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.constant.ConfigEntity;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.BackUtil;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.MD5Tools;
import com.zennelia.developer.utils.ToastCustom;
import com.torleto.mk.tools.VeriftUtil;

// 忘记密码
public class ResetPwdFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Inflated once and reused, so the step panels keep their visibility and text when the view is
	 * recreated.
	 */
	private View rootView;

	/**
	 * oneLL holds the number and code inputs, and twoLL the new-password inputs; next() hides the
	 * first and shows the second.
	 */
	private LinearLayout oneLL, twoLL;
	private EditText edt_mobile, edt_pwd, edt_confirm_pwd, edt_verift;
	private Button btn_verift, btn_nextOne, btn_nextTwo;
	/**
	 * CheckCode stays null until a send succeeds, so before that the equals check in next() is
	 * false and the wrong-code toast shows.
	 */
	private String pwd, confirmPwd, CheckCode;

	private String tel;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The timer runs 120000 ms with a tick every 1000 ms, which gives about 120 label updates
		// on btn_verift.
		time = new TimeCount(120000, 1000);
		// The fragment must be created with an arguments Bundle; if getArguments() returns null,
		// this line throws.
		requestCode = getArguments().getInt("requestCode");
	}

	@Override
	public void initView() {
		oneLL = (LinearLayout) rootView.findViewById(R.id.forgetpwd_oneLL);
		twoLL = (LinearLayout) rootView.findViewById(R.id.forgetpwd_twoLL);

		edt_mobile = (EditText) rootView.findViewById(R.id.edt_mobile);
		btn_verift = (Button) rootView.findViewById(R.id.btn_verift);
		edt_verift = (EditText) rootView.findViewById(R.id.edt_verift);
		edt_pwd = (EditText) rootView.findViewById(R.id.edt_pwd);
		edt_confirm_pwd = (EditText) rootView.findViewById(R.id.edt_confirm_pwd);

		btn_nextOne = (Button) rootView.findViewById(R.id.forgetpwd_nextOne);
		btn_nextTwo = (Button) rootView.findViewById(R.id.forgetpwd_nextTwo);

		btn_verift.setOnClickListener(this);
		btn_nextOne.setOnClickListener(this);
		btn_nextTwo.setOnClickListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflate only on the first call and hand back the cached view afterwards.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_reserpwd, null);
		}
		// A view can have only one parent, so the cached view is detached from its old container
		// before it is returned for re-adding.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgetpwd_nextOne:
			next();
			break;
		case R.id.btn_verift:
			// A code is requested only for a number that passes the format check.
			if (VeriftUtil.mobileFormat(edt_mobile.getText().toString().trim())) {
				getVerift();
			} else {
				ToastCustom.showToast(context, "请输入正确的手机号码");
			}
			break;
		case R.id.forgetpwd_nextTwo:
			resetPwd();
			break;
		default:
			break;
		}

	}

	private void next() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		tel = edt_mobile.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			ToastCustom.showToast(context, "请输入手机号码!");
		} else {
			if (TextUtils.isEmpty(edt_verift.getText().toString())) {
				ToastCustom.showToast(context, "请输入验证码!");
			} else {
				// The trimmed input must match the server-issued code exactly, case included.
				if (edt_verift.getText().toString().trim().equals(CheckCode)) {
					oneLL.setVisibility(View.GONE);
					twoLL.setVisibility(View.VISIBLE);
				} else {
					ToastCustom.showToast(context, "验证码不正确,请重新输入!");
				}
			}
		}
	}

	private void getVerift() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		NetRequest.get_Registration_code(edt_mobile.getText().toString()
				.trim(), "2", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				ResultInfo resu = JsonParseHlr.processCheckCode(response);
				// Status 1 means the code was sent; any other status shows the server's error
				// text.
				if (resu.getStatus() == 1) {
					ToastCustom.showToast(context, "验证码发送成功,手机号码不能修改!");
					CheckCode = resu.getContent();
					// The number is locked so the code later sent with it belongs to that same
					// number.
					edt_mobile.setEnabled(false);
					time.start();
				} else {
					ToastCustom.showToast(context, resu.getError());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastCustom.showToast(context, "网络连接失败！！！");
			}
		});
	}

	private void resetPwd() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		pwd = edt_pwd.getText().toString().trim();
		confirmPwd = edt_confirm_pwd.getText().toString().trim();
		// The checks run in order: empty fields, then number format, then password match. Only the
		// first failure is reported.
		if (tel.equals("") || pwd.equals("") || confirmPwd.equals("")) {
			ToastCustom.showToast(context, "信息填写不完整!");
		} else if (!VeriftUtil.mobileFormat(edt_mobile.getText().toString()
				.trim())) {
			ToastCustom.showToast(context, "手机号码格式不正确!");
		} else if (!pwd.equals(confirmPwd)) {
			ToastCustom.showToast(context, "两次密码输入不一致!");
		} else {
			// The password goes over the network as its MD5, while the code is the one the user
			// typed, not CheckCode.
			NetRequest.reset_psw(edt_mobile.getText().toString().trim(),
					MD5Tools.MD5(edt_pwd.getText().toString().trim()), edt_verift
							.getText().toString().trim(),
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ResultInfo resu = JsonParseHlr
									.processCheckCode(response);
							if (resu.getStatus() == 1) {
								ToastCustom.showToast(context, "密码找回成功!");
								ConfigEntity config = ConfigService
										.LoadConfig(context);
								// The config stores tel and the entered password itself, not its
								// MD5, before BackUtil.back() leaves the screen.
								config.loginname = tel;
								config.password = pwd;
								ConfigService.SaveConfig(context, config);
								BackUtil.back();
							} else {
								ToastCustom.showToast(context, resu.getError());
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							ToastCustom.showToast(context, "网络连接失败！！！");
						}
					});
		}
	}

	private TimeCount time;

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown ends, the label is restored and the button can request a new
			// code.
			btn_verift.setText("获取验证码");
			btn_verift.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_verift.setClickable(false);
			// Shows the whole seconds left, e.g. 45300 ms / 1000 = 45 shows "45秒".
			btn_verift.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

}
