/*
 * Robolectric tests that drive the app's social screens from start to end: activity listings and
 * joining one, picture-show comments, the own page with its likers, fans and follows, saved plans
 * and collections, and message centres opened by a push. Each test reaches a screen through the
 * inherited login and start helpers. Before asserting, it hands idleUntil a condition such as a
 * row count, the current fragment id or the loading dialog having gone. The private helpers at the
 * end wrap those waits and read launched Intents and adapter rows. HomeActivity's fragment id and
 * title views, and DialogTools' dialog flag, are static, so each step waits for them to settle
 * before the next tap.
 */
package com.torleto.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.torleto.mk.activities.AttentionAty;
import com.torleto.mk.activities.AttentionDetailsAty;
import com.torleto.mk.activities.CollectAty;
import com.torleto.mk.activities.CompactActivity;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.PersonAty;
import com.torleto.mk.activities.PictureShowAty;
import com.torleto.mk.activities.PictureShowCommentAty;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.fragment.FaQiFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SocialTest extends AppTest {

    /**
     * Two activities are expected; the first opens with four entries. Tapping an entry must start
     * CompactActivity with a url extra that ends in that activity's page path on port 8072.
     */
    @Test
    public void activitiesListEntriesAndDetailsPage() {
        HomeActivity home = home();
        open(home.findViewById(R.id.home_menu_tuijian));
        ListView acts = list(home, R.id.fragment_faxian_lv, 2);
        // freshRow builds the row from the adapter, so its text can be read whether or not the
        // list has laid that child out.
        assertEquals("春季装裱作品展", text(freshRow(acts, 0), R.id.txt_activity_title));

        // performItemClick needs a row view; a freshly built first row is passed with position and
        // id 0.
        acts.performItemClick(freshRow(acts, 0), 0, 0);
        ListView entries = list(home, R.id.act_lv, 4);
        assertEquals("柳岸", text(freshRow(entries, 1), R.id.faxian_title));

        freshRow(entries, 0).performClick();
        // started returns only the newest Intent and empties the queue, so later reads see only
        // new launches.
        Intent page = started(home);
        assertEquals(CompactActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith(":8072/act/21.html"));
    }

    /**
     * Joining runs through several steps: a picture is picked, sizes 30 by 20 are entered, the
     * title's right button moves on, the preview loads, "参与" opens the form, and the posted entry
     * shows as a fifth row.
     */
    @Test
    public void joinAnActivityThroughFaQi() throws Exception {
        HomeActivity home = home();
        open(home.findViewById(R.id.home_menu_tuijian));
        ListView acts = list(home, R.id.fragment_faxian_lv, 2);
        acts.performItemClick(freshRow(acts, 0), 0, 0);
        list(home, R.id.act_lv, 4);
        home.findViewById(R.id.act_join).performClick();
        // The join tap launches a picker; its Intent is answered below with RESULT_OK and the uri
        // of a temporary PNG.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        shadowOf(home).receiveResult(started(home), Activity.RESULT_OK, new Intent().setData(photo()));
        idleUntil(() -> HomeActivity.getCurrentFragmentId() == HomeActivity.FRAGMENT_SIZETYPE);
        ((EditText) home.findViewById(R.id.edt_len)).setText("30");
        ((EditText) home.findViewById(R.id.edt_width)).setText("20");
        // Entering the sizes can raise the loading dialog, so the title button is tapped only once
        // the dialog is gone.
        idleUntil(() -> !DialogTools.isShow());
        HomeActivity.title_right2.performClick();
        // Both conditions are required, so the next tap cannot land while a load from the previous
        // step is still running.
        idleUntil(() -> "参与".equals(HomeActivity.titleRight_tv.getText().toString()) && !DialogTools.isShow());
        ImageView preview = home.findViewById(R.id.img_image);
        idleUntil(() -> preview.getDrawable() != null);
        assertEquals("参与", HomeActivity.titleRight_tv.getText().toString());
        HomeActivity.titleRight_tv.performClick();
        idleUntil(() -> home.findViewById(R.id.faqi_btn) != null);
        ((EditText) home.findViewById(R.id.faqi_edit)).setText("春水");
        ((EditText) home.findViewById(R.id.faqi_nameEdit)).setText("春水图");
        home.findViewById(R.id.faqi_btn).performClick();
        // Five rows means the four earlier entries plus the new one, which is expected at row 1
        // with the logged-in user's name.
        ListView entries = list(home, R.id.act_lv, 5);
        assertEquals("春水", text(freshRow(entries, 1), R.id.faxian_title));
        assertEquals("画友小明", text(freshRow(entries, 1), R.id.faxian_userName));
        assertFalse(FaQiFragment.isCancle); // posted: leaving keeps its uploads
    }

    /**
     * The fourth grid item's comment button must open comments for show 1001. Nineteen posts
     * follow, then a pull at the end of the list fetches the rest.
     */
    @Test
    public void pictureShowCommentsAndLoadMore() {
        login();
        PictureShowAty shows = start(PictureShowAty.class);
        View page = shows.getSupportFragmentManager().getFragments().get(0).getView();
        AbsListView grid = list(page, R.id.gv_more, 4);
        freshRow(grid, 3).findViewById(R.id.btn_comment).performClick();
        Intent open = started(shows);
        assertEquals(1001, open.getIntExtra("p_id", 0));

        PictureShowCommentAty comments = start(PictureShowCommentAty.class, open);
        ListView lv = list(comments, android.R.id.list, 2);
        // Two seeded comments plus the n−2 posted ones make n in all, newest first. At most 20
        // show, so after n=21 the list still holds 20 rows.
        for (int n = 3; n <= 21; n++) {
            ((EditText) comments.findViewById(R.id.edt_comment)).setText("第" + n + "条");
            comments.findViewById(R.id.btn_confirm).performClick();
            int shown = Math.min(n, 20);
            list(comments, android.R.id.list, shown);
        }
        assertEquals("第21条", text(freshRow(lv, 0), R.id.msg_comment_comment));
        // Selecting row 19, the last of the 20, puts the list at its end before the pull.
        lv.setSelection(19);
        pull(comments.findViewById(R.id.swipe_container));
        // 2 seeded + 19 posted = 21 comments; the pull brings the list to 21 rows, with the oldest
        // comment at row 20.
        list(comments, android.R.id.list, 21);
        assertEquals("画得真好，框也配得好", text(freshRow(lv, 20), R.id.msg_comment_comment));
    }

    /**
     * The own page counts 2 fans, 1 follow and 4 collections, and shows one own picture. Its likes
     * list has 2 users. In the fans list the first fan is already followed, and the second gets
     * followed. Opening the second fan's page shows 1 fan for that user.
     */
    @Test
    public void meCountsOwnShowsListsFollowAndAnotherUsersPage() {
        HomeActivity home = home();
        open(home.findViewById(R.id.home_menu_wo));
        // The wait keys on the fans counter; the other counters are asserted once it reads 2.
        idleUntil(() -> "2".equals(text(home, R.id.wo_fanss_sl)));
        assertEquals("1", text(home, R.id.wo_keynote_sl));
        assertEquals("4", text(home, R.id.wo_collect_sl));
        ListView own = list(home, R.id.fragment_faxian_myLv, 1);
        assertEquals("江南春色", text(freshRow(own, 0), R.id.faxian_title));

        freshRow(own, 0).findViewById(R.id.faxian_goodCount).performClick();
        ListView likers = list(home, R.id.gzscfs_lv, 2);
        assertEquals("光影", text(freshRow(likers, 0), R.id.name));
        home.onBackPressed();
        idleUntil(() -> home.findViewById(R.id.fragment_wo_fansLL) != null);
        home.findViewById(R.id.fragment_wo_fansLL).performClick();
        ListView fans = list(home, R.id.gzscfs_lv, 2);
        // A fan who is already followed has no follow button; tapping the second fan's button must
        // hide it once the follow reply arrives.
        assertEquals(View.GONE, freshRow(fans, 0).findViewById(R.id.guanzhu).getVisibility());
        freshRow(fans, 1).findViewById(R.id.guanzhu).performClick();
        idleUntil(() -> freshRow(fans, 1).findViewById(R.id.guanzhu).getVisibility() == View.GONE);
        assertEquals(View.GONE, freshRow(fans, 1).findViewById(R.id.guanzhu).getVisibility());

        freshRow(fans, 1).performClick();
        idleUntil(() -> "光影".equals(HomeActivity.title_tv.getText().toString()));
        assertEquals("光影", HomeActivity.title_tv.getText().toString());
        assertEquals("1", text(home, R.id.wo_fanss_sl));
    }

    @Test
    public void aFullPageOfLikersLoadsTheNextPageAtTheBottom() throws IOException {
        for (int n = 0; n < 29; n++) { // 29 more users like the own show: with its 2 likes, a full page of 30, then 1
            // The regex keeps only the digits after "userid": in the login reply, e.g. a reply
            // holding "userid":57 yields "57". That user then likes show 1001.
            String user = call("MK_Logonin", "login_lx=2&login_ID=qq" + n + "&loginname=qq" + n)
                    .replaceAll("(?s).*\"userid\":(\\d+).*", "$1");
            call("MK_Set_picture_shows_prasise", "p_id=1001&userid=" + user);
        }
        HomeActivity home = home();
        open(home.findViewById(R.id.home_menu_wo));
        freshRow(list(home, R.id.fragment_faxian_myLv, 1), 0).findViewById(R.id.faxian_goodCount).performClick();
        // 2 earlier likes + 29 new = 31 likers; the first page is expected to hold exactly 30.
        ListView likers = list(home, R.id.gzscfs_lv, 30);
        // Selecting row 29 and waiting until it is the last visible one puts the list at its
        // bottom, where dragUp is expected to load the 31st liker.
        likers.setSelection(29);
        idleUntil(() -> likers.getLastVisiblePosition() == 29);
        dragUp(likers);
        list(home, R.id.gzscfs_lv, 31);
    }

    /**
     * The saved plan list has one plan, whose detail screen shows its name and "详情 共6件".
     * Swipe-deleting it empties the list. Of two collected parts one is deleted, and a newly
     * started CollectAty still lists just one.
     */
    @Test
    public void savedPlansAndCollectionSwipeToDelete() {
        HomeActivity home = home();
        open(home.findViewById(R.id.home_menu_wo));
        home.findViewById(R.id.wo_net).performClick();
        AttentionAty plans = start(AttentionAty.class, started(home));
        ListView lv = list(plans, android.R.id.list, 1);
        assertEquals("客厅挂画", text(row(lv, 0), R.id.txt_plan_name));
        lv.performItemClick(row(lv, 0), 0, 0);
        AttentionDetailsAty plan = start(AttentionDetailsAty.class, started(plans));
        assertEquals("客厅挂画", text(plan, R.id.txt_name));
        assertEquals("详情 共6件", text(plan, R.id.text_details));
        swipeDelete(lv, 0);
        list(plans, android.R.id.list, 0);

        PersonAty person = start(PersonAty.class);
        person.findViewById(R.id.btn_collect).performClick();
        CollectAty collect = start(CollectAty.class, started(person));
        ListView parts = list(collect, android.R.id.list, 2);
        assertEquals("普通玻璃", text(row(parts, 0), R.id.txt_name));
        swipeDelete(parts, 0);
        list(collect, android.R.id.list, 1);
        // A new CollectAty loads its list again, so its single remaining row checks the earlier
        // delete against a fresh load.
        ListView again = list(start(CollectAty.class), android.R.id.list, 1);
        assertEquals("胡桃木框", text(row(again, 0), R.id.txt_name));
    }

    @Test
    public void twoCollectedPartsDeletedBeforeTheFirstReplyBothLeave() {
        login();
        CollectAty collect = start(CollectAty.class);
        ListView parts = list(collect, android.R.id.list, 2);
        // Row 1 must be laid out so that both children exist when they are tapped back to back.
        idleUntil(() -> laidOut(parts, 1));
        // the second row's delete is tapped before the first reply has shifted the list
        for (int i = 0; i < 2; i++)
            ((ViewGroup) ((ViewGroup) parts.getChildAt(i)).getChildAt(0)).getChildAt(0).performClick();
        list(collect, android.R.id.list, 0);
    }

    /**
     * A push with isnotice "2" opens the message centre on the message tab with 6 rows. Replying
     * to the first row must raise a toast and hide the edit bar. The row then opens a detail
     * screen whose 3-comment thread starts with that reply. Two back presses return through the
     * message centre to the discover page.
     */
    @Test
    public void pushOpensMessageCentreAfterAutoLoginReplyAndBackToDiscover() {
        HomeActivity home = pushed("2", true);
        ListView msgs = list(home, R.id.msgCenter__lv, 6);
        assertTrue(home.findViewById(R.id.msgCenter_msg).isSelected());
        View reply = freshRow(msgs, 0);
        assertEquals("山水阁", text(reply, R.id.msg_comment_friName));
        assertEquals("过奖了", text(reply, R.id.msg_comment_comment));

        reply.findViewById(R.id.msg_hfLL).performClick();
        ((EditText) home.findViewById(R.id.faxian_edit)).setText("谢谢欣赏");
        home.findViewById(R.id.faxian_send).performClick();
        // The toast comes after the reply is sent, so its text is polled before it is asserted.
        idleUntil(() -> "评论成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.msg_editLayout).getVisibility());

        msgs.performItemClick(row(msgs, 0), 0, 0);
        ListView detail = list(home, R.id.fragment_faxiandetail_lv, 1);
        assertEquals("向日葵", text(row(detail, 0), R.id.faxian_title));
        ListView thread = row(detail, 0).findViewById(R.id.faxian_commentLv);
        // The thread list sits inside the detail row and gets its adapter later, so both the
        // adapter and its count of 3 are polled.
        idleUntil(() -> thread.getAdapter() != null && thread.getAdapter().getCount() == 3);
        assertEquals("谢谢欣赏", text(freshRow(thread, 0), R.id.msg_comment_comment));
        home.onBackPressed();
        msgCentre(home, 6);
        home.onBackPressed();
        idleUntil(() -> HomeActivity.getCurrentFragmentId() == HomeActivity.FRAGMENT_FAXIAN);
        assertEquals("发现", HomeActivity.title_tv.getText().toString());
        ListView feed = list(home, R.id.fragment_faxian_lv, 2);
        assertEquals("墨竹", text(freshRow(feed, 0), R.id.faxian_title));
    }

    /**
     * Logged out, isnotice "1" lands on the login fragment; after logging in, the notice tab is
     * selected with one notice. Logged in, "3" selects the message tab and "1" the notice tab. On
     * the message tab a like row has no reply button, and sending an empty reply is refused.
     */
    @Test
    public void pushNoticeTypeChoosesTheTabAlsoAfterLoggingInOnThePage() {
        HomeActivity out = pushed("1", false);
        ((EditText) out.findViewById(R.id.edt_loginname)).setText("13800000000");
        ((EditText) out.findViewById(R.id.edt_password)).setText("123456");
        clickAfterGuard(out.findViewById(R.id.btn_login));
        ListView notices = msgCentre(out, 1);
        assertTrue(out.findViewById(R.id.msgCenter_notify).isSelected());
        assertEquals("春季装裱作品展火热进行中，快来参加吧！", text(freshRow(notices, 0), R.id.msg_notify_content));

        assertTrue(pushed("3", true).findViewById(R.id.msgCenter_msg).isSelected());
        HomeActivity home = pushed("1", true);
        assertTrue(home.findViewById(R.id.msgCenter_notify).isSelected());
        home.findViewById(R.id.msgCenter_msg).performClick();
        ListView msgs = list(home, R.id.msgCenter__lv, 6);
        assertEquals("赞了我", text(freshRow(msgs, 1), R.id.msg_comment_info));
        assertEquals(View.GONE, freshRow(msgs, 1).findViewById(R.id.msg_hfLL).getVisibility());
        freshRow(msgs, 0).findViewById(R.id.msg_hfLL).performClick();
        home.findViewById(R.id.faxian_send).performClick();
        assertEquals("亲,不能回复空消息哦!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastActivityCantBeJoinedEmptyCommentRefusedOthersCollectionClosed() {
        HomeActivity home = home();
        open(home.findViewById(R.id.home_menu_tuijian));
        ListView acts = list(home, R.id.fragment_faxian_lv, 2);
        // Position and id 1 pick the second activity; its page shows act_ps and hides the join
        // button.
        acts.performItemClick(freshRow(acts, 1), 1, 1);
        list(home, R.id.act_lv, 1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.act_ps).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.act_join).getVisibility());

        PictureShowCommentAty comments = start(PictureShowCommentAty.class,
                new Intent().putExtra("p_id", 1001).putExtra("showtype", 1));
        list(comments, android.R.id.list, 2);
        // The comment field is left empty; the tap must give a toast and leave the list at 2 rows.
        comments.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        list(comments, android.R.id.list, 2);

        open(home.findViewById(R.id.home_menu_wo));
        home.findViewById(R.id.fragment_wo_collectLL).performClick();
        // The search starts from the decor view, since the grid is looked up as an AbsListView
        // rather than a ListView.
        AbsListView shows = list(home.getWindow().getDecorView(), R.id.gzscfs_grid, 2);
        assertEquals(View.VISIBLE, shows.getVisibility());
        home.onBackPressed();
        idleUntil(() -> HomeActivity.getCurrentFragmentId() == HomeActivity.FRAGMENT_WO);
        home.findViewById(R.id.fragment_wo_keynoteLL).performClick();
        freshRow(list(home, R.id.gzscfs_lv, 1), 0).performClick();
        idleUntil(() -> "山水阁".equals(HomeActivity.title_tv.getText().toString()));
        assertEquals("女", text(home, R.id.wo_sex));
        home.findViewById(R.id.fragment_wo_collectLL).performClick();
        // One looper pass gives the tap on the other user's collection a chance to act; the
        // fragment id must still be the profile one afterwards.
        idleUntil(() -> true);
        assertEquals(HomeActivity.FRAGMENT_WO, HomeActivity.getCurrentFragmentId());
    }

    // ---- helpers ----

    /** The seeded user logged in, HomeActivity started as after a launch and its first page settled. */
    private static HomeActivity home() {
        login();
        HomeActivity home = start(HomeActivity.class);
        idleUntil(() -> !DialogTools.isShow());
        return home;
    }

    /** HomeActivity started from a push notification whose extras say isnotice; logged in, its message centre shows. */
    private static HomeActivity pushed(String isnotice, boolean loggedIn) {
        if (loggedIn)
            login();
        // The extras value is a JSON object with the single key isnotice, e.g. {"isnotice":"2"},
        // stored under JPush's EXTRA_EXTRA key.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"isnotice\":\"" + isnotice + "\"}");
        HomeActivity home = start(HomeActivity.class, push);
        // Without a login the page is expected to be the login fragment instead of the message
        // centre.
        idleUntil(() -> HomeActivity.getCurrentFragmentId() == (loggedIn ? HomeActivity.FRAGMENT_MSGCENTER
                : HomeActivity.FRAGMENT_LOGIN) && !DialogTools.isShow());
        return home;
    }

    /** The message centre's list once it shows, with the given number of rows. */
    private static ListView msgCentre(HomeActivity home, int rows) {
        idleUntil(() -> HomeActivity.getCurrentFragmentId() == HomeActivity.FRAGMENT_MSGCENTER);
        return list(home, R.id.msgCenter__lv, rows);
    }

    /** Taps a side-menu item and runs the looper once, so its page shows. */
    private static void open(View menuItem) {
        touch(menuItem);
        idleUntil(() -> true);
    }

    /** A small PNG picked from the gallery. */
    private static Uri photo() throws Exception {
        File f = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        // A new 60×40 TYPE_INT_RGB image has all pixels zero, so the file is a small black PNG in
        // the app's cache directory.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", f);
        return Uri.fromFile(f);
    }

    /** An upward pull (down low, up high), as the swipe layout takes a load-more gesture. */
    private static void pull(View v) {
        idleUntil(() -> true);
        // Both events share one timestamp and move up 300 px, from y 400 to y 100, with no move
        // events in between.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** A slow drag up the list, let go without a fling: the list reports a scroll, then rests. */
    private static void dragUp(AbsListView lv) {
        long t = SystemClock.uptimeMillis();
        // From the list's centre the finger moves up 100 px within 100 ms, then stays still until
        // it lifts at 1000 ms, so the release does not start a fling.
        float x = lv.getWidth() / 2f, y = lv.getHeight() / 2f;
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 100, 0));
    }

    /** The server's answer to one of its methods, asked as another user's app would ask it. */
    private static String call(String method, String query) throws IOException {
        // The host is read from the mk.host system property; the method name goes into the path
        // and the query after "?". try-with-resources closes the stream.
        try (InputStream in = new URL("http://" + System.getProperty("mk.host") + ":8072/Service1.asmx/" + method + "?"
                + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Swipes the row left until its menu shows, then taps the menu's first item (delete). */
    private static void swipeDelete(ListView lv, int position) {
        idleUntil(() -> laidOut(lv, position)); // where it shows
        View r = lv.getChildAt(position);
        // The drag starts 10 px inside the right edge at the row's vertical middle and moves left
        // 60 px every 10 ms for ten steps, 600 px in all, lifting at 120 ms.
        float y = r.getTop() + r.getHeight() / 2f, x = lv.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++)
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x - k * 60, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 600, y, 0));
        ((ViewGroup) ((ViewGroup) r).getChildAt(0)).getChildAt(0).performClick();
    }

    /** The list with that id once it holds the given number of rows (headers included). */
    private static ListView list(Activity a, int id, int rows) {
        // Searching from the decor view finds lists inside whichever fragment the activity
        // currently shows.
        return (ListView) list(a.getWindow().getDecorView(), id, rows);
    }

    private static AbsListView list(View root, int id, int rows) {
        // The view is looked up on every check because fragments can replace it; the dialog check
        // stops a list whose load is still running from passing early.
        idleUntil(() -> {
            View v = root.findViewById(id);
            return v instanceof AbsListView && ((AbsListView) v).getCount() == rows && !DialogTools.isShow();
        });
        AbsListView lv = (AbsListView) root.findViewById(id);
        // If the wait ends without the count, this assert fails and reports the expected and
        // actual row counts.
        assertEquals(rows, lv.getCount());
        return lv;
    }

    /** The screen started last (the older ones are dropped). */
    private static Intent started(Activity a) {
        // getNextStartedActivity removes each Intent it returns, so the loop drains any older
        // launches; the result is null if nothing was started.
        Intent last = shadowOf(a).getNextStartedActivity();
        while (shadowOf(a).getNextStartedActivity() != null)
            ;
        return last;
    }

    /** A row view made afresh by the list's adapter. */
    private static View freshRow(AbsListView lv, int position) {
        // A null convertView makes the adapter inflate a new row, independent of what the list has
        // laid out or recycled.
        return lv.getAdapter().getView(position, null, lv);
    }
}
