/*
 * Serves two kinds of rows from one adapter: FaXianShows_list2 items (avatar and note) or
 * CommentList items (avatar, name, reply tag, time, text and a reply area). The constructor picks
 * the mode: a null detail fragment stores the data as list, otherwise as comList. Count, item and
 * bind each check whether list is null to decide which one to use. Row listeners are built once
 * per inflated row and read the row's current position from view tags that every bind updates.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.bean.CommentList;
import com.torleto.mk.bean.FaXianShows_list2;
import com.torleto.mk.fragment.DskDetailFragment;
import com.torleto.mk.fragment.FaxianDetailFragment;
import com.torleto.mk.fragment.WoFragment;
import com.zennelia.developer.utils.DateUtil;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.view.CircleImageView;
import com.zennelia.developer.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * T is only used to accept either list type; the constructors cast it without a check to the list
 * chosen for the mode.
 */
public class CommentAdp<T> extends BaseAdapter {
    private Context context;
    public List<FaXianShows_list2> list;
    public List<CommentList> comList;
    public FragmentManager manager;
    public int index;
    private FaxianDetailFragment fragment;
    private DskDetailFragment dskFragment;

    public CommentAdp(Context context, FragmentManager manager,
                      List<T> list, FaxianDetailFragment fragment) {
        super();
        this.context = context;
        this.manager = manager;
        this.fragment = fragment;
        // A null FaxianDetailFragment selects avatar-and-note mode; otherwise the data is taken as
        // comments and replies go to that fragment.
        if (fragment == null) {
            this.list = (List<FaXianShows_list2>) list;
        } else {
            comList = (List<CommentList>) list;
        }
    }

    public CommentAdp(Context context, FragmentManager manager,
                      List<T> list, DskDetailFragment dskFragment) {
        super();
        this.context = context;
        this.manager = manager;
        this.dskFragment = dskFragment;
        // Same rule as the other constructor, with the DskDetailFragment deciding the mode.
        if (dskFragment == null) {
            this.list = (List<FaXianShows_list2>) list;
        } else {
            comList = (List<CommentList>) list;
        }
    }

    @Override
    public int getCount() {
        // Exactly one of list and comList is set by a constructor, and list being null means
        // comment mode.
        return list == null ? comList.size() : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? comList.get(position) : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.listview_item_comment, null);
            holder = new HolderView();
            holder.ll = (LinearLayout) convertView
                    .findViewById(R.id.conmment_ll);
            holder.rl = (RelativeLayout) convertView
                    .findViewById(R.id.conmment_rl);
            holder.hfLL = (LinearLayout) convertView.findViewById(R.id.msg_hfLL);
            holder.image = (CircleImageView) convertView
                    .findViewById(R.id.headImg);

            holder.comment = (TextView) convertView.findViewById(R.id.name);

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

            // Built once per inflated row. The position comes from the tag that each bind sets on
            // the avatar, so a reused row still resolves to the user it shows now.
            holder.headImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    JLog.e("list.get(pos).userid", list + "  " + comList);
                    // Only avatar-and-note mode acts on the tap; in comment mode the tap does
                    // nothing.
                    if (list != null) {
                        int id = list.get(pos).userid;
                        goToWoFragment(id);
                    }
                }
            });

            // Toggles the reply editor. A tap while the editor shows closes it; otherwise it opens
            // prefixed with the tapped comment's author, to whom the reply goes.
            holder.hfLL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When no FaxianDetailFragment was given, the DskDetailFragment handles the
                    // editor instead.
                    if (fragment != null) {
                        if (fragment.editIsShow()) {
                            fragment.dismissEdit("holder.hfLL");
                        } else {
                            // The hfLL tag is set only in comment mode, on each bind, so it holds
                            // this row's current comment position.
                            int pos = (Integer) v.getTag();
                            CommentList comment = comList.get(pos);
                            fragment.showEdit("回复" + comList.get(pos).user_name
                                    + "：", comment.userid, comment.user_name);
                        }
                    } else {
                        if (dskFragment.editIsShow()) {
                            dskFragment.dismissEdit("holder.hfLL");
                        } else {
                            int pos = (Integer) v.getTag();
                            CommentList comment = comList.get(pos);
                            dskFragment.showEdit("回复" + comList.get(pos).user_name
                                    + "：", comment.userid, comment.user_name);
                        }
                    }
                }
            });
            convertView.setTag(holder); // 缓存数据
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // With a DskDetailFragment the reply area is hidden but keeps its space, because INVISIBLE
        // is used rather than GONE.
        if (dskFragment != null) {
            holder.hfLL.setVisibility(View.INVISIBLE);
        }
        // Set on every bind so the avatar listener created at inflation reads this row's position.
        holder.headImage.setTag(position);

        if (list != null) {
            ImageLoader.getInstance()
                    .displayImage(list.get(position).head_img, holder.image);
            // Avatar-and-note mode shows only the avatar and the trimmed note.
            holder.comment.setText(list.get(position).shows_note.trim());
        } else {
            holder.hfLL.setTag(position);
            // Comment mode hides the simple layout and shows the comment layout.
            holder.ll.setVisibility(View.GONE);
            holder.rl.setVisibility(View.VISIBLE);
            CommentList comment = comList.get(position);

            ImageLoader.getInstance()
                    .displayImage(comment.head_img, holder.headImage);
            // 如果是回复的信息
            if (comment.ishf == 1) {
                // For a reply, the text "回复" followed by the replied-to user's name goes through
                // StringUtil.str2color with 2 and a yellow colour resource.
                holder.info.setText(StringUtil.str2color(
                        "回复" + comment.reply_username,
                        2,
                        context.getResources().getColor(
                                R.color.listview_activitymore_yellow)));
            } else {
                // Clearing the text matters for recycled rows, which could otherwise keep a reply
                // tag from a previous comment.
                holder.info.setText(null);
            }
            // The stored addtime is trimmed before DateUtil.showTime turns it into the shown time
            // text.
            holder.time.setText(DateUtil.showTime(comment.addtime.trim()));
            holder.friname.setText(comment.user_name.trim());
            holder.content.setText(comment.shows_note.trim());
        }

        return convertView;
    }



    /**
     * 根据传过来的字符，颜色，返回一个有颜色的文字
     */
    public static SpannableStringBuilder str2color(String str, int start,
                                                   int over, int color) {
        // A null or empty string becomes "", so only a span of 0 to 0 fits. Otherwise start and
        // over must fall within the text. With "abcde", start 1 and over 3, "bc" is coloured.
        // Exclusive-exclusive means text later inserted at either edge is not coloured.
        if (TextUtils.isEmpty(str))
            str = "";
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(color), start, over,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    private void goToWoFragment(int userid) {
        // The context must be a HomeActivity. Its moreGotoWo answer decides whether a new
        // WoFragment is opened at all.
        boolean shouldOpen = ((HomeActivity) context).moreGotoWo(userid);
        if (shouldOpen) {
            FragmentTransaction transaction = manager.beginTransaction();
            WoFragment woFragment = new WoFragment();
            Bundle data = new Bundle();
            data.putInt("userid", userid);
            JLog.e("=============", userid + "");
            woFragment.setArguments(data);
            // Replaces the home content area under tag "7" and adds the change to the back stack,
            // so Back returns to the current screen.
            transaction.replace(R.id.layout_home_content,
                    woFragment, "7");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private class HolderView {
        TextView comment;
        CircleImageView image;
        CircleImageView headImage;
        TextView friname, info, time, content;
        LinearLayout ll, hfLL;
        RelativeLayout rl;
    }
}
