/*
 * Shows one cell per local image path in a grid, loading each file through the shared image
 * loader. Cells are inflated only when no recycled view is given; the image view is looked up on
 * every bind.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torleto.mk.R;
import com.torleto.mk.view.MyGridView;
import com.torleto.mk.view.MyImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** Thumbnails of one photo folder (local paths), one cell each. */
public class PhotoGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> paths;

	/**
	 * Only the context and the path list are kept; the list is used as given.
	 */
	public PhotoGridAdapter(Context context, ArrayList<String> paths, MyGridView grid) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gridview_item_photo, null);
		}
		ImageLoader.getInstance().displayImage("file://" + paths.get(position),
				(MyImageView) convertView.findViewById(R.id.photo_image));
		return convertView;
	}
}
