/*
 * Collects a print size and a picture type for a chosen image, then opens PeiKuangFragment with
 * them. onActivityCreated shows the image from the "uri" argument and starts run on a background
 * thread. run reads the bitmap's width-to-height ratio into imageScale and loads the MKAutopk list
 * into mkAutopks, from the cache or from the network. While the user types a length, the width
 * field is filled in as length times imageScale. The title-bar button in HomeActivity calls
 * onConfirmClick, which checks the list and both sizes before goToPeiKuangFragment hands
 * everything on.
 */
package com.torleto.mk.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.bean.MKAutopk;
import com.torleto.mk.constant.ImageLoaderManager;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.ConfigCacheUtil;
import com.torleto.mk.tools.DeviceUtility;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class SizeTypeFragment extends BaseFragment implements View.OnClickListener, Runnable {

	private EditText edt_length, edt_width;
	private LinearLayout itemLL;

	private View rootView;
	private View itemSelect;
	private ImageView img_image;

	/**
	 * Holds "1" to "6", set by onClick from the clicked item's id; initView sets "1" for the first
	 * item as the default.
	 */
	private String imageType;
	private Uri imageUri;

	/**
	 * Width divided by height of the decoded image, written on the worker thread; it stays 0 if
	 * decoding fails, and 0 turns the width autofill off.
	 */
	private float imageScale;
	private Bitmap bitmap;

	private List<MKAutopk> mkAutopks;
	/**
	 * Length divided by width, computed in onConfirmClick and passed on as "scale".
	 */
	private float scale;

	/**
	 * The pattern ".0" keeps one fraction digit and forces no integer digit, so 12.34 formats as
	 * "12.3" and 0.5 as ".5".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat(".0");

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getArguments().getString("path");

		// A missing "uri" argument leaves imageUri null, and the toString call on the next line
		// then throws.
		imageUri = getArguments().getParcelable("uri");
		ImageLoader.getInstance().displayImage(imageUri.toString(), img_image,
				ImageLoaderManager.getOptionsNoCache());

		new Thread(this).start();
	}

	@Override
	public void initView() {
		edt_length = (EditText) rootView.findViewById(R.id.edt_len);
		edt_width = (EditText) rootView.findViewById(R.id.edt_width);
		itemLL = (LinearLayout) rootView.findViewById(R.id.sizetype_itemll);
		img_image = (ImageView) rootView.findViewById(R.id.img_image);

		edt_length.addTextChangedListener(mTextWatcher);

		// title_right2 is a static view on HomeActivity, so each initView call replaces its click
		// listener with this fragment's confirm handler.
		HomeActivity.title_right2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onConfirmClick();
			}
		});
		// A tap on the background hides the soft keyboard through the window's decor view, when
		// one exists.
		rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JLog.e("rootView", "===================");
				View view = ((HomeActivity) context).getWindow()
						.peekDecorView();
				if (null != view) {
					DeviceUtility.hidekeyboard(view);
				}
			}
		});
		// Returning false lets the EditText go on to handle the touch normally once it has taken
		// focus.
		edt_length.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});

		edt_width.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});

		edt_length.setFocusable(true);// 使二个editText获得输入状态
		edt_width.setFocusable(true);

		// The first child starts out selected with type "1". Every child routes its clicks to
		// onClick, which maps the child's id to a type.
		for (int i = 0; i < itemLL.getChildCount(); i++) {
			View view = itemLL.getChildAt(i);
			if (i == 0) {
				view.setSelected(true);
				itemSelect = view;
				imageType = "1";
			}
			view.setOnClickListener(this);
		}
	}

	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// With imageScale 1.5 (a 3000×2000 image), typing "40" sets the width to "60.0".
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Fill in the width from the length using the image's aspect ratio (a lone decimal
			// point is no number yet)
			if (!s.toString().replace(".", "").equals("") && imageScale != 0)
				edt_width.setText(decimalFormat.format(Float.parseFloat(s
						.toString()) * imageScale));
			if (s.toString().equals("")) {
				edt_width.setText("");
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// rootView is kept across view recreation. A reused view must be detached from its old
		// parent first, or adding it to the new container throws IllegalStateException.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_sizetype, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bitmap != null && bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// An id outside these cases leaves imageType as it was, but toggleItem still runs.
		int id = v.getId();
		switch (id) {
		case R.id.sizetype_item_shuhua:
			imageType = "1";
			break;
		case R.id.sizetype_item_youhua:
			imageType = "2";
			break;
		case R.id.sizetype_item_banhua:
			imageType = "3";
			break;
		case R.id.sizetype_item_sheying:
			imageType = "4";
			break;
		case R.id.sizetype_item_zonghe:
			imageType = "5";
			break;
		case R.id.sizetype_item_yikaosheng:
			imageType = "6";
			break;
		default:
			break;
		}

		toggleItem(id, v);
	}

	/**
	 * Clicking the item that is already selected changes nothing. This depends on itemSelect
	 * having been set in initView, so itemLL needs at least one child.
	 */
	private void toggleItem(int id, View view) {
		if (itemSelect.getId() != id) {
			itemSelect.setSelected(false);
			view.setSelected(true);
			itemSelect = view;
		}
	}

	@Override
	public void run() {
		try {
			// The full image is decoded only to read its size and is recycled right away; any
			// exception is swallowed, which leaves imageScale at 0.
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(
					context.getContentResolver(), imageUri);
			imageScale = (float) bitmap.getWidth() / bitmap.getHeight();
			bitmap.recycle();
		} catch (Exception e) {

		}

		String url = "http://203.0.113.10:8072/Service1.asmx/MK_getautopk";
		// A cached response is parsed at once. Without one, the list arrives later through the
		// Volley listener, which also refreshes the cache.
		String cacheResult = ConfigCacheUtil.getUrlCache(url,
				ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_ML);
		if (cacheResult == null) {
			NetRequest.MK_getautopk(new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ConfigCacheUtil.setUrlCache(
							response, "http://203.0.113.10:8072/Service1.asmx/MK_getautopk");
					mkAutopks = JsonParseHlr.processMKAutopkInfo(response);
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					ToastCustom.showToast(context, "网络连接失败！！！");
				}
			});
		} else {
			mkAutopks = JsonParseHlr.processMKAutopkInfo(cacheResult);
		}
	}

	public void onConfirmClick() {
		// With no list yet, the user sees a toast, the list is requested again, and the user has
		// to tap confirm once more after it arrives.
		if (mkAutopks == null || mkAutopks.size() == 0) {
			ToastCustom.showToast(context, "配框方案获取失败！");
			NetRequest.MK_getautopk(new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ConfigCacheUtil.setUrlCache(
							response, "http://203.0.113.10:8072/Service1.asmx/MK_getautopk");
					mkAutopks = JsonParseHlr.processMKAutopkInfo(response);
				}
			}, null);
			return;
		}

		// The empty check has to come before any parseFloat below, which throws on an empty
		// string or a lone decimal point.
		if (edt_length.getText().toString().replace(".", "").equals("")
				|| edt_width.getText().toString().replace(".", "").equals("")) {
			ToastCustom.showToast(context, "请确定图片宽高");
			return;
		}

		// Either dimension above 200 is refused.
		if (Float.parseFloat(edt_length.getText().toString()) > 200
				|| Float.parseFloat(edt_width.getText().toString()) > 200) {
			ToastCustom.showToast(context, "尺寸过大需定制请联系客服");
			return;
		}

		// The length is rounded to one decimal before dividing: 40 and 60 give about 0.667.
		scale = Float.parseFloat(decimalFormat.format(Float
				.parseFloat(edt_length.getText().toString())))
				* 1.0f
				/ Float.parseFloat(edt_width.getText().toString());

		// Only ratios in (0.1, 10] pass. 100 by 5 gives 20 and is refused; a zero width gives
		// Infinity and a zero length gives 0, so both are refused too.
		if (!(scale <= 10 && scale > 0.1)) {
			ToastCustom.showToast(context, "请输入合理的图片大小");
			return;
		}

		goToPeiKuangFragment();

	}

	private void goToPeiKuangFragment() {
		FragmentManager manager = getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		PeiKuangFragment peiKuangFragment = new PeiKuangFragment();
		Bundle bundle = new Bundle();

		JLog.e("isAct", getArguments().getBoolean("isAct") + "");
		// When the arguments carry no actId, -1 is passed on.
		bundle.putInt("actId", getArguments().getInt("actId", -1));
		bundle.putString("imageType", imageType);
		bundle.putParcelable("uri", imageUri);
		bundle.putFloat("scale", scale);
		bundle.putFloat(
				"length",
				Float.parseFloat(decimalFormat.format(Float
						.parseFloat(edt_length.getText().toString()))));
		bundle.putFloat("width", Float.parseFloat(edt_width.getText().toString()));
		// The cast throws ClassCastException if the list object does not implement Serializable.
		bundle.putSerializable("mkAutopks", (Serializable) mkAutopks);
		peiKuangFragment.setArguments(bundle);

		// This is a replace added to the back stack, so going back returns here, and the kept
		// rootView still holds the entered sizes.
		transaction.replace(R.id.layout_home_content, peiKuangFragment);
		transaction.addToBackStack(null);
		transaction.commit();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_PEIKUANG);
		// Only the item's selected look is cleared; itemSelect and imageType keep their values.
		itemSelect.setSelected(false);
	}
}
