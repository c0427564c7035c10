/*
 * Shows the KeyNote1 entries of one saved plan as attention_details_item rows with a small image,
 * a name and an amount. The amount is written as ￥ plus jine plus 元, so a jine of 120 shows as
 * ￥120元. Recycled rows reuse a holder stored in the view's tag.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.bean.KeyNote;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** As OrderDetailsAdp, for the parts of one saved plan. */
public class KeyNoteAdp extends BaseAdapter {

	private Context context;
	private List<KeyNote.KeyNote1> keyNotes;

	public KeyNoteAdp(Context context, List<KeyNote.KeyNote1> keyNotes) {
		this.context = context;
		this.keyNotes = keyNotes;
	}

	@Override
	public int getCount() {
		return keyNotes.size();
	}

	/**
	 * Returns the typed entry, so getView reads its fields without a cast.
	 */
	@Override
	public KeyNote.KeyNote1 getItem(int position) {
		return keyNotes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.attention_details_item, null);
			holderView = new HolderView();
			holderView.img_xiao = (ImageView) convertView.findViewById(R.id.img_xiao);
			holderView.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holderView.txt_jine = (TextView) convertView.findViewById(R.id.txt_jine);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// getItem is called three times per bind, each a plain list lookup at the same position.
		ImageLoader.getInstance().displayImage(getItem(position).getImg_xiao(), holderView.img_xiao);
		holderView.txt_name.setText(getItem(position).getName());
		holderView.txt_jine.setText("￥" + getItem(position).getJine() + "元");
		return convertView;
	}

	private class HolderView {
		ImageView img_xiao;
		TextView txt_name;
		TextView txt_jine;
	}

}
