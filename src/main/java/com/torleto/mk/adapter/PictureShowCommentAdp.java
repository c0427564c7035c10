/*
 * Binds a picture show's comments to the shared comment row layout: avatar, user name, reply
 * label, relative time and comment text. Visibility is set once when a row is inflated, because
 * recycled rows keep it and every row needs the same setting. Each bind then fills the row from
 * the CommentList at that position. The reply label is set or cleared each time, so a recycled row
 * never keeps an earlier row's label.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.bean.CommentList;
import com.torleto.mk.view.CircleImageView;
import com.zennelia.developer.utils.DateUtil;
import com.zennelia.developer.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Comments of a picture show, drawn as CommentAdp draws its comment list; this screen has no
 * reply editor, so the reply area is hidden.
 */
public class PictureShowCommentAdp extends BaseAdapter {
	private Context context;
	private List<CommentList> comList;

	public PictureShowCommentAdp(Context context, List<CommentList> comList) {
		this.context = context;
		this.comList = comList;
	}

	@Override
	public int getCount() {
		return comList.size();
	}

	@Override
	public Object getItem(int position) {
		return comList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listview_item_comment, null);
			holder = new HolderView();
			// The layout's "conmment" ids are used as spelled in the layout resource.
			holder.ll = (LinearLayout) convertView.findViewById(R.id.conmment_ll);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.conmment_rl);
			holder.hfLL = (LinearLayout) convertView.findViewById(R.id.msg_hfLL);
			holder.headImage = (CircleImageView) convertView.findViewById(R.id.msg_userHeadImageView);
			holder.friname = (TextView) convertView.findViewById(R.id.msg_comment_friName);
			holder.info = (TextView) convertView.findViewById(R.id.msg_comment_info);
			holder.time = (TextView) convertView.findViewById(R.id.msg_comment_time);
			holder.content = (TextView) convertView.findViewById(R.id.msg_comment_comment);
			// The linear block is removed and the relative block shown. The reply area is
			// INVISIBLE rather than GONE, so it still takes up its space and the row height stays
			// the same.
			holder.ll.setVisibility(View.GONE);
			holder.rl.setVisibility(View.VISIBLE);
			holder.hfLL.setVisibility(View.INVISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		CommentList comment = comList.get(position);
		// The avatar address goes straight to the loader; the image replaces the one left in a
		// recycled row.
		ImageLoader.getInstance().displayImage(comment.head_img, holder.headImage);
		// An ishf of 1 marks a reply: the label is "回复" plus the replied-to user name, passed to
		// StringUtil.str2color with the yellow colour.
		if (comment.ishf == 1) {
			holder.info.setText(StringUtil.str2color("回复" + comment.reply_username, 2,
					context.getResources().getColor(R.color.listview_activitymore_yellow)));
		} else {
			// Clearing the label matters with recycled rows: otherwise a non-reply could show the
			// previous row's reply label.
			holder.info.setText(null);
		}
		// Time, user name and comment text are each trimmed before display.
		holder.time.setText(DateUtil.showTime(comment.addtime.trim()));
		holder.friname.setText(comment.user_name.trim());
		holder.content.setText(comment.shows_note.trim());
		return convertView;
	}

	private class HolderView {
		CircleImageView headImage;
		TextView friname, info, time, content;
		LinearLayout ll, hfLL;
		RelativeLayout rl;
	}
}
