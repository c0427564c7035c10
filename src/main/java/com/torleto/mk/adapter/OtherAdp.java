/*
 * Shows thumbnails from one of two lists in an Other: mianBans when flag is 1, and beiBans for any
 * other flag value. A row gets the bg_select_frame background when its position equals the index
 * field for that list. Every other row is set transparent, so a recycled row loses an old
 * highlight.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torleto.mk.R;
import com.torleto.mk.bean.Other;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OtherAdp extends BaseAdapter {

	private Context context;
	private Other other;
	/**
	 * These are public so a caller can move the highlight. They start at list size, one past the
	 * last position, so at first no row is selected; for example, 3 items give index 3 against
	 * positions 0 to 2.
	 */
	public int mianBanIndex;
	public int beiBanIndex;
	public int flag;

	public OtherAdp(Context context, Other other, int flag) {
		this.context = context;
		this.other = other;
		this.flag = flag;
		mianBanIndex = other.getMianBans().size();
		beiBanIndex = other.getBeiBans().size();
	}

	@Override
	public int getCount() {
		return flag == 1 ? other.getMianBans().size() : other.getBeiBans()
				.size();
	}

	@Override
	public String getItem(int position) {
		// Returns the thumbnail path, which getView passes to the image loader.
		return flag == 1 ? other.getMianBans().get(position).getImg_xiao()
				: other.getBeiBans().get(position).getImg_xiao();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.outsideframe_item,null);
			holderView = new HolderView();
			holderView.frame = convertView.findViewById(R.id.frame);
			holderView.imageView = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(getItem(position),
				holderView.imageView);
		if (flag == 1) {
			if (mianBanIndex == position) {
				holderView.frame.setBackgroundResource(R.drawable.bg_select_frame);
			} else {
				holderView.frame.setBackgroundColor(context.getResources().
						getColor(R.color.transparent));
			}
		} else {
			if (beiBanIndex == position) {
				holderView.frame.setBackgroundResource(R.drawable.bg_select_frame);
			} else {
				holderView.frame.setBackgroundColor(context.getResources().
						getColor(R.color.transparent));
			}
		}
		return convertView;
	}

	private class HolderView {
		View frame;
		ImageView imageView;
	}

}
