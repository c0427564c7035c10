/*
 * Shows each element of an OrderDetails' orders_detail1 list as a row with thumbnail, name and
 * amount in yuan. getCount and getItem go through orderDetails on every call, and getView reuses
 * inflated rows through a holder stored as the view's tag.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.bean.OrderDetails;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderDetailsAdp extends BaseAdapter {
	
	
	private Context context;
	private OrderDetails orderDetails;
	
	public OrderDetailsAdp(Context context,OrderDetails orderDetails) {
		this.context = context;
		this.orderDetails = orderDetails;
	}

	@Override
	public int getCount() {
		return orderDetails.getOrders_detail1().size();
	}

	@Override
	public OrderDetails.OrdersDetail getItem(int position) {
		return orderDetails.getOrders_detail1().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			// The holder lookups run only when a row is first inflated; recycled rows go straight
			// to binding.
			convertView=View.inflate(context, R.layout.attention_details_item, null);
			holderView=new HolderView();
			holderView.img_xiao=(ImageView)convertView.findViewById(R.id.img_xiao);
			holderView.txt_name=(TextView)convertView.findViewById(R.id.txt_name);
			holderView.txt_jine=(TextView)convertView.findViewById(R.id.txt_jine);
			
			convertView.setTag(holderView);
		}else {
			holderView=(HolderView)convertView.getTag();
		}
		// getItem is called once per field, and each call fetches element position from the list
		// again.
		ImageLoader.getInstance().displayImage(getItem(position).getImg_xiao(), holderView.img_xiao);
		holderView.txt_name.setText(getItem(position).getName());
		holderView.txt_jine.setText("￥"+getItem(position).getJine()+"元");
		return convertView;
	}
	
	private class HolderView{
		ImageView img_xiao;
		TextView txt_name;
		TextView txt_jine;
	}

}
