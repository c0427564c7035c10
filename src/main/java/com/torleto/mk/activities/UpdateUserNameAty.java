/*
 * Lets the user edit their user name, prefilled from the name extra. Confirm closes at once if the
 * name is unchanged; otherwise it validates the name and sends it to the server. On success the
 * new name goes back to the caller as result 8111.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonIcon;

public class UpdateUserNameAty extends BaseActivity implements View.OnClickListener {
	private ButtonIcon btn_back;
	private TextView txt_title;
	private EditText edt_name;
	private Button btn_confirm;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_user_name);
		initView();
		edt_name.setText(getIntent().getStringExtra("name"));
	}
	
	private void initView() {
		context = this;
		
		txt_title = (TextView) findViewById(R.id.txt_title);
		btn_back  = (ButtonIcon) findViewById(R.id.btn_back);
		edt_name = (EditText) findViewById(R.id.edt_name);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		
		btn_back.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		
		txt_title.setText("修改用户名");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_confirm:
			// The extra is compared as given with the trimmed text, so an unchanged name finishes
			// without a request or a result.
			if(null!=getIntent().getStringExtra("name")&&getIntent().getStringExtra("name").equals(edt_name.getText().toString().trim())){
				finish();
				return;
			}
			String name = edt_name.getText().toString().trim();
			if(TextUtils.isEmpty(name)){
				ToastCustom.showToast(context, "用户名不能为空!");
			}else if(name.length()>10){
				ToastCustom.showToast(context, "用户名不能大于10个字符!");
			}else{
				updateName();
			}
			break;

		default:
			break;
		}
		
	}

	private void updateName() {
		// Reads userid from the saved config each time.
		int userid = (Integer) ConfigService.getConfig(context, "userid");
		
		NetRequest.MK_Update_personal_information(userid, edt_name.getText().toString().trim(), 2, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				ResultInfo resultInfo = JsonParseHlr.processResultInfo(response);
				// Status 1 is success; any other status shows the server's error text and keeps
				// the screen open.
				if(resultInfo.getStatus() == 1){
					Intent intent = new Intent();
					// Re-reads the field, so the name returned is whatever the field holds when
					// the reply arrives.
					intent.putExtra("name",edt_name.getText().toString().trim());
					setResult(8111, intent);
					finish();
				}else{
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
	
}
