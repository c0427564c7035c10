/*
 * Turns a list of ImageType entries into one-line ppw_imagetype_item rows that show each name.
 * Recycled rows are reused, but the text view is looked up on every bind.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.bean.ImageType;

import java.util.List;

/** Picture types by name, for the type popup of ImageSizeAty. */
public class ImageTypeAdp extends BaseAdapter {
	private Context context;
	private List<ImageType> imageTypes;

	public ImageTypeAdp(Context context, List<ImageType> imageTypes) {
		this.context = context;
		this.imageTypes = imageTypes;
	}

	@Override
	public int getCount() {
		return imageTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return imageTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ppw_imagetype_item, null);
		}
		((TextView) convertView.findViewById(R.id.txt_name)).setText(imageTypes.get(position).getName());
		return convertView;
	}
}
