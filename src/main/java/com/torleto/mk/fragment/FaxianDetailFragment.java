/*
 * Shows the detail of one discovery post in a list backed by FaXianAdp and lets the user post a
 * reply to it. The post comes either from the "data" argument or, when that is absent, from a
 * reply-detail request keyed by the "reply_type" and "mk_id" arguments. showEdit opens the input
 * bar aimed at a given user and dismissEdit closes it; between the two calls they share
 * fri_userid, reply_username and the saved list scroll state. A successful reply is inserted into
 * the adapter's lists locally instead of reloading them. Scrolling to the last row asks the
 * adapter for more comments.
 */
package com.torleto.mk.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.FaXianAdp;
import com.torleto.mk.bean.CommentList;
import com.torleto.mk.bean.FaXianInfo;
import com.torleto.mk.bean.FaXianShows_list;
import com.torleto.mk.bean.FaXianShows_list2;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.bean.UserInfo;
import com.torleto.mk.db.DBManager;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.DeviceUtility;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 发现详情
 */
public class FaxianDetailFragment extends BaseFragment {
    private ListView listView;
    private View rootView;
    public EditText edit;
    private Button faxian_send;
    /**
     * Id of the user being replied to; -1 is the value it is reset to whenever the input bar
     * closes.
     */
    private int fri_userid = -1;
    private View editLayout;
    private FaXianAdp faXianAdp;
    private ArrayList<FaXianShows_list> data;
    private String reply_username = "";
    /**
     * List scroll state saved in showEdit so dismissEdit can put the list back where it was once
     * the keyboard closes.
     */
    private Parcelable parcelable;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initView() {
        listView= (ListView) rootView.findViewById(R.id.fragment_faxiandetail_lv);
        faxian_send = (Button) rootView.findViewById(R.id.faxian_send);
        editLayout = (LinearLayout) rootView.findViewById(R.id.editLayout);
        edit = (EditText) rootView.findViewById(R.id.faxian_edit);

        faxian_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = edit.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    ToastCustom.showToast(context, "请先说点什么吧!");
                    return;
                }
                // The reply always targets the first post in data, so data must hold at least one
                // element here. The type is 2 when the adapter's isAct flag is set and 1
                // otherwise.
                MK4_Set_reply(comment, fri_userid, faXianAdp.isAct ? 2 : 1, data.get(0).id, reply_username);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                synchronized (this) {
                    // Only checks once scrolling stops, so a fling triggers at most one load when
                    // it settles.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // Skips the load while a loading dialog is up, so a request already in
                        // flight is not fired again.
                        if (!DialogTools.isShow()) {
                            // True when the last row is visible; for example, with 10 rows the
                            // last visible position must be 9.
                            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                                JLog.e("LOADMORE==========", "loading...");
                                faXianAdp.MK_get_picture_shows_comment_list();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void initData() {
        // Reads listView, so initView must have run before this method.
        data = (ArrayList<FaXianShows_list>) getArguments().getSerializable("data");
        if (data != null) {
            faXianAdp = new FaXianAdp(context, data, this);
            listView.setAdapter(faXianAdp);
        } else {
            // With no list passed in, the post is fetched and the adapter is created only when the
            // response arrives.
            MK4_get_reply_detail(getArguments().getInt("reply_type"), getArguments().getInt("mk_id"));
        }
    }

    public boolean editIsShow() {
        return editLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Clears the reply target and input text, hides the bar and keyboard, and restores the list
     * scroll state saved by showEdit. The state is restored at most once because it is nulled
     * afterwards.
     */
    public void dismissEdit(String str) {
        JLog.e("dismissEdit", "dismissEdit+++++++++++++++++++++++++: " + str);
        fri_userid = -1;
        reply_username = "";
        editLayout.setVisibility(View.GONE);
        edit.setText(null);
        edit.clearFocus();
        DeviceUtility.hidekeyboard(edit);
        if(parcelable != null){
            listView.onRestoreInstanceState(parcelable);
            parcelable = null;
        }
    }

    /**
     * Saves the list scroll state before the keyboard appears, then records who the next reply is
     * aimed at; these values are read when the send button is pressed.
     */
    public void showEdit(String hint, int fri_userid, String reply_username) {
        JLog.e("showEdit", "showEdit+++++++++++++++++++++++++");
        parcelable = listView.onSaveInstanceState();
        this.fri_userid = fri_userid;
        this.reply_username = reply_username;
        editLayout.setVisibility(View.VISIBLE);
        edit.setHint(hint);
        edit.requestFocus();
        DeviceUtility.showkeyboard(edit);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any loading dialog so it does not stay on screen after the fragment leaves the
        // foreground.
        DialogTools.dismissLoadDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept across view recreations, so views found in initView stay the
        // same objects.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_faxiandetail, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A View can have only one parent, so a kept rootView still attached to an old container
        // is detached before it is returned.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;

    }
    /**
     * Loads one post by reply type and id and builds a new adapter around it. The loading dialog
     * is dismissed on both success and error.
     */
    private void MK4_get_reply_detail(int reply_type, int mk_id) {
        DialogTools.showLoadDialog(context);
        NetRequest.MK4_get_reply_detail(reply_type, mk_id, "0", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JLog.e("MK4_get_reply_detail", response, 3);
                FaXianInfo temp = JSON.parseObject(response, FaXianInfo.class);
                data = new ArrayList<FaXianShows_list>();
                // Only the first post in the response is kept; an empty shows_list would fail on
                // this get(0).
                data.add(temp.content.shows_list.get(0));
                faXianAdp = new FaXianAdp(context, data, FaxianDetailFragment.this);
                // The adapter's isComment flag is turned off only on this path, not when the list
                // comes from the "data" argument.
                faXianAdp.isComment = false;
                listView.setAdapter(faXianAdp);
                JLog.e("tag", temp.content.shows_list.toString());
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
     * Posts a reply and, on success, adds it to the adapter's comment list and the post's preview
     * list so the screen updates without a new request.
     */
    private void MK4_Set_reply(String reply_note, int fri_userid, int reply_type, int id, final String reply_username) {
        DialogTools.showLoadDialog(context);
        NetRequest.MK4_Set_reply(userid, fri_userid, 2, reply_type, reply_note, id, 0, "0"
                , new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JLog.e("MK4_Set_reply", response);
                        // Runs before the status is checked, so the input bar closes and the
                        // scroll state is restored whether or not the server accepted the reply.
                        dismissEdit("MK4_Set_reply");
                        ResultInfo info = JsonParseHlr.processResultInfo(response);
                        if (info.getStatus() == 1) {
                            // The local user record supplies the avatar, name and id shown on the
                            // new comment.
                            UserInfo user = DBManager.queryUserInfo(context, userid);
                            CommentList newComment = new CommentList();
                            newComment.head_img = user.getUser_img();
                            newComment.shows_note = reply_note;
                            // A target id of 0 gives 0; any other id gives 1.
                            newComment.ishf = fri_userid == 0 ? 0 : 1;
                            // The time is formatted from the device clock, so it can differ from
                            // the time the server stores.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            System.out.println(sdf.toString());
                            newComment.addtime = sdf.format(new Date());
                            newComment.user_name = user.getUsername();
                            newComment.userid = userid;
                            newComment.reply_username = reply_username;
                            // Prepended so the newest comment shows first in the comment list.
                            faXianAdp.commentlist.add(0, newComment);
                            // Keeps the post's comment counter in step with the comment just
                            // added.
                            faXianAdp.list.get(0).c_sl++;
                            ArrayList<FaXianShows_list2> shows_list2 = faXianAdp.list.get(0).shows_list2;
                            FaXianShows_list2 temp = new FaXianShows_list2();
                            temp.p_id = faXianAdp.list.get(0).id;
                            temp.head_img = user.getUser_img();
                            temp.userid = user.getUserid();
                            temp.shows_note = reply_note;
                            shows_list2.add(0, temp);
                            // Keeps the preview at no more than two entries: with two already
                            // present, the prepend makes three and the oldest, now last, is
                            // dropped.
                            if (shows_list2.size() > 2) {
                                shows_list2.remove(shows_list2.size() - 1);
                            }
                            // Only commentAdp is notified; the outer list adapter is not refreshed
                            // here.
                            faXianAdp.commentAdp.notifyDataSetChanged();
                            ToastCustom.showToast(context, "评论成功!");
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
     * Posts a comment on the first post in the adapter and, on success, applies the same local
     * updates as a reply but without name, time or reply fields.
     */
    private void MK_Set_picture_shows_Comment(final String comment) {
        // A showstype of 3 is sent as 1; other values are sent unchanged, so a type of 2 is sent
        // as 2.
        NetRequest.MK_Set_picture_shows_Comment(userid, faXianAdp.list.get(0).id, 1, faXianAdp.list.get(0).showstype == 3 ? 1 : faXianAdp.list.get(0).showstype, comment, "0"
                , new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ResultInfo info = JsonParseHlr.processResultInfo(response);
                        if (info.getStatus() == 1) {
                            UserInfo user = DBManager.queryUserInfo(context, userid);
                            CommentList newComment = new CommentList();
                            newComment.head_img = user.getUser_img();
                            newComment.shows_note = comment;
                            faXianAdp.commentlist.add(0, newComment);
                            faXianAdp.list.get(0).c_sl++;
                            ArrayList<FaXianShows_list2> shows_list2 = faXianAdp.list.get(0).shows_list2;
                            FaXianShows_list2 temp = new FaXianShows_list2();
                            temp.p_id = faXianAdp.list.get(0).id;
                            temp.head_img = user.getUser_img();
                            temp.userid = user.getUserid();
                            temp.shows_note = comment;
                            shows_list2.add(0, temp);
                            // Same two-entry cap as for replies: the prepend goes to the front,
                            // then the last entry is removed once the size passes 2.
                            if (shows_list2.size() > 2) {
                                shows_list2.remove(shows_list2.size() - 1);
                            }
                            faXianAdp.commentAdp.notifyDataSetChanged();
                            ToastCustom.showToast(context, "评论成功!");
                        } else {
                            ToastCustom.showToast(context, info.getError());
                        }
                        // Dismisses the loading dialog on success and on a server-side error
                        // status alike.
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
