package com.torleto.mk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.LoginAty;
import com.torleto.mk.adapter.DskAdp;
import com.torleto.mk.adapter.FaXianAdp;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.fragment.ActListFragment;
import com.torleto.mk.fragment.FaQiFragment;
import com.torleto.mk.net.RequestManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import mkserver.MkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the app's tests: the backend replacement runs in-process at -Dmk.host with its seeded state, and
 * Volley's answers, which arrive on the main looper, are waited for by idling it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The screens this test started, ended after it. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void seedServer() {
        MkServer.reset();
        // the loading dialog is kept in a static field: one a test left showing must not hold up the next
        DialogTools.dismissLoadDialog();
        // the app keeps its page stacks, user and flags in statics: each test starts with them as a new process has them
        HomeActivity.fragmentList.clear();
        HomeActivity.userList.clear();
        HomeActivity.savaBundle = null;
        HomeActivity.ifResult = false;
        LoginAty.userid = 0;
        FaXianAdp.isComment = false;
        DskAdp.isComment = false;
        ActListFragment.isRefresh = false;
        FaQiFragment.isCancle = false;
    }

    /**
     * Nothing of this test reaches the next: its requests are cancelled and waited out (each App starts a queue of
     * its own, whose answers would arrive in the next test), then its screens and its image loader are ended.
     */
    @After
    public void endScreens() throws ReflectiveOperationException {
        RequestQueue queue = RequestManager.getRequestQueue();
        queue.cancelAll(request -> true);
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        idleUntil(((Set<?>) current.get(queue))::isEmpty);
        queue.stop();
        for (int i = screens.size() - 1; i >= 0; i--)
            screens.get(i).close();
        screens.clear();
        // the image loader is a static singleton set up by the first App: the next App sets it up afresh
        ImageLoader.getInstance().destroy();
    }

    /** Starts the screen as Android does (created, started, resumed); it is ended after the test. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return ended(Robolectric.buildActivity(type, intent)).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** The controller of a screen that a test drives itself, ended after the test. */
    public static <T extends ActivityController<?>> T ended(T screen) {
        screens.add(screen);
        return screen;
    }

    /** The seeded user (id 11) logs in through LoginAty, as a user does; returns the saved userid. */
    public static int login() {
        LoginAty login = start(LoginAty.class);
        ((EditText) login.findViewById(R.id.edt_loginname)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
        clickAfterGuard(login.findViewById(R.id.btn_login));
        idleUntil(login::isFinishing);
        // LoginAty goes on to ChoosePhotosAty; the tests start from their own screens
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return (Integer) ConfigService.getConfig(RuntimeEnvironment.getApplication(), "userid");
    }

    /** A click a while after the last one: the login screens drop taps within 500 ms of the last (ClickUtils). */
    public static void clickAfterGuard(View v) {
        pause(501);
        v.performClick();
    }

    /** A finger tap (down, then up if the view took the down), as the side menu's items and switches take it. */
    public static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        if (v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0)))
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** HomeActivity's page once its fragment transactions and the looper have settled. */
    public static Fragment page(HomeActivity home) {
        idleUntil(() -> !home.getSupportFragmentManager().executePendingTransactions());
        return currentPage(home);
    }

    /** The page shown now, pending transactions run but the looper not. */
    public static Fragment currentPage(HomeActivity home) {
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentById(R.id.layout_home_content);
    }

    /** The view with that id in the page shown now, not one in the page below it. */
    public static View view(HomeActivity home, int id) {
        return currentPage(home).getView().findViewById(id);
    }

    /** The screen the activity started (waited for), checked for its class and created as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return start(type, i);
    }

    /** The list's row at that position once the list has laid its rows out. */
    public static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** True once the list has laid its rows out, down to that position, with the adapter's data. */
    public static boolean laidOut(AbsListView list, int position) {
        return !list.isLayoutRequested() && list.getChildCount() > position;
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    public static String text(View v, int id) {
        return text(v.findViewById(id));
    }

    public static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /** Lets the given time pass, running the main looper meanwhile. */
    public static void pause(long millis) {
        for (long waited = 0; waited < millis; waited += 10)
            idleFor10ms();
    }

    /**
     * Runs the main looper until the condition holds or about 30 s have passed; returns the condition. The
     * wait is counted in sleeps, not read off a clock that the host may move.
     */
    public static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++)
            idleFor10ms();
        // once met, the condition counts even if the idle after it moves the screen on
        boolean met = condition.getAsBoolean();
        shadowOf(Looper.getMainLooper()).idle();
        return met || condition.getAsBoolean();
    }

    private static void idleFor10ms() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
