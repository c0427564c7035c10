/*
 * Lists MianBan or BeiBan items, each with thumbnail, name, price per square metre and a checkbox,
 * keeping at most one row checked through selectpos. The list type is decided from its first
 * element: a MianBan fills qt_mianban, and anything else is cast to the BeiBan list. The
 * one-argument constructor shows every item with nothing checked. The sized constructor shows the
 * given count, checks row 0 and shows the right arrow.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.bean.Other;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PeiTaoAdp<T> extends BaseAdapter {
	
	public int selectpos=-1;
	private Context context;
	private boolean isList;
	private int size;
	private List<Other.MianBan> qt_mianban;
	private List<Other.BeiBan> qt_beiban;
	
	public PeiTaoAdp(Context context,List<T> peitaos) {
		this.context = context;
		size=peitaos.size();
		isList=true;
		// The list must be non-empty here, since the element type is read from item 0.
		if (peitaos.get(0) instanceof Other.MianBan){
			qt_mianban=(List<Other.MianBan>)peitaos;
		}else {
			qt_beiban=(List<Other.BeiBan>)peitaos;
		}
	}
	
	public PeiTaoAdp(Context context,List<T> peitaos,int size) {
		this.context = context;
		this.size=size;
		isList=false;
		// An empty list forces zero rows, so getView never indexes into either null list.
		if (peitaos.size()==0) {
			this.size=0;
		}else {
			selectpos=0;
			if (peitaos.get(0) instanceof Other.MianBan){
				qt_mianban=(List<Other.MianBan>)peitaos;
			}else {
				qt_beiban=(List<Other.BeiBan>)peitaos;
			}
		}
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; the chosen row is read from selectpos instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView=View.inflate(context, R.layout.shopping_cart_item, null);
			holderView=new HolderView();
			holderView.cbx=(CheckBox)convertView.findViewById(R.id.cbx);
			holderView.img_xiao=(ImageView)convertView.findViewById(R.id.img_xiao);
			holderView.right=(ImageView)convertView.findViewById(R.id.right);
			holderView.txt_part_name=(TextView)convertView.findViewById(R.id.txt_part_name);
			holderView.txt_jine=(TextView)convertView.findViewById(R.id.txt_jine);
			if (!isList) {
				holderView.right.setVisibility(View.VISIBLE);
			}
			holderView.cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int pos=(Integer)buttonView.getTag();
					if (isChecked) {
						selectpos=pos;
					}else if (selectpos==pos) {
						selectpos=-1;
					}
					notifyDataSetChanged();
				}
			});
			convertView.setTag(holderView);
		}else {
			holderView=(HolderView)convertView.getTag();
		}
		// The tag is set before setChecked, so the listener fired by setChecked reads the row now
		// bound.
		holderView.cbx.setTag(position);
		holderView.cbx.setChecked(selectpos==position);
		if (qt_mianban != null) {
			ImageLoader.getInstance().displayImage(qt_mianban.get(position).getImg_xiao(), holderView.img_xiao);
			holderView.txt_part_name.setText(qt_mianban.get(position).getName());
			holderView.txt_jine.setText("￥"+qt_mianban.get(position).getPrice()+"元/平米");
		}else {
			ImageLoader.getInstance().displayImage(qt_beiban.get(position).getImg_xiao(), holderView.img_xiao);
			holderView.txt_part_name.setText(qt_beiban.get(position).getName());
			holderView.txt_jine.setText("￥"+qt_beiban.get(position).getPrice()+"元/平米");
		}
		return convertView;
	}
	
	private class HolderView{
		CheckBox cbx;
		ImageView img_xiao;
		ImageView right;
		TextView txt_part_name;
		TextView txt_jine;
	}

}
