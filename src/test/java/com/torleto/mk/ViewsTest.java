/*
 * Robolectric tests for the app's adapters and custom views, each exercised on its own without a
 * full screen flow. Adapters are fed beans that Gson parses from JSON strings, and their rows are
 * built directly with getView. The views are measured and laid out by hand and then driven with
 * MotionEvents built in the test. A plain Activity, created for each test instance, serves as the
 * context for all of them. The checks cover row text and price formats, the highlighted row, the
 * sliding menu, load-more, the switch, the loading dialog's thread and the menu item's attributes.
 */
package com.torleto.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.ShoppingCartAty;
import com.torleto.mk.adapter.CollectAdp;
import com.torleto.mk.adapter.GuanZhuAdp;
import com.torleto.mk.adapter.ImageTypeAdp;
import com.torleto.mk.adapter.InsideFrameAdp;
import com.torleto.mk.adapter.InsideLineAdp;
import com.torleto.mk.adapter.KeyNoteAdp;
import com.torleto.mk.adapter.MoreBeiBanAdp;
import com.torleto.mk.adapter.MoreInSideAdp;
import com.torleto.mk.adapter.NotifyAdp;
import com.torleto.mk.adapter.PictureShowCommentAdp;
import com.torleto.mk.adapter.ShoppingAdp;
import com.torleto.mk.bean.Collect;
import com.torleto.mk.bean.CommentList;
import com.torleto.mk.bean.ImageType;
import com.torleto.mk.bean.InsideFrame;
import com.torleto.mk.bean.InsideLine;
import com.torleto.mk.bean.KeyNote;
import com.torleto.mk.bean.MsgNotifyInfo;
import com.torleto.mk.bean.Other;
import com.torleto.mk.bean.Shopping;
import com.torleto.mk.bean.UserFansList;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.view.MenuItemView;
import com.torleto.mk.view.SlidingMenu;
import com.torleto.mk.view.SwipeRefreshLayout;
import com.torleto.mk.view.SwitchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ViewsTest extends AppTest {

    /**
     * As a field initializer this runs for each JUnit test instance, so every test method gets its
     * own Activity.
     */
    private final Activity activity = start(Activity.class);

    private static <T> List<T> beans(Class<T> type, String json) {
        // TypeToken.getParameterized builds List<type> at run time, so Gson creates real bean
        // objects; it accepts the unquoted names and single quotes used in these strings.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    private View row(BaseAdapter adapter, int position) {
        // The FrameLayout parent gives inflated rows layout params; the null convertView means
        // each call inflates a new row.
        return adapter.getView(position, null, new FrameLayout(activity));
    }

    @Test
    public void listRowsShowTheirBeans() {
        ShoppingCartAty cart = ended(Robolectric.buildActivity(ShoppingCartAty.class)).create().get();
        View item = new ShoppingAdp(cart, beans(Shopping.class, "[{part_name:'胡桃木框',jine:45.5}]")).getView(0, null, null);
        assertEquals("胡桃木框", text(item, R.id.txt_part_name));
        assertEquals("￥45.5元", text(item, R.id.txt_jine));
        assertTrue(((CheckBox) item.findViewById(R.id.cbx)).isChecked());

        item = row(new CollectAdp(activity, beans(Collect.class, "[{name:'黑色铝框',lb_name:'外框',price:38}]")), 0);
        // A price of 38 shows as "38.0", the text of a floating-point value, between ￥ and 元.
        assertEquals("黑色铝框 外框 ￥38.0元", text(item, R.id.txt_name) + " " + text(item, R.id.txt_lb_name) + " " + text(item, R.id.txt_price));
        item = row(new KeyNoteAdp(activity, beans(KeyNote.KeyNote1.class, "[{name:'卡纸',jine:'12.5'}]")), 0);
        assertEquals("卡纸 ￥12.5元", text(item, R.id.txt_name) + " " + text(item, R.id.txt_jine));
        item = row(new MoreInSideAdp(activity, beans(InsideFrame.class, "[{name:'米白内框',price:20,praise_number:3,collect_number:4}]")), 0);
        // Inside frames are priced per metre and back boards per square metre, as the suffixes in
        // these two asserts show.
        assertEquals("米白内框 3 4 ￥20.0元/m", text(item, R.id.txt_name) + " " + text(item, R.id.txt_praise) + " "
                + text(item, R.id.txt_collect) + " " + text(item, R.id.txt_price));
        item = row(new MoreBeiBanAdp(activity, beans(Other.BeiBan.class, "[{name:'木背板',price:15,praise_number:1,collect_number:2}]")), 0);
        assertEquals("木背板 1 2 ￥15.0元/㎡", text(item, R.id.txt_name) + " " + text(item, R.id.txt_praise) + " "
                + text(item, R.id.txt_collect) + " " + text(item, R.id.txt_price));
        assertEquals("摄影", text(row(new ImageTypeAdp(activity, beans(ImageType.class, "[{ID:4,name:'摄影'}]")), 0), R.id.txt_name));
        item = row(new NotifyAdp(activity, beans(MsgNotifyInfo.NotifyInfo.class, "[{mk_comment:' 订单已发货 ',info_date:'2013-04-12 14:00:00'}]")), 0);
        // The content is shown with its surrounding spaces trimmed.
        assertEquals("订单已发货", text(item, R.id.msg_notify_content));

        // following list: the follow button only for users not yet followed
        GuanZhuAdp fans = new GuanZhuAdp(activity, beans(UserFansList.UserFans.class,
                "[{fri_name:'山水阁',is_keynote:0},{fri_name:'光影',is_keynote:1}]"));
        assertEquals("山水阁", text(row(fans, 0), R.id.name));
        assertEquals(View.VISIBLE, row(fans, 0).findViewById(R.id.guanzhu).getVisibility());
        assertEquals(View.GONE, row(fans, 1).findViewById(R.id.guanzhu).getVisibility());

        // comments: a reply names whom it answers
        PictureShowCommentAdp comments = new PictureShowCommentAdp(activity, beans(CommentList.class,
                "[{user_name:'光影',shows_note:'好看',addtime:'2013-04-12 14:00:00',ishf:1,reply_username:'山水阁'},"
                        + "{user_name:'山水阁',shows_note:'谢谢',addtime:'2013-04-12 14:00:00',ishf:0}]"));
        item = row(comments, 0);
        assertEquals("光影 回复山水阁 好看", text(item, R.id.msg_comment_friName) + " "
                + text(item, R.id.msg_comment_info) + " " + text(item, R.id.msg_comment_comment));
        // A comment that is not a reply (ishf 0) leaves the info text empty.
        assertEquals("", text(row(comments, 1), R.id.msg_comment_info));
    }

    @Test
    public void insideFrameAndLineMarkTheTappedRow() {
        int yellow = activity.getResources().getColor(R.color.listview_activitymore_yellow);
        int white = activity.getResources().getColor(R.color.white);
        InsideFrameAdp frames = new InsideFrameAdp(activity, beans(InsideFrame.class, "[{id:401},{id:402}]"));
        InsideLineAdp lines = new InsideLineAdp(activity, beans(InsideLine.class, "[{id:301},{id:302}]"));
        for (BaseAdapter adp : new BaseAdapter[] { frames, lines }) {
            assertEquals(white, background(adp, 0));
            assertEquals(white, background(adp, 1));
        }
        // as InSideFrameAty and WaiKuangFragment do on a tap
        frames.index = 1;
        // index is a public field the adapters read when building a row; rows built after this
        // show frames marked at 1 and lines at 0.
        lines.index = 0;
        assertEquals(white, background(frames, 0));
        assertEquals(yellow, background(frames, 1));
        assertEquals(yellow, background(lines, 0));
        assertEquals(white, background(lines, 1));
    }

    private int background(BaseAdapter adapter, int position) {
        // The cast holds because the adapters give the frame view a plain ColorDrawable
        // background, whose colour is compared.
        return ((ColorDrawable) row(adapter, position).findViewById(R.id.frame).getBackground()).getColor();
    }

    @Test
    public void slidingMenuOpensClosesAndReportsIt() {
        HomeActivity home = start(HomeActivity.class);
        touch(home.findViewById(R.id.home_menu_set));
        SlidingMenu menu = home.findViewById(R.id.id_menu);
        View left = home.findViewById(R.id.home_title_left);
        // Closed, the menu is scrolled right by a positive amount; open, it scrolls back to 0.
        int closedX = menu.getScrollX();
        assertTrue(closedX > 0);

        // Each tap on the left title button flips isOpen at once while the scroll animates and is
        // awaited; the button is selected only while the menu is closed.
        left.performClick();
        assertTrue(menu.isOpen);
        assertFalse(left.isSelected());
        idleUntil(() -> menu.getScrollX() == 0);
        assertEquals(0, menu.getScrollX());

        left.performClick();
        assertFalse(menu.isOpen);
        assertTrue(left.isSelected());
        idleUntil(() -> menu.getScrollX() == closedX);
        assertEquals(closedX, menu.getScrollX());

        // With the menu open, back must close it and leave the activity running.
        left.performClick();
        home.onBackPressed();
        assertFalse(menu.isOpen);
        assertFalse(home.isFinishing());
    }

    @Test
    public void swipeRefreshLoadsMoreAtTheListsEndOnly() {
        // The listener is a method reference, so the count lives in an AtomicInteger that the
        // lambda can update.
        AtomicInteger loads = new AtomicInteger();
        // Three rows fit easily in 800 px, so the last row is in view: the first pull loads, and a
        // second is ignored until setLoading(false) ends that load.
        SwipeRefreshLayout few = swipe(3, loads);
        pullUp(few);
        assertEquals(1, loads.get());
        pullUp(few);
        assertEquals("no second load while one is running", 1, loads.get());
        few.setLoading(false);
        pullUp(few);
        assertEquals(2, loads.get());

        // With 100 rows the last one is out of view, so the shared counter must stay at 2.
        pullUp(swipe(100, loads));
        assertEquals("last row out of sight", 2, loads.get());
    }

    private SwipeRefreshLayout swipe(int rows, AtomicInteger loads) {
        SwipeRefreshLayout swipe = new SwipeRefreshLayout(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(rows, "row")));
        swipe.addView(list);
        swipe.setOnLoadListener(loads::incrementAndGet);
        // The layout is never attached to a window, so it is measured and laid out by hand at
        // 480×800 for the list to have visible rows.
        swipe.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        swipe.layout(0, 0, 480, 800);
        return swipe;
    }

    private static void pullUp(View view) {
        // A 300 px upward pull at x 100, from y 600 to y 300, with both events at time 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void switchGoesRightOnceForADragOrATapOnItsThumb() {
        for (float to : new float[] { 150, 50 }) { // the thumb, 170 px wide, on the left: dragged right, tapped
            SwitchView sw = new SwitchView(activity);
            List<Boolean> lefts = new ArrayList<>();
            // Each switch reports its left flag; exactly one false means one move to the right.
            sw.setOnSwitchListener((self, left, right) -> lefts.add(left));
            sw.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
            sw.layout(0, 0, 300, 80);
            for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
                sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 50 : to, 40, 0));
            assertEquals(List.of(false), lefts);
        }
    }

    @Test
    public void threadedLoadingDialogShowsOnceAndItsThreadEndsWithIt() {
        // The count is taken first, so threads that are already running do not affect the check.
        int before = dialogThreads();
        // The second call, made while the dialog is already up, must not add a dialog or a thread.
        DialogTools.showLoadDialog(activity, true);
        DialogTools.showLoadDialog(activity, true);
        assertTrue(idleUntil(() -> DialogTools.isShow() && dialogThreads() == before + 1));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        DialogTools.dismissLoadDialog();
        // After dismissal the thread must end, bringing the count back to its starting value.
        assertTrue(idleUntil(() -> dialogThreads() == before));
    }

    /** The live threads that DialogTools started. */
    private static int dialogThreads() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet())
            n += t.getClass().getName().startsWith(DialogTools.class.getName() + "$") ? 1 : 0;
        return n;
    }

    @Test
    public void menuItemReadsTextAndImageFromItsAttributes() {
        // The home layout is inflated without a parent, so the menu item gets its XML attributes
        // applied as they are set there.
        View home = LayoutInflater.from(activity).inflate(R.layout.activity_home, null);
        MenuItemView item = home.findViewById(R.id.home_menu_faxian);
        TextView label = item.findViewById(R.id.menu_item_text);
        assertEquals("发现", label.getText().toString());
        // 16 sp is converted to pixels with the display metrics and compared within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, activity.getResources().getDisplayMetrics()),
                label.getTextSize(), 0.01);
        ImageView icon = item.findViewById(R.id.menu_item_image);
        assertEquals(R.drawable.act_menu_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Unselected text is opaque white; selecting the item switches it to act_yellow and
        // selects the icon as well.
        assertEquals(0xFFFFFFFF, label.getCurrentTextColor());
        item.setSelected(true);
        assertEquals(activity.getResources().getColor(R.color.act_yellow), label.getCurrentTextColor());
        assertTrue(icon.isSelected());
    }
}
