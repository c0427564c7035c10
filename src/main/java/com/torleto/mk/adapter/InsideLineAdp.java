/*
 * Shows each InsideLine's small image in an outsideframe_item row, with the row whose position
 * equals the public index yellow and the rest white. The owner changes index and must call
 * notifyDataSetChanged before the highlight moves. The constructor sets index to the list size,
 * which matches no row.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torleto.mk.R;
import com.torleto.mk.bean.InsideLine;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** As SubFrameAdp, for InsideLine: the row at index is marked. */
public class InsideLineAdp extends BaseAdapter {

	public List<InsideLine>	frames;

	private Context	context;

	/**
	 * The highlighted row. Any value from 0 to size-1 selects that row, and anything else, such as
	 * the starting size, selects none.
	 */
	public int		index;

	public InsideLineAdp(Context context, List<InsideLine> frames) {
		super();
		this.context = context;
		this.frames = frames;
		// no row marked at first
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
		HolderView holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.outsideframe_item, null);
			holder = new HolderView();
			holder.frame = convertView.findViewById(R.id.frame);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(frames.get(position).getImg_xiao(), holder.imageView);
		// Each bind sets the background either way, so a recycled view that was yellow turns white
		// again. With index 0, only the first row is yellow.
		if (index == position) {
			holder.frame.setBackgroundColor(context.getResources().getColor(
					R.color.listview_activitymore_yellow));
		} else {
			holder.frame.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}
		return convertView;
	}

	private class HolderView {
		View frame;
		ImageView imageView;
	}

}
