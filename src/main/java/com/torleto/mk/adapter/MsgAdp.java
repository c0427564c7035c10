/*
 * Binds message-center entries into listview_item_msg_comment rows and wires each row's reply area
 * to the owning MsgCenterFragment. Each row shows the sender's avatar and name, an action label, a
 * time, the note text, two titles and an image. The reply listener is created once per inflated
 * row and finds its item through the position stored in the area's tag, which getView refreshes on
 * every binding. Tapping toggles the fragment's edit box: it closes if already shown, otherwise it
 * opens with a reply prefix, the sender's name and the row position.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.bean.MsgCenterInfo;
import com.torleto.mk.fragment.MsgCenterFragment;
import com.zennelia.developer.utils.DateUtil;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MsgAdp extends BaseAdapter {

	private Context context;
	private List<MsgCenterInfo.MsgInfo> list;
	private MsgCenterFragment fragment;

	public MsgAdp(Context context, List<MsgCenterInfo.MsgInfo> list,
			MsgCenterFragment fragment) {
		this.context = context;
		this.list = list;
		this.fragment = fragment;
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
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(context,
					R.layout.listview_item_msg_comment, null);
			holder.headImage = (CircleImageView) convertView
					.findViewById(R.id.msg_userHeadImageView);
			holder.friname = (TextView) convertView
					.findViewById(R.id.msg_comment_friName);
			holder.info = (TextView) convertView
					.findViewById(R.id.msg_comment_info);
			holder.time = (TextView) convertView
					.findViewById(R.id.msg_comment_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.msg_comment_comment);
			holder.selfName = (TextView) convertView
					.findViewById(R.id.msg_selfName);
			holder.name = (TextView) convertView.findViewById(R.id.msg_name);
			holder.hfLL = (LinearLayout) convertView
					.findViewById(R.id.msg_hfLL);
			holder.image = (ImageView) convertView.findViewById(R.id.msg_image);

			// Attached only when a row is inflated, so it cannot capture position; it reads the
			// position back from the tag set during binding.
			holder.hfLL.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (fragment.editIsShow()) {
						fragment.dismissEdit();
					} else {
						int pos = (Integer) v.getTag();
						fragment.showEdit("回复"
								+ list.get(pos).fri_name + "：", pos);
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		MsgCenterInfo.MsgInfo info = list.get(position);

		JLog.e("tag", info + "==" + holder.hfLL);

		// Must run on every binding, because a recycled row would otherwise keep the tag, and so
		// the reply target, of the item it showed before.
		holder.hfLL.setTag(position);

		ImageLoader.getInstance().displayImage(info.fri_head_img,
				holder.headImage);

		ImageLoader.getInstance().displayImage(info.x_filename, holder.image);

		holder.friname.setText(info.fri_name.trim());

		// An mk_type of 1 gets a fixed label and a hidden reply area. Any other type shows the
		// area and gets a label only when ishf is 1.
		if (info.mk_type == 1) {
			holder.info.setText("赞了我");
			holder.hfLL.setVisibility(View.GONE);
		} else {
			holder.hfLL.setVisibility(View.VISIBLE);

			if (info.ishf == 1) {
				holder.info.setText("回复了我");
			} else {
				// Clearing matters because a recycled row may still show a label left from its
				// previous item.
				holder.info.setText(null);
			}
		}
		// These trim calls need cur_date, shows_note, self_name and s_title to be non-null;
		// fri_name above has the same requirement.
		holder.time.setText(DateUtil.showTime(info.cur_date.trim()));
		holder.content.setText(info.shows_note.trim());
		holder.selfName.setText(info.self_name.trim());
		holder.name.setText(info.s_title.trim());

		return convertView;
	}

	private class HolderView {
		CircleImageView headImage;
		TextView friname;
		TextView info;// 赞了我 或 回复了我

		TextView time;// 时间
		TextView content;// 内容
		TextView selfName;

		TextView name;
		LinearLayout hfLL;
		ImageView image;
	}

}
