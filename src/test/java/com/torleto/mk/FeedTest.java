/*
 * Drives HomeActivity through the feed screens against the seeded server: each test starts it with
 * home(), optionally logging in through its built-in login page, then switches pages by touching
 * the side menu and reads lists once their rows are laid out. Waits run the main looper through
 * idleUntil, since page switches and Volley answers both arrive there: list waits for rows,
 * comments waits for a detail page's adapter to hold a given count, and scrolledRow waits for a
 * position to be scrolled into view. The post test also queries the server's upload address over
 * plain HTTP and runs AppService itself to observe a deletion.
 */
package com.torleto.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.VideoAty;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.fragment.FaQiFragment;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.services.AppService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Discover feed, show detail, video shows and posting (issue 11, jobs 12 to 15) against the seeded server. */
public class FeedTest extends AppTest {

    @Test
    public void discoverFeedByCategoryPraiseShareAndOpenAShow() {
        // Logged in, because a praise from a logged-out user opens the login page instead, as the
        // last test shows.
        HomeActivity home = home(true);
        touch(home.findViewById(R.id.home_menu_faxian));
        ListView feed = list(home, R.id.fragment_faxian_lv);
        // The seeded feed holds two shows in the category shown first.
        assertEquals(2, feed.getCount());
        assertEquals("墨竹", text(scrolledRow(feed, 0), R.id.faxian_title));
        assertEquals("0", text(scrolledRow(feed, 0), R.id.faxian_goodCount));
        // Praise on the first show; its count changes only after the server answers, hence the
        // wait before the check.
        scrolledRow(feed, 0).findViewById(R.id.faxian_good).performClick();
        idleUntil(() -> "1".equals(text(scrolledRow(feed, 0), R.id.faxian_goodCount)));
        assertEquals("1", text(scrolledRow(feed, 0), R.id.faxian_goodCount));
        assertEquals("点赞成功!", ShadowToast.getTextOfLatestToast());

        // Choosing another category reloads the feed; the wait ends when only the one matching
        // show is left.
        home.findViewById(R.id.faxian_youhua).performClick();
        idleUntil(() -> feed.getCount() == 1);
        assertEquals("向日葵", text(scrolledRow(feed, 0), R.id.faxian_title));

        // The comment link states the show's comment total, 2 in the seed.
        assertEquals("查看所有2条评论", text(scrolledRow(feed, 0), R.id.faxian_commentCount));
        // Tapping it opens the detail page on top, whose own list repeats the show as its first
        // row.
        scrolledRow(feed, 0).findViewById(R.id.faxian_commentLL).performClick();
        ListView comments = comments(home, R.id.faxian_commentLv, 2);
        assertEquals("向日葵", text(scrolledRow(list(home, R.id.fragment_faxiandetail_lv), 0), R.id.faxian_title));
        assertEquals("过奖了", text(row(comments, 0), R.id.msg_comment_comment));

        // Back returns to the feed page; its list is looked up again because the detail page was
        // the one shown.
        home.onBackPressed();
        View shown = scrolledRow(list(home, R.id.fragment_faxian_lv), 0);
        ImageView image = shown.findViewById(R.id.faxian_image);
        Drawable loaded = image.getDrawable();
        image.setImageDrawable(null); // share tapped before the image has loaded: no sheet yet
        shown.findViewById(R.id.faxian_share).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // With the drawable back in place, the same tap opens the share sheet.
        image.setImageDrawable(loaded);
        shown.findViewById(R.id.faxian_share).performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((GridView) sheet.findViewById(R.id.pop_share_grid)).performItemClick(null, 0, 0);
        // Item 0 of the sheet, tapped just above, starts an ACTION_SEND intent addressed to the
        // messaging package.
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertEquals("com.android.mms", sms.getComponent().getPackageName());
    }

    @Test
    public void showDetailFromAMessageCommentAndReply() {
        HomeActivity home = home(true);
        // Opens the home_menu_wo page; title_right2 is tapped only once it is visible and no
        // loading dialog shows.
        touch(home.findViewById(R.id.home_menu_wo));
        idleUntil(() -> HomeActivity.title_right2.getVisibility() == View.VISIBLE && !DialogTools.isShow());
        // title_right2 is a static view on HomeActivity shared by the pages; on this page it leads
        // to the message list.
        HomeActivity.title_right2.performClick();
        ListView msgs = list(home, R.id.msgCenter__lv);
        // The first message opens the show it refers to in the detail page.
        msgs.performItemClick(scrolledRow(msgs, 0), 0, 0);
        ListView comments = comments(home, R.id.faxian_commentLv, 2);
        assertEquals("向日葵", text(scrolledRow(list(home, R.id.fragment_faxiandetail_lv), 0), R.id.faxian_title));
        assertEquals("过奖了", text(row(comments, 0), R.id.msg_comment_comment));
        // A reply shows in msg_comment_info whom it answers.
        assertEquals("回复画友小明", text(row(comments, 0), R.id.msg_comment_info));

        // The comment button opens the input box that send fills and submits.
        home.findViewById(R.id.faxian_comment).performClick();
        send(home, "颜色真好");
        // New comments go to the top: the list grows to 3 and row 0 holds the new text.
        idleUntil(() -> comments.getCount() == 3);
        assertEquals("颜色真好", text(row(comments, 0), R.id.msg_comment_comment));
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());

        // Tapping row 1's reply area makes the next comment a reply to that comment's author,
        // shown as the input's hint.
        row(comments, 1).findViewById(R.id.msg_hfLL).performClick();
        assertEquals("回复山水阁：", ((EditText) home.findViewById(R.id.faxian_edit)).getHint().toString());
        send(home, "不客气");
        // The reply also goes to the top, now naming the author it answers.
        idleUntil(() -> comments.getCount() == 4);
        assertEquals("不客气", text(row(comments, 0), R.id.msg_comment_comment));
        assertEquals("回复山水阁", text(row(comments, 0), R.id.msg_comment_info));
    }

    @Test
    public void videoShowsPraisePlayAndComment() {
        // After login HomeActivity lands on FRAGMENT_DSK, whose list uses the id
        // fragment_faxian_lv and whose rows hold the dsk_ views.
        HomeActivity home = home(true);
        ListView videos = list(home, R.id.fragment_faxian_lv);
        assertEquals(2, videos.getCount());
        assertEquals("卡纸怎么选", text(scrolledRow(videos, 0), R.id.dsk_title));
        scrolledRow(videos, 0).findViewById(R.id.dsk_good).performClick();
        idleUntil(() -> "1".equals(text(scrolledRow(videos, 0), R.id.dsk_goodCount)));
        assertEquals("1", text(scrolledRow(videos, 0), R.id.dsk_goodCount));

        // Lets 600 ms pass after the praise tap before play is tapped.
        pause(600);
        scrolledRow(videos, 0).findViewById(R.id.dsk_play).performClick();
        // The play tap starts an activity with the video's address as data; the check resolves the
        // intent through the package manager, since it names no component to read.
        Intent play = shadowOf(home).getNextStartedActivity();
        assertTrue(play.getDataString().endsWith(":1234/video/v1202.mp4"));
        assertEquals(VideoAty.class.getName(), home.getPackageManager().resolveActivity(play, 0).activityInfo.name);
        start(VideoAty.class, play);
        // VideoAty started with that intent must not toast its message about a wrong video
        // address.
        assertNotEquals("视屏地址不正确!", ShadowToast.getTextOfLatestToast());

        scrolledRow(videos, 0).findViewById(R.id.dsk_comment).performClick();
        // A video with no comments yet: the wait is for an adapter with count 0, and the input box
        // shows at once.
        ListView comments = comments(home, R.id.dsk_commentLv, 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.editLayout).getVisibility());
        // The video detail page uses the same faxian_edit and faxian_send ids that send drives.
        send(home, "想看更多");
        idleUntil(() -> comments.getCount() == 1);
        assertEquals("想看更多", text(row(comments, 0), R.id.msg_comment_comment));
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLikeOnADetailPageLoadsNoFurtherCommentsUnasked() {
        HomeActivity home = home(true);
        // Counts successful answers only; with no error listener, a failed post leaves the count
        // short and the wait below fails.
        int[] sent = {0};
        for (int n = 1; n <= 21; n++) { // more comments than a page (20) on a video and on a show
            // Each pass adds one comment to video 1202 and one to show 1001, 21 on each, all from
            // user 11.
            NetRequest.yx1_Set_video_Comment(11, 1202, 1, 1, "第" + n + "条", "0", r -> sent[0]++, null);
            NetRequest.MK_Set_picture_shows_Comment(11, 1001, 1, 1, "第" + n + "条", "0", r -> sent[0]++, null);
        }
        // All 42 answers must be in before a detail page opens, so its first page is full.
        assertTrue(idleUntil(() -> sent[0] == 42));
        // Row 0 of the video list is the video that was just commented on.
        scrolledRow(list(home, R.id.fragment_faxian_lv), 0).findViewById(R.id.dsk_comment).performClick();
        // One praise takes the video to 1 like.
        likeKeepsTheFirstCommentPage(home, R.id.dsk_commentLv, R.id.dsk_good, R.id.dsk_goodCount, "1");

        // Back to the feed, where the second show's detail page is opened; after the praise its
        // count must read 3.
        home.onBackPressed();
        touch(home.findViewById(R.id.home_menu_faxian));
        scrolledRow(list(home, R.id.fragment_faxian_lv), 1).findViewById(R.id.faxian_comment).performClick();
        likeKeepsTheFirstCommentPage(home, R.id.faxian_commentLv, R.id.faxian_good, R.id.faxian_goodCount, "3");
    }

    /** A like on the open detail page rebinds its row, and its comment list stays at the first page. */
    private static void likeKeepsTheFirstCommentPage(HomeActivity home, int listId, int goodId, int countId,
            String likes) {
        // 20 rows means the first page has arrived although 21 comments exist.
        ListView comments = comments(home, listId, 20);
        // view looks only inside the shown detail page, since feed rows below it share these ids.
        view(home, goodId).performClick();
        assertTrue(idleUntil(() -> likes.equals(text(view(home, countId)))));
        // Gives any further page time to arrive before the count is read; a second page loaded by
        // the like would take it past 20.
        pause(500);
        assertEquals(20, comments.getCount());
    }

    @Test
    public void postAShowWithPhotosCancellingDeletesTheUploads() throws Exception {
        HomeActivity home = home(true);
        // home_menu_peikuang first starts a photo picker, whose result is answered here with a
        // generated PNG.
        touch(home.findViewById(R.id.home_menu_peikuang));
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(photo()));
        // The photo leads to the size page, where length 30 and width 20 are typed.
        idleUntil(() -> HomeActivity.getCurrentFragmentId() == HomeActivity.FRAGMENT_SIZETYPE);
        ((EditText) home.findViewById(R.id.edt_len)).setText("30");
        ((EditText) home.findViewById(R.id.edt_width)).setText("20");
        // Up to 20 tries, 300 ms apart, to reach FRAGMENT_PEIKUANG; the loop ends as soon as that
        // page shows.
        for (int k = 0; k < 20 && HomeActivity.getCurrentFragmentId() != HomeActivity.FRAGMENT_PEIKUANG; k++) {
            HomeActivity.title_right2.performClick(); // refused until the frame sets have arrived
            pause(300);
        }
        // The framing page must have drawn the image before its menu is used.
        idleUntil(() -> ((android.widget.ImageView) home.findViewById(R.id.img_image)).getDrawable() != null);

        // First visit to the post page: one photo is uploaded and the server serves it with 200.
        String upload = openFaQiAndAddAPhoto(home);
        assertEquals(200, status(upload));
        // Leaving without posting starts AppService with a delete intent; Robolectric only records
        // the start, so the test builds and runs the service to carry out the deletion.
        home.onBackPressed();
        Intent delete = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppService.class.getName(), delete.getComponent().getClassName());
        Robolectric.buildService(AppService.class, delete).create().startCommand(0, 1);
        // The upload is gone once the service's request has been answered.
        assertTrue(idleUntil(() -> status(upload) == 404));

        // Second visit: a new photo, a title and a photo name, then the post button.
        openFaQiAndAddAPhoto(home);
        ((EditText) home.findViewById(R.id.faqi_edit)).setText("新作品");
        ((EditText) home.findViewById(R.id.faqi_nameEdit)).setText("小画");
        home.findViewById(R.id.faqi_btn).performClick();
        idleUntil(() -> "参加图片秀成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("参加图片秀成功！", ShadowToast.getTextOfLatestToast());
        home.onBackPressed(); // the Back key BackUtil.back() sends through the shell's "input"
        // After a successful post, going back starts no deleting service.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        touch(home.findViewById(R.id.home_menu_faxian));
        ListView feed = list(home, R.id.fragment_faxian_lv);
        // The new show joins the two seeded ones and comes first, with its photo grid shown.
        assertEquals(3, feed.getCount());
        assertEquals("新作品", text(scrolledRow(feed, 0), R.id.faxian_title));
        assertEquals("小画", text(scrolledRow(feed, 0), R.id.faxian_photoName));
        assertEquals(View.VISIBLE, scrolledRow(feed, 0).findViewById(R.id.faxian_imageGrid).getVisibility());
    }

    @Test
    public void loggedOutPraiseOpensLoginAndAnEmptyCommentIsRefused() {
        // Not logged in: the app stays on its login page until the feed is chosen.
        HomeActivity home = home(false);
        touch(home.findViewById(R.id.home_menu_faxian));
        ListView feed = list(home, R.id.fragment_faxian_lv);
        // A praise while logged out opens the login page with a warning toast instead of counting.
        scrolledRow(feed, 0).findViewById(R.id.faxian_good).performClick();
        idleUntil(() -> home.findViewById(R.id.btn_login) != null);
        assertNotNull(home.findViewById(R.id.btn_login));
        assertEquals(HomeActivity.FRAGMENT_LOGIN, HomeActivity.getCurrentFragmentId());
        assertEquals("您还没有登录,请登录后再进行操作!", ShadowToast.getTextOfLatestToast());

        // Back on the feed, the praise count is still 0.
        home.onBackPressed();
        ListView again = list(home, R.id.fragment_faxian_lv);
        assertEquals("0", text(scrolledRow(again, 0), R.id.faxian_goodCount));
        // The comment list opens while logged out; empty text is refused by a toast, the list
        // stays at 2 and the input box stays open.
        scrolledRow(again, 1).findViewById(R.id.faxian_comment).performClick();
        ListView comments = comments(home, R.id.faxian_commentLv, 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.editLayout).getVisibility());
        send(home, "");
        assertEquals("请先说点什么吧!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, comments.getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.editLayout).getVisibility());
    }

    // ---- helpers ----

    /** HomeActivity as a launch starts it; logged in through its own login page when asked. */
    private static HomeActivity home(boolean loggedIn) {
        // start runs the activity through resume; the login page shows first, so its button marks
        // the launch as done.
        HomeActivity home = start(HomeActivity.class);
        idleUntil(() -> home.findViewById(R.id.btn_login) != null);
        if (loggedIn) {
            pause(600); // the login button ignores a tap within 500 ms of the last one
            ((EditText) home.findViewById(R.id.edt_loginname)).setText("13800000000");
            ((EditText) home.findViewById(R.id.edt_password)).setText("123456");
            // The pause above already covers the tap guard, so a plain click is enough.
            home.findViewById(R.id.btn_login).performClick();
            // Login ends on FRAGMENT_DSK; the test fails if it does not get there within
            // idleUntil's limit.
            assertTrue(idleUntil(() -> HomeActivity.getCurrentFragmentId() == HomeActivity.FRAGMENT_DSK));
        }
        return home;
    }

    /** The list with that id once it shows rows. */
    private static ListView list(HomeActivity home, int id) {
        // The view is looked up afresh on each check because the shown page may be replaced during
        // the wait.
        assertTrue(idleUntil(() -> view(home, id) instanceof ListView
                && ((ListView) view(home, id)).getChildCount() > 0));
        return (ListView) view(home, id);
    }

    /**
     * The detail page's comment list once its first page (count rows) has arrived: the detail page sets the list's
     * adapter when the comment answer comes (the feed rows below it hold lists with the same id and count).
     */
    private static ListView comments(HomeActivity home, int id, int count) {
        assertTrue(idleUntil(() -> {
            View lv = view(home, id);
            return lv instanceof ListView && ((ListView) lv).getAdapter() != null
                    && ((ListView) lv).getAdapter().getCount() == count;
        }));
        return (ListView) view(home, id);
    }

    /** The list's row at that position, scrolled into view and laid out with the adapter's data. */
    private static View scrolledRow(ListView lv, int pos) {
        // setSelection scrolls the row into view; the wait also needs layout finished, so that
        // getChildAt below maps the position to the right child.
        lv.setSelection(pos);
        idleUntil(() -> !lv.isLayoutRequested() && lv.getFirstVisiblePosition() <= pos
                && pos <= lv.getLastVisiblePosition());
        // Child indexes count from the first visible row: position 5 with row 3 first visible is
        // child 2.
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    /** Types into the detail page's comment box and taps send. */
    private static void send(HomeActivity home, String text) {
        ((EditText) home.findViewById(R.id.faxian_edit)).setText(text);
        home.findViewById(R.id.faxian_send).performClick();
    }

    /** From the framing page's "more" menu to the post page, where one photo is picked into the grid (uploaded). */
    private static String openFaQiAndAddAPhoto(HomeActivity home) throws Exception {
        // title_right2 opens the framing page's popup menu, whose pop_peikuang_faqi item leads to
        // the post page.
        HomeActivity.title_right2.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_peikuang_faqi).performClick();
        assertTrue(idleUntil(() -> home.findViewById(R.id.faqi_imageGrid) instanceof GridView
                && ((GridView) home.findViewById(R.id.faqi_imageGrid)).getChildCount() > 0));
        GridView grid = home.findViewById(R.id.faqi_imageGrid);
        // Tapping the first cell's image asks for a picture with a result; the request is answered
        // with a new PNG.
        grid.getChildAt(0).findViewById(R.id.uploadImg_image).performClick();
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo()));
        // A count of 2 marks the picked photo as added to the grid.
        assertTrue(idleUntil(() -> grid.getCount() == 2));
        // The name the upload got, read from FaQiFragment's static adapter, is the one status()
        // asks the server for.
        return FaQiFragment.upLoadImageAdp.list.get(0).filename;
    }

    /** A small PNG as the gallery hands it back. */
    private static Uri photo() throws Exception {
        // A new file on each call, so each visit to the post page uploads a different file.
        File f = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        // Written with the JVM's ImageIO, 60 by 40.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", f);
        return Uri.fromFile(f);
    }

    /** HTTP status of an uploaded image at the server's image address, as the app's image loader asks for it. */
    private static int status(String name) {
        try {
            // Asks the host named in -Dmk.host directly, outside Volley and the main looper, so
            // the call blocks until the answer comes.
            HttpURLConnection c = (HttpURLConnection) new URL(
                    "http://" + System.getProperty("mk.host") + ":9091/upload/" + name).openConnection();
            // getResponseCode gives 404 as a code instead of throwing, so a deleted file reads as
            // 404.
            int code = c.getResponseCode();
            c.disconnect();
            return code;
        } catch (java.io.IOException e) {
            // Rethrown unchecked so that status can be called inside the BooleanSupplier lambdas
            // passed to idleUntil.
            throw new RuntimeException(e);
        }
    }
}
