/*
 * Shows one placed order from the "orderDetails" extra and lets the user pay it when the "status"
 * extra is 2. For any other status, onCreate hides the pay button and payment choice, so pay
 * cannot be reached. pay either runs Alipay on a background task with the bill number and amount,
 * or asks the server for a UnionPay transaction number and starts the UnionPay activity with it.
 * Only a successful payment returns result 8121 with a true "flag" extra and finishes; other
 * outcomes show a toast and leave the screen open.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayTools;
import com.android.volley.Response;
import com.torleto.mk.R;
import com.torleto.mk.adapter.OrderDetailsAdp;
import com.torleto.mk.bean.OrderDetails;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.net.NetRequest;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.ListViewHeightTools;
import com.torleto.mk.tools.TitileTools;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.CheckBox;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class OrderDetailsAty extends BaseActivity {

	private Context context;
	private TextView txt_jine;
	private TextView txt_name;
	private TextView txt_phone;
	private TextView txt_address;
	private ListView listView;
	private TextView btn_confirm;
	/**
	 * Read from the "orderDetails" extra; the bill number and amount it holds are what pay()
	 * sends.
	 */
	private OrderDetails orderDetails;
	private CheckBox cbx_alipay;
	private CheckBox cbx_unionpay;
	private ScrollView sv;
	private View ll_pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details);
		initView();
		TitileTools.setMyTitle(this, R.drawable.title_select_back, -1, -1,
				"订单详情");
		orderDetails = (OrderDetails) getIntent().getSerializableExtra(
				"orderDetails");
		JLog.e("orderDetails", orderDetails.toString());
		// Only status 2 wires the click listener; otherwise the button and the payment row are
		// hidden.
		if (getIntent().getIntExtra("status", 0) == 2) {
			btn_confirm.setOnClickListener(this);
		} else {
			btn_confirm.setVisibility(View.GONE);
			ll_pay.setVisibility(View.GONE);
		}
		txt_name.setText(orderDetails.getBuyer_name());
		txt_phone.setText(orderDetails.getBuyer_phone());
		// Every space is removed from the stored address before display.
		txt_address.setText(orderDetails.getBuyer_address().replace(" ", ""));
		listView.setAdapter(new OrderDetailsAdp(context, orderDetails));
		ListViewHeightTools.setListViewHeightBasedOnChildren(listView);
		txt_jine.setText("总计:￥" + orderDetails.getJine() + "元" + "(运费:￥"
				+ orderDetails.getWuliu_price() + "元)");
	}

	private void initView() {
		context = this;
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		txt_address = (TextView) findViewById(R.id.txt_address);
		listView = (ListView) findViewById(android.R.id.list);
		txt_jine = (TextView) findViewById(R.id.txt_jine);
		btn_confirm = (TextView) findViewById(R.id.btn_confirm);
		cbx_alipay = (CheckBox) findViewById(R.id.cbx_alipay);
		ll_pay = findViewById(R.id.ll_pay);
		cbx_unionpay = (CheckBox) findViewById(R.id.cbx_unionpay);
		sv = (ScrollView) findViewById(R.id.sv);
		sv.smoothScrollTo(0, 0);
		// Ticking one checkbox unticks the other; pay() reads only cbx_alipay.
		cbx_alipay.setOncheckListener(new CheckBox.OnCheckListener() {
			@Override
			public void onCheck(boolean check) {
				cbx_unionpay.setChecked(!check);
			}
		});
		cbx_unionpay.setOncheckListener(new CheckBox.OnCheckListener() {
			@Override
			public void onCheck(boolean check) {
				cbx_alipay.setChecked(!check);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm:
			pay();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no data, the method returns without any toast.
		if (data == null)
			return;
		String msg = "";
		final String str = data.getExtras().getString("pay_result");
		// Only "success" finishes with 8121; fail and cancel only show a toast, so the user can
		// pay again.
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
			ToastCustom.showToast(context, msg);
			Intent intent = new Intent();
			intent.putExtra("flag", true);
			setResult(8121, intent);
			finish();
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
			ToastCustom.showToast(context, msg);
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
			ToastCustom.showToast(context, msg);
		}

	}

	private void pay() {
		if (cbx_alipay.isChecked()) {
			AsyncTask<String, Void, String> asyncTask = new AsyncTask<String, Void, String>() {
				@Override
				protected String doInBackground(String... params) {
					PayTask alipay = new PayTask(OrderDetailsAty.this);
					String result = alipay.pay(params[0]);
					return result;
				}

				@Override
				protected void onPostExecute(String result) {
					com.alipay.sdk.pay.Result resultObj = new com.alipay.sdk.pay.Result(result);
					String resultStatus = resultObj.getResultStatus();
					// Unlike the confirm screen, only status 9000 finishes; 8000 and failures keep
					// the screen open.
					if (TextUtils.equals(resultStatus, "9000")) {
						ToastCustom.showToast(context, "支付成功");
						Intent intent = new Intent();
						intent.putExtra("flag", true);
						setResult(8121, intent);
						finish();
					} else if (TextUtils.equals(resultStatus, "8000")) {
						ToastCustom.showToast(context, "支付结果确认中");
					} else {
						ToastCustom.showToast(context, "支付失败");
					}
				}
			};
			// The amount is turned into a string by appending it to an empty string.
			asyncTask.execute(PayTools.getPayInfo(orderDetails.getBillno(),
					"有心", "有心等", orderDetails.getJine() + ""));

		} else {
			// No error listener is given; on status 1 the response content is the transaction
			// number passed to startPayByJAR, otherwise the server error is shown.
			NetRequest.MK_get_unionpay_tn(userid, orderDetails.getBillno(), "",
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ResultInfo resultInfo = JsonParseHlr
									.processUnionpayTn(response);
							if (resultInfo.getStatus() == 1) {
								UPPayAssistEx.startPayByJAR(
										OrderDetailsAty.this, PayActivity.class,
										null, null, resultInfo.getContent(),
										"00");
							} else {
								ToastCustom.showToast(context,
										resultInfo.getError());
							}
						}
					}, null);

		}
	}
}
