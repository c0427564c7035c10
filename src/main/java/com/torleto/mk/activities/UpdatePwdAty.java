/*
 * Changes the logged-in user's password. The form is checked against itself and against the
 * password kept in the locally loaded config, and only then sent to the server as an MD5 hash. On
 * success the config is updated and saved, and the screen closes.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.constant.ConfigEntity;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.MD5Tools;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonIcon;

public class UpdatePwdAty extends BaseActivity implements View.OnClickListener{
	private Context context;
	private ButtonIcon btn_back;
	private TextView txt_title;
	private EditText edt_old_pwd;
	private EditText edt_pwd;
	private EditText edt_confirm_pwd;
	private ButtonFlat btn_confirm;
	private ConfigEntity configEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_pwd);
		initView();
		// Loaded after initView because it uses context; configEntity.password is both the value
		// checked at confirm and the one rewritten on success.
		configEntity = ConfigService.LoadConfig(context);
		
	}
	
	private void initView() {
		context = this;
		
		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		edt_old_pwd = (EditText) findViewById(R.id.edt_old_pwd);
		edt_pwd = (EditText) findViewById(R.id.edt_pwd);
		edt_confirm_pwd = (EditText) findViewById(R.id.edt_confirm_pwd);
		btn_confirm = (ButtonFlat) findViewById(R.id.btn_confirm);
		
		btn_back.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		
		txt_title.setText("修改密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_confirm:
			// Checks run in order, all on trimmed text, and the first failure shows a toast and
			// returns. Example: old, new and confirm all "abc" pass the empty and mismatch checks
			// and stop at the same-password check.
			if(edt_old_pwd.getText().toString().trim().equals("")){
				ToastCustom.showToast(context, "请输入原密码");
				return ;
			}else if(edt_pwd.getText().toString().trim().equals("")||edt_confirm_pwd.getText().toString().trim().equals("")){
				ToastCustom.showToast(context, "新密码不能为空");
				return ;
			}else if(!edt_pwd.getText().toString().trim().equals(edt_confirm_pwd.getText().toString().trim())){
				ToastCustom.showToast(context, "密码输入不一致");
				return ;
			}else if(edt_old_pwd.getText().toString().trim().equals(edt_pwd.getText().toString().trim())){
				ToastCustom.showToast(context, "新旧密码相同，请修改");
				return ;
			}else if(!edt_old_pwd.getText().toString().trim().equals(configEntity.password)){
				ToastCustom.showToast(context, "原密码不正确");
				return ;
			}
			updatePwd();
			break;

		default:
			break;
		}
		
	}

	private void updatePwd() {
		// Only the hash of the new password is sent, with 5 where UpdateUserNameAty passes 2.
		NetRequest.MK_Update_personal_information(userid, MD5Tools.MD5(edt_pwd.getText().toString().trim()), 5, 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						ResultInfo resultInfo = JsonParseHlr.processResultInfo(response);
						if(resultInfo.getStatus() == 1){
							// The plain trimmed text is saved, not the hash, because the check
							// above compares typed text with this value.
							configEntity.password = edt_pwd.getText().toString().trim();
							ConfigService.SaveConfig(context, configEntity);
							ToastCustom.showToast(context, "修改密码成功");
							finish();
						}else{
							ToastCustom.showToast(context, resultInfo.getError());
						}
					}
		}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastCustom.showToast(context, "网络连接失败！！！");
					}
		});
		
	}
	
}
