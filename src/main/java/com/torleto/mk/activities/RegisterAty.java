/*
 * Registers a new account using a mobile number, a password and an SMS verification code. The user
 * first asks for a code, and the number must pass a mobile-format check. When the server replies
 * with status 1, a 120-second TimeCount starts and keeps the code button disabled while it shows a
 * seconds countdown. Registering checks that all three fields are filled and the number is well
 * formed, then sends the hashed password with the device id. On success it returns the login name
 * and the plain password to the caller with result code 8102 and finishes.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.DeviceUtility;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.MD5Tools;
import com.zennelia.developer.utils.ToastCustom;
import com.torleto.mk.tools.VeriftUtil;

import java.util.Map;

public class RegisterAty extends BaseActivity implements View.OnClickListener {
	private Context context;
	private ImageButton imgBtn_back;

	private EditText edt_loginname;
	private EditText edt_password;
	private EditText edt_verify;
	private Button btn_register;
	private Button btn_verift;
	/**
	 * Created once in onCreate and started only after a code is sent; onDestroy cancels it so no
	 * tick touches the button after the page is gone.
	 */
	private TimeCount time;

	private Map<String, Object> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initView();
		// 总共120秒，每秒回调一次onTick()
		time = new TimeCount(120 * 1000, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 倒计时随页面结束
		time.cancel();
	}

	private void initView() {
		context = this;
		imgBtn_back = (ImageButton) findViewById(R.id.imgBtn_back);

		edt_loginname = (EditText) findViewById(R.id.edt_loginname);
		edt_password = (EditText) findViewById(R.id.edt_password);
		edt_verify = (EditText) findViewById(R.id.edt_verify);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_verift = (Button) findViewById(R.id.btn_verift);

		imgBtn_back.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_verift.setOnClickListener(this);
	}

	/**
	 * Drives the state of the code button: it is disabled and shows the remaining seconds while
	 * ticking, and is re-enabled with its request label when time runs out.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_verift.setText("获取验证码");
			btn_verift.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_verift.setClickable(false);
			// Integer division truncates, so 119,500 ms remaining shows "119秒".
			btn_verift.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_back: // 返回
			finish();
			break;
		case R.id.btn_verift:
			getCheckCode();
			break;
		case R.id.btn_register:
			register();
			break;
		}
	}

	private void register() {
		// Each field is trimmed before the test, so input of only whitespace counts as missing.
		if (edt_loginname.getText().toString().trim().equals("")
				|| edt_password.getText().toString().trim().equals("")
				|| edt_verify.getText().toString().trim().equals("")) {
			ToastCustom.showToast(context, "信息填写不完整");
		} else {
			// The format is checked only after completeness, so an incomplete form reports the
			// incompleteness message rather than the format one.
			if (!VeriftUtil.mobileFormat(edt_loginname.getText().toString()
					.trim())) {
				ToastCustom.showToast(context, "手机号码格式不正确");
			} else {
				// The trimmed password goes through MD5Tools.MD5 before sending, and
				// DeviceUtility.id supplies the device identifier; "1" and the two empty strings
				// are fixed arguments.
				NetRequest.mk_reguser(edt_loginname.getText().toString()
						.trim(),
						MD5Tools.MD5(edt_password.getText().toString().trim()),
						edt_verify.getText().toString().trim(), DeviceUtility
								.id(context), "1", "", "",
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								ResultInfo info = JsonParseHlr
										.processRegisterInfo(response);
								if (info.getStatus() == 1) {
									ToastCustom.showToast(context, "注册成功");
									Intent intent = new Intent();
									intent.putExtra("loginname", edt_loginname
											.getText().toString().trim());
									intent.putExtra("password", edt_password
											.getText().toString().trim());
									// An activity that started this one for a result receives
									// these extras with result code 8102; the password goes back
									// as typed (trimmed), not hashed.
									setResult(8102, intent);
									finish();
								} else {
									// The server's own error text is shown, and the form stays
									// filled so the user can correct it and retry.
									ToastCustom.showToast(context,
											info.getError());
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								ToastCustom
										.showToast(context, "网络连接失败！！！");
							}
						});
			}
		}
	}

	private void getCheckCode() {
		if (!VeriftUtil.mobileFormat(edt_loginname.getText().toString().trim())) {
			ToastCustom.showToast(context, "请输入正确的手机号码");
		} else {
			NetRequest.get_Registration_code(edt_loginname.getText().toString()
					.trim(), "1", new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ResultInfo info = JsonParseHlr.processCheckCode(response);
					if (info.getStatus() == 1) {
						ToastCustom.showToast(context, "验证码发送成功");
						// The countdown starts only after the server reports status 1, so a failed
						// request leaves the button clickable for another try.
						time.start();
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
