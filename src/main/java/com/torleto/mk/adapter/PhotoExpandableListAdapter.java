/*
 * Shows image folders as an expandable list: each group row gives a folder's name and image count
 * from beans, and its single child row holds a grid of that folder's images. Both getChild and
 * getChildView fetch those images from PhotoFragment.mGruopMap by folder name, so that map must
 * hold the folder before a group is expanded. The choice of one image is tracked across every grid
 * through the static selectView, which the grid click handler moves, clears or toggles off.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.bean.ImageBean;
import com.torleto.mk.fragment.PhotoFragment;
import com.torleto.mk.view.MyGridView;
import com.torleto.mk.view.MyImageView;

import java.util.HashMap;
import java.util.List;

/***
 * 
 * @func   图片资源展示用的
 */
public class PhotoExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * Static, so it is shared by every instance and every grid, and it keeps the highlighted cell
	 * (or null) even after the adapter is replaced.
	 */
	public static View	selectView;	//通过此标识记录选择了哪个view
	private List<ImageBean>	beans;
	private Context	context;
	@SuppressWarnings("unused")
	private HashMap<Integer,Boolean>	map;
	
	
	class GroupViewHolder
	{
		public TextView nameTV;
		public TextView countTV;
	}
	class ChildViewHolder
	{
		public MyGridView grid;
	}	
	class GridViewHolder
	{
		public MyImageView image;
	}
	
	public PhotoExpandableListAdapter(Context context, List<ImageBean> beans) {
		this.context=context;
		this.beans=beans;
		
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored: the one child of a group stands for the folder's whole image
		// list.
		return PhotoFragment.mGruopMap.get(beans.get(groupPosition).getFolderName());
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildViewHolder viewHolder = null;
		if(convertView==null)
		{
			viewHolder=new ChildViewHolder();
			convertView=View.inflate(context, R.layout.exlistview_item_update_child, null);
			
			viewHolder.grid=(MyGridView) convertView.findViewById(R.id.lv_photo_gridView);
			// The click listener is attached only when a row view is first inflated; it reads the
			// tapped cell's path from the grid's adapter, which each bind sets for the row's group.
			viewHolder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int p,
						long id) {
					String path=(String) parent.getItemAtPosition(p);
					// The old pick always loses its path tag and highlight first; tapping the same
					// cell again ends here, so a tap on A, then B, then B again leaves nothing
					// selected.
					if (selectView != null) {
						selectView.setTag(R.id.tag_photo, null);
						selectView.setBackgroundResource(R.color.browns);
						if (selectView == view) {
							selectView = null;
							return;
						}
					}
					

					view.setTag(R.id.tag_photo, path);
					view.setBackgroundResource(R.color.red_select);
					selectView = view;
			}});			
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ChildViewHolder) convertView.getTag();
		}

		// A fresh grid adapter is set on every bind, so a recycled row shows the folder of the
		// group now bound, not the one it was inflated for.
		viewHolder.grid.setAdapter(new PhotoGridAdapter(context, PhotoFragment.mGruopMap.get(beans.get(groupPosition).getFolderName()),viewHolder.grid));		
		return convertView;
	}

	/** One child row per folder: its grid shows all of the folder's images. */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return beans.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return beans.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder=null;

		if(convertView==null)
		{
			viewHolder=new GroupViewHolder();
			convertView=View.inflate(context, R.layout.exlistview_item_update_group, null);
			viewHolder.nameTV=(TextView) convertView.findViewById(R.id.lv_photo_name);
			viewHolder.countTV=(TextView) convertView.findViewById(R.id.lv_photo_count);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(GroupViewHolder) convertView.getTag();
		}
		ImageBean bean=beans.get(groupPosition);
		// The count is turned into a string, since setText with an int would look it up as a
		// resource id.
		viewHolder.countTV.setText(bean.getImageCounts()+"");
		viewHolder.nameTV.setText(bean.getFolderName());
		return convertView;
	}



	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable when beans changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}




}
