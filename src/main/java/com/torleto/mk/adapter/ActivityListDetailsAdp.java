/*
 * Binds a list of ActivityListDetail items to picture_show_item rows showing avatar, user name,
 * picture, title and like and comment counts, and reuses recycled rows through a HolderView kept
 * in the row's tag. The user id is read once from the saved config at construction and is sent
 * with each like request. A comment tap opens PictureShowCommentAty for the item. A like tap sends
 * a request; when the response status is 1, the item's local like count goes up and the list is
 * refreshed.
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
import com.torleto.mk.activities.PictureShowCommentAty;
import com.torleto.mk.bean.ActivityListDetail;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonFlat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ActivityListDetailsAdp extends BaseAdapter {
	private Context context;
	private List<ActivityListDetail> activityListDetails;
	private int userid;
	
	public ActivityListDetailsAdp(Context context,
			List<ActivityListDetail> activityListDetails) {
		super();
		this.context = context;
		this.activityListDetails = activityListDetails;
		// The cast needs the config value under "userid" to be an Integer. It is unboxed to an
		// int, so a null value throws here.
		userid = (Integer) ConfigService.getConfig(context, "userid");
	}

	@Override
	public int getCount() {
		return activityListDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return activityListDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the list position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// Views are inflated and looked up only for a new row; a recycled row brings its holder
		// back from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.picture_show_item,
					null);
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
			
			convertView.setTag(holder); // 缓存数据
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Both listeners are set again on every bind, not only at inflation, because a recycled
		// row now shows a different position. Each new listener replaces the old one and captures
		// the current position.
		holder.btn_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PictureShowCommentAty.class);
				// The tapped item's id goes in as p_id, together with a showtype of 3.
				intent.putExtra("p_id", activityListDetails.get(position).getId());
				intent.putExtra("showtype", 3);
				context.startActivity(intent);
			}
		});
		
		holder.btn_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点赞
				Response.Listener<String> listener = new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A status of 1 counts as success. Any other status shows the server's
						// error text.
						ResultInfo resultInfo = JsonParseHlr.processResultInfo(response);
						if(resultInfo.getStatus() == 1) {
							// The item's count goes up by one and its row, wherever it shows now,
							// is bound again.
							activityListDetails.get(position).setP_sl(activityListDetails.get(position).getP_sl() + 1);
							notifyDataSetChanged();
							ToastCustom.showToast(context, "点赞成功!");
						} else {
							ToastCustom.showToast(context, resultInfo.getError());
						}
					}
				};
				// The literal arguments are passed as they stand. Only the success listener is
				// supplied; null is given in the last argument.
				NetRequest.MK_Set_picture_shows_prasise(
						userid, activityListDetails.get(position).getId(), 1, 0, "0",
						listener, null);
			}
		});
		
		// Every bind sets all the row's content, so no text or image is left over from the item
		// the recycled row showed before.
		ImageLoader.getInstance().displayImage(activityListDetails.get(position).getHead_img(), holder.img_head);
		holder.txt_user_name.setText(activityListDetails.get(position).getUser_name());
		ImageLoader.getInstance().displayImage(activityListDetails.get(position).getS_filename(), holder.img_s_filename_x);
		holder.txt_s_title.setText(activityListDetails.get(position).getS_title());
		// The counts are numbers; appending "" turns them into strings, so setText does not read
		// them as resource ids.
		holder.txt_like.setText(activityListDetails.get(position).getP_sl() + "");
		holder.txt_comment.setText(activityListDetails.get(position).getC_sl() + "");
		return convertView;
	}
	private class HolderView {
		ImageView img_head;// 头像
		TextView txt_user_name;// 用户名
		ImageView img_s_filename_x;// 活动mm展示图
		TextView txt_s_title;// 活动mm展示标题
		TextView txt_like;// 点赞次数
		TextView txt_comment;// 评论次数
		ButtonFlat btn_like;// 点赞
		ButtonFlat btn_comment;// 评论
		ButtonFlat btn_share;// 分享
	}
}
