/*
 * A screen for choosing a front panel and a back panel for an image's attributes. It takes an
 * ImageAttributes from the "attributes" intent extra and shows the current front panel's large
 * image. It then loads the list of choices, from a URL-keyed cache or through NetRequest. Either
 * way the JSON string goes to a Handler that builds Other and the OtherAdp adapter. Two radio
 * buttons with ids 1 and 2 switch the adapter between the lists, and tapping an item updates the
 * selection and preview. Confirm returns both selections in attributes with result code 8105.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.OtherAdp;
import com.torleto.mk.bean.ImageAttributes;
import com.torleto.mk.bean.Information;
import com.torleto.mk.bean.Other;
import com.torleto.mk.constant.ImageLoaderManager;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.ConfigCacheUtil;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.devsmart.android.ui.HorizontalListView;
import com.gc.materialdesign.views.ButtonIcon;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;

public class OtherAty extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	/**
	 * 其它界面的参数
	 */
	private ImageAttributes attributes = new ImageAttributes();
	private ButtonIcon btn_cancel;
	private ImageView img_retreat;
	private TextView txt_title;
	private ImageView img_advance;
	private ButtonIcon btn_confirm;
	private ImageView img_image;
	private HorizontalListView lv_ban;
	private RadioGroup rg_ban_type;
	/**
	 * Next id to give a tab; it starts at 1, so the two tabs get ids 1 and 2, the values the
	 * listener, onClick and onItemClick compare against.
	 */
	private int radioId = 1;
	private ImageButton img_more;
	private Context context;
	/**
	 * Stays null until the handler has parsed a response, so it serves as the "list loaded" check.
	 */
	private Other other;
	/**
	 * Current selections, seeded from the incoming attributes and written back only on confirm, so
	 * cancel leaves the caller's object unchanged.
	 */
	private Other.MianBan mianBan;
	private Other.BeiBan beiBan;
	private OtherAdp otherAdp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other);
		// Order matters: initData uses views found here, and getInfo's handler fills lv_ban.
		initView();
		initData();
		getInfo();
	}

	private void initView() {
		// Must be set before initRadioGroup builds RadioButtons with it.
		context = this;
		btn_cancel = (ButtonIcon) findViewById(R.id.btn_cancel);
		img_retreat = (ImageView) findViewById(R.id.img_retreat);
		txt_title = (TextView) findViewById(R.id.txt_title);
		img_advance = (ImageView) findViewById(R.id.img_advance);
		btn_confirm = (ButtonIcon) findViewById(R.id.btn_confirm);

		img_image = (ImageView) findViewById(R.id.img_image);
		lv_ban = (HorizontalListView) findViewById(R.id.lv_ban);
		rg_ban_type = (RadioGroup) findViewById(R.id.rg_ban_type);

		img_more = (ImageButton) findViewById(R.id.img_more);

		btn_cancel.setOnClickListener(this);
		img_retreat.setOnClickListener(this);
		img_advance.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		img_more.setOnClickListener(this);
	}

	private void initData() {
		txt_title.setText("其它");
		initRadioGroup();
		// The caller must supply this extra; the following lines dereference it and replace the
		// default instance.
		attributes = (ImageAttributes) getIntent().getSerializableExtra(
				"attributes");
		mianBan = attributes.getMianBan();
		beiBan = attributes.getBeiBan();
		ImageLoader.getInstance().displayImage(
				attributes.getMianBan().getImg_da(), img_image,
				ImageLoaderManager.getOptionsNoCache());
	}

	/**
	 * The first entry becomes the tab with id 1, the second the tab with id 2.
	 */
	String[] strArray = { "面板", "背板" };

	/**
	 * 初始化选项卡
	 */
	private void initRadioGroup() {
		for (String str : strArray) {
			// 创建RadioButton
			RadioButton radioButton = new RadioButton(context);
			// Post-increment: the first pass gives id 1 and leaves radioId at 2, the second gives
			// id 2.
			radioButton.setId(radioId++);
			radioButton.setText(str);
			radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			radioButton.setGravity(Gravity.CENTER);
			radioButton.setTextColor(getResources().getColorStateList(
					R.color.text_white_green));
			// Width 0 with weight 1.0 makes the two tabs share the group's width equally.
			RadioGroup.LayoutParams mLayoutParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);
			rg_ban_type.addView(radioButton, mLayoutParams);
		}
		// Checked before the listener is attached, so this initial selection does not trigger it;
		// the adapter is later created with flag 1 to match.
		rg_ban_type.check(1);
		rg_ban_type.setOnCheckedChangeListener(changeListener);
	}

	RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			img_more
					.setImageResource(checkedId == 1 ? R.drawable.btn_more_mianban
							: R.drawable.btn_more_beiban);
			// otherAdp is created together with other, so this also guards against a null adapter
			// before loading.
			if (other != null) {
				otherAdp.flag = checkedId;
				otherAdp.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		// 确定
		case R.id.btn_confirm:
			Intent data = new Intent();
			attributes.setMianBan(mianBan);
			attributes.setBeiBan(beiBan);
			data.putExtra("attributes", attributes);
			// The calling screen receives the updated attributes only under this result code.
			setResult(8105, data);
			finish();
			break;
		// 更多按钮
		case R.id.img_more:
			// Until the list has loaded there is nothing to show more of.
			if (other == null) {
				break;
			}
			if (rg_ban_type.getCheckedRadioButtonId() == 1) {
				Intent intent = new Intent(context, MoreMianBanAty.class);
				intent.putExtra("mianBans", (Serializable) other.getMianBans());
				startActivity(intent);
			} else {
				Intent intent = new Intent(context, MoreBeiBanAty.class);
				intent.putExtra("beiBans", (Serializable) other.getBeiBans());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	private void getInfo() {
		String url = "http://203.0.113.10:8072/Service1.asmx/MK_getinformation"
				+ "lx=0";
		// A cache hit skips the network entirely.
		String cachedData = ConfigCacheUtil.getUrlCache(url,
				ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_ML);
		if (cachedData != null) {
			// Both paths post to the handler, so the list is built in one place on the main
			// thread.
			Message msg = new Message();
			msg.obj = cachedData;
			handler.sendMessage(msg);
		} else {
			NetRequest.MK_getinformation("0", 0, "0", new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// Stored under the same url key so the next lookup finds it.
					ConfigCacheUtil.setUrlCache(response, url);
					Message msg = new Message();
					msg.obj = response;
					handler.sendMessage(msg);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// No message is posted on failure, so other stays null and the more button
					// does nothing.
					ToastCustom.showToast(context, "网络连接失败！！！");
				}
			});
		}
	}

	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			String response = (String) msg.obj;
			if (response != null) {
				Information information = JsonParseHlr
						.processInformation(response);
				other = new Other();
				other.setBeiBans(information.getContent().getQt_beiban());
				other.setMianban(information.getContent().getQt_mianban());
				// Flag 1 shows the front-panel list, matching the tab checked in initRadioGroup.
				otherAdp = new OtherAdp(context, other, 1);
				lv_ban.setAdapter(otherAdp);
				lv_ban.setOnItemClickListener(OtherAty.this);
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's flag mirrors the checked tab id, so position indexes the list currently
		// shown.
		switch (otherAdp.flag) {
		case 1:
			// 面板
			mianBan = other.getMianBans().get(position);
			// mianBanIndex and beiBanIndex keep a separate highlighted position for each list, so
			// switching tabs keeps each selection.
			otherAdp.mianBanIndex = position;
			otherAdp.notifyDataSetChanged();
			// Updates only the preview; the choice reaches attributes only when confirm is
			// pressed.
			ImageLoader.getInstance().displayImage(mianBan.getImg_da(),
					img_image);
			break;
		case 2:
			// 背板
			beiBan = other.getBeiBans().get(position);
			otherAdp.beiBanIndex = position;
			otherAdp.notifyDataSetChanged();
			ImageLoader.getInstance().displayImage(beiBan.getImg_da(),
					img_image);
			break;
		default:
			break;
		}
	}
}
