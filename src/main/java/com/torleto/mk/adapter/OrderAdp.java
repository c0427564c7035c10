/*
 * Binds orders into order_item rows showing time, bill number, prices, freight and a thumbnail,
 * and turns each row's single button into an action chosen by the adapter-wide flag. Flag 2 opens
 * a payment-choice dialog and then runs either an Alipay payment or a UnionPay request. Flag 3
 * confirms receipt through the server. Flags 1 and 4 show a status label whose touches this
 * adapter's onTouch swallows. Completed actions are reported to the hosting context through
 * OnOrderListener.onOrderAction.
 */
package com.torleto.mk.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayTools;
import com.alipay.sdk.pay.Result;
import com.android.volley.Response;
import com.torleto.mk.R;
import com.torleto.mk.bean.Order;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonFlat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.List;

public class OrderAdp extends BaseAdapter implements View.OnTouchListener {

	/**
	 * Receives the flag of the completed action and its order. The UnionPay path passes 5 instead
	 * of the adapter's flag.
	 */
	public interface OnOrderListener {
		void onOrderAction(int flag, Order order);
	}

	private Context context;

	private OnOrderListener orderListener;

	public List<Order> orders;

	/**
	 * flag is fixed for the adapter's lifetime, so every row gets the same button mode and
	 * recycled rows never switch modes.
	 */
	private int flag, userid;

	/**
	 * Shared by all rows: it holds the most recently opened payment dialog, which the item
	 * branches dismiss.
	 */
	private Dialog payDialog;

	/**
	 * The context must implement OnOrderListener and, for flag 2, be an Activity, since it is cast
	 * to both. The stored userid config value must be an Integer for the cast to succeed.
	 */
	public OrderAdp(Context context, List<Order> orders, int flag) {
		orderListener = (OnOrderListener) context;
		this.context = context;
		this.orders = orders;
		this.flag = flag;
		userid = (Integer) ConfigService.getConfig(context, "userid");
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.order_item, null);
			holder = new HolderView();
			holder.txt_addtime = (TextView) convertView
					.findViewById(R.id.txt_addtime);
			holder.img_xiao = (ImageView) convertView
					.findViewById(R.id.img_xiao);
			holder.txt_billno = (TextView) convertView
					.findViewById(R.id.txt_billno);
			holder.txt_price = (TextView) convertView
					.findViewById(R.id.txt_price);
			holder.txt_jine = (TextView) convertView
					.findViewById(R.id.txt_jine);
			holder.txt_wuliu = (TextView) convertView
					.findViewById(R.id.txt_wuliu);
			holder.btn_confirm = (ButtonFlat) convertView
					.findViewById(R.id.btn_confirm);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		holder.txt_addtime.setText("时间:"
				+ orders.get(position).getAddtime());
		holder.txt_billno.setText("订单号:"
				+ orders.get(position).getBillno());
		holder.txt_price.setText("￥"
				+ orders.get(position).getPrice() + "元");
		holder.txt_jine.setText("总价:￥"
				+ orders.get(position).getJine() + "元");
		holder.txt_wuliu.setText("运费:￥"
				+ orders.get(position).getWuliu_price() + "元");
		ImageLoader.getInstance().displayImage(
				orders.get(position).getImg_xiao().trim(), holder.img_xiao);

		if (flag == 2) {
			holder.btn_confirm.setText("待付款");
			// One listener serves the row button and, being passed to itemsDialog, the dialog's
			// item clicks, told apart by view id: txt_item1 runs Alipay and txt_item2 runs
			// UnionPay.
			holder.btn_confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.btn_confirm:
						payDialog = DialogTools.itemsDialog(context, "选择支付方式",
								new String[] { "支付宝支付", "银联支付" }, this);
						payDialog.show();
						break;
					case R.id.txt_item1:
						payDialog.dismiss();
						// The pay call runs in doInBackground, off the main thread, and its result
						// is handled in onPostExecute on the main thread. The order string comes
						// from PayTools.getPayInfo with the bill number, two fixed texts and the
						// total amount.
						new AsyncTask<String, Void, String>() {

							@Override
							protected String doInBackground(String... params) {
								PayTask alipay = new PayTask((Activity) context);
								String result = alipay.pay(params[0]);
								return result;
							}

							@Override
							protected void onPostExecute(String result) {
								Result resultObj = new Result(result);
								String resultStatus = resultObj
										.getResultStatus();
								// Status 9000 toasts success and reports the order with the
								// adapter flag. Status 8000 only toasts a pending message and
								// reports nothing. Any other status toasts failure.
								if (TextUtils.equals(resultStatus, "9000")) {
									ToastCustom.showToast(context, "支付成功");
									orderListener.onOrderAction(flag,
											orders.get(position));
								} else if (TextUtils.equals(resultStatus,
										"8000")) {
									ToastCustom
											.showToast(context, "支付结果确认中");
								} else {
									ToastCustom.showToast(context, "支付失败");
								}
							}
						}
								.execute(PayTools.getPayInfo(orders
										.get(position).getBillno(), "有心",
										"有心等", orders.get(position).getJine()
												+ ""));
						break;
					case R.id.txt_item2:
						// On status 1, the content parsed by processUnionpayTn is handed to the
						// UnionPay plugin. The order is reported with action 5 right after the
						// launch, before any payment outcome is known.
						NetRequest.MK_get_unionpay_tn(userid,
								orders.get(position).getBillno(), "",
								new Response.Listener<String>() {

									@Override
									public void onResponse(String response) {
										ResultInfo info = JsonParseHlr
												.processUnionpayTn(response);
										if (info.getStatus() == 1) {
											UPPayAssistEx.startPayByJAR(
													(Activity) context,
													PayActivity.class, null,
													null, info.getContent(),
													"00");
											orderListener.onOrderAction(5,
													orders.get(position));
										} else {
											ToastCustom.showToast(context,
													info.getError());
										}
									}
								}, null);
						// The dialog closes as soon as the request is queued, without waiting for
						// its response.
						payDialog.dismiss();
						break;
					}
				}
			});
		} else if (flag == 1) {
			holder.btn_confirm.setText("待发货");
			holder.btn_confirm.setTextColor(context.getResources().getColor(
					R.color.textcolor));
			holder.btn_confirm.setBackgroundColor(context.getResources()
					.getColor(android.R.color.white));
			holder.btn_confirm.setOnTouchListener(this);
		} else if (flag == 3) {
			holder.btn_confirm.setText("确认收货");
			holder.btn_confirm.setBackgroundColor(context.getResources().getColor(R.color.listview_activitymore_yellow));
			holder.btn_confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses the order id rather than the bill number. On status 1 the order is
					// reported with flag 3.
					NetRequest.MK_set_receive_success(userid, orders.get(position).getId(), new Response.Listener<String>(){

						@Override
						public void onResponse(String response) {
							ResultInfo info = JsonParseHlr.processResultInfo(response);
							if(info.getStatus()==1){
								ToastCustom.showToast(context, "确认收货成功！");
								orderListener.onOrderAction(flag, orders.get(position));
							}else{
								ToastCustom.showToast(context, info.getError());
							}
						}}, null);
				}
			});
		} else if (flag == 4) {
			holder.btn_confirm.setText("已收货");
			holder.btn_confirm.setTextColor(context.getResources().getColor(
					R.color.textcolor));
			holder.btn_confirm.setBackgroundColor(context.getResources()
					.getColor(android.R.color.white));
			holder.btn_confirm.setOnTouchListener(this);
		}

		return convertView;
	}

	private class HolderView {
		TextView txt_addtime;
		ImageView img_xiao;
		TextView txt_billno;
		TextView txt_price;
		TextView txt_jine;
		TextView txt_wuliu;
		ButtonFlat btn_confirm;
	}

	/**
	 * Always consumes the event, which is how the status-only buttons of flags 1 and 4 are made
	 * inert.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
