/*
 * Shows a list of frame thumbnails and marks the one at index with the yellow list colour.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torleto.mk.R;
import com.torleto.mk.bean.SubFrame;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SubFrameAdp extends BaseAdapter {

	public List<SubFrame>	frames;

	private Context	context;

	/**
	 * The position to highlight; the constructor sets it to frames.size(), which matches no row,
	 * so nothing is highlighted until a caller sets it and rebinds.
	 */
	public int		index;

	public SubFrameAdp(Context context, List<SubFrame> frames) {
		super();
		this.context = context;
		this.frames = frames;
		index = frames.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		SubHolderView holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.outsideframe_item, null);
			holder = new SubHolderView();
			// The frame is kept as a plain View, since only its background colour changes.
			holder.frame = convertView.findViewById(R.id.frame);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (SubHolderView) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(frames.get(position).getImg_xiao(), holder.imageView);
		// Both branches set the background, so a recycled row that was highlighted is reset to
		// white.
		if (index == position) {
			holder.frame.setBackgroundColor(context.getResources().getColor(
					R.color.listview_activitymore_yellow));
		} else {
			holder.frame.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}
		return convertView;
	}

	private class SubHolderView {
		View frame;
		ImageView imageView;
	}

}
