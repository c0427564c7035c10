/*
 * Lets a user reset a forgotten password by first requesting a verification code for a mobile
 * number, then submitting the number, a new password and that code. Button clicks route through
 * onClick to getVerift or resetPwd. Each checks the fields locally, then sends an asynchronous
 * NetRequest whose listener parses the reply with JsonParseHlr and shows a toast. After a
 * successful reset the activity returns the mobile number and the new password to its caller and
 * closes; the server receives only the MD5 digest of the password.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.MD5Tools;
import com.zennelia.developer.utils.ToastCustom;
import com.torleto.mk.tools.VeriftUtil;

public class ForgetPwdAty extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this activity in initView, so the anonymous request listeners can show toasts.
	 */
	private Context context;

	private ImageButton imgBtn_back;
	private EditText edt_mobile;
	private Button btn_verift;
	private EditText edt_verift;
	private EditText edt_pwd;
	private EditText edt_confirm_pwd;
	private Button btn_reset_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);
		initView();
	}

	/**
	 * Must run after setContentView, because findViewById looks views up in the inflated
	 * forget_pwd layout.
	 */
	private void initView() {
		context = this;
		imgBtn_back = (ImageButton) findViewById(R.id.imgBtn_back);
		edt_mobile = (EditText) findViewById(R.id.edt_mobile);
		btn_verift = (Button) findViewById(R.id.btn_verift);
		edt_verift = (EditText) findViewById(R.id.edt_verift);
		edt_pwd = (EditText) findViewById(R.id.edt_pwd);
		edt_confirm_pwd = (EditText) findViewById(R.id.edt_confirm_pwd);
		btn_reset_pwd = (Button) findViewById(R.id.btn_reset_pwd);

		imgBtn_back.setOnClickListener(this);
		btn_verift.setOnClickListener(this);
		btn_reset_pwd.setOnClickListener(this);
	}

	/**
	 * Every close, including the back button and a successful reset, plays the push-right exit
	 * animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_back:
			finish();
			break;
		case R.id.btn_verift:
			getVerift();
			break;
		case R.id.btn_reset_pwd:
			resetPwd();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getVerift() {
		// The trimmed number must pass VeriftUtil.mobileFormat before any request is sent.
		if (!VeriftUtil.mobileFormat(edt_mobile.getText().toString().trim())) {
			ToastCustom.showToast(context, "请输入正确的手机号码");
		} else {
			NetRequest.get_Registration_code(edt_mobile.getText().toString()
					.trim(), "2", new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					ResultInfo info = JsonParseHlr.processCheckCode(response);
					// Only status 1 counts as success; any other status shows the error text from
					// the parsed reply.
					if (info.getStatus() == 1) {
						ToastCustom.showToast(context, "验证码发送成功");
					} else {
						ToastCustom.showToast(context, info.getError());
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

	/**
	 * 重设密码
	 */
	private void resetPwd() {
		// The checks run in order (empty fields, number format, matching passwords), so only the
		// first failing rule is reported. Each field is trimmed first, so input made only of
		// spaces counts as empty.
		if (edt_mobile.getText().toString().trim().equals("")
				|| edt_pwd.getText().toString().trim().equals("")
				|| edt_confirm_pwd.getText().toString().trim().equals("")
				|| edt_verift.getText().toString().trim().equals("")) {
			ToastCustom.showToast(context, "信息填写不完整");
		} else if (!VeriftUtil.mobileFormat(edt_mobile.getText().toString()
				.trim())) {
			ToastCustom.showToast(context, "手机号码格式不正确");
		} else if (!edt_pwd.getText().toString().trim()
				.equals(edt_confirm_pwd.getText().toString().trim())) {
			ToastCustom.showToast(context, "两次密码输入不一致");
		} else {
			// The password is hashed with MD5Tools before sending, while the number and code go as
			// trimmed text.
			NetRequest.reset_psw(edt_mobile.getText().toString().trim(),
					MD5Tools.MD5(edt_pwd.getText().toString().trim()), edt_verift.getText().toString().trim(),
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ResultInfo info = JsonParseHlr.processCheckCode(response);
							if (info.getStatus() == 1) {
								ToastCustom.showToast(context, "密码找回成功");
								Intent intent = new Intent();
								// The fields are read again when the reply arrives, so text edited
								// while the request was pending is what the caller receives.
								intent.putExtra("loginname", edt_mobile.getText().toString().trim());
								intent.putExtra("password", edt_pwd.getText().toString().trim());
								// The caller gets the number under loginname and the plain
								// password under password, with result code 8102.
								setResult(8102, intent);
								finish();
							} else {
								ToastCustom.showToast(context, info.getError());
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
}
