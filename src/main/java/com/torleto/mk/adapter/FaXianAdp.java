/*
 * Binds a list of discovery posts to feed rows, each showing the poster's avatar, title, images,
 * liker avatars, optional price block and comments. Row controls find their post through position
 * or view tags that are refreshed on every bind. They either call NetRequest endpoints (like,
 * collect, follow, delete), whose callbacks may edit the shared list and refresh the adapter, or
 * swap a fragment into HomeActivity's content layout and push a marker onto
 * HomeActivity.fragmentList. When that list's top marker is FRAGMENT_FAXIANDETAIL, rows switch to
 * detail mode and show comments for list element 0, loaded in pages of 20 and tracked by page,
 * commentAdp and commentLv. The static isComment flag carries an "open the editor" request from a
 * feed row into the detail screen's first comment load.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.bean.CommentList;
import com.torleto.mk.bean.FaXianShows_list;
import com.torleto.mk.bean.FaXianShows_list1;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.bean.UserInfo;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.db.DBManager;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.fragment.FaxianDetailFragment;
import com.torleto.mk.fragment.GzScFsFragment;
import com.torleto.mk.fragment.LoginFragment;
import com.torleto.mk.fragment.WoFragment;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.BitmapTools;
import com.torleto.mk.tools.ClickUtils;
import com.zennelia.developer.utils.DateUtil;
import com.torleto.mk.tools.DeviceUtility;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.ShareTools;
import com.zennelia.developer.utils.ToastCustom;
import com.torleto.mk.view.MyListView;
import com.torleto.mk.view.MyWhiteClickGridView;
import com.devsmart.android.ui.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaXianAdp extends BaseAdapter {
	private Context context;
	/**
	 * Shared with the caller; the like and delete callbacks change it in place before calling
	 * notifyDataSetChanged.
	 */
	public ArrayList<FaXianShows_list> list;
	/**
	 * Rebuilt on every share call; the last instance built is the one shown.
	 */
	private PopupWindow pop;
	private UpLoadImageAdp upLoadImageAdp;
	/**
	 * In detail mode this stays null until the first comment page arrives, which is how that
	 * response knows to create it. In feed mode getView replaces it on each bind.
	 */
	public CommentAdp commentAdp;
	private GoodHeadImgAdp goodHeadImgAdp;
	/**
	 * First comment page as parsed; later pages are appended to this same list.
	 */
	public List<CommentList> commentlist;
	/**
	 * Comment list view of the most recently bound detail row; null means no comment page has been
	 * requested yet.
	 */
	private MyListView commentLv;
	/**
	 * Read once in each constructor; 0 is treated as not logged in, so a login after construction
	 * is not seen here.
	 */
	private int userid;
	/**
	 * Zero-based index of the next comment page to request; -1 means a short page came back and
	 * loading stops.
	 */
	private int page;
	/**
	 * Set only by the FaxianDetailFragment constructor; the other constructors leave it null, so
	 * every editor check below is skipped.
	 */
	private FaxianDetailFragment fragment;
	/**
	 * When true, deletions send the reserve parameter "ACT" instead of "0".
	 */
	public boolean isAct=false;
	/**
	 * Static, so it survives the switch from a feed adapter to the detail screen's new adapter,
	 * which reads and clears it.
	 */
	public static boolean isComment=false;

	public FaXianAdp(Context context, ArrayList<FaXianShows_list> list,
			int showType) {
		this.context = context;
		this.list = list;
		userid = (Integer) ConfigService.getConfig(context, "userid");
	}

	/**
	 * Detail-screen constructor; only here is the fragment known, enabling the edit-box handling
	 * in getView.
	 */
	public FaXianAdp(Context context, ArrayList<FaXianShows_list> list,
			FaxianDetailFragment fragment) {
		this.context = context;
		this.list = list;
		this.fragment = fragment;
		userid = (Integer) ConfigService.getConfig(context, "userid");
	}
	
	/**
	 * Used where deletions must carry the "ACT" reserve parameter.
	 */
	public FaXianAdp(Context context, ArrayList<FaXianShows_list> list,
			boolean isAct) {
		this.context = context;
		this.list = list;
		this.isAct = isAct;
		JLog.e("FaXianAdp isAct", isAct+"=============");
		userid = (Integer) ConfigService.getConfig(context, "userid");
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
		// The position doubles as the id, so ids shift after a delete removes an earlier item.
		return position;
	}

	/**
	 * View lookups cached per inflated row and stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	private class HolderView {
		ImageView head_img, s_filename, faxian_collect, faxian_guanzhu;
		TextView user_name, faxian_title, p_sl, faxian_time, c_sl,
				faxian_photoName, faxian_photoPrice, faxian_kuangPrice;
		ImageButton faxian_shopCart;
		Button faxian_send;
		LinearLayout faxian_good, faxian_share, faxian_comment, faxian_priceLL,
				faxian_goodHeadLL, faxian_editLL, faxian_commentLL;
		HorizontalListView goodHeadImgLv;
		MyWhiteClickGridView faxian_imageGrid;
		MyListView faxian_commentLv;
		RelativeLayout faxian_priceRL;
	}

	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		JLog.e("tag", "getview(0)-----------------");
		final HolderView holder;
		// Listeners are attached once per inflated row; they read the current position from view
		// tags set on each bind, so a recycled row acts on the post it now shows.
		if (null == convertView) {
			convertView = View.inflate(context,
					R.layout.listview_item_faxiandetail, null);
			holder = new HolderView();
			holder.faxian_good = (LinearLayout) convertView
					.findViewById(R.id.faxian_good);
			holder.faxian_comment = (LinearLayout) convertView
					.findViewById(R.id.faxian_comment);
			holder.faxian_share = (LinearLayout) convertView
					.findViewById(R.id.faxian_share);
			holder.faxian_commentLL = (LinearLayout) convertView
					.findViewById(R.id.faxian_commentLL);
			holder.faxian_goodHeadLL = (LinearLayout) convertView
					.findViewById(R.id.faxian_goodHeadImgLL);
			holder.head_img = (ImageView) convertView
					.findViewById(R.id.faxian_headImg);
			holder.faxian_title = (TextView) convertView
					.findViewById(R.id.faxian_title);
			holder.faxian_time = (TextView) convertView
					.findViewById(R.id.faxian_time);
			holder.s_filename = (ImageView) convertView
					.findViewById(R.id.faxian_image);
			holder.faxian_collect = (ImageView) convertView
					.findViewById(R.id.faxian_collect);
			holder.faxian_guanzhu = (ImageView) convertView
					.findViewById(R.id.faxian_guanzhu);
			holder.user_name = (TextView) convertView
					.findViewById(R.id.faxian_userName);
			holder.p_sl = (TextView) convertView
					.findViewById(R.id.faxian_goodCount);
			holder.c_sl = (TextView) convertView
					.findViewById(R.id.faxian_commentCount);
			holder.goodHeadImgLv = (HorizontalListView) convertView
					.findViewById(R.id.faxian_goodHeadImg);
			holder.faxian_commentLv = (MyListView) convertView
					.findViewById(R.id.faxian_commentLv);
			holder.faxian_priceRL = (RelativeLayout) convertView
					.findViewById(R.id.faxian_priceRL);
			holder.faxian_priceLL = (LinearLayout) convertView
					.findViewById(R.id.faxian_priceLL);
			holder.faxian_imageGrid = (MyWhiteClickGridView) convertView
					.findViewById(R.id.faxian_imageGrid);
			holder.faxian_photoName = (TextView) convertView
					.findViewById(R.id.faxian_photoName);
			holder.faxian_photoPrice = (TextView) convertView
					.findViewById(R.id.faxian_photoPrice);
			holder.faxian_kuangPrice = (TextView) convertView
					.findViewById(R.id.faxian_kuangPrice);

			// The tag holds the image URL set during binding. While the comment editor is open, a
			// tap only closes it; otherwise a fast double tap is ignored and the photo opens
			// large.
			holder.s_filename.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = (String) v.getTag();
					JLog.e("URL", url + "==============================");
					if (null != fragment && fragment.editIsShow()) {
						fragment.dismissEdit("holder.s_filename");
					}else {
						if (!ClickUtils.isFastDoubleClick()) {
							DialogTools.showBigPhoto(context, url);
						}
					}
				}
			});
			// A touch on empty grid space closes an open editor and consumes the event by
			// returning true; otherwise the grid handles it normally.
			holder.faxian_imageGrid
					.setOnTouchInvalidPositionListener(new MyWhiteClickGridView.OnTouchInvalidPositionListener() {
						@Override
						public boolean onTouchInvalidPosition(int motionEvent) {
							if (null != fragment && fragment.editIsShow()) {
								fragment.dismissEdit("holder.faxian_imageGrid.setOnTouchInvalidPositionListener");
								return true;
							}
							return false;
						}
					});
			// Each grid cell's tag is used as the photo URL when opening it large.
			holder.faxian_imageGrid
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							if (null != fragment && fragment.editIsShow()) {
								fragment.dismissEdit("holder.faxian_imageGrid.setOnItemClickListener");
							} else {
								DialogTools.showBigPhoto(context, view.getTag()
										.toString());
							}
						}
					});

			holder.head_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					goToWoFragment(list.get(pos).userid); // 跳转
				}
			});
			// Likes need a logged-in user; with userid 0 a toast is shown and the login screen
			// opens instead.
			holder.faxian_good.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (userid == 0) {
						ToastCustom.showToast(context, "您还没有登录,请登录后再进行操作!");
						goToLoginFragment();
					} else {
						int pos = (Integer) v.getTag();
						MK_Set_picture_shows_prasise(list.get(pos).id,
								list.get(pos).showstype, pos);
					}
				}
			});
			// Same login gate as liking; on success only a toast appears, and nothing in the list
			// changes.
			holder.faxian_collect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (userid == 0) {
						ToastCustom.showToast(context, "您还没有登录,请登录后再进行操作!");
						goToLoginFragment();
					} else {
						int pos = (Integer) v.getTag();
						MK_Set_picture_shows_collect(list.get(pos).id,
								list.get(pos).showstype);
					}
				}
			});
			// Sets the static flag before navigating, so the detail screen opens the editor once
			// its first comment page loads.
			holder.faxian_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					isComment = true;
					goToFaXianDetailFragment(list, pos);
				}
			});
			// The tag is the post's main ImageView, not a position, so the bitmap currently on
			// screen is what gets shared.
			holder.faxian_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageView imageView = (ImageView) v.getTag();
					Drawable drawable = imageView.getDrawable();
					// Nothing is shared before the post's image has loaded its bitmap.
					if (!(drawable instanceof BitmapDrawable)) {
						return;
					}
					// share() dismisses the loading dialog once the popup is on screen.
					DialogTools.showLoadDialog(context);
					BitmapDrawable bd = (BitmapDrawable) drawable;
					Bitmap bitmap = bd.getBitmap();
					Uri uri = BitmapTools.Bitmap2Uri(context, bitmap);
					share(uri);
				}
			});
			// Tapping the like count opens GzScFsFragment with this post's id and showstype.
			holder.p_sl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					goToGzScFsFragment(list.get(pos).id, list.get(pos).showstype);
				}
			});
			// Tapping the comment summary opens the detail screen without setting isComment, so
			// the editor stays closed.
			holder.faxian_commentLL.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos = (Integer) v.getTag();
						goToFaXianDetailFragment(list, pos);
					}
			});

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Refreshed on every bind because the click listeners above were created for whichever
		// post first used this row.
		holder.head_img.setTag(position);
		holder.faxian_guanzhu.setTag(position);
		holder.faxian_collect.setTag(position);
		holder.faxian_good.setTag(position);
		holder.p_sl.setTag(position);
		holder.faxian_comment.setTag(position);
		holder.faxian_commentLL.setTag(position);
		FaXianShows_list data = list.get(position);

		// The poster's own post shows a delete icon; any other post shows follow. The listener is
		// replaced on each bind because a recycled row may switch between the two.
		if (data.userid == userid) {
			holder.faxian_guanzhu.setImageResource(R.drawable.wo_shanchu);
			holder.faxian_guanzhu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					MK_delete_picture_shows(pos, list.get(pos).id + "");
				}
			});
		} else {
			holder.faxian_guanzhu.setImageResource(R.drawable.faxian_detail_xin);
			holder.faxian_guanzhu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (userid == 0) {
						ToastCustom.showToast(context, "您还没有登录,请登录后再进行操作!");
						goToLoginFragment();
					} else {
						int pos = (Integer) v.getTag();
						MK_Set_user_keynote(list.get(pos).userid);
					}
				}
			});
		}
		/** 加载图片 */
		ImageLoader.getInstance().displayImage(data.head_img, holder.head_img);
		ImageLoader.getInstance().displayImage(data.s_filename,
				holder.s_filename);
		// Read back by the main image's click listener as the URL for the large view.
		holder.s_filename.setTag(data.s_filename);
		// Share reads the ImageView from this tag and takes its bitmap once it has loaded.
		holder.faxian_share.setTag(holder.s_filename);
		// trim() requires s_title to be non-null.
		holder.faxian_title.setText(data.s_title.trim());
		holder.user_name.setText(data.user_name);
		holder.p_sl.setText(data.p_sl + "");
		// The liker-avatar strip is hidden when the post has no likes.
		if (data.p_sl == 0) {
			holder.faxian_goodHeadLL.setVisibility(View.GONE);
		} else {
			holder.faxian_goodHeadLL.setVisibility(View.VISIBLE);
		}
		holder.faxian_time.setText(DateUtil.showTime(data.addtime));
		// 只有一张图时隐藏图片网格
		if (data.img_list.size() == 1) {
			holder.faxian_imageGrid.setVisibility(View.GONE);
		} else {
			holder.faxian_imageGrid.setVisibility(View.VISIBLE);
			upLoadImageAdp = new UpLoadImageAdp(context, data.img_list);
			holder.faxian_imageGrid.setAdapter(upLoadImageAdp);
		}
		// The price block appears only when the photo has a name.
		if (TextUtils.isEmpty(data.photo_name)) {
			holder.faxian_priceRL.setVisibility(View.GONE);
		} else {
			holder.faxian_priceRL.setVisibility(View.VISIBLE);
			holder.faxian_photoName.setText(data.photo_name.trim());
			// A price shows only if it is longer than one character and does not start with '0':
			// "120.00" shows, "0.00" and "5" do not.
			if (data.photo_price.length() > 1 && !"0".equals(data.photo_price.substring(0, 1))){
				holder.faxian_priceLL.setVisibility(View.VISIBLE);
				holder.faxian_photoPrice.setText("画心/￥：" + data.photo_price);
				// The frame price follows the same rule and is cleared otherwise, so a recycled
				// row does not keep the previous post's text.
				if (data.wk_price.length() > 1 && !"0".equals(data.wk_price.substring(0, 1))){
					holder.faxian_kuangPrice.setText("画框/￥：" + data.wk_price);
				}else {
					holder.faxian_kuangPrice.setText(null);
				}
			}else {
				holder.faxian_priceLL.setVisibility(View.GONE);
			}
		}

		goodHeadImgAdp = new GoodHeadImgAdp(context,HomeActivity.manager, data.shows_list1);
		ViewGroup.LayoutParams layoutParams = holder.goodHeadImgLv
				.getLayoutParams();
		// The strip is sized at 35dp per avatar, capped at five: with 8 likers it is 175dp wide,
		// with 2 it is 70dp.
		int goodSize = data.shows_list1.size();
		if (data.shows_list1.size() > 5) {
			goodSize = 5;
		}
		layoutParams.width = DeviceUtility.dip2px(context, 35) * goodSize;
		holder.goodHeadImgLv.setLayoutParams(layoutParams);
		holder.goodHeadImgLv.setAdapter(goodHeadImgAdp);
		// Detail mode is chosen when the newest entry on HomeActivity's fragment stack is the
		// detail screen.
		if (HomeActivity.fragmentList.get(HomeActivity.fragmentList.size()-1) == HomeActivity.FRAGMENT_FAXIANDETAIL) {
			// Only the first bind asks for the first comment page; later pages follow the
			// list's scrolling.
			if (commentLv == null) {
				MK_get_picture_shows_comment_list();// 请求数据
			}
			// Repointed on each bind so the comment response attaches its adapter to the row
			// currently on screen.
			commentLv = holder.faxian_commentLv;
			// The full comment list replaces the summary line in detail mode.
			holder.faxian_commentLL.setVisibility(View.GONE);
			// Touches on the comment list, the liker strip and the row itself only close an open
			// editor. Returning false lets scrolling and clicks continue.
			holder.faxian_commentLv.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (null != fragment && fragment.editIsShow()) {
						fragment.dismissEdit("holder.faxian_commentLv.setOnTouchListener");
					}
					return false;
				}
			});
			holder.goodHeadImgLv.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (null != fragment && fragment.editIsShow()) {
						fragment.dismissEdit("holder.goodHeadImgLv");
					}
					return false;
				}
			});
			convertView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (null != fragment && fragment.editIsShow()) {
						fragment.dismissEdit("convertView");
					}
					return false;
				}
			});
			// Replaces the feed-mode listener set at inflation. In detail mode the button toggles
			// the editor instead of navigating.
			holder.faxian_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					JLog.e("editIsShow",fragment.editIsShow()+"editIsShow()++++++++++++++++++++++++++");
					int pos = (Integer) v.getTag();
					if (null != fragment && fragment.editIsShow()) {
						fragment.dismissEdit("faxian_comment");
					} else {
						fragment.showEdit("", 0,"");
					}
					
				}
			});
		} else {
			
			// Feed mode shows the summary line only when the post has comments, with a preview
			// adapter over shows_list2.
			if (data.c_sl == 0) {
				holder.faxian_commentLL.setVisibility(View.GONE);
			} else {
				holder.faxian_commentLL.setVisibility(View.VISIBLE);
			}
			holder.c_sl.setText("查看所有" + data.c_sl + "条评论");
			commentAdp = new CommentAdp<>(context, HomeActivity.manager,
					data.shows_list2,fragment);
			holder.faxian_commentLv.setAdapter(commentAdp);
		}

		return convertView;
	}

	// 分享
	private void share(final Uri uri) {
		// Icon and label arrays are parallel and must stay the same length. The tapped cell's
		// position goes straight to ShareTools.ShareImage, so reordering them changes the position
		// sent for each channel.
		int[] image = new int[] { R.drawable.share_message,
				R.drawable.share_email, R.drawable.share_weixin,
				R.drawable.share_pengyouquan, R.drawable.share_qq,
				R.drawable.share_kongjian };
		String[] itemtext = { "短信", "邮件", "微信", "朋友圈", "QQ好友", "QQ空间" };
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// Each pass adds one entry and also rebuilds the popup and its grid over the entries so
		// far. The popup from the last pass, holding all six entries, is the one shown.
		for (int i = 0; i < image.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", image[i]);
			map.put("ItemText", itemtext[i]);
			list.add(map);
			View pop_view = View.inflate(context, R.layout.pop_share, null);
			pop = new PopupWindow(pop_view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setAnimationStyle(R.style.PopupAnimation);
			pop.setFocusable(true);
			// PopupWindow needs a background drawable for taps outside it to dismiss it.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(true);
			GridView grid = (GridView) pop_view.findViewById(R.id.pop_share_grid);
			SimpleAdapter adapter = new SimpleAdapter(context, list,
					R.layout.pop_share_item, new String[] { "ItemImage",
							"ItemText" },
					new int[] { R.id.ItemImage, R.id.ItemText });
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ShareTools.ShareImage(context, position, uri);
				}
			});
		}
		// Anchored at the bottom centre of HomeActivity.mMenu; the loading dialog opened by the
		// share click is closed only once the popup is showing.
		pop.showAtLocation(HomeActivity.mMenu, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		DialogTools.dismissLoadDialog();
	}

	/**
	 * 点赞
	 */
	private void MK_Set_picture_shows_prasise(int p_id, int showType,
			final int position) {
		// showType 4 is sent to the server as 1, and every other value passes through unchanged.
		NetRequest.MK_Set_picture_shows_prasise(userid, p_id, 1,
				showType == 4 ? 1 : showType, "",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						JLog.e("MK_get_picture_shows", response, 4);
						ResultInfo info = JsonParseHlr
								.processResultInfo(response);
						// On success the local copy is updated without a reload: p_sl goes from 3
						// to 4, and the current user's avatar is put first in the liker list.
						if (info.getStatus() == 1) {
							FaXianShows_list data = list.get(position);
							data.p_sl += 1;
							UserInfo user = DBManager.queryUserInfo(context,
									userid);
							JLog.e("MK_Set_picture_shows_prasise", data + "=="
									+ user);
							data.shows_list1.add(0, new FaXianShows_list1(data.id, user.getUserid(),
									 user.getUser_img()));
							notifyDataSetChanged();
							ToastCustom.showToast(context, "点赞成功!");
						} else {
							ToastCustom.showToast(context, info.getError());
						}
						// Each callback here, success or failure, closes the loading dialog.
						DialogTools.dismissLoadDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastCustom.showToast(context, "网络连接失败！！！");
						DialogTools.dismissLoadDialog();
					}
				});
	}
	/** 获取发现商品评论列表 */
	public void MK_get_picture_shows_comment_list() {
		// A page of -1 means the last page has already arrived, so no request is sent. The post is
		// always list element 0, because the detail screen gets a one-item list. showstype 3 is
		// sent as 1.
		if (page != -1) {
			NetRequest.MK_get_picture_shows_comment_list(list.get(0).id,
					page,list.get(0).showstype == 3 ? 1 : list.get(0).showstype,
					"0", new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							JLog.e("response", response);
							List<CommentList> temp;
							// When parsing fails, the exception message is shown and page is left
							// unchanged, so the same page can be asked for again.
							try {
								temp = JsonParseHlr
										.processCommentLists(response);
							} catch (RuntimeException e) {
								ToastCustom.showToast(context, e.getMessage());
								DialogTools.dismissLoadDialog();
								return;
							}
							if (temp != null) {
								// A full page of 20 moves to the next page; anything shorter ends
								// paging. If page 0 returns 7 comments, page becomes -1 with no
								// toast; if page 2 returns 0, a "no more comments" toast shows
								// first.
								if (temp.size() == 20) {
									page++;
								} else {
									if (page != 0) {
										ToastCustom.showToast(context,
												"没有更多评论啦!");
									}
									page = -1;
								}
								// The first response creates the adapter on the latest bound
								// comment list view; later responses append to commentlist.
								if (commentAdp == null) {
									commentlist = temp;
									commentAdp = new CommentAdp<>(context,HomeActivity.manager,
											commentlist,fragment);
									commentLv.setAdapter(commentAdp);
									//判断评论
									if (isComment) {
										JLog.e("isfirst", "isfirst++++++++++++++++++++++++++");
										fragment.showEdit("", 0,"");
										isComment = false;
									}else {
										fragment.dismissEdit("getview");
									}
								} else {
									// An empty page adds nothing, so no refresh is made.
									if (temp.size() != 0) {
										commentlist.addAll(temp);
										commentAdp.notifyDataSetChanged();
									}
								}
							}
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
	
	/**
	 * 关注用户接口
	 */
	private void MK_Set_user_keynote(int fir_id) {
		// Following changes no local state; only a toast reports the result.
		NetRequest.MK_Set_user_keynote(userid, fir_id, 1, "0", 
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				ResultInfo info = JsonParseHlr.processResultInfo(response);
				if (info.getStatus() == 1) {
					ToastCustom.showToast(context, "关注成功!");
				} else {
					ToastCustom.showToast(context, info.getError());
				}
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

	/**
	 * 收藏图片接口
	 */
	private void MK_Set_picture_shows_collect(int p_id, int picture_type) {
		// Collecting changes no local state either; the toast is the only feedback.
		NetRequest.MK_Set_picture_shows_collect(userid, p_id, 1, picture_type,
				"0", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResultInfo info = JsonParseHlr
								.processResultInfo(response);
						if (info.getStatus() == 1) {
							ToastCustom.showToast(context, "收藏成功!");
						} else {
							ToastCustom.showToast(context, info.getError());
						}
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

	/**
	 * 删除发现内容
	 */
	private void MK_delete_picture_shows(final int pos, String shows_ID) {
		// The reserve parameter is "ACT" for adapters built with isAct true and "0" otherwise.
		String reserve_para = "0";
		if (isAct) {
			reserve_para = "ACT";
		}
		JLog.e("isAct", isAct+"====="+reserve_para);
		NetRequest.MK_delete_picture_shows(userid,
				shows_ID, reserve_para, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResultInfo info = JsonParseHlr
								.processResultInfo(response);
						if (info.getStatus() == 1) {
							// pos is the tag read at click time; the item is removed only after
							// the server confirms, then the list refreshes.
							list.remove(pos);
							ToastCustom.showToast(context, "删除成功!");
							notifyDataSetChanged();
						} else {
							ToastCustom.showToast(context, info.getError());
						}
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

	/**
	 * 跳转到发现商品详情
	 */
	private void goToFaXianDetailFragment(ArrayList<FaXianShows_list> list,int position) {
		
		// The detail screen receives a one-item list, which is why its comment request reads
		// list.get(0).
		ArrayList<FaXianShows_list> goodData = new ArrayList<FaXianShows_list>();
		goodData.add(list.get(position));
		
		
		FragmentTransaction transaction = HomeActivity.manager
				.beginTransaction();
		FaxianDetailFragment fragment = new FaxianDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", goodData);
		fragment.setArguments(bundle);
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		// Pushing this marker is what makes the new detail screen's getView take the detail
		// branch.
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_FAXIANDETAIL);
	}

	/**
	 * 跳转登录
	 */
	private void goToLoginFragment() {
			// 隐藏键盘
			View view = ((HomeActivity) context).getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) ((HomeActivity) context)
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			FragmentTransaction transaction = HomeActivity.manager
					.beginTransaction();
			LoginFragment fragment = new LoginFragment();
			transaction.replace(R.id.layout_home_content, fragment);
			transaction.addToBackStack(null);
			transaction.commit();
			// The login marker is pushed onto HomeActivity.fragmentList after the login screen is
			// committed.
			HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_LOGIN);
	}

	/**
	 * 点击点赞数跳转
	 */
	private void goToGzScFsFragment(int p_id, int showstype) {
		FragmentTransaction transaction = HomeActivity.manager
				.beginTransaction();
		GzScFsFragment fragment = new GzScFsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 3);
		JLog.e("showstype",showstype+"================"+p_id);
		bundle.putInt("p_id", p_id);
		bundle.putInt("showstype", showstype);
		fragment.setArguments(bundle);
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		// The marker for the liker-list screen is recorded in HomeActivity.fragmentList.
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_GZSCFS);
	}

	/**
	 * 点击头像Wo
	 */
	private void goToWoFragment(int id) {
		// Navigates only when HomeActivity.moreGotoWo approves this user id. Unlike the other
		// jumps, it pushes no fragmentList marker and adds the fragment with tag "7".
		if (((HomeActivity) context).moreGotoWo(id)) {
			FragmentTransaction transaction = HomeActivity.manager
					.beginTransaction();
			WoFragment fragment = new WoFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("userid", id);
			JLog.e("Base", id + "");
			fragment.setArguments(bundle);
			transaction.replace(R.id.layout_home_content, fragment, "7");
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}
}
