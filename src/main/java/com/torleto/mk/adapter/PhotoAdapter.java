/*
 * Lists image folders, one row per ImageBean, with folder name, image count and a nested grid of
 * that folder's paths taken from PhotoFragment.mGruopMap by folder name. Tapping a grid cell moves
 * a single selection held in the static selectView. The old cell loses its tag_photo path and
 * returns to browns, while the tapped cell stores its path in tag_photo and turns red_select.
 * Tapping the selected cell again only deselects it.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.bean.ImageBean;
import com.torleto.mk.fragment.PhotoFragment;
import com.torleto.mk.view.MyGridView;

import java.util.List;

/**
 * 照片图片专辑listview的适配器
 * 
 */
public class PhotoAdapter extends BaseAdapter {

	/**
	 * Static, so one selection is shared across all rows and adapter instances.
	 */
	public static View selectView;
	int width = 0;
	int height = 0;
	private Context context;
	private List<ImageBean> beans;

	public PhotoAdapter(Context context, List<ImageBean> beans) {
		this.context = context;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final ImageBean bean = beans.get(position);
		bean.getTopImagePath();

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.listview_item_photo, null);
			viewHolder.grid = (MyGridView) convertView
					.findViewById(R.id.lv_photo_gridView);
			viewHolder.nameTV = (TextView) convertView
					.findViewById(R.id.lv_photo_name);
			viewHolder.countTV = (TextView) convertView
					.findViewById(R.id.lv_photo_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// bound on every call so a recycled row resolves paths for its current folder
		viewHolder.grid
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adp, View view,
							int gridPosition, long id) {
						// Looks up the tapped cell's path by this row's folder and the cell's grid
						// position.
						String path = PhotoFragment.mGruopMap.get(
								beans.get(position).getFolderName()).get(gridPosition);
						if (selectView != null) {
							selectView.setTag(R.id.tag_photo, null);
							selectView
									.setBackgroundResource(R.color.browns);
							// Returning here leaves selectView null, so a second tap on the same
							// cell turns the selection off.
							if (selectView == view) {
								selectView = null;
								return;
							}
						}
						view.setTag(R.id.tag_photo, path);
						view.setBackgroundResource(R.color.red_select);
						selectView = view;
					}
				});
		// A new grid adapter is made on each bind, so a recycled grid shows the current folder's
		// images.
		PhotoGridAdapter gridAdapter = new PhotoGridAdapter(context,
				PhotoFragment.mGruopMap.get(bean.getFolderName()),
				viewHolder.grid);
		viewHolder.grid.setAdapter(gridAdapter);
		viewHolder.countTV.setText(bean.getImageCounts() + "");
		viewHolder.nameTV.setText(bean.getFolderName());
		return convertView;
	}

	public static class ViewHolder {
		public MyGridView grid;
		public TextView nameTV = null;
		public TextView countTV = null;
	}
}
