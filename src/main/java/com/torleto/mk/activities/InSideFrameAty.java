/*
 * Lets the user pick an inner frame and an inner-frame count for an image, shows a composed
 * preview, and returns the choice to the caller. onCreate reads the image Uri and ImageAttributes
 * from the intent, renders a first preview, then loads the frame list from the URL cache or the
 * network; either path posts the JSON to handler, which builds the adapter. Tapping a list item,
 * choosing a frame on the "more" screen (request 8106, result 8114), or moving the seek bar
 * changes insideFrame or attributes and calls updateBitmap. Confirm copies insideFrame into
 * attributes and returns them with result code 8105.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.InsideFrameAdp;
import com.torleto.mk.bean.ImageAttributes;
import com.torleto.mk.bean.Information;
import com.torleto.mk.bean.InsideFrame;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.CanvasTools;
import com.torleto.mk.tools.ConfigCacheUtil;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.devsmart.android.ui.HorizontalListView;

import java.io.Serializable;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * 内框选择页面
 * 
 */
public class InSideFrameAty extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private Context context;
	private ImageView img_image;
	private HorizontalListView lv_inside;
	private InsideFrameAdp mFrameAdp;
	private List<InsideFrame> frames;
	private ImageButton img_more;
	private Uri imageUri;
	private InsideFrame insideFrame;
	private DiscreteSeekBar discrete;
	/**
	 * Replaced in initData by the "attributes" intent extra, which must be present or initData
	 * fails.
	 */
	private ImageAttributes attributes = new ImageAttributes();
	private boolean isfirst = false;// 是否第一次
	private Bitmap bitmap;
	/**
	 * Holds the count read at start; seek-bar changes go to attributes, not to this field.
	 */
	private int nk_qty = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inside_frame);
		// initView must run first: it sets context and finds discrete and img_image, which
		// initData and updateBitmap use.
		initView();
		initData();
		DialogTools.showLoadDialog(context);
		getInfo();
	}

	/**
	 * Runs on the main thread with the JSON from cache or network; a null string leaves frames
	 * null but still dismisses the load dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			if (result != null) {
				Information information = JsonParseHlr
						.processInformation(result);
				frames = information.getContent().getNK_color();
				mFrameAdp = new InsideFrameAdp(context, frames);
				lv_inside.setAdapter(mFrameAdp);
				// The click listener is attached only after the adapter exists, because
				// onItemClick reads mFrameAdp.
				lv_inside.setOnItemClickListener(InSideFrameAty.this);
			}
			DialogTools.dismissLoadDialog();
		};
	};

	private void initView() {
		context = this;
		setMyTitle(R.drawable.title_select_back, -1,
				R.drawable.title_select_confirm, "内框");

		img_image = (ImageView) findViewById(R.id.img_image);
		lv_inside = (HorizontalListView) findViewById(R.id.lv_inside);
		img_more = (ImageButton) findViewById(R.id.img_more);
		discrete = (DiscreteSeekBar) findViewById(R.id.discrete);

		img_more.setOnClickListener(this);
	}

	/**
	 * An id of -1 hides that title slot; here rightId is -1, so only back and confirm show, and
	 * each visible slot sends clicks to onClick.
	 */
	private void setMyTitle(int leftId, int rightId, int right2Id, String name) {
		findViewById(R.id.home_title).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.home_title_tv)).setText(name);
		ImageView title_left = (ImageView) findViewById(R.id.home_title_left);
		ImageView title_right1 = (ImageView) findViewById(R.id.home_title_right1);
		ImageView title_right2 = (ImageView) findViewById(R.id.home_title_right2);
		if (leftId != -1) {
			title_left.setVisibility(View.VISIBLE);
			title_left.setBackgroundResource(leftId);
			title_left.setOnClickListener(this);
		} else
			title_left.setVisibility(View.GONE);
		if (rightId != -1) {
			title_right1.setVisibility(View.VISIBLE);
			title_right1.setBackgroundResource(rightId);
			title_right1.setOnClickListener(this);
		} else
			title_right1.setVisibility(View.GONE);
		if (right2Id != -1) {
			title_right2.setVisibility(View.VISIBLE);
			title_right2.setBackgroundResource(right2Id);
			title_right2.setOnClickListener(this);
		} else
			title_right2.setVisibility(View.GONE);
	}

	private void initData() {

		imageUri = getIntent().getData();
		attributes = (ImageAttributes) getIntent().getSerializableExtra(
				"attributes");
		// Working copy of the inner frame; it reaches attributes only on confirm, so back discards
		// any change.
		insideFrame = attributes.getInsideFrame();
		discrete.setProgress(attributes.getNk_qty());
		nk_qty = attributes.getNk_qty();
		JLog.e("initData",
				attributes.getInsideLine().getImg_line() + "=="
						+ attributes.getInsideLine().getSize());

		discrete.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {

			@Override
			public int transform(int value) {
				JLog.e("setNumericTransformer", value
						+ "value+setNumericTransformer++++++++++++++++"
						+ nk_qty);
				// Identity transform, so the bubble shows the raw progress value.
				return value;
			}
		});

		discrete
				.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

					@Override
					public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(DiscreteSeekBar seekBar,
							int value, boolean fromUser) {
						// A new count clears the inside line's image, size and id, so the preview
						// and the returned attributes drop the earlier inside-line choice.
						attributes.getInsideLine().setImg_line(null);
						attributes.getInsideLine().setSize(0.0f);
						attributes.getInsideLine().setId(0);
						attributes.setNk_qty(value);
						updateBitmap();
						JLog.e("setOnProgressChangeListener", value
								+ "value+setNumericTransformer++++++++++++++++"
								+ nk_qty);
					}
				});

		// For LiTi images the count control is hidden, so the count stays as received.
		if (attributes.isLiTi())
			findViewById(R.id.inside_discreteLL).setVisibility(View.GONE);

		updateBitmap();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_more:
			// frames stays null until handler runs with a result, so a failed or pending load
			// shows the failure toast.
			if (frames != null && frames.size() != 0) {
				Intent intent = new Intent(context, MoreInSideFrameAty.class);
				intent.putExtra("frames", (Serializable) frames);
				startActivityForResult(intent, 8106);
			} else
				ToastCustom.showToast(context, "获取数据失败！");
			break;
		case R.id.home_title_left:
			finish();
			break;
		case R.id.home_title_right2:
			Intent data = new Intent();
			attributes.setInsideFrame(insideFrame);
			data.putExtra("attributes", attributes);
			setResult(8105, data);
			finish();
			break;
		default:
			break;
		}

	}

	private void getInfo() {
		// The URL string is the cache key; the same key is written in onResponse, so later opens
		// skip the network while the entry lasts.
		String cacheConfigString = ConfigCacheUtil
				.getUrlCache(
						"http://203.0.113.39:8072/Service1.asmx/MK_getinformationlx=0",
						ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_ML);
		if (cacheConfigString != null) {
			Message msg = new Message();
			msg.obj = cacheConfigString;
			handler.sendMessage(msg);
		} else {
			NetRequest.MK_getinformation("0", 0, "0",
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ConfigCacheUtil
									.setUrlCache(
											response,
											"http://203.0.113.39:8072/Service1.asmx/MK_getinformationlx=0");
							Message msg = new Message();
							msg.obj = response;
							handler.sendMessage(msg);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// frames stays null here, so the "more" button keeps showing the
							// failure toast.
							ToastCustom.showToast(context, "网络连接失败！！！");
							DialogTools.dismissLoadDialog();
						}
					});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Compares references: tapping the row whose object is already selected, e.g. position 2
		// twice, skips the second redraw.
		if (insideFrame != mFrameAdp.frames.get(position)) {
			// Stores the position in the adapter's index field and refreshes the list so the
			// adapter can redraw with it.
			mFrameAdp.index = position;
			mFrameAdp.notifyDataSetChanged();
			insideFrame = mFrameAdp.frames.get(position);

			updateBitmap();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 8114 with data changes the frame; the list's index is left as it was.
		if (requestCode == 8106 && resultCode == 8114) {
			if (data != null) {
				insideFrame = (InsideFrame) data.getSerializableExtra("frame");
				updateBitmap();
			}
		}
	}

	/**
	 * Each call starts a new task that composes on a background thread into the shared bitmap
	 * field, read back in onPostExecute; it uses insideFrame's image plus the outer, sub and
	 * inside-line frames, size, margin, count and flags from attributes.
	 */
	protected void updateBitmap() {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				DialogTools.showLoadDialog(context);
			}

			@Override
			protected Void doInBackground(Void... params) {

				
				bitmap = CanvasTools.combinateFrame(context, imageUri, attributes
						.getOutsideFrame().getImg_line(), insideFrame
						.getImg_c_da(), attributes.getWidth(), attributes
						.getLength(), attributes.getOutsideFrame().getSize(),
						attributes.getMargin(), attributes.getNk_qty(),
						attributes.getSubFrame().getImg_line(), attributes
								.getSubFrame().getSize(), attributes
								.getInsideLine().getImg_line(), attributes
								.getInsideLine().getSize(), attributes
								.isShenjing(), attributes.isLiTi());
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				DialogTools.dismissLoadDialog();
				// A null result keeps the previous preview and only shows a toast.
				if (bitmap != null) {
					img_image.setImageBitmap(bitmap);
				} else
					ToastCustom.showToast(context, "无修改");
			}

		}.execute();
	}
}
