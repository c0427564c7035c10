/*
 * Lists one cart's detail items, each with a checkbox, unit price, and amount with quantity. It
 * keeps isSelected, a map from position to checked state, in step with the activity's select-all
 * box and settle button. It tracks no total. All items start checked, and the map needs a key for
 * every position, so refreshIsSelected or resetIsSelected must run whenever the list changes size.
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
import com.torleto.mk.bean.Shopping;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 购物车详情子项
 */
public class ShoppingCartDetailsAdp extends BaseAdapter {
	private List<Shopping.Shopping1>			shopping1s;
	private Context				context;
	public Map<Integer, Boolean>	isSelected;
	/**
	 * Set to true just before this adapter itself unchecks cbx_all.
	 */
	public boolean				isItemCheck;
	private CheckBox			cbx_all;
	private TextView			btn_settlement;

	/**
	 * Rebuilds the map with every row unchecked; resetIsSelected does the same with a chosen
	 * state.
	 */
	public void refreshIsSelected() {
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < shopping1s.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public void resetIsSelected(boolean check) {
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < shopping1s.size(); i++) {
			isSelected.put(i, check);
		}
	}

	/**
	 * Counts checked rows over keys 0 to isSelected.size()-1.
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

	public ShoppingCartDetailsAdp(Context context, List<Shopping.Shopping1> shopping1s) {
		super();
		this.context = context;
		this.shopping1s = shopping1s;
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < shopping1s.size(); i++) {
			isSelected.put(i, true);
		}
		// Both views are looked up in the hosting Activity's layout, so context must be that
		// Activity and the views must already exist.
		cbx_all = (CheckBox) ((Activity) context).findViewById(R.id.cbx_all);
		btn_settlement = (TextView) ((Activity) context).findViewById(R.id.btn_settlement);
	}

	@Override
	public int getCount() {
		return shopping1s.size();
	}

	@Override
	public Object getItem(int position) {
		return shopping1s.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		Shopping.Shopping1 shopping1 = shopping1s.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.shopping_cart_details_item, null);
			holder = new HolderView();
			holder.cbx = (CheckBox) convertView.findViewById(R.id.cbx);
			holder.img_xiao = (ImageView) convertView.findViewById(R.id.img_xiao);
			holder.txt_part_name = (TextView) convertView.findViewById(R.id.txt_part_name);
			holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
			holder.txt_jine = (TextView) convertView.findViewById(R.id.txt_jine);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// 复用的view仍挂着旧位置的监听, 先移除再设置选中状态
		holder.cbx.setOnCheckedChangeListener(null);
		holder.cbx.setChecked(isSelected.get(position));
		ImageLoader.getInstance().displayImage(shopping1.getImg_xiao(), holder.img_xiao);
		holder.txt_part_name.setText(shopping1.getName());
		holder.txt_price.setText("单价:" + shopping1.getPrice() + "元/" + shopping1.getDanwei());

		// The amount line puts quantity and unit in brackets after the amount; for example, amount
		// 30, quantity 2 and unit kg give ￥30元(2kg).
		holder.txt_jine.setText("￥" + shopping1.getJine() + "元(" + shopping1.getQty() + shopping1.getDanwei() + ")");
		holder.cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isSelected.put(position, isChecked);
				if (isChecked) {
					// Select-all is ticked only once selectSize equals the list size, and
					// unchecking any row clears it.
					if (selectSize() == shopping1s.size()) {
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
				// Unlike in the main cart adapter, the button always shows the settle wording with
				// the checked count.
				btn_settlement.setText("结算(" + selectSize() + ")");
			}
		});
		return convertView;
	}

	private class HolderView {
		CheckBox cbx;
		ImageView img_xiao;
		TextView txt_part_name;
		TextView txt_price;
		TextView txt_jine;
	}
}
