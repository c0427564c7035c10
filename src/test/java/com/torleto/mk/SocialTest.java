package com.torleto.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torleto.mk.activities.CompactActivity;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.PictureShowAty;
import com.torleto.mk.activities.PictureShowCommentAty;
import com.torleto.mk.dialog.DialogTools;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SocialTest extends AppTest {

    @Test
    public void activitiesListEntriesAndDetailsPage() {
        HomeActivity home = home();
        tap(home.findViewById(R.id.home_menu_tuijian));
        ListView acts = list(home, R.id.fragment_faxian_lv, 2);
        assertEquals("春季装裱作品展", text(row(acts, 0), R.id.txt_activity_title));

        acts.performItemClick(row(acts, 0), 0, 0);
        ListView entries = list(home, R.id.act_lv, 4);
        assertEquals("柳岸", text(row(entries, 1), R.id.faxian_title));

        row(entries, 0).performClick();
        Intent page = started(home);
        assertEquals(CompactActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith(":8072/act/21.html"));
    }

    @Test
    public void pictureShowCommentsAndLoadMore() {
        login();
        PictureShowAty shows = Robolectric.buildActivity(PictureShowAty.class).setup().get();
        View page = shows.getSupportFragmentManager().getFragments().get(0).getView();
        AbsListView grid = list(page, R.id.gv_more, 4);
        row(grid, 3).findViewById(R.id.btn_comment).performClick();
        Intent open = started(shows);
        assertEquals(1001, open.getIntExtra("p_id", 0));

        PictureShowCommentAty comments = Robolectric.buildActivity(PictureShowCommentAty.class, open).setup().get();
        ListView lv = list(comments, android.R.id.list, 2);
        for (int n = 3; n <= 21; n++) {
            ((EditText) comments.findViewById(R.id.edt_comment)).setText("第" + n + "条");
            comments.findViewById(R.id.btn_confirm).performClick();
            int shown = Math.min(n, 20);
            list(comments, android.R.id.list, shown);
        }
        assertEquals("第21条", text(row(lv, 0), R.id.msg_comment_comment));
        lv.setSelection(19);
        pull(comments.findViewById(R.id.swipe_container));
        list(comments, android.R.id.list, 21);
        assertEquals("画得真好，框也配得好", text(row(lv, 20), R.id.msg_comment_comment));
    }

    // ---- helpers ----

    /** The seeded user logged in, HomeActivity started as after a launch and its first page settled. */
    private static HomeActivity home() {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> !DialogTools.isShow());
        return home;
    }

    /** A finger tap (down, up) as the side menu's items take it. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        idleUntil(() -> true);
    }

    /** An upward pull (down low, up high), as the swipe layout takes a load-more gesture. */
    private static void pull(View v) {
        idleUntil(() -> true);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** The list with that id once it holds the given number of rows (headers included). */
    private static ListView list(android.app.Activity a, int id, int rows) {
        return (ListView) list(a.getWindow().getDecorView(), id, rows);
    }

    private static AbsListView list(View root, int id, int rows) {
        idleUntil(() -> {
            View v = root.findViewById(id);
            return v instanceof AbsListView && ((AbsListView) v).getCount() == rows && !DialogTools.isShow();
        });
        AbsListView lv = (AbsListView) root.findViewById(id);
        assertEquals(rows, lv.getCount());
        return lv;
    }

    /** The screen started last (the older ones are dropped). */
    private static Intent started(android.app.Activity a) {
        Intent last = shadowOf(a).getNextStartedActivity();
        while (shadowOf(a).getNextStartedActivity() != null)
            ;
        return last;
    }

    private static View row(AbsListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
