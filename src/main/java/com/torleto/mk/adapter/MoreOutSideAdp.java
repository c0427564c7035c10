/*
 * Shows a list of WaiKuangBase items in more_item rows with image, name, praise and collect counts
 * and a per-metre price, and sends praise or collect requests for them. The constructor first
 * copies each element's subclass getters (OutsideFrame, SubFrame or InsideLine) into the shared
 * base_* fields. getView and the click handlers then read only those fields, so one binding path
 * serves all three types. On a status-1 response the praise and collect callbacks increment the
 * base_* count in place and call notifyDataSetChanged to redraw.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.torleto.mk.R;
import com.torleto.mk.activities.LoginAty;
import com.torleto.mk.bean.InsideLine;
import com.torleto.mk.bean.OutsideFrame;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.bean.SubFrame;
import com.torleto.mk.bean.WaiKuangBase;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonFlat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MoreOutSideAdp extends BaseAdapter {

	private Context context;
	private List<WaiKuangBase> frames;

	public MoreOutSideAdp(Context context, List<WaiKuangBase> frames) {
		this.context = context;
		// An empty list skips the copying. The type of the first element picks the cast used for
		// every element, so the list must hold a single one of the three types; a mixed list
		// throws ClassCastException inside the loop.
		if (frames.size() > 0) {
			if (frames.get(0) instanceof OutsideFrame) {
				for (WaiKuangBase frame : frames) {
					OutsideFrame outSide = (OutsideFrame) frame;
					// The base_* fields are the only ones read later, so each must be filled here
					// for every element or its row shows default values.
					frame.base_id = outSide.getId();
					frame.base_name = outSide.getName();
					frame.base_price = outSide.getPrice();
					frame.base_img_da = outSide.getImg_da();
					frame.base_qlt_id = outSide.getQlt_id();
					frame.base_praise_number = outSide.getPraise_number();
					frame.base_collect_number = outSide.getCollect_number();
				}
			} else if (frames.get(0) instanceof SubFrame) {
				for (WaiKuangBase frame : frames) {
					SubFrame subFrame = (SubFrame) frame;
					frame.base_id = subFrame.getId();
					frame.base_name = subFrame.getName();
					frame.base_price = subFrame.getPrice();
					frame.base_img_da = subFrame.getImg_da();
					frame.base_qlt_id = subFrame.getQlt_id();
					frame.base_praise_number = subFrame.getPraise_number();
					frame.base_collect_number = subFrame.getCollect_number();
				}
			} else if (frames.get(0) instanceof InsideLine) {
				for (WaiKuangBase frame : frames) {
					InsideLine insideLine = (InsideLine) frame;
					frame.base_id = insideLine.getId();
					frame.base_name = insideLine.getName();
					frame.base_price = insideLine.getPrice();
					frame.base_img_da = insideLine.getImg_da();
					frame.base_qlt_id = insideLine.getQlt_id();
					frame.base_praise_number = insideLine.getPraise_number();
					frame.base_collect_number = insideLine.getCollect_number();
				}
			}
		}

		// The loops above wrote into the caller's element objects themselves, and the same list is
		// kept here.
		this.frames = frames;
	}

	@Override
	public int getCount() {
		return frames.size();
	}

	@Override
	public Object getItem(int position) {
		return frames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.more_item, null);
			holder = new HolderView();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name);
			holder.txt_praise = (TextView) convertView
					.findViewById(R.id.txt_praise);
			holder.txt_collect = (TextView) convertView
					.findViewById(R.id.txt_collect);
			holder.txt_price = (TextView) convertView
					.findViewById(R.id.txt_price);
			holder.btn_praise = (ButtonFlat) convertView
					.findViewById(R.id.btn_praise);
			holder.btn_collect = (ButtonFlat) convertView
					.findViewById(R.id.btn_collect);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		ImageLoader
				.getInstance()
				.displayImage(frames.get(position).base_img_da, holder.img);

		holder.txt_name.setText(frames.get(position).base_name);
		holder.txt_praise.setText(frames.get(position).base_praise_number + "");
		holder.txt_collect.setText(frames.get(position).base_collect_number
				+ "");
		// For example, a base_price of 35 is shown as ￥35 followed by a per-metre unit.
		holder.txt_price.setText("￥" + frames.get(position).base_price + "元/m");

		// A new listener is set on every binding so the captured final position matches the row
		// this view currently shows.
		holder.btn_praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike MoreMianBanAdp the third argument here is "1". base_id is the id copied
				// from the subclass in the constructor.
				NetRequest.MK_praise_collect(LoginAty.userid,
						frames.get(position).base_id, "1", "1", "1",
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								ResultInfo info = JsonParseHlr
										.processResultInfo(response);
								if (info.getStatus() == 1) {
									ToastCustom.showToast(context, "成功");
									// Only the base_* counter changes. For example, a count of 8
									// becomes 9, and notifyDataSetChanged redraws the row with 9.
									frames.get(position).base_praise_number++;
									notifyDataSetChanged();
								} else {
									ToastCustom.showToast(context,
											info.getError());
								}
							}
						}, null);
			}
		});

		holder.btn_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NetRequest.MK_praise_collect(LoginAty.userid,
						frames.get(position).base_id, "1", "2", "1",
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								ResultInfo info = JsonParseHlr
										.processResultInfo(response);
								if (info.getStatus() == 1) {
									ToastCustom.showToast(context, "成功");
									// Same pattern as the praise handler, applied to
									// base_collect_number.
									frames.get(position).base_collect_number++;
									notifyDataSetChanged();
								} else {
									ToastCustom.showToast(context,
											info.getError());
								}
							}
						}, null);
			}
		});

		return convertView;
	}

	private class HolderView {
		ImageView img;
		TextView txt_name, txt_praise, txt_collect, txt_price;
		ButtonFlat btn_praise, btn_collect;
	}
}
