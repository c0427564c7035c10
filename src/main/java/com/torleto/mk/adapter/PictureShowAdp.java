/*
 * Binds a list of picture shows into feed rows (poster avatar and name, picture, title, like and
 * comment counts) and wires each row's comment and like buttons. Comment opens
 * PictureShowCommentAty for the row's item. Like sends a request through NetRequest and, when the
 * parsed ResultInfo has status 1, raises that item's like count in the list and rebinds. The list
 * is public and read on every call, so a caller that changes it must then call
 * notifyDataSetChanged.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.torleto.mk.R;
import com.torleto.mk.activities.LoginAty;
import com.torleto.mk.activities.PictureShowCommentAty;
import com.torleto.mk.bean.PictursShows;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonFlat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PictureShowAdp extends BaseAdapter {

	private Context	context;
	/**
	 * Read by index in getView and in the button callbacks, so any position still held by a
	 * pending callback must stay valid when the list changes.
	 */
	public List<PictursShows>	pictursShows;

	public PictureShowAdp(Context context, List<PictursShows> pictursShows) {
		super();
		this.context = context;
		this.pictursShows = pictursShows;
	}

	@Override
	public int getCount() {
		return pictursShows.size();
	}

	@Override
	public Object getItem(int position) {
		return pictursShows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.picture_show_item, null);
			holder = new HolderView();
			holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
			holder.txt_user_name = (TextView) convertView.findViewById(R.id.txt_user_name);
			holder.img_s_filename_x = (ImageView) convertView.findViewById(R.id.img_s_filename_x);
			holder.txt_s_title = (TextView) convertView.findViewById(R.id.txt_s_title);
			holder.txt_like = (TextView) convertView.findViewById(R.id.txt_like);
			holder.txt_comment = (TextView) convertView.findViewById(R.id.txt_comment);
			holder.btn_like = (ButtonFlat) convertView.findViewById(R.id.btn_like);
			holder.btn_comment = (ButtonFlat) convertView.findViewById(R.id.btn_comment);
			holder.btn_share = (ButtonFlat) convertView.findViewById(R.id.btn_share);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Both listeners are set again on every bind, replacing those of the position the recycled
		// row showed before, so each one captures the current position.
		holder.btn_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PictureShowCommentAty.class);
				// The comment screen receives the item id under "p_id" and its show type under
				// "showtype".
				intent.putExtra("p_id", pictursShows.get(position).getId());
				intent.putExtra("showtype", pictursShows.get(position).getShowstype());
				context.startActivity(intent);
			}
		});
		holder.btn_like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点赞
				NetRequest.MK_Set_picture_shows_prasise(LoginAty.userid, pictursShows.get(position).getId(), 1, 0, "0",
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								// The reply string is parsed into a ResultInfo; only status 1
								// counts as success, and any other status shows the result's error
								// text.
								ResultInfo resultInfo = JsonParseHlr.processResultInfo(response);
								if (resultInfo.getStatus() == 1) {
									// The item's count goes up by one (e.g. 5 becomes 6) and its
									// row, wherever it shows now, is bound again.
									pictursShows.get(position).setP_sl(pictursShows.get(position).getP_sl() + 1);
									notifyDataSetChanged();
									ToastCustom.showToast(context, "点赞成功!");
								} else {
									ToastCustom.showToast(context, resultInfo.getError());
								}
							}
						}, null);
			}
		});

		// Images load through the shared ImageLoader instance, which fills the given view when the
		// load ends.
		ImageLoader.getInstance().displayImage(pictursShows.get(position).getHead_img(), holder.img_head);
		holder.txt_user_name.setText(pictursShows.get(position).getUser_name());
		ImageLoader.getInstance().displayImage(pictursShows.get(position).getS_filename(), holder.img_s_filename_x);
		// The title is trimmed before display, so it must not be null.
		holder.txt_s_title.setText(pictursShows.get(position).getS_title().trim());
		// Counts are joined with an empty string so setText gets text rather than an int resource
		// id.
		holder.txt_like.setText(pictursShows.get(position).getP_sl() + "");
		holder.txt_comment.setText(pictursShows.get(position).getC_sl() + "");
		return convertView;
	}

	private class HolderView {
		ImageView img_head;
		TextView txt_user_name;
		ImageView img_s_filename_x;
		TextView txt_s_title;
		TextView txt_like;
		TextView txt_comment;
		ButtonFlat btn_like;
		ButtonFlat btn_comment;
		ButtonFlat btn_share;
	}
}
