/*
 * Thumbnail grid over a list of OutsideFrame, SubFrame or InsideLine objects, shown inside an
 * OutSideFrameAty, which the context must be. A row is painted yellow when its position equals
 * index, or when its id equals the id of the item the activity currently holds for that type;
 * otherwise it is white. Objects of any other type load an empty path and are highlighted only
 * through index.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torleto.mk.R;
import com.torleto.mk.activities.OutSideFrameAty;
import com.torleto.mk.bean.InsideLine;
import com.torleto.mk.bean.OutsideFrame;
import com.torleto.mk.bean.SubFrame;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OutsideFrameAdp<T> extends BaseAdapter {

	private Context context;
	public List<T> frames;
	public int index;

	public OutsideFrameAdp(Context context,List<T> frames) {
		this.context = context;
		this.frames = frames;
		// -1 matches no position, so only the activity's current items are highlighted until a
		// caller sets index.
		index=-1;
	}


	@Override
	public int getCount() {
		return frames.size();
	}

	@Override
	public Object getItem(int position) {
		return frames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.outsideframe_item,
					null);
			holderView = new HolderView();
			holderView.frame = convertView.findViewById(R.id.frame);
			holderView.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
	
		int id =0;
		boolean isSelect = false;
		String img_xiao = "";
		// The activity's fields are read on each bind, so changing its current item and calling
		// notifyDataSetChanged moves the highlight.
		final OutSideFrameAty act=(OutSideFrameAty) context;
		T obj = frames.get(position);
		if (obj instanceof OutsideFrame) {
			id =((OutsideFrame) obj).getId();
			if(id==act.outsideFrame.getId())
			{
				isSelect = true;
			}
			else{
				isSelect = false;
			}
			img_xiao = ((OutsideFrame) obj).getImg_xiao();
			
		} else if (obj instanceof SubFrame) {
			img_xiao =((SubFrame) obj).getImg_xiao();
			id =((SubFrame) obj).getId();
			if(id==act.subFrame.getId())
				isSelect =true;
			else{
				isSelect = false;
			}
		} else if (obj instanceof InsideLine) {
			id =((InsideLine) obj).getId();
			img_xiao =((InsideLine) obj).getImg_xiao();
			if(id==act.insideLine.getId())
				isSelect = true;
			else{
				isSelect = false;
			}
		}
		ImageLoader.getInstance().displayImage(img_xiao,holderView.imageView);
		// Either condition suffices, so the index position and the activity's current item can
		// both show yellow at once.
		if (index==position || isSelect) {
			holderView.frame.setBackgroundColor(context.getResources().
					getColor(R.color.listview_activitymore_yellow));
		}else {
			holderView.frame.setBackgroundColor(context.getResources().
					getColor(R.color.white));
		}
		return convertView;
	}

	private class HolderView {
		View frame;
		ImageView imageView;
	}


}
