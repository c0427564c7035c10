/*
 * Turns a list of Collect entries into collect_item rows, reusing recycled views through a holder
 * kept as the view's tag. Each bind loads the small image through Universal Image Loader and
 * writes the price with a yuan sign before and 元 after, so a price of 25 shows as ￥25元.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.bean.Collect;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** The user's collected parts: picture, name, kind and price. */
public class CollectAdp extends BaseAdapter {
	private Context context;
	private List<Collect> collects;

	public CollectAdp(Context context, List<Collect> collects) {
		this.context = context;
		this.collects = collects;
	}

	@Override
	public int getCount() {
		return collects.size();
	}

	@Override
	public Object getItem(int position) {
		return collects.get(position);
	}

	/**
	 * The id is the row index, not an ID from the data.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// A new row stores its four views in a HolderView tag, and a recycled row reads them back
		// from that tag, so findViewById runs only once per row.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.collect_item, null);
			holder = new HolderView();
			holder.img_xiao = (ImageView) convertView.findViewById(R.id.img_xiao);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_lb_name = (TextView) convertView.findViewById(R.id.txt_lb_name);
			holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		Collect collect = collects.get(position);
		ImageLoader.getInstance().displayImage(collect.getImg_xiao(), holder.img_xiao);
		holder.txt_name.setText(collect.getName());
		holder.txt_lb_name.setText(collect.getLb_name());
		holder.txt_price.setText("￥" + collect.getPrice() + "元");
		return convertView;
	}

	private class HolderView {
		ImageView img_xiao;
		TextView txt_name, txt_lb_name, txt_price;
	}
}
