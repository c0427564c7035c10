/*
 * Binds activity entries into rows of title, content and up to three preview images taken from
 * each entry's activity_list1. Rows are reused through HolderView, and every bind sets all three
 * image views, so a recycled row never keeps pictures from the entry it showed before.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.bean.ActivityList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PictureShowAdp3 extends BaseAdapter {

	private Context	context;
	/**
	 * Public and read on every call, so callers may change its contents and then call
	 * notifyDataSetChanged.
	 */
	public List<ActivityList>	activityLists;

	public PictureShowAdp3(Context context, List<ActivityList> activityLists) {
		super();
		this.context = context;
		this.activityLists = activityLists;
	}

	@Override
	public int getCount() {
		return activityLists.size();
	}

	@Override
	public Object getItem(int position) {
		return activityLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		ActivityList activityList = activityLists.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.picture_show_item3, null);
			holder = new HolderView();
			holder.txt_activity_title = (TextView) convertView.findViewById(R.id.txt_activity_title);
			holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Title and content are set on each bind, overwriting whatever the reused row held.
		holder.txt_activity_title.setText(activityList.getActivity_title());
		holder.txt_content.setText(activityList.getContent());
		// A null list and an empty list are handled alike: all three image views are cleared,
		// since a recycled row may still show another entry's pictures.
		if (activityList.getActivity_list1() == null) {
			holder.image1.setImageBitmap(null);
			holder.image2.setImageBitmap(null);
			holder.image3.setImageBitmap(null);
		} else if (activityList.getActivity_list1().size() == 0) {
			holder.image1.setImageBitmap(null);
			holder.image2.setImageBitmap(null);
			holder.image3.setImageBitmap(null);
		} else {
			// Up to the first three entries are shown; with fewer, the images past them are
			// cleared (an empty address shows none).
			ImageLoader.getInstance().displayImage(activityList.getActivity_list1().get(0).getS_filename(),
					holder.image1);
			ImageLoader.getInstance().displayImage(activityList.getActivity_list1().size() > 1
					? activityList.getActivity_list1().get(1).getS_filename() : null, holder.image2);
			// For example, a list of two fills image1 and image2 and passes null for image3.
			ImageLoader.getInstance().displayImage(activityList.getActivity_list1().size() > 2
					? activityList.getActivity_list1().get(2).getS_filename() : null, holder.image3);
		}
		return convertView;
	}

	private class HolderView {
		TextView txt_activity_title;
		TextView txt_content;
		ImageView image1;
		ImageView image2;
		ImageView image3;
	}
}
