/*
 * Turns UserFans entries into listview_item_guanzhu rows, with a holder kept in the view's tag.
 * The two click listeners are attached once per new row. They find their entry at click time
 * through position tags that getView refreshes on every bind, so a recycled row acts on the entry
 * it now shows. follow sends a follow request for the logged-in user; on success it sets
 * is_keynote to 1 and rebinds, which hides that row's button. goToWoFragment asks
 * HomeActivity.moreGotoWo before putting a WoFragment for that user into the home content.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.torleto.mk.R;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.LoginAty;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.bean.UserFansList;
import com.torleto.mk.fragment.WoFragment;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.view.CircleImageView;
import com.zennelia.developer.utils.ToastCustom;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Users of the following, fans and likes lists: avatar, name and a follow button for users not
 * followed yet. A tap on the row opens the user's page as GoodHeadImgAdp does.
 */
public class GuanZhuAdp extends BaseAdapter {
	private Context context;
	private List<UserFansList.UserFans> list;

	public GuanZhuAdp(Context context, List<UserFansList.UserFans> list) {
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listview_item_guanzhu, null);
			holder = new HolderView();
			holder.headImg = (CircleImageView) convertView.findViewById(R.id.headImg);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.guanzhu = (ImageView) convertView.findViewById(R.id.guanzhu);
			// Reads the position from the tag keyed R.id.name rather than capturing position,
			// because this view will be reused for other rows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goToWoFragment(list.get((Integer) v.getTag(R.id.name)).fri_user_id);
				}
			});
			holder.guanzhu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button's own unkeyed tag holds its row position.
					follow(list.get((Integer) v.getTag()));
				}
			});
			// The unkeyed tag holds the holder, while the keyed tag set below is separate storage,
			// so both fit on one view.
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		UserFansList.UserFans fans = list.get(position);
		convertView.setTag(R.id.name, position);
		holder.guanzhu.setTag(position);
		ImageLoader.getInstance().displayImage(fans.user_head, holder.headImg);
		holder.name.setText(fans.fri_name);
		// 0 means not yet followed, and only then is the button shown.
		holder.guanzhu.setVisibility(fans.is_keynote == 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private void follow(final UserFansList.UserFans fans) {
		// Uses the static LoginAty.userid rather than a value stored here. No error listener is
		// passed, so only server answers are handled.
		NetRequest.MK_Set_user_keynote(LoginAty.userid, fans.fri_user_id, 1, "0",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResultInfo info = JsonParseHlr.processResultInfo(response);
						if (info.getStatus() == 1) {
							ToastCustom.showToast(context, "关注成功!");
							fans.is_keynote = 1;
							notifyDataSetChanged();
						} else {
							ToastCustom.showToast(context, info.getError());
						}
					}
				}, null);
	}

	/** Context must be a HomeActivity; as GoodHeadImgAdp.goToWoFragment. */
	private void goToWoFragment(int userid) {
		// The cast throws ClassCastException if the context is not a HomeActivity. When moreGotoWo
		// returns false, nothing happens.
		if (((HomeActivity) context).moreGotoWo(userid)) {
			FragmentTransaction transaction = HomeActivity.manager.beginTransaction();
			WoFragment woFragment = new WoFragment();
			Bundle data = new Bundle();
			data.putInt("userid", userid);
			woFragment.setArguments(data);
			// Replaces the home content container under tag "7" and adds the change to the back
			// stack, so Back returns to this list.
			transaction.replace(R.id.layout_home_content, woFragment, "7");
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	private class HolderView {
		CircleImageView headImg;
		TextView name;
		ImageView guanzhu;
	}
}
