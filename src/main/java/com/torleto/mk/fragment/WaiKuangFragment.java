/*
 * Lets the user pick an outer frame, a sub frame and an inner line for one image and previews the
 * combined result. initData reads the image uri and ImageAttributes from the arguments, shows a
 * loading dialog, loads the option lists (cache first, network otherwise) and starts a first
 * preview. The Handler parses the reply, fills the three lists and binds the outer-frame adapter.
 * The tab buttons swap which adapter the single horizontal list shows, tracked by selectLB. Each
 * new choice, from the list or from the "more" activity, is stored in a field and re-renders the
 * preview, and onConfirmClick writes the three choices back into attributes.
 */
package com.torleto.mk.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.MoreOutSideFrameAty;
import com.torleto.mk.adapter.InsideLineAdp;
import com.torleto.mk.adapter.OutsideFrameAdp;
import com.torleto.mk.adapter.SubFrameAdp;
import com.torleto.mk.bean.ImageAttributes;
import com.torleto.mk.bean.Information;
import com.torleto.mk.bean.InsideLine;
import com.torleto.mk.bean.OutsideFrame;
import com.torleto.mk.bean.SubFrame;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.BackUtil;
import com.torleto.mk.tools.CanvasTools;
import com.torleto.mk.tools.ConfigCacheUtil;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.devsmart.android.ui.HorizontalListView;
import com.gc.materialdesign.views.ButtonIcon;

import java.io.Serializable;
import java.util.List;

public class WaiKuangFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private View rootView;
	private ImageButton img_more;
	private HorizontalListView lv_outside;
	private Button outside_fragme;
	private Button sub_fragme;
	private Button inside_line;
	private Information information;
	private OutsideFrame outsideFrame;
	private SubFrame subFrame;
	private InsideLine insideLine;
	private List<OutsideFrame> frames;
	private List<SubFrame> subFrames;
	private List<InsideLine> insideLines;
	private OutsideFrameAdp mFrameAdp;
	private SubFrameAdp subFrameAdp;
	private InsideLineAdp insideLineAdp;

	private Uri imageUri;
	private Bitmap bitmap;
	private ImageAttributes attributes = new ImageAttributes();
	private TextView txt_title;
	private ButtonIcon btn_confirm;
	private ButtonIcon btn_cancel;
	private ImageView img_retreat;
	private ImageView img_advance;
	private ImageView img_image;
	/**
	 * Which list lv_outside shows: 0 outer frames, 1 sub frames, 2 inner lines. It starts at 0 to
	 * match the adapter the handler binds first.
	 */
	private int selectLB = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void initView() {
		img_image = (ImageView) rootView.findViewById(R.id.img_image);
		img_more = (ImageButton) rootView.findViewById(R.id.img_more);
		lv_outside = (HorizontalListView) rootView
				.findViewById(R.id.lv_outside);
		outside_fragme = (Button) rootView
				.findViewById(R.id.waikuang_outside_fragme);
		sub_fragme = (Button) rootView
				.findViewById(R.id.waikuang_sub_fragme);
		inside_line = (Button) rootView
				.findViewById(R.id.waikuang_inside_line);
		img_more.setOnClickListener(this);
		outside_fragme.setOnClickListener(clickListener);
		sub_fragme.setOnClickListener(clickListener);
		inside_line.setOnClickListener(clickListener);
	}

	@Override
	public void initData() {
		// Stored in the requestCode field inherited from BaseFragment.
		requestCode = getArguments().getInt("requestCode");
		attributes = (ImageAttributes) getArguments().getSerializable(
				"attributes");
		// The current choices start from the incoming attributes, so the first preview shows them
		// before any item is tapped.
		outsideFrame = attributes.getOutsideFrame();
		subFrame = attributes.getSubFrame();
		insideLine = attributes.getInsideLine();
		imageUri = getArguments().getParcelable("uri");
		// Dismissed either by the handler or by the network error listener in getInfo.
		DialogTools.showLoadDialog(context);
		getInfo();
		// Runs while getInfo may still be loading; it needs only the fields set above, not the
		// fetched lists.
		updateBitmap();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept across calls, so it is detached from any old parent first; a
		// view with a parent cannot be added to a new container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_waikuang, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		lv_outside.getAdapter().getItemId(position);
		// selectLB decides which adapter the tapped position belongs to. Tapping the item that is
		// already highlighted returns early, so no needless re-render.
		switch (selectLB) {
		case 0:
			if (mFrameAdp.index != position) {
				mFrameAdp.index = position;
				mFrameAdp.notifyDataSetChanged();
				// Example: with index 0, tapping position 2 sets index to 2, redraws the
				// highlight, stores frames[2] and falls through to updateBitmap.
				outsideFrame = (OutsideFrame) mFrameAdp.frames.get(position);
			} else {
				return;
			}
			break;
		case 1:
			if(subFrameAdp.index != position){
				subFrameAdp.index = position;
				subFrameAdp.notifyDataSetChanged();
				subFrame = subFrameAdp.frames.get(position);
			}else{
				return;
			}
			break;
		case 2:
			if(insideLineAdp.index != position){
				insideLineAdp.index = position;
				insideLineAdp.notifyDataSetChanged();
				insideLine = insideLineAdp.frames.get(position);
			}else{
				return;
			}
			break;
		default:
			break;
		}
		// Reached only when a choice actually changed.
		updateBitmap();
	}
	
	/**
	 * Tab buttons: all three are reset to white, then the tapped one turns yellow. Each adapter is
	 * created on the first visit to its tab and reused afterwards. Tapping the tab already shown
	 * leaves the list untouched.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			outside_fragme.setTextColor(getResources().getColor(
					android.R.color.white));
			sub_fragme.setTextColor(getResources().getColor(
					android.R.color.white));
			inside_line.setTextColor(getResources().getColor(
					android.R.color.white));
			((TextView) v).setTextColor(getResources().getColor(
					R.color.listview_activitymore_yellow));
			switch (v.getId()) {
			case R.id.waikuang_outside_fragme:
				if (selectLB != 0) {
					selectLB = 0;
					if (mFrameAdp == null) {
						mFrameAdp = new OutsideFrameAdp(context, frames);
					}
					lv_outside.setAdapter(mFrameAdp);
				}
				break;
			case R.id.waikuang_sub_fragme:
				if (selectLB != 1) {
					selectLB = 1;
					if (subFrameAdp == null) {
						subFrameAdp = new SubFrameAdp(context, subFrames);
					}
					lv_outside.setAdapter(subFrameAdp);
				}
				break;
			case R.id.waikuang_inside_line:
				if (selectLB != 2) {
					selectLB = 2;
					if (insideLineAdp == null) {
						insideLineAdp = new InsideLineAdp(context, insideLines);
					}
					lv_outside.setAdapter(insideLineAdp);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Opens the full outer-frame list only once data has loaded. The list is passed as a
	 * Serializable extra. Request code 8105 must match the check in onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_more:
			if(frames==null||frames.size()==0){
				ToastCustom.showToast(context, "获取数据失败！");
			}else{
				Intent intent = new Intent(context, MoreOutSideFrameAty.class);
				intent.putExtra("frames", (Serializable)frames);
				startActivityForResult(intent, 8105);
			}
			break;
		}
	}
	
	/**
	 * 确定修改并返回。
	 */
	public void onConfirmClick() {
		// Copies the three current choices into attributes, then leaves through BackUtil.back.
		Bundle data = new Bundle();
		attributes.setOutsideFrame(outsideFrame);
		attributes.setSubFrame(subFrame);
		attributes.setInsideLine(insideLine);
		data.putSerializable("attributes", attributes);
		BackUtil.back();
	}
	
	/**
	 * 获取外框、辅框、内线数据（优先读取缓存）
	 */
	private void getInfo() {
		// This string is also the cache key. The one passed to setUrlCache below must stay
		// identical for cache lookups to hit.
		String url = "http://203.0.113.10:8072/Service1.asmx/MK_getinformationlx=0";
		String cacheConfig = ConfigCacheUtil.getUrlCache(url, ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_ML);
		// Cached or fresh, the reply goes through the handler, so parsing and view binding run on
		// the thread that created the handler.
		if(cacheConfig!=null){
			Message msg = new Message();
			msg.obj = cacheConfig;
			handler.sendMessage(msg);
		}else{
			NetRequest.MK_getinformation("0", 0,"0",
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ConfigCacheUtil.setUrlCache(response, "http://203.0.113.10:8072/Service1.asmx/MK_getinformationlx=0");
							Message msg = new Message();
							msg.obj = response;
							handler.sendMessage(msg);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastCustom.showToast(context, "网络连接失败！！！");
							DialogTools.dismissLoadDialog();
						}
					});
		}
	}
	
	/**
	 * Parses the JSON into Information, binds the outer-frame adapter and registers the item
	 * click. The sub-frame and inner-line lists are only stored; their adapters are built when
	 * their tabs are first clicked. A null result skips parsing but still dismisses the dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			if (result != null) {
				information = JsonParseHlr.processInformation(result);
				frames = information.getContent().getWK_color();
				mFrameAdp = new OutsideFrameAdp(context, frames);
				// Binding here resets the list to the outer-frame set, which matches selectLB's
				// starting value of 0.
				lv_outside.setAdapter(mFrameAdp);
				lv_outside.setOnItemClickListener(WaiKuangFragment.this);
				subFrames = information.getContent().getFk_color();
				insideLines = information.getContent().getNx_color();
			}
			DialogTools.dismissLoadDialog();
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Accepts a result only when both request code 8105 and result code 8113 match and data is
		// present. The returned frame replaces outsideFrame and the preview is redrawn; the list
		// highlight is not changed.
		if (requestCode == 8105&&resultCode == 8113) {
			if(data!=null){
				outsideFrame = (OutsideFrame)data.getSerializableExtra("frame");
				updateBitmap();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 异步合成并更新预览图
	 */
	protected void updateBitmap() {
		// Each call starts a new task. CanvasTools.combinateFrame runs off the main thread using
		// the image uri, the three current choices and the sizes and flags from attributes. The
		// result goes into the bitmap field and is shown in onPostExecute on the main thread; a
		// null result shows a toast instead.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				bitmap = CanvasTools.combinateFrame(context,imageUri,
						outsideFrame.getImg_line(), attributes
								.getInsideFrame().getImg_c_da(), attributes
								.getWidth(), attributes.getLength(),
						outsideFrame.getSize(), attributes.getMargin(),
						attributes.getNk_qty(),
						subFrame.getImg_line(),
						subFrame.getSize(), insideLine
								.getImg_line(), insideLine.getSize(), attributes.isShenjing(),
								attributes.isLiTi());
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				if (bitmap != null) {
					img_image.setImageBitmap(bitmap);
				} else {
					ToastCustom.showToast(context, "无修改");
				}
			}
		}.execute();
	}

	/**
	 * Returns false on every back press; this fragment does no back handling of its own.
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}
	
}
