/*
 * Shows a list of FaXianShows_list1 users as round avatar rows. Tapping an avatar asks
 * HomeActivity whether to open that user's WoFragment; if it agrees, the fragment replaces the
 * home content area and the change goes on the back stack. Rows are reused through a HolderView in
 * the row tag. The avatar's own tag holds the row's current position, so its single listener,
 * built at inflation, finds the user shown now.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torleto.mk.R;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.bean.FaXianShows_list1;
import com.torleto.mk.fragment.WoFragment;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodHeadImgAdp extends BaseAdapter {
	private Context context;
	public List<FaXianShows_list1> list;
	public FragmentManager manager;
	public int index;

	public GoodHeadImgAdp(Context context, FragmentManager manager,
			ArrayList<FaXianShows_list1> list) {
		super();
		this.context = context;
		this.list = list;
		this.manager = manager; 
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.listview_item_goodheadimg, null);
			holder = new HolderView();
			holder.imageView = (CircleImageView) convertView
					.findViewById(R.id.headImg);
			// Created only when a row is inflated; the user is looked up from the position tag at
			// tap time, not captured here.
			holder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					goToWoFragment(list.get(pos).userid);
				}
			});
			convertView.setTag(holder); // 缓存数据
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Updated on every bind so a recycled row's listener points at the current item.
		holder.imageView.setTag(position);
		ImageLoader.getInstance().displayImage(list.get(position).head_img,
				holder.imageView);
		return convertView;
	}

	private class HolderView {
		CircleImageView imageView;
	}

	private void goToWoFragment(int userid) {
		// The context must be a HomeActivity. When moreGotoWo returns false, nothing else happens.
		boolean shouldOpen = ((HomeActivity) context).moreGotoWo(userid);
		if (shouldOpen) {
			FragmentTransaction transaction = manager.beginTransaction();
			WoFragment woFragment = new WoFragment();
			Bundle data = new Bundle();
			data.putInt("userid", userid);
			JLog.e("=============", userid + "");
			woFragment.setArguments(data);
			// The tag "7" names the fragment in the manager. addToBackStack lets Back restore the
			// previous content.
			transaction.replace(R.id.layout_home_content,
					woFragment, "7");
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}
}
