/*
 * Shows each notice as its text plus a relative time in a list row. Rows are inflated once and
 * reused through a holder tag; each bind reads the item at that position from the list given to
 * the constructor.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.bean.MsgNotifyInfo;
import com.zennelia.developer.utils.DateUtil;

import java.util.List;

/** The notices tab of the message centre, as MsgAdp for the comments tab. */
public class NotifyAdp extends BaseAdapter {

	private Context context;
	private List<MsgNotifyInfo.NotifyInfo> list;

	public NotifyAdp(Context context, List<MsgNotifyInfo.NotifyInfo> list) {
		this.context = context;
		this.list = list;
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
		// New rows inflate the notice layout and keep their two text views in a tag; recycled rows
		// take them back from the tag.
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(context, R.layout.listview_item_msg_notify, null);
			holder.content = (TextView) convertView.findViewById(R.id.msg_notify_content);
			holder.time = (TextView) convertView.findViewById(R.id.msg_notify_time);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		MsgNotifyInfo.NotifyInfo info = list.get(position);
		// The comment text is trimmed before it is shown, so spaces at either end are dropped.
		holder.content.setText(info.mk_comment.trim());
		// The date string is trimmed and then passed to DateUtil.showTime, which gives the text
		// shown.
		holder.time.setText(DateUtil.showTime(info.info_date.trim()));
		return convertView;
	}

	private class HolderView {
		TextView content;
		TextView time;
	}
}
