/*
 * Binds backboard items to rows of the shared "more" layout, showing image, name, praise and
 * collect counts, and price. Each row has two buttons that send a praise or collect request
 * through NetRequest.MK_praise_collect. When the server reports status 1, the adapter raises the
 * item's count by one in the list it was given and calls notifyDataSetChanged to redraw. The list
 * is used as passed, so count changes also show in the caller's list.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.torleto.mk.R;
import com.torleto.mk.activities.LoginAty;
import com.torleto.mk.bean.Other;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonFlat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** As MoreMianBanAdp, for backboards (parts_type "4"). */
public class MoreBeiBanAdp extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list, not a copy; it is read for each row and changed by the click callbacks.
	 */
	private List<Other.BeiBan> beiBans;

	public MoreBeiBanAdp(Context context, List<Other.BeiBan> beiBans) {
		this.context = context;
		this.beiBans = beiBans;
	}

	@Override
	public int getCount() {
		return beiBans.size();
	}

	@Override
	public Object getItem(int position) {
		return beiBans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// A null convertView means a new row: inflate it once and keep its child views in a holder
		// tag. Recycled rows reuse the tag, so findViewById runs only for new rows.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.more_item, null);
			holder = new HolderView();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name);
			holder.txt_praise = (TextView) convertView
					.findViewById(R.id.txt_praise);
			holder.txt_collect = (TextView) convertView
					.findViewById(R.id.txt_collect);
			holder.btn_praise = (ButtonFlat) convertView
					.findViewById(R.id.btn_praise);
			holder.btn_collect = (ButtonFlat) convertView
					.findViewById(R.id.btn_collect);
			holder.txt_price = (TextView) convertView
					.findViewById(R.id.txt_price);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// The image loader is given the item's image address and the holder's view; with a
		// recycled row the new address replaces the previous one.
		ImageLoader.getInstance().displayImage(
				beiBans.get(position).getImg_da(), holder.img);
		holder.txt_name.setText(beiBans.get(position).getName());
		// Adding "" gives a String, so setText shows the number's digits and does not treat it as
		// a resource id.
		holder.txt_praise.setText(beiBans.get(position).getPraise_number()
				+ "");
		holder.txt_collect.setText(beiBans.get(position).getCollect_number()
				+ "");
		// For example, a price of 120 is shown as "￥120元/㎡".
		holder.txt_price.setText("￥" + beiBans.get(position).getPrice()
				+ "元/㎡");

		// Listeners are set again each time a row is bound, so a recycled row's buttons act on the
		// item now at this position, not on its earlier one.
		holder.btn_praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The user id is read from LoginAty.userid when the button is clicked. The second
				// code is "1" here and "2" on the collect button; the error listener is null.
				NetRequest.MK_praise_collect(LoginAty.userid, beiBans.get(
						position).getId(), "4", "1", "1",
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								ResultInfo info = JsonParseHlr
										.processResultInfo(response);
								// Only status 1 changes the local count; any other status shows
								// the server's error text.
								if (info.getStatus() == 1) {
									ToastCustom.showToast(context, "成功");
									// The count is raised by one locally rather than fetched
									// again. Each successful tap adds one.
									beiBans.get(position).setPraise_number(
											beiBans.get(position).getPraise_number() + 1);
									// Redraws the visible rows, so the new count appears.
									notifyDataSetChanged();
								} else {
									ToastCustom.showToast(context,
											info.getError());
								}
							}
						}, null);
			}
		});

		holder.btn_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same request as the praise button except for the second code "2"; on success the
				// collect count is raised.
				NetRequest.MK_praise_collect(LoginAty.userid, beiBans.get(
						position).getId(), "4", "2", "1",
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								ResultInfo info = JsonParseHlr
										.processResultInfo(response);
								if (info.getStatus() == 1) {
									ToastCustom.showToast(context, "成功");
									beiBans.get(position).setCollect_number(
											beiBans.get(position).getCollect_number() + 1);
									notifyDataSetChanged();
								} else {
									ToastCustom.showToast(context,
											info.getError());
								}
							}
						}, null);
			}
		});

		return convertView;
	}

	/**
	 * One holder per inflated row, stored as the row's tag.
	 */
	private class HolderView {
		ImageView img;
		TextView txt_name, txt_praise, txt_collect,txt_price;
		ButtonFlat btn_praise, btn_collect;
	}
}
