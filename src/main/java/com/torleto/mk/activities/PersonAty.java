/*
 * Shows the signed-in user's profile header and a menu of buttons that open the account screens.
 * onCreate reads the user record from the local database by LoginAty.userid and fills in the
 * avatar and name, and onClick sends each button to its screen. The profile row starts
 * PersonInfoAty for a result, and onActivityResult takes back the edited UserInfo so the header
 * shows changes made there. The address button first fetches the address list over the network and
 * opens the list screen only once the response arrives.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.bean.Address;
import com.torleto.mk.bean.UserInfo;
import com.torleto.mk.db.DBManager;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonIcon;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

/***
 * 个人中心
 * 
 *
 */
public class PersonAty extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to this in initView and used as the Context for the database, Intent and toast calls.
	 */
	private Context context;
	private ButtonIcon btn_back;
	private TextView txt_title;
	// 定义个人信息
	private View ll_person_info;
	private ImageView img_userimg;
	private TextView txt_username;
	// 定义我的订单
	private Button btn_order;
	// 定义购物车
	private Button btn_shopping_cart;
	// 定义收藏
	private Button btn_collect;
	// 定义关注
	private Button btn_attention;
	// 定义收货地址
	private Button btn_address;
	// 定义售后管理
	private Button btn_after_sale;
	// 定义设置
	private Button btn_settings;
	// 定义意见反馈
	private Button btn_opinion;
	/**
	 * Loaded from the database in onCreate and replaced by the copy that PersonInfoAty returns.
	 */
	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person);
		// initView must run first because it assigns context, which the database query below
		// needs.
		initView();
		userInfo = DBManager.queryUserInfo(context, LoginAty.userid);
		ImageLoader.getInstance().displayImage(userInfo.getUser_img(),
				img_userimg);
		txt_username.setText(userInfo.getUsername());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		context = this;
		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);

		ll_person_info = findViewById(R.id.ll_person_info);

		btn_order = (Button) findViewById(R.id.btn_order);

		img_userimg = (ImageView) findViewById(R.id.img_userimg);
		txt_username = (TextView) findViewById(R.id.txt_username);

		btn_shopping_cart = (Button) findViewById(R.id.btn_shopping_cart);

		btn_collect = (Button) findViewById(R.id.btn_collect);
		btn_attention = (Button) findViewById(R.id.btn_attention);
		btn_address = (Button) findViewById(R.id.btn_address);
		btn_after_sale = (Button) findViewById(R.id.btn_after_sale);
		btn_settings = (Button) findViewById(R.id.btn_settings);
		btn_opinion = (Button) findViewById(R.id.btn_opinion);

		txt_title.setText("个人中心");

		btn_back.setOnClickListener(this);
		ll_person_info.setOnClickListener(this);
		btn_order.setOnClickListener(this);
		btn_shopping_cart.setOnClickListener(this);
		btn_collect.setOnClickListener(this);
		btn_attention.setOnClickListener(this);
		btn_address.setOnClickListener(this);
		btn_after_sale.setOnClickListener(this);
		btn_settings.setOnClickListener(this);
		btn_opinion.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_person_info:
			// The current UserInfo goes along so the detail screen starts from the same record;
			// request code 8107 is the one onActivityResult checks.
			Intent intent1 = new Intent(context, PersonInfoAty.class);
			intent1.putExtra("userInfo", userInfo);
			startActivityForResult(intent1, 8107);
			break;
		case R.id.btn_order:
			startActivity(new Intent(context, OrderAty.class));
			break;
		case R.id.btn_shopping_cart:
			startActivity(new Intent(context, ShoppingCartAty.class));
			break;
		case R.id.btn_collect:
			startActivity(new Intent(context, CollectAty.class));
			break;
		case R.id.btn_attention:
			startActivity(new Intent(context, AttentionAty.class));
			break;
		case R.id.btn_address:
			// No screen opens until the request succeeds; on a network error only a toast is shown
			// and the user stays here.
			NetRequest.MK_get_user_addresslist(LoginAty.userid,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							List<Address> addresses = JsonParseHlr
									.processAddressList(response);
							Intent intent = new Intent(context,
									AddressListAty.class);
							// The List is cast to Serializable so it can go through putExtra; the
							// parsed list is passed as it is.
							intent.putExtra("addresses", (Serializable) addresses);
							// 0代表从个人中心来的
							intent.putExtra("flag", 0);
							startActivity(intent);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastCustom.showToast(context, "网络连接失败！！！");
						}
					});
			break;
		case R.id.btn_after_sale:
			startActivity(new Intent(context, AfterSaleAty.class));
			break;
		case R.id.btn_settings:
			startActivity(new Intent(context, SettingsAty.class));
			break;
		case R.id.btn_opinion:
			startActivity(new Intent(context, OpinionAty.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PersonInfoAty sets result 8110 and a "userInfo" extra in its finish, which both its back
		// button and the system back key go through, so these codes must stay in step with that
		// screen. Any other result code leaves the header as it was.
		if (requestCode == 8107) {
			if (resultCode == 8110) {
				userInfo = (UserInfo) data.getSerializableExtra("userInfo");
				ImageLoader.getInstance().displayImage(userInfo.getUser_img(),
						img_userimg);
				txt_username.setText(userInfo.getUsername());
			}
		}
	}

}
