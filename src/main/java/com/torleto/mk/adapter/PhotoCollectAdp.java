/*
 * Grid of collected pictures, each showing an image, a title and a delete button. Delete sends an
 * uncollect request through NetRequest with the stored userid and the item's id and showstype. A
 * status of 1 removes the item from the list and refreshes the grid, any other status toasts the
 * server's error, and a network failure toasts a failure message. The load dialog is dismissed on
 * every outcome.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.bean.FaXianShows_list;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoCollectAdp extends BaseAdapter {
	
	private Context context;
	private ArrayList<FaXianShows_list> list;
	private int userid;
	
	
	
	public PhotoCollectAdp(Context context, ArrayList<FaXianShows_list> list) {
		this.context = context;
		this.list = list;
		// Read once at construction; the stored "userid" value must be an Integer or the cast
		// throws.
		userid=(Integer)ConfigService.getConfig(context, "userid");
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
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView=View.inflate(context, R.layout.gridview_item_collect, null);
			holderView=new HolderView();
			holderView.image=(ImageView)convertView.findViewById(R.id.collect_image);
			holderView.delete=(ImageView)convertView.findViewById(R.id.collect_delete);
			holderView.time=(TextView)convertView.findViewById(R.id.collect_time);
			// The listener is attached once per inflated row. It reads the position from the tag
			// set on each bind, since the row may have been recycled for another item.
			holderView.delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos=(Integer)v.getTag();
					MK_Set_picture_shows_collect(pos,list.get(pos).id,list.get(pos).showstype);
				}
			});
			convertView.setTag(holderView);
		}else {
			holderView=(HolderView)convertView.getTag();
		}
		holderView.delete.setTag(position);
		FaXianShows_list data=list.get(position);
		ImageLoader.getInstance().displayImage(data.s_filename, holderView.image);
		holderView.time.setText((data.s_title).trim());
		return convertView;
	}
	
	private class HolderView{
		ImageView image;
		ImageView delete;
		TextView time;
	}
	
	private void MK_Set_picture_shows_collect(final int pos,int p_id,int picture_type){
		NetRequest.MK_Set_picture_shows_collect(userid, p_id, 2, picture_type, "0", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				ResultInfo resultInfo=JsonParseHlr.processResultInfo(response);
				// Status 1 is success. pos is the position captured at the click, and remove(int)
				// drops that index, so later items shift down by one.
				if (resultInfo.getStatus()==1) {
					list.remove(pos);
					ToastCustom.showToast(context, "取消收藏成功!");
					notifyDataSetChanged();
				}else {
					ToastCustom.showToast(context, resultInfo.getError());
				}
				// Dismissed after either branch, so the dialog closes whether or not the removal
				// happened.
				DialogTools.dismissLoadDialog();
			}
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastCustom.showToast(context, "网络连接失败");
				DialogTools.dismissLoadDialog();
			}
		});
	}

}
