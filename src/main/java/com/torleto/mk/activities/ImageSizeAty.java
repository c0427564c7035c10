/*
 * Lets the user give a physical length and width and a type for an image, then passes them on to
 * MainAty. onCreate shows a sampled bitmap and starts run() on a background thread. That thread
 * measures the full image's width-to-height ratio into imageScale and loads mkAutopks from the URL
 * cache or the network. The length field's watcher fills the width from imageScale, and onClick
 * checks the sizes, type and ratio before building the intent. The checkbox toggles a popup of
 * image types read from DBManager.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.ImageTypeAdp;
import com.torleto.mk.bean.ImageType;
import com.torleto.mk.bean.MKAutopk;
import com.torleto.mk.db.DBManager;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.BitmapUtils;
import com.torleto.mk.tools.ConfigCacheUtil;
import com.torleto.mk.tools.DeviceUtility;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonIcon;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class ImageSizeAty extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Runnable {

	/**
	 * Set to this activity in initView so listeners and the background thread can show toasts.
	 */
	private Context context;

	private ButtonIcon btn_cancel;
	private ButtonIcon btn_confirm;
	private ImageView img_image;
	private ImageView img_type;
	private CheckBox chk_type;
	private EditText edt_length;
	private EditText edt_width;

	/**
	 * Created fresh each time the checkbox is checked; it is cleared when unchecking dismisses it.
	 */
	private PopupWindow popupWindow;
	/**
	 * Rounds to one decimal place, for example 12.34 becomes "12.3"; values below one lose the
	 * leading zero, as in ".5", which Float.parseFloat still reads.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat(".0"); 
	private Uri imageUri;
	private Bitmap bitmap;

	// 图片比例
	private float imageScale;
	/**
	 * Filled by run() or by the retry in onClick; confirm stays blocked while it is null or empty.
	 */
	private List<MKAutopk> mkAutopks;
	// 根据输入长宽计算出的比例
	private float scale;
	/**
	 * 监听长文本框输入,改变宽文本框内容 (a lone decimal point is no number yet)
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		// Width is length times imageScale, where imageScale is image width over height. For
		// example a 3000 by 2000 image gives 1.5, so a length of 20 fills "30.0". Nothing is
		// filled while imageScale is still 0, either before run() has measured the image or after
		// measuring failed.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!s.toString().replace(".", "").equals("") && (imageScale != 0)) {
				edt_width.setText(decimalFormat.format((Float.parseFloat(s.toString()) * imageScale)));
			}
			if (s.toString().equals("")) {
				edt_width.setText("");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_size);
		initView();
		imageUri = getIntent().getData();
		bitmap = BitmapUtils.decodeSampledBitmapFromUri(context, imageUri);
		img_image.setImageBitmap(bitmap);
		// The full-size decode and the cache read happen off the UI thread; until they finish,
		// imageScale is 0 and mkAutopks may be null.
		new Thread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles only the sampled display bitmap, because run() recycles its own full-size copy.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	private void initView() {
		context = this;

		btn_cancel = (ButtonIcon) findViewById(R.id.btn_cancel);
		btn_confirm = (ButtonIcon) findViewById(R.id.btn_confirm);
		img_image = (ImageView) findViewById(R.id.img_image);
		img_type = (ImageView) findViewById(R.id.img_type);
		chk_type = (CheckBox) findViewById(R.id.chk_type);
		edt_length = (EditText) findViewById(R.id.edt_length);
		edt_width = (EditText) findViewById(R.id.edt_width);

		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		chk_type.setOnCheckedChangeListener(this);
		edt_length.addTextChangedListener(mTextWatcher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_confirm:
			// With no list, confirm only reports the failure and fetches it again, caching the
			// reply, so the user has to press confirm again once it has arrived.
			if (mkAutopks == null || mkAutopks.size() == 0) {
				ToastCustom.showToast(context, "配框方案获取失败！");
				NetRequest.MK_getautopk(new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ConfigCacheUtil.setUrlCache(response, "http://203.0.113.10:8072/Service1.asmx/MK_getautopk");
						mkAutopks = JsonParseHlr.processMKAutopkInfo(response);
					}
				}, null);
			} else if (edt_length.getText().toString().replace(".", "").equals("") || edt_width.getText().toString().replace(".", "").equals("")) {
				// a lone decimal point is no size either
				ToastCustom.showToast(context, "请确定图片宽高");
			}else if(Float.parseFloat(edt_length.getText().toString())>200||Float.parseFloat(edt_width.getText().toString())>200){
				// Either side above 200 is rejected.
				ToastCustom.showToast(context, "尺寸过大需定制请联系客服");
			} else if (chk_type.getText().toString().equals("类型")) {
				ToastCustom.showToast(context, "请选择图片类型");
				chk_type.setChecked(true);
			} else {
				// Ratio is the length rounded to one decimal divided by the width as typed; 30.04
				// and 20 give 30.0 / 20 = 1.5.
				scale = Float.parseFloat(decimalFormat.format(Float.parseFloat(edt_length.getText().toString())))
						/ Float.parseFloat(edt_width.getText().toString());
				
				// Accepted range is above 0.1 up to 10, so 10 by 1 passes while 1 by 10 (ratio
				// exactly 0.1) is rejected.
				if (!(scale <= 10 && scale > 0.1)) {
					ToastCustom.showToast(context, "请输入合理的图片大小");
				} else {
					// With no index extra, or index 0, a new MainAty is started and also gets
					// mkAutopks. Otherwise the sizes go back to the caller with result code 8115,
					// without the list.
					if (getIntent().getIntExtra("index", 0) == 0) {
						Intent intent = new Intent(context, MainAty.class);
						intent.setData(imageUri);
						intent.putExtra("scale", scale);
						intent.putExtra("length", Float.parseFloat(decimalFormat.format(Float.parseFloat(edt_length.getText().toString()))));
						intent.putExtra("width", Float.parseFloat(edt_width.getText().toString()));
						intent.putExtra("mkAutopks", (Serializable) mkAutopks);
						// This screen closes and MainAty takes its place, so going back from
						// MainAty does not return here.
						finish();
						startActivity(intent);
					} else {
						Intent intent = new Intent(context, MainAty.class);
						intent.setData(imageUri);
						intent.putExtra("scale", scale);
						intent.putExtra("length", Float.parseFloat(decimalFormat.format(Float.parseFloat(edt_length.getText().toString()))));
						intent.putExtra("width", Float.parseFloat(edt_width.getText().toString()));
						setResult(8115, intent);
						finish();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking rotates the arrow to 180 and opens the popup; unchecking rotates it on to 360
		// and closes it.
		if (isChecked) {
			ObjectAnimator.ofFloat(img_type, "rotation", 0, 180).start();
			View view = View.inflate(context, R.layout.ppw_imagetype, null);
			popupWindow = new PopupWindow(view, DeviceUtility.dip2px(context, 90), ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// A tap outside closes the popup, and the dismiss listener then unchecks the box so
			// the arrow turns back.
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					chk_type.setChecked(false);
				}
			});
			// Types are queried from the database again each time the popup opens.
			final List<ImageType> queryImageTypes = DBManager.queryImageTypes(context);
			ListView lv = (ListView) view.findViewById(android.R.id.list);
			lv.setAdapter(new ImageTypeAdp(context, queryImageTypes));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The chosen name becomes the checkbox label, which onClick compares against
					// 类型.
					chk_type.setText(queryImageTypes.get(position).getName());
					popupWindow.dismiss();
				}
			});
			popupWindow.showAsDropDown(chk_type);
		} else {
			ObjectAnimator.ofFloat(img_type, "rotation", 180, 360).start();
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
	}

	@Override
	public void run() {
		try {
			// The full image is decoded only to read its size; any failure leaves imageScale at 0,
			// which turns off automatic width.
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
			imageScale = ((float) bitmap.getWidth()) / bitmap.getHeight();
			bitmap.recycle();
		} catch (Exception e) {
		}

		// A cached response is parsed directly; a null one triggers a network fetch whose reply is
		// cached for the next time.
		String response = ConfigCacheUtil.getUrlCache("http://203.0.113.10:8072/Service1.asmx/MK_getautopk",
				ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_ML);
		if (response == null) {
			NetRequest.MK_getautopk(new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					ConfigCacheUtil.setUrlCache(response, "http://203.0.113.10:8072/Service1.asmx/MK_getautopk");
					mkAutopks = JsonParseHlr.processMKAutopkInfo(response);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					ToastCustom.showToast(context, "网络连接失败！！！");
				}
			});
		} else {
			mkAutopks = JsonParseHlr.processMKAutopkInfo(response);
		}
	}

}
