/*
 * Binds a list of shows to feed rows and turns taps on a row into server requests or fragment
 * switches. getView builds a row through HolderView or reuses one, and writes the row position
 * into each clickable view's tag. The shared listeners read that tag back to index into list.
 * Without a DskDetailFragment each row shows a shortened note and its embedded comments. With one,
 * the single shown item gets its full note, and its comments are paged from the server by
 * yx1_get_video_comment_list into commentlist and commentAdp. Network callbacks update list and
 * call notifyDataSetChanged, and each navigation replaces the home content container and records
 * its fragment constant in HomeActivity.fragmentList.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.torleto.mk.fragment.DskDetailFragment;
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
import com.zennelia.developer.utils.StringUtil;
import com.devsmart.android.ui.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DskAdp extends BaseAdapter{
	/**
	 * Rows in display order. Positions stored in view tags index into this list, so any removal
	 * (as in MK_delete_picture_shows) has to be followed by notifyDataSetChanged so that every row
	 * gets its tags rewritten.
	 */
	public  ArrayList<FaXianShows_list> list;
	private Context context;
	/**
	 * Read once at construction. The click handlers treat 0 as not logged in, and a row whose
	 * owner equals this id gets a delete button in place of follow.
	 */
	private int userid;
	private UpLoadImageAdp upLoadImageAdp;
	private GoodHeadImgAdp goodHeadImgAdp;
	/**
	 * In list mode this is replaced on every bind by an adapter over that row's embedded comments.
	 * In detail mode it stays null until the first comment page arrives, and that null check
	 * decides between creating the adapter and appending to it.
	 */
	public CommentAdp commentAdp;
	public List<CommentList> commentlist;
	/**
	 * The detail row's comment list view. It stays null until the first detail-mode bind, and that
	 * null is the signal to request the first comment page.
	 */
	private MyListView commentLv;
	private PopupWindow pop;
	private DskDetailFragment fragment;
	/**
	 * Next comment page to request, starting at 0. It becomes -1 once a page returns fewer than 20
	 * entries, after which yx1_get_video_comment_list sends nothing.
	 */
	private int page;
	/**
	 * Message what 0 shows the loading dialog, and any other value is only logged. The no-argument
	 * Handler constructor ties it to the looper of the thread that constructs the adapter.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JLog.e("handle", msg.what + "=====================");
			switch (msg.what) {
				case 0:
					DialogTools.showLoadDialog(context);
					break;

			}
		}
	};
	/**
	 * Static so that it outlives the switch to a new DskDetailFragment. The list-mode comment
	 * button sets it before navigating, and the first comment page loaded in detail mode opens the
	 * edit box and clears it.
	 */
	public static boolean isComment = false;
	
	/**
	 * List-mode constructor: fragment stays null, and that null selects the short row layout and
	 * embedded comments in getView.
	 */
	public DskAdp(Context context, ArrayList<FaXianShows_list> list)
	{
		this.context=context;
		this.list=list;
		this.userid=(Integer) ConfigService.getConfig(context, "userid");
	}
	/**
	 * Detail-mode constructor: a non-null fragment enables the full note, paged comments and
	 * closing the edit box on touch.
	 */
	public DskAdp(Context context, ArrayList<FaXianShows_list> list,DskDetailFragment fragment)
	{
		this.fragment =  fragment;
		this.context=context;
		this.list=list;
		this.userid=(Integer) ConfigService.getConfig(context, "userid");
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		JLog.e("tag", "getview(0)-----------------");
		HolderView holder = null;
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.listview_item_dsk, null);
			holder = new HolderView();
			holder.dsk_good = (LinearLayout) convertView.findViewById(R.id.dsk_good);
			holder.dsk_comment = (LinearLayout) convertView.findViewById(R.id.dsk_comment);
			holder.dsk_share = (LinearLayout) convertView.findViewById(R.id.dsk_share);
			holder.dsk_commentLL = (LinearLayout) convertView.findViewById(R.id.dsk_commentLL);
			holder.dsk_goodHeadLL = (LinearLayout) convertView.findViewById(R.id.dsk_goodHeadImgLL);
			holder.head_img = (ImageView) convertView.findViewById(R.id.dsk_headImg);
			holder.dsk_title = (TextView) convertView.findViewById(R.id.dsk_title);
			holder.dsk_time = (TextView) convertView.findViewById(R.id.dsk_time);
			holder.s_filename = (ImageView) convertView.findViewById(R.id.dsk_image);
			holder.dsk_play = (ImageView) convertView.findViewById(R.id.dsk_play);
			holder.dsk_collect = (ImageView) convertView.findViewById(R.id.dsk_collect);
			holder.dsk_guanzhu = (ImageView) convertView.findViewById(R.id.dsk_guanzhu);
			holder.user_name = (TextView) convertView.findViewById(R.id.dsk_userName);
			holder.p_sl = (TextView) convertView.findViewById(R.id.dsk_goodCount);
			holder.c_sl = (TextView) convertView.findViewById(R.id.dsk_commentCount);
			holder.goodHeadImgLv = (HorizontalListView) convertView.findViewById(R.id.dsk_goodHeadImg);
			holder.dsk_commentLv = (MyListView) convertView.findViewById(R.id.dsk_commentLv);
			holder.dsk_infoLL = (LinearLayout) convertView.findViewById(R.id.dsk_infoLL);
			holder.dsk_photoName = (TextView) convertView.findViewById(R.id.dsk_photoName);
			holder.dsk_info = (TextView) convertView.findViewById(R.id.dsk_info);
			holder.dsk_infoMore = (TextView) convertView.findViewById(R.id.dsk_infoMore);
			
			// When the detail edit box is visible, a tap only closes it. Otherwise the tap passes
			// the fast-double-click filter and then does nothing further.
			holder.s_filename.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = (String) v.getTag();
					JLog.e("URL", url + "==============================");
					if(fragment != null && fragment.editIsShow()){
						fragment.dismissEdit("holder.s_filename");
					} else {
						if (ClickUtils.isFastDoubleClick()) {
							return;
						}
					}
				}
			});
			// Opens the video URL with ACTION_VIEW and type video/mp4 so the system picks a
			// player (VideoAty reads it from the "url" extra); while the edit box is showing, the
			// first tap only closes it.
			holder.dsk_play.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String url = (String) v.getTag();
					JLog.e("URL", url + "==============================");
					if(fragment != null && fragment.editIsShow()){
						fragment.dismissEdit("holder.s_filename");
					} else {
						if (ClickUtils.isFastDoubleClick()) {
							return;
						} else {
							Uri uri = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType (uri, "video/mp4");
							intent.putExtra("url", url);
							context.startActivity(intent);
						}
					}
				}
			});
			
			// Opens the detail page for the item at the position tag written on the latest bind.
			holder.dsk_infoMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					
					goToDskDeTailFragment(list, pos);
				}
			});
			// Requires a login. On success the praise callback raises this row's count and puts
			// the user's avatar at the front of the liker strip.
			holder.dsk_good.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(userid == 0){
						ToastCustom.showToast(context, "您还没有登录,请登录后再进行操作!");
						goToLoginFragment();return;
					}
					int pos = (Integer) v.getTag();
					yx1_Set_video_prasise(list.get(pos).id, list.get(pos).showstype, pos);
				}
			});
			// Requires a login. The collect result is only reported by a toast, and the row does
			// not change.
			holder.dsk_collect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(userid == 0){
						ToastCustom.showToast(context, "您还没有登录,请登录后再进行操作!");
						goToLoginFragment();return;
					}
					int pos = (Integer) v.getTag();
					MK_Set_picture_shows_collect(list.get(pos).id,list.get(pos).showstype);
				}
			});
			
			// Sets the static isComment flag before navigating, so the detail page opens the
			// comment editor once its first comments load.
			holder.dsk_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					int pos = (Integer) v.getTag();
					isComment = true;
					goToDskDeTailFragment(list, pos);
				}
			});
			
			// The tag holds this row's preview ImageView (set on each bind), so the shared image
			// is whatever that view displays at the moment of the tap.
			holder.dsk_share.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView imageView = (ImageView) v.getTag();
					Drawable drawable = imageView.getDrawable();
					// Nothing is shared before the preview has loaded its bitmap.
					if (!(drawable instanceof BitmapDrawable)) {
						return;
					}
					// The loading dialog shows while this thread converts the bitmap; share()
					// dismisses it once the popup is up.
					DialogTools.showLoadDialog(context);
					BitmapDrawable bd = (BitmapDrawable)drawable;
					Bitmap bitmap = bd.getBitmap();
					
					Uri uri = BitmapTools.Bitmap2Uri(context, bitmap);
					share(uri);
				}
			});
			// Tapping the like count opens GzScFsFragment with type 5 for this show's id and
			// showstype.
			holder.p_sl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer)v.getTag();
					goToGzScFsFragment(list.get(pos).id, list.get(pos).showstype); 
				}
			});
			// The embedded comments block opens the detail page, the same way infoMore does.
			holder.dsk_commentLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					
					goToDskDeTailFragment(list, pos);
				}
			});
			
			
			// The holder rides on the row view, so a recycled convertView skips every findViewById
			// above.
			convertView.setTag(holder);
		} else
		{
			holder = (HolderView) convertView.getTag();
		}
		// Collect and guanzhu are hidden on every bind, and nothing later in getView makes them
		// visible again, so their listeners run only if other code shows the buttons.
		holder.dsk_collect.setVisibility(View.INVISIBLE);
		holder.dsk_guanzhu.setVisibility(View.GONE);
		
		// Rewriting the position tags on each bind makes a recycled row's listeners act on the
		// item it now shows, not the one it was inflated for.
		holder.head_img.setTag(position);
		holder.dsk_guanzhu.setTag(position);
		holder.dsk_collect.setTag(position);
		holder.dsk_good.setTag(position);
		holder.p_sl.setTag(position);
		holder.dsk_comment.setTag(position);
		holder.dsk_commentLL.setTag(position);
		holder.dsk_infoMore.setTag(position);
		
		final FaXianShows_list data = list.get(position);
		// For the user's own post the button deletes it by position; for anyone else's it follows
		// the poster after a login check. The listener is replaced on each bind because this
		// choice depends on the item.
		if(data.userid ==userid) {
			holder.dsk_guanzhu.setImageResource(R.drawable.wo_shanchu);
			holder.dsk_guanzhu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					MK_delete_picture_shows(pos, list.get(pos).id + "");
				}
			});
		} else {
			holder.dsk_guanzhu.setImageResource(R.drawable.faxian_detail_xin);
			holder.dsk_guanzhu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(userid == 0){
						ToastCustom.showToast(context, "您还没有登录,请登录后再进行操作!");
						goToLoginFragment();return;
					}
					int pos = (Integer) v.getTag();
					int fir_id = list.get(pos).userid;
					MK_Set_user_keynote(fir_id);
				}
			});
		}
		
		
		// ImageLoader fills the avatar and preview asynchronously. The preview and play tags carry
		// the video URL that their click listeners read.
		ImageLoader.getInstance().displayImage(data.head_img, holder.head_img);
		ImageLoader.getInstance().displayImage(data.photo_name,holder.s_filename);
		holder.s_filename.setTag(data.v_filename);
		holder.dsk_play.setTag(data.v_filename);
		holder.dsk_share.setTag(holder.s_filename);
		holder.dsk_title.setText(data.s_title.trim());
		holder.user_name.setText(data.user_name);
		holder.p_sl.setText(data.p_sl+"");
		// The liker avatar strip is hidden when there are no likes.
		if(data.p_sl==0){
			holder.dsk_goodHeadLL.setVisibility(View.GONE);
		}else {
			holder.dsk_goodHeadLL.setVisibility(View.VISIBLE);
		}
		holder.dsk_time.setText(DateUtil.showTime(data.addtime));
		holder.dsk_photoName.setText(data.s_title.trim());
		
		String s_note = data.s_note.trim();
		
		// The strip is sized to fit at most 5 avatars of 35dp each. For example, 3 likers give 3 ×
		// dip2px(context, 35) and 8 likers give 5 × dip2px(context, 35).
		goodHeadImgAdp = new GoodHeadImgAdp(context, HomeActivity.manager, data.shows_list1);
		ViewGroup.LayoutParams layoutParams = holder.goodHeadImgLv.getLayoutParams();
		int goodSize = data.shows_list1.size();
		if(data.shows_list1.size() > 5) {
			goodSize = 5;
		}
		layoutParams.width = DeviceUtility.dip2px(context, 35)  * goodSize;
		holder.goodHeadImgLv.setLayoutParams(layoutParams);
		holder.goodHeadImgLv.setAdapter(goodHeadImgAdp);
		// Detail mode shows the whole note in up to 100 lines and replaces the embedded comments
		// with the server-paged comment list.
		if(fragment != null) {
			holder.dsk_infoLL.setVisibility(View.GONE);
			holder.dsk_info.setMaxLines(100);
			holder.dsk_info.setText(s_note);
			// Only the first bind asks for the first comment page; later pages follow the
			// list's scrolling.
			if (commentLv == null) {
				yx1_get_video_comment_list();
			}
			// Set on every bind, so the first-page callback attaches its adapter to the comment
			// view that is currently bound.
			commentLv = holder.dsk_commentLv;
			holder.dsk_commentLL.setVisibility(View.GONE);
			// Each of these touch listeners closes the edit box and returns false, so the touch
			// still reaches the view's own scrolling and click handling.
			holder.dsk_commentLv.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(fragment != null && fragment.editIsShow()){
						fragment.dismissEdit("holder.dsk_commentLv.setOnTouchListener");
					}
					return false;
				}
			});
			holder.goodHeadImgLv.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (fragment != null && fragment.editIsShow()) {
						fragment.dismissEdit("holder.goodHeadImgLv");
					}
					return false;
				}
			});
			convertView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (fragment != null && fragment.editIsShow()) {
						fragment.dismissEdit("convertView");
					}
					return false;
				}
			});
			// Replaces the listener attached at inflation: in detail mode the comment button
			// toggles the edit box instead of opening another detail page.
			holder.dsk_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JLog.e("editIsShow", fragment.editIsShow() + "editIsShow()++++++++++++++++++++++++++");
					int pos = (Integer) v.getTag();
					if(fragment != null && fragment.editIsShow()){
						fragment.dismissEdit("dsk_comment");
					} else {
						fragment.showEdit("", 0, "");
					}
				}
			});
			
		} else {
			// List mode limits the note to two lines and shows the count text and embedded
			// comments.
			holder.dsk_info.setMaxLines(2);
			StringUtil.setMaxLen(20,s_note,"......");
			holder.dsk_info.setText(s_note);
			// The comments block is hidden when the show has no comments.
			if(data.c_sl==0){
				holder.dsk_commentLL.setVisibility(View.GONE);
			}else {
				holder.dsk_commentLL.setVisibility(View.VISIBLE);}
			holder.c_sl.setText("查看所有"+data.c_sl+"条评论");
			// A new CommentAdp is made on each bind over the item's embedded shows_list2. fragment
			// is null in this branch.
			commentAdp = new CommentAdp(context, HomeActivity.manager , data.shows_list2 ,fragment);
			holder.dsk_commentLv.setAdapter(commentAdp);
		}
		return convertView;
	}
	/**
	 * Shows a bottom popup over HomeActivity.mMenu with a six-entry grid of icon and label.
	 * Tapping entry n calls ShareTools.ShareImage with index n, so the image array, the label
	 * array and ShareTools' indices must stay in the same order.
	 */
	private void share(Uri uri) {
		int[] image = {
				R.drawable.share_message, 
				R.drawable.share_email,
				R.drawable.share_weixin,
				R.drawable.share_pengyouquan,
				R.drawable.share_qq, 
				R.drawable.share_kongjian};
		String[] text = { "短信", "邮件", "微信", "朋友圈", "QQ好友", "QQ空间" };
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
		for(int i = 0 ; i < 6 ; i ++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", image[i]);//添加图片
			map.put("ItemText", text[i]);//按序号做ItemText
			list.add(map);
			
			View view = View.inflate(context, R.layout.pop_share, null);
			pop = new PopupWindow(view,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setAnimationStyle(R.style.PopupAnimation);
			pop.setFocusable(true);
			// On this API generation a popup closes on an outside tap only if it has a background
			// drawable, so one is set together with outside-touchable.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(true);
			
			GridView gridView = (GridView) view.findViewById(R.id.pop_share_grid);
			
			gridView.setAdapter(new SimpleAdapter(context, list, //数据源 
					R.layout.pop_share_item,                             //ItemUI的XML实现
					
					new String[] {"ItemImage","ItemText"},   //动态数组与ImageItem对应的子项        
                    
                    new int[] {R.id.ItemImage,R.id.ItemText}
					));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ShareTools.ShareImage(context, position, uri);
				}
			});
		}
		// Dismissing the dialog here closes the one the share click opened before converting the
		// bitmap.
		pop.showAtLocation(HomeActivity.mMenu, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		DialogTools.dismissLoadDialog();
	}
	
     /**
      * Sends a praise with the fixed action flag 1. On status 1 the row is updated locally without
      * a reload: p_sl goes up by one and the current user, read from the local database, is put at
      * index 0 of shows_list1. notifyDataSetChanged then redraws the count and the avatar strip.
      */
     private void yx1_Set_video_prasise(int p_id ,int video_type,final int position){
    	 NetRequest.yx1_Set_video_prasise(userid, p_id, 1, video_type, "", new Response.Listener<String>() {

 			@Override
 			public void onResponse(String response) {
 				JLog.e("MK_get_picture_shows", response, 4);
 				ResultInfo info = JsonParseHlr.processResultInfo(response);
 				if (info.getStatus() == 1) {
 					FaXianShows_list data = list.get(position);
 					data.p_sl ++;
 					UserInfo user = DBManager.queryUserInfo(context, userid);
 					JLog.e("MK_Set_picture_shows_prasise", data+"=="+user);
 					data.shows_list1.add(0,new FaXianShows_list1(data.id,user.getUserid(),user.getUser_img()));
					notifyDataSetChanged();
					ToastCustom.showToast(context, "点赞成功!");
					
				} else {
					ToastCustom.showToast(context, info.getError());
				}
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
     /**
      * Pages the comments of list.get(0), which is the only item a detail page receives from
      * goToDskDeTailFragment. A full page is 20 entries. Example: page 0 returns 20, so page
      * becomes 1 and the next call asks for page 1. Page 1 then returns 7, so a "no more" toast
      * appears and page becomes -1. The first result creates commentlist and commentAdp; later
      * non-empty pages are appended to it.
      */
     public void yx1_get_video_comment_list() {
 		if (page != -1) {
 			NetRequest
 					.yx1_get_video_comment_list(list.get(0).id, page, list.get(0).showstype, "0", new Response.Listener<String>() {

 						@Override
 						public void onResponse(String response) {
 							JLog.e("response", response);
 							List<CommentList> temp;
 							// A parse failure shows the exception message and leaves page
 							// unchanged, so the next call asks for the same page again.
 							try {
 								temp = JsonParseHlr.processCommentLists(response);
 					        } catch (RuntimeException e1) {
 					            ToastCustom.showToast(context, e1.getMessage());
 					            DialogTools.dismissLoadDialog();
 					            return;
 					        }
 							if (temp != null) {
 								if (temp.size() == 20) {
 									page++;
 								} else {
 									// The end-of-comments toast is skipped when page 0 is already
 									// short, so a detail page with only a few comments opens
 									// without it.
 									if (page != 0) {
 										ToastCustom.showToast(context, "没有更多评论啦!");
 									}
 									page = -1;
 								}
 								// The first page attaches the adapter and decides the edit box's
 								// state: it opens when the user arrived through the comment
 								// button, and it closes otherwise.
 								if (commentAdp == null) {
 									commentlist = temp;
 									commentAdp = new CommentAdp<CommentList>(context, HomeActivity.manager, commentlist, fragment);
 									commentLv.setAdapter(commentAdp);
 									if(isComment) {
 										JLog.e("isfirst","isfirst++++++++++++++++++++++++++");
 										fragment.showEdit("",0,"");
 										isComment = false;
 									} else {
 										fragment.dismissEdit("getview");
											
 									}
 								} else if (temp.size() != 0) {
 									commentlist.addAll(temp);
 									commentAdp.notifyDataSetChanged();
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
      * Follows fir_id on behalf of userid with action flag 1. Only a toast reports the result, and
      * no row changes.
      */
     private void MK_Set_user_keynote(int fir_id) { 	//user_keynote
    	 NetRequest.MK_Set_user_keynote(userid, fir_id, 1, "0", new Response.Listener<String>() {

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
      * Collects the show with action flag 1. As with follow, the result only produces a toast.
      */
     private void MK_Set_picture_shows_collect(int p_id,int picture_type){
    	 NetRequest.MK_Set_picture_shows_collect(userid, p_id, 1, picture_type, "0", new Response.Listener<String>() {

 			@Override
 			public void onResponse(String response) {
 				ResultInfo info = JsonParseHlr.processResultInfo(response);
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
     * On success it removes index pos, the position read from the tag at click time, and rebinds
     * so that the remaining rows get their shifted positions as tags.
     */
    private void MK_delete_picture_shows(final int pos,String shows_ID){
    	String reserve_para = "0";
    	NetRequest.MK_delete_picture_shows(userid, shows_ID, reserve_para, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				ResultInfo info = JsonParseHlr.processResultInfo(response);
				if (info.getStatus() == 1) {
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
     * Hands the detail page a new list holding only the tapped item under "data".
     * yx1_get_video_comment_list always pages list.get(0). The local fragment shadows the field of
     * the same name.
     */
    private void goToDskDeTailFragment(ArrayList<FaXianShows_list> list, int position){
    	ArrayList<FaXianShows_list> arrayList = new ArrayList<FaXianShows_list>();
		arrayList.add(list.get(position));
		
		FragmentTransaction transaction = HomeActivity.manager.beginTransaction();
		DskDetailFragment fragment = new DskDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", arrayList);
		fragment.setArguments(bundle);
		transaction.replace(R.id.layout_home_content, fragment);
		// Each navigation is both pushed on the back stack and recorded in
		// HomeActivity.fragmentList.
		transaction.addToBackStack(null);
		transaction.commit();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_DSKDETAIL);
    }
    
    /**
     * Caches a row's view lookups. It is stored as the row view's tag when the row is inflated.
     */
    private class HolderView {
		LinearLayout dsk_good;
		LinearLayout dsk_comment;
		LinearLayout dsk_share;
		LinearLayout dsk_goodHeadLL;
		LinearLayout dsk_commentLL;

		ImageView head_img;
		TextView dsk_title;
		TextView dsk_time;
		ImageView s_filename;
		ImageView dsk_play;
		ImageView dsk_collect;
		ImageView dsk_guanzhu;
		TextView user_name;
		TextView p_sl;
		TextView c_sl;
		HorizontalListView goodHeadImgLv;
		MyListView dsk_commentLv;
		LinearLayout dsk_infoLL;
		TextView dsk_info,dsk_photoName,dsk_infoMore;
		TextView dsk_kuangPrice;
		Button dsk_send;
		LinearLayout dsk_editLL;
	}
    /**
     * Hides the soft keyboard before swapping in LoginFragment. The casts require context to be a
     * HomeActivity.
     */
    private void goToLoginFragment() {
		View view = ((HomeActivity)context).getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager)((HomeActivity)context).
					getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		FragmentTransaction transaction = HomeActivity.manager
				.beginTransaction();
		LoginFragment fragment = new LoginFragment();
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();

		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_LOGIN);
	}
    /**
     * Type 5 together with p_id and showstype are the arguments GzScFsFragment receives for a
     * show's like list.
     */
    private void goToGzScFsFragment(int p_id ,int showstype) {

		FragmentTransaction transaction = HomeActivity.manager.beginTransaction();
		GzScFsFragment fragment = new GzScFsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 5);
		JLog.e("showstype",showstype+"================"+p_id);
		bundle.putInt("p_id", p_id);
		bundle.putInt("showstype", showstype);

		fragment.setArguments(bundle);

		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();

		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_GZSCFS);
	}
    /**
     * Navigates only when HomeActivity.moreGotoWo(id) returns true, and adds WoFragment under the
     * tag "7" with the user id as its argument.
     */
    private void goToWoFragment(int id){
    	if(((HomeActivity) context).moreGotoWo(id)) {
    		FragmentTransaction transaction = HomeActivity.manager.beginTransaction();
    		WoFragment fragment = new WoFragment();
    		Bundle bundle = new Bundle();
    		bundle.putInt("userid",id);
    		JLog.e("Base",id + "");
    		fragment.setArguments(bundle);
    		transaction.replace(R.id.layout_home_content, fragment, "7");
    		transaction.addToBackStack(null);
    		transaction.commit();
   		}
    }
}
