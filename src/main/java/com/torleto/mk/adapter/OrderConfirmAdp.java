/*
 * Flattens a list of cart entries into four parallel string lists (image, name, amount and
 * freight) and shows one row per element. An entry with id 0 is a group: each of its nested
 * shopping_list1 items becomes a row with freight "0", and the group itself adds no row. Any other
 * entry becomes one row carrying its own freight price. getView reads index i of all four lists
 * for row i.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.bean.Shopping;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmAdp extends BaseAdapter{
	
	private Context context;
	/**
	 * Each list gets one element per row in the same loop pass, so all four keep equal length and
	 * matching indexes.
	 */
	private List<String> imgs;
	private List<String> names;
	private List<String> jines;
	private List<String> wuliu;
	public OrderConfirmAdp(Context context,List<Shopping> shoppings){
		this.context=context;
		imgs=new ArrayList<String>();
		names=new ArrayList<String>();
		jines=new ArrayList<String>();
		wuliu=new ArrayList<String>();
		for (Shopping shopping:shoppings) {
			// For example, a group of three nested items adds three rows, then continue skips the
			// single-row path below.
			if(shopping.getId()==0){
				for (Shopping.Shopping1 shopping1: shopping.getShopping_list1()) {
					imgs.add(shopping1.getImg_xiao());
					names.add(shopping1.getPart_name());
					jines.add(shopping1.getJine()+"");
					wuliu.add("0");
				}
				continue;
			}	
			imgs.add(shopping.getImg_xiao());
			names.add(shopping.getPart_name());
			jines.add(shopping.getJine()+"");
			wuliu.add(shopping.getWuliu_price()+"");
		}
	}

	@Override
	public int getCount() {
		// Row count is taken from imgs, which is valid for all four lists since they grow
		// together.
		return imgs.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's image path string, not a Shopping object.
		return imgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView=View.inflate(context, R.layout.order_confirm, null);
			holderView=new HolderView();
			holderView.img_xiao=(ImageView)convertView.findViewById(R.id.img_xiao);
			holderView.txt_part_name=(TextView)convertView.findViewById(R.id.txt_part_name);
			holderView.txt_jine=(TextView)convertView.findViewById(R.id.txt_jine);
			holderView.txt_wuliu=(TextView)convertView.findViewById(R.id.txt_wuliu);
			convertView.setTag(holderView);
		}else {
			holderView=(HolderView)convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(imgs.get(position), holderView.img_xiao);
		holderView.txt_part_name.setText(names.get(position));
		holderView.txt_jine.setText("￥"+jines.get(position)+"元");
		// A freight of "0" clears txt_wuliu, so group items show no freight line of their own,
		// also in a recycled row that showed another's.
		if (!wuliu.get(position).equals("0")) {
			holderView.txt_wuliu.setText("运费￥:"+wuliu.get(position)+"元");
		} else {
			holderView.txt_wuliu.setText(null);
		}
		return convertView;
	}
	
	private class HolderView{
		ImageView img_xiao;
		TextView txt_part_name;
		TextView txt_jine;
		TextView txt_wuliu;
	}

}
