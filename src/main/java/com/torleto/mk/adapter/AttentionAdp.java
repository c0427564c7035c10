/*
 * Binds KeyNote items to attention_item rows showing an image and a plan name, and reuses rows
 * through a HolderView kept in each row's tag. A constructor flag decides whether the right-hand
 * arrow image is made visible.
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

public class AttentionAdp extends BaseAdapter {
	private Context context;
	private List<KeyNote> keyNotes;
	private boolean isShowArrow = false;

	public AttentionAdp(Context context, List<KeyNote> keyNotes) {
		super();
		this.context = context;
		this.keyNotes = keyNotes;
		isShowArrow = false;
	}

	/**
	 * Passing true for isShowArrow makes each row's arrow visible; the two-argument constructor
	 * leaves it false.
	 */
	public AttentionAdp(Context context, List<KeyNote> keyNotes,
			boolean isShowArrow) {
		this.context = context;
		this.keyNotes = keyNotes;
		this.isShowArrow = isShowArrow;
	}

	@Override
	public int getCount() {
		return keyNotes.size();
	}

	@Override
	public Object getItem(int position) {
		return keyNotes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.attention_item, null);
			holder = new HolderView();

			holder.img_finish_s_name = (ImageView) convertView
					.findViewById(R.id.img_finish_s_name);
			holder.txt_plan_name = (TextView) convertView
					.findViewById(R.id.txt_plan_name);
			holder.right = (ImageView) convertView.findViewById(R.id.right);
			// Visibility is set only when a row is inflated. A recycled row keeps it, which holds
			// because the flag stays fixed for the adapter's life; when the flag is false, the
			// arrow keeps the layout's default visibility.
			if (isShowArrow) {
				holder.right.setVisibility(View.VISIBLE);
			}

			convertView.setTag(holder); // 缓存数据
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The image and name are set on every bind, so reused rows show the current item.
		ImageLoader.getInstance().displayImage(
				keyNotes.get(position).getFinish_s_name(),
				holder.img_finish_s_name);
		holder.txt_plan_name.setText(keyNotes.get(position).getPlan_name());
		return convertView;
	}

	private class HolderView {
		ImageView img_finish_s_name;
		TextView txt_plan_name;
		ImageView right;
	}
}
