/*
 * Lists the main cart's items with a checkbox each and keeps three things in step: isSelected, a
 * map from position to checked state; totalPrice, the sum of the checked items' amounts; and the
 * activity's select-all box, total label and settle button. Every item starts checked. Whenever
 * shoppings changes size, refreshIsSelected or resetIsSelected must run before the next bind,
 * because the map needs a key for each position from 0 to size-1.
 */
package com.torleto.mk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.activities.ShoppingCartAty;
import com.torleto.mk.bean.Shopping;
import com.torleto.mk.tools.ArithUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 主购物车子项
 */
public class ShoppingAdp extends BaseAdapter {

	public List<Shopping>		shoppings;
	private Context				context;
	public Map<Integer, Boolean>	isSelected;
	/**
	 * Kept in sync only by the constructor, resetIsSelected and the checkbox listener;
	 * refreshIsSelected leaves it unchanged.
	 */
	public float				totalPrice	= 0;
	/**
	 * Set to true just before this adapter itself unchecks cbx_all; nothing in this class resets
	 * it.
	 */
	public boolean isItemCheck;
	private CheckBox			cbx_all;
	private TextView			txt_total_price, btn_settlement;

	public void refreshIsSelected() {
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < shoppings.size(); i++) {
			isSelected.put(i, false);
		}
	}

	/**
	 * Replaces the map with every row set to check; totalPrice follows.
	 */
	public void resetIsSelected(boolean check) {
		isSelected = new HashMap<Integer, Boolean>();
		totalPrice = 0;
		for (int i = 0; i < shoppings.size(); i++) {
			isSelected.put(i, check);
			if (check) totalPrice = ArithUtil.add(totalPrice, shoppings.get(i).getJine());
		}
	}

	/**
	 * Counts true values by walking keys 0 to isSelected.size()-1; a missing key in that range
	 * would fail when unboxed.
	 */
	public int selectSize() {
		int j = 0;
		for (int i = 0; i < isSelected.size(); i++) {
			if (isSelected.get(i)) {
				j++;
			}
		}
		return j;
	}

	public ShoppingAdp(Context context, List<Shopping> shoppings) {
		super();
		this.context = context;
		this.shoppings = shoppings;
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < shoppings.size(); i++) {
			isSelected.put(i, true);
			// Each float goes through its decimal string into BigDecimal, so for example 12.5 and
			// 3.2 add to 15.7 before turning back into a float.
			totalPrice = new BigDecimal(Float.toString(totalPrice)).add(
					new BigDecimal(Float.toString(shoppings.get(i).getJine()))).floatValue();
		}

		// The context must be an Activity whose layout already holds these views, and the checkbox
		// listener later casts it to ShoppingCartAty.
		cbx_all = (CheckBox) ((Activity) context).findViewById(R.id.cbx_all);
		txt_total_price = (TextView) ((Activity) context).findViewById(R.id.txt_total_price);
		btn_settlement = (TextView) ((Activity) context).findViewById(R.id.btn_settlement);
	}

	@Override
	public int getCount() {
		return shoppings.size();
	}

	@Override
	public Object getItem(int position) {
		return shoppings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.shopping_cart_item, null);
			holder = new HolderView();
			holder.cbx = (CheckBox) convertView.findViewById(R.id.cbx);
			holder.img_xiao = (ImageView) convertView.findViewById(R.id.img_xiao);
			holder.txt_part_name = (TextView) convertView.findViewById(R.id.txt_part_name);
			holder.txt_jine = (TextView) convertView.findViewById(R.id.txt_jine);
			holder.right = (ImageView) convertView.findViewById(R.id.right);
			holder.right.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// 复用的view仍挂着旧位置的监听, 先移除再设置选中状态
		holder.cbx.setOnCheckedChangeListener(null);
		holder.cbx.setChecked(isSelected.get(position));
		ImageLoader.getInstance().displayImage(shoppings.get(position).getImg_xiao(), holder.img_xiao);
		holder.txt_part_name.setText(shoppings.get(position).getPart_name());
		
		holder.txt_jine.setText("￥" + shoppings.get(position).getJine() + "元");
		holder.cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isSelected.put(position, isChecked);
				if (isChecked) {
					// Select-all is ticked only when every row is checked; with three items,
					// checking the third brings selectSize to 3 and ticks it.
					if (selectSize() == shoppings.size()) {
						if (!cbx_all.isChecked()) {
							cbx_all.setChecked(true);
						}
					}
				} else {
					if (cbx_all.isChecked()) {
						isItemCheck = true;
						cbx_all.setChecked(false);
					}
				}
				// The total is rebuilt from scratch on each change instead of being adjusted by
				// one item's amount.
				totalPrice = 0;
				for (int i = 0; i < isSelected.size(); i++) {
					if (isSelected.get(i)) {
						totalPrice = new BigDecimal(Float.toString(totalPrice)).add(
								new BigDecimal(Float.toString(shoppings.get(i).getJine()))).floatValue();
					}
				}
				// When the activity's edit flag is true, the total label and the settle count are
				// updated; otherwise only the button changes, showing the count with delete
				// wording.
				if (((ShoppingCartAty) context).edit) {
					txt_total_price.setText("总计:￥ " + totalPrice + "元");
					btn_settlement.setText("结算(" + selectSize() + ")");
				} else {
					btn_settlement.setText("删除(" + selectSize() + ")");
				}
			}
		});
		return convertView;
	}

	private class HolderView {
		CheckBox cbx;
		ImageView img_xiao;
		TextView txt_part_name;
		TextView txt_jine;
		ImageView right;
	}
}
