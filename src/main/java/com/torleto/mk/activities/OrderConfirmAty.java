/*
 * Shows the order confirmation screen for the cart entries and amounts passed in the starting
 * Intent, then submits the order and starts payment. onCreate fills the screen and asks the server
 * for the user's address list, showing the first address; tapping the address row opens
 * AddressListAty, and its reply comes back through onActivityResult. The confirm tap builds two
 * comma-separated id lists from the entries and sends the order through NetRequest; a status of 1
 * passes the returned OrderNum to pay. pay runs Alipay on a background task or starts the UnionPay
 * activity, depending only on whether cbx_alipay is ticked. Both payment paths end by returning
 * result 8116 with a true "flag" extra and finishing, the UnionPay one after its result dialog is
 * dismissed.
 */
package com.torleto.mk.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.OrderConfirmAdp;
import com.torleto.mk.bean.Address;
import com.torleto.mk.bean.OrderNum;
import com.torleto.mk.bean.Shopping;
import com.torleto.mk.net.NetRequest;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.ListViewHeightTools;
import com.torleto.mk.tools.TitileTools;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.CheckBox;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.Serializable;
import java.util.List;

public class OrderConfirmAty extends BaseActivity {
	/**
	 * Set to this activity in initView and used as the context for toasts, the adapter and the
	 * address picker Intent.
	 */
	private Context context;
	private TextView txt_jine;
	private TextView txt_name;
	private TextView txt_phone;
	private TextView txt_address;
	private View ll_address;
	private ListView listView;
	private ButtonFlat btn_confirm;
	/**
	 * Cart entries from the "shoppings" extra; read by the list adapter and by the confirm handler
	 * when it builds the id lists.
	 */
	private List<Shopping> shoppings;
	private CheckBox cbx_alipay;
	private CheckBox cbx_unionpay;
	private ScrollView sv;
	/**
	 * Address list from the server response or from AddressListAty; it is handed back to the
	 * picker each time the address row is tapped.
	 */
	private List<Address> addresses;
	/**
	 * Both id lists are rebuilt from scratch on each confirm tap.
	 */
	private String shopping_mid_list;
	private String shopping_did_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderconfirm);
		initView();
		TitileTools.setMyTitle(this, R.drawable.title_select_back, -1, -1,
				"确认订单");
		shoppings = (List<Shopping>) getIntent().getSerializableExtra(
				"shoppings");
		// The request is asynchronous, so the address fields stay as the layout set them until the
		// reply arrives; an empty or null list leaves them unfilled.
		NetRequest.MK_get_user_addresslist(userid, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				addresses = JsonParseHlr.processAddressList(response);
				if (addresses != null && addresses.size() != 0) {
					txt_name.setText(addresses.get(0).getName());
					txt_phone.setText(addresses.get(0).getPhone());
					txt_address.setText(addresses.get(0).getProvince() + " "
							+ addresses.get(0).getCity() + " "
							+ addresses.get(0).getArea() + " "
							+ addresses.get(0).getAddress());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastCustom.showToast(context, "网络连接失败！！！");
			}
		});
		// Missing extras read as 0; the total and the shipping fee are shown as passed, not
		// computed here.
		txt_jine.setText("总计:￥" + getIntent().getFloatExtra("jine", 0)
				+ "元" + "(运费:￥"
				+ getIntent().getFloatExtra("wuliu_price", 0)
				+ "元)");
		listView.setAdapter(new OrderConfirmAdp(context, shoppings));
		ListViewHeightTools.setListViewHeightBasedOnChildren(listView);
	}

	private void initView() {
		context = this;
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		txt_address = (TextView) findViewById(R.id.txt_address);
		listView = (ListView) findViewById(android.R.id.list);
		txt_jine = (TextView) findViewById(R.id.txt_jine);
		ll_address = findViewById(R.id.ll_address);
		btn_confirm = (ButtonFlat) findViewById(R.id.btn_confirm);
		cbx_alipay = (CheckBox) findViewById(R.id.cbx_alipay);
		cbx_unionpay = (CheckBox) findViewById(R.id.cbx_unionpay);
		sv = (ScrollView) findViewById(R.id.sv);
		// Scrolls to the top once the views are bound.
		sv.smoothScrollTo(0, 0);
		btn_confirm.setOnClickListener(this);
		ll_address.setOnClickListener(this);
		// Each checkbox's listener sets the other to the opposite state, so ticking one unticks
		// the other; pay() reads only cbx_alipay to choose the provider.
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
			// A non-empty name field is the check that an address has been chosen.
			if ((txt_name != null)
					&& !TextUtils.isEmpty(txt_name.getText().toString())) {
				// Reset before the loop so a second tap does not append to the previous lists.
				shopping_did_list = "";
				shopping_mid_list = "";
				JLog.e("shoppings", shoppings.toString());
				// Entries with id 0 contribute their item ids, the others their own id
				for (Shopping shopping : shoppings) {
					if (shopping.getId() == 0) {
						for (Shopping.Shopping1 shopping1 : shopping
								.getShopping_list1()) {
							shopping_did_list += shopping1.getDid() + ",";
						}
					} else {
						shopping_mid_list += shopping.getId() + ",";
					}
				}
				// Drops the trailing comma, or sends "0" when nothing was added. Example: entries
				// with ids 5, 0 (items with did 11 and 12) and 7 give mid "5,7" and did "11,12".
				if (shopping_mid_list.equals("")) {
					shopping_mid_list = "0";
				} else {
					shopping_mid_list = shopping_mid_list.substring(0,
							shopping_mid_list.length() - 1);
				}
				if (shopping_did_list.equals("")) {
					shopping_did_list = "0";
				} else {
					shopping_did_list = shopping_did_list.substring(0,
							shopping_did_list.length() - 1);
				}
				// The payment type argument is "1" when Alipay is ticked and "2" otherwise.
				NetRequest.MK_Shopping_orders(userid, shopping_mid_list,
						shopping_did_list, txt_name.getText().toString()
						.trim(), txt_phone.getText().toString()
						.trim(), txt_address
						.getText().toString().trim(), "0", cbx_alipay
						.isChecked() ? "1" : "2", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						OrderNum orderNum = JsonParseHlr
								.processOrderNum(response);
						JLog.e("response", "response" + response + "=="
								+ orderNum);
						// Only status 1 goes on to payment; any other status shows the server's
						// error text.
						if (orderNum.getStatus() == 1) {
							pay(orderNum);
						} else {
							ToastCustom.showToast(context, orderNum.getError());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastCustom.showToast(context, "网络连接失败！！！");
					}
				});
			} else {
				ToastCustom.showToast(context, "请先选择收货地址!");
			}
			break;
		case R.id.ll_address:
			// Request code 8116 is the one onActivityResult matches for the picker's reply.
			Intent intent = new Intent(context, AddressListAty.class);
			intent.putExtra("addresses", (Serializable) addresses);
			intent.putExtra("flag", 1);
			startActivityForResult(intent, 8116);
			break;
		default:
			break;
		}
	}

	protected void pay(OrderNum orderNum) {
		if (cbx_alipay.isChecked()) {
			AsyncTask<String, Void, String> asyncTask = new AsyncTask<String, Void, String>() {
				@Override
				protected String doInBackground(String... params) {
					PayTask alipay = new PayTask(OrderConfirmAty.this);
					JLog.e("params[0]", params[0]);
					// PayTask.pay blocks until the payment ends, so it runs in doInBackground and
					// its result is parsed on the UI thread in onPostExecute.
					String result = alipay.pay(params[0]);
					return result;
				}

				@Override
				protected void onPostExecute(String result) {
					com.alipay.sdk.pay.Result resultObj = new com.alipay.sdk.pay.Result(result);
					String resultStatus = resultObj.getResultStatus();
					// Whatever the status, the activity then returns 8116 with the flag and
					// finishes.
					if (TextUtils.equals(resultStatus, "9000")) {
						ToastCustom.showToast(context, "支付成功");
					} else if (TextUtils.equals(resultStatus, "8000")) {
						ToastCustom.showToast(context, "支付结果确认中");
					} else {
						ToastCustom.showToast(context, "支付失败");
					}
					Intent intent = new Intent();
					intent.putExtra("flag", true);
					setResult(8116, intent);
					finish();
				}
			};
			asyncTask.execute(PayTools.getPayInfo(orderNum.getNum(), "有心", "有心等",
					orderNum.getPrice()));

		} else {
			JLog.e("orderNum.getTrade_no()",
					orderNum.getTrade_no() + "=============");
			// An empty trade number is replaced with "-0" before UnionPay is started.
			if (TextUtils.isEmpty(orderNum.getTrade_no())) {
				orderNum.setTrade_no("-0");
			}
			UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
					orderNum.getTrade_no(), "00");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker replies with result 8108, the full list and the chosen position, which
		// defaults to 0.
		if (8116 == requestCode && 8108 == resultCode) {
			addresses = (List<Address>) data.getSerializableExtra("addresses");
			if (addresses != null && addresses.size() != 0) {
				int position = data.getIntExtra("position", 0);
				txt_name.setText(addresses.get(position).getName());
				txt_phone.setText(addresses.get(position).getPhone());
				txt_address.setText(addresses.get(position).getProvince() + " "
						+ addresses.get(position).getCity() + " "
						+ addresses.get(position).getArea() + " "
						+ addresses.get(position).getAddress());
			}
		}
		// After an address reply, control continues here; the dialog appears only when the extras
		// hold "pay_result".
		if (data == null) {
			return;
		}
		String msg = "";
		final String str = data.getExtras().getString("pay_result");
		if (str!=null) {
			// A value other than success, fail or cancel leaves msg empty, but the dialog is still
			// shown.
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			// Dismissing the dialog returns 8116 with the flag and finishes, matching the Alipay
			// path.
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent();
							intent.putExtra("flag", true);
							setResult(8116, intent);
							finish();
						}
					});
			builder.create().show();
		}
	}
}
