/*
 * Lets the user choose an outer frame, a sub frame and an inner lining for an image, previews the
 * combined result, and hands the choice back to the caller. onCreate reads the ImageAttributes and
 * image Uri from the launching Intent, loads three colour lists from a cache or the network, and
 * renders a first preview. The lists arrive through the Handler, which also installs the first
 * adapter. Three tabs swap a single horizontal list between the lists, tracked by selectLB. Each
 * pick, checkbox change or result from MoreOutSideFrameAty rewrites one of three public selection
 * fields and calls updateBitmap, and the confirm button writes the fields back into attributes.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.OutsideFrameAdp;
import com.torleto.mk.bean.ImageAttributes;
import com.torleto.mk.bean.Information;
import com.torleto.mk.bean.InsideLine;
import com.torleto.mk.bean.OutsideFrame;
import com.torleto.mk.bean.SubFrame;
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

/**
 * Handles item clicks for the list, plus clicks on img_more and the title buttons; tab clicks go
 * to clickListener instead.
 */
public class OutSideFrameAty extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private ImageView img_image;
	private ImageButton img_more;
	private Context context;
	private HorizontalListView lv_outside;
	private OutsideFrameAdp mFrameAdp;
	private Information information;
	private List<OutsideFrame> frames;
	private List<SubFrame> subFrames;
	private List<InsideLine> insideLines;
	private TextView txt_outside_fragme;
	private TextView txt_sub_fragme;
	private TextView txt_inside_line;
	private TextView selectView;
	private CheckBox subRadio;
	private CheckBox lineRadio;
	/**
	 * Replaced in initData by the Intent's "attributes" extra, so this default instance only lasts
	 * until then.
	 */
	private ImageAttributes attributes = new ImageAttributes();
	/**
	 * Written on the background thread in updateBitmap and read in onPostExecute; each render
	 * overwrites it.
	 */
	private Bitmap bitmap;
	/**
	 * 0:外框 1:副框 2:内胆
	 */
	private int selectLB = 0;
	private Uri imageUri;
	/**
	 * The current picks, indexed by selectLB 0, 1 and 2; updateBitmap dereferences all three, so
	 * each must be non-null before it runs.
	 */
	public OutsideFrame outsideFrame;
	public SubFrame subFrame;
	public InsideLine insideLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outside_frame);
		// initView must run before initData, because initData calls setChecked on the checkboxes
		// that initView looks up and wires.
		initView();
		initData();
		// This dialog is dismissed by the Handler or by the network error listener.
		DialogTools.showLoadDialog(context);
		getInfo();
		// Renders the preview from the incoming attributes at once, without waiting for the lists.
		updateBitmap();
	}

	private void initData() {
		attributes = (ImageAttributes) getIntent().getSerializableExtra(
				"attributes");
		imageUri = getIntent().getData();
		outsideFrame = attributes.getOutsideFrame();
		subFrame = attributes.getSubFrame();
		insideLine = attributes.getInsideLine();
		 // A sub frame counts as present only with a line image and a nonzero size; this is the
		 // same empty state that the unchecked listener and the confirm button produce.
		 if (subFrame.getImg_line()!=null&&subFrame.getSize()!=0) {
			 subRadio.setChecked(true);
		}else {
			subRadio.setChecked(false);
		}
		 if (insideLine.getImg_line()!=null&&insideLine.getSize()!=0) {
				
			 lineRadio.setChecked(true);
		}else {
			lineRadio.setChecked(false);
		}
	}

	private void initView() {
		context = this;
		setMyTitle(R.drawable.title_select_back, -1,
				R.drawable.title_select_confirm, "外框");
		img_image = (ImageView) findViewById(R.id.img_image);
		img_more = (ImageButton) findViewById(R.id.img_more);
		lv_outside = (HorizontalListView) findViewById(R.id.lv_outside);
		txt_outside_fragme = (TextView) findViewById(R.id.txt_outside_fragme);
		txt_sub_fragme = (TextView) findViewById(R.id.txt_sub_fragme);
		txt_inside_line = (TextView) findViewById(R.id.txt_inside_line);
		subRadio = (CheckBox) findViewById(R.id.radio_sub_fragme);
		lineRadio = (CheckBox) findViewById(R.id.radio_inside_line);
		// The first tab starts selected, matching the initial selectLB of 0.
		selectView = txt_outside_fragme;
		selectView.setSelected(true);
		img_more.setOnClickListener(this);
		txt_outside_fragme.setOnClickListener(clickListener);
		txt_sub_fragme.setOnClickListener(clickListener);
		txt_inside_line.setOnClickListener(clickListener);
		subRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking swaps in a new empty SubFrame (null image, size 0, id 0) instead of
				// clearing the old object, and index -1 removes the list highlight; checking
				// changes no field, since a picked item sets subFrame.
				if (!isChecked) {
					subFrame = new SubFrame();
					subFrame.setImg_line(null);
					subFrame.setSize(0);
					subFrame.setId(0);
					if (mFrameAdp != null) {
						mFrameAdp.index = -1;
						mFrameAdp.notifyDataSetChanged();
					}
				}
				updateBitmap();
			}
		});
		lineRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (!isChecked) {
					insideLine = new InsideLine();
					insideLine.setImg_line(null);
					insideLine.setSize(0);
					insideLine.setId(0);
					// Dropping the lining also resets nk_qty to 1, a value that updateBitmap
					// passes to combinateFrame.
					attributes.setNk_qty(1);
					if (mFrameAdp != null) {
						mFrameAdp.index = -1;
						mFrameAdp.notifyDataSetChanged();
					}
				}
				updateBitmap();
			}
		});

	}

	/**
	 * For each of the three buttons, -1 hides it; any other value becomes its background resource
	 * and sends its clicks to onClick. Here the middle button is hidden, so only back and confirm
	 * are active.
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
		} else {
			title_left.setVisibility(View.GONE);
		}

		if (rightId != -1) {
			title_right1.setVisibility(View.VISIBLE);
			title_right1.setBackgroundResource(rightId);
			title_right1.setOnClickListener(this);
		} else {
			title_right1.setVisibility(View.GONE);
		}
		if (right2Id != -1) {
			title_right2.setVisibility(View.VISIBLE);
			title_right2.setBackgroundResource(right2Id);
			title_right2.setOnClickListener(this);
		} else {
			title_right2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the row that is already highlighted returns before any redraw. Otherwise the row
		// is highlighted and the selection field for the current tab is taken from the adapter's
		// list. Picking a sub frame or lining also ticks its checkbox, and if the box was
		// unchecked, its listener calls updateBitmap too.
		switch (selectLB) {
		case 0:
			if (mFrameAdp.index != position) {
				mFrameAdp.index = position;
				mFrameAdp.notifyDataSetChanged();
				outsideFrame = (OutsideFrame) mFrameAdp.frames.get(position);
			} else {
				return;
			}

			break;
		case 1:
			if (mFrameAdp.index != position) {
				mFrameAdp.index = position;
				mFrameAdp.notifyDataSetChanged();
				subFrame = (SubFrame) mFrameAdp.frames.get(position);
				if (!subRadio.isChecked()) {
					subRadio.setChecked(true);
				}
			} else {
				return;
			}

			break;
		case 2:
			if (mFrameAdp.index != position) {
				mFrameAdp.index = position;
				mFrameAdp.notifyDataSetChanged();
				insideLine = (InsideLine) mFrameAdp.frames.get(position);
				if (!lineRadio.isChecked()) {
					lineRadio.setChecked(true);
				}
			} else {
				return;
			}
			break;

		default:
			break;
		}
		updateBitmap();
	}

	/**
	 * Created on the main thread, so it handles messages there. It parses the JSON text in msg.obj
	 * into Information, keeps all three lists and shows the outer frame list first. The dialog is
	 * dismissed even when obj is null; frames becoming non-null is what enables the tabs.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			if (result != null) {
				information = JsonParseHlr.processInformation(result);
				frames = information.getContent().getWK_color();
				mFrameAdp = new OutsideFrameAdp<OutsideFrame>(context, frames);
				lv_outside.setAdapter(mFrameAdp);
				lv_outside.setOnItemClickListener(OutSideFrameAty.this);
				subFrames = information.getContent().getFk_color();
				insideLines = information.getContent().getNx_color();

			}
			DialogTools.dismissLoadDialog();
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tapping the current tab does nothing, and so does any tab before the lists have
			// arrived. Switching rebuilds the adapter with index -1, so no item is highlighted in
			// the new list.
			if (frames == null) {
				return;
			}
			if (selectView != null) {
				if (selectView == v) {
					return;
				}
				// The previous tab returns to the plain text colour before the tapped one is
				// highlighted.
				selectView.setTextColor(getResources().getColor(
						R.color.white_text));
				selectView.setSelected(false);
			}
			((TextView) v).setTextColor(getResources().getColor(
					R.color.listview_activitymore_yellow));
			v.setSelected(true);
			selectView = (TextView) v;
			switch (v.getId()) {
			case R.id.txt_outside_fragme:
				if (selectLB != 0) {
					selectLB = 0;
					img_more.setImageResource(R.drawable.fragment_waikuang_more);
					mFrameAdp = new OutsideFrameAdp<OutsideFrame>(context,
							frames);
					mFrameAdp.index = -1;
					lv_outside.setAdapter(mFrameAdp);
				}
				break;
			case R.id.txt_sub_fragme:
				if (selectLB != 1) {
					selectLB = 1;
					img_more.setImageResource(R.drawable.waikuang_sub);
					mFrameAdp = new OutsideFrameAdp<SubFrame>(context, subFrames);
					mFrameAdp.index = -1;
					lv_outside.setAdapter(mFrameAdp);
				}

				break;
			case R.id.txt_inside_line:
				if (selectLB != 2) {
					selectLB = 2;
					img_more.setImageResource(R.drawable.waikuang_insideline);
					mFrameAdp = new OutsideFrameAdp<InsideLine>(context,
							insideLines);
					mFrameAdp.index = -1;
					lv_outside.setAdapter(mFrameAdp);
				}
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_more:
			// Only the outer frame list is tested here; which list goes out as "frames" follows
			// selectLB, so the more screen shows the current tab's items.
			if (frames == null || frames.size() == 0) {
				ToastCustom.showToast(context, "获取数据失败！");
			} else {
				Intent intent = new Intent(context, MoreOutSideFrameAty.class);
				switch (selectLB) {
				case 0:
					intent.putExtra("frames", (Serializable) frames);
					break;
				case 1:
					intent.putExtra("frames", (Serializable) subFrames);
					break;
				case 2:
					intent.putExtra("frames", (Serializable) insideLines);
					break;
				default:
					break;
				}
				JLog.e("frames", intent.getSerializableExtra("frames")
						.toString());
				// Request code 8105; onActivityResult handles it only when the result code is
				// 8113.
				startActivityForResult(intent, 8105);
			}
			break;
		case R.id.home_title_left:
			finish();
			break;
		case R.id.home_title_right2:
			// Unchecked choices are emptied in place before being stored, so the caller sees a
			// null image and size 0 for a dropped sub frame or lining; a checked lining sets
			// nk_qty to 1.
			if (!subRadio.isChecked()) {
				subFrame.setImg_line(null);
				subFrame.setSize(0);
				subFrame.setId(0);
			}
			if(!lineRadio.isChecked()){
				insideLine.setImg_line(null);
				insideLine.setSize(0);
				insideLine.setId(0);
			}
			if (lineRadio.isChecked()) {
				attributes.setNk_qty(1);
			}
			Intent data = new Intent();
			attributes.setOutsideFrame(outsideFrame);
			attributes.setSubFrame(subFrame);
			attributes.setInsideLine(insideLine);
			data.putExtra("attributes", attributes);
			// The caller receives result code 8105 and the updated attributes under "attributes".
			setResult(8105, data);
			finish();
			break;
		default:
			break;
		}
	}

	private void getInfo() {
		String url = "http://203.0.113.39:8072/Service1.asmx/MK_getinformationlx=0";
		// The same URL text is used to read the cache here and to write it in onResponse, so both
		// copies must stay identical for a stored response to be found.
		String cachedData = ConfigCacheUtil.getUrlCache(url,
				ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_ML);
		// A cached copy is posted to the Handler just like a network response, so both paths share
		// one parse and setup step.
		if (cachedData != null) {
			Message msg = new Message();
			msg.obj = cachedData;
			handler.sendMessage(msg);
		} else {
			NetRequest.MK_getinformation("0", 0, "0",
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ConfigCacheUtil.setUrlCache(response,
									"http://203.0.113.39:8072/Service1.asmx/MK_getinformationlx=0");
							Message msg = new Message();
							msg.obj = response;
							handler.sendMessage(msg);

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// On failure the lists stay null, which leaves the tabs inert and
							// makes img_more show a toast.
							ToastCustom.showToast(context, "网络连接失败！！！");
							DialogTools.dismissLoadDialog();

						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The chosen item under "frame" is routed by its runtime type. A sub frame or lining also
		// ticks its checkbox, which fires that listener before the updateBitmap call below.
		if (requestCode == 8105 && resultCode == 8113) {
			JLog.e("frames",
					outsideFrame + "==" + subFrame + "==" + insideLine);
			if (data != null) {
				Object obj = data.getSerializableExtra("frame");
				if (obj instanceof OutsideFrame) {
					outsideFrame = (OutsideFrame) obj;
				} else if (obj instanceof SubFrame) {
					subFrame = (SubFrame) obj;
					subRadio.setChecked(true);
				} else if (obj instanceof InsideLine) {
					insideLine = (InsideLine) obj;
					lineRadio.setChecked(true);

				}
				JLog.e("frame", data.getSerializableExtra("frame").toString());
				updateBitmap();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each call starts a new AsyncTask that builds the composite on a background thread and shows
	 * it on the main thread. A null bitmap keeps the old preview and shows a toast.
	 */
	protected void updateBitmap() {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				DialogTools.showLoadDialog(context);
			}

			@Override
			protected Void doInBackground(Void... params) {
				// The image, sizes and counts are read from the three selection fields and
				// attributes when the task runs. An emptied sub frame or lining passes a null
				// image and size 0.
				bitmap = CanvasTools
						.combinateFrame(
								context,
								imageUri,
								outsideFrame.getImg_line(),
								attributes.getInsideFrame().getImg_c_da(),
								attributes.getWidth(),
								attributes.getLength(),
								outsideFrame.getSize(),
								attributes.getMargin(),
								attributes.getNk_qty(),
								subFrame.getImg_line(),
								subFrame.getSize(),
								insideLine.getImg_line(),
								insideLine.getSize(),
								attributes.isShenjing(),attributes.isLiTi());
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (bitmap != null) {
					img_image.setImageBitmap(bitmap);
				} else {
					ToastCustom.showToast(context, "无修改");
				}
				DialogTools.dismissLoadDialog();
			}
		};
		task.execute();
	}

}
