/*
 * Drives the app's launch screen and home shell through Robolectric, using helpers inherited from
 * AppTest to start activities, log in and wait on the main looper. The launch screen routes to the
 * guide on a first start and straight to home afterwards, so a test that starts it twice sees both
 * branches. The home shell swaps pages from its menu, returns to a root page on back and needs two
 * quick back presses to finish. Navigation is followed by reading the next started intent from the
 * shadow activity, and the static current-page id is read to know when home has finished loading.
 */
package com.torleto.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.LoadAty;
import com.torleto.mk.activities.WelcomeAty;
import com.torleto.mk.fragment.FaXianFragment;
import com.torleto.mk.fragment.LoginFragment;
import com.torleto.mk.fragment.SetFragment;
import com.torleto.mk.fragment.WoFragment;

import mkserver.MkServer;

import org.robolectric.shadows.ShadowToast;


import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void firstStartShowsTheGuideThenHome() {
        LoadAty load = start(LoadAty.class);
        // The launch screen starts its next activity after a delay, so the test waits until an
        // intent is queued; peek leaves it in place for the get below, which removes it.
        idleUntil(() -> shadowOf(load).peekNextStartedActivity() != null);
        Intent next = shadowOf(load).getNextStartedActivity();
        assertEquals(WelcomeAty.class.getName(), next.getComponent().getClassName());
        // The guide is started with the very intent the launch screen sent, so any extras it
        // carries reach WelcomeAty as in a real start.
        WelcomeAty welcome = start(WelcomeAty.class, next);
        welcome.findViewById(R.id.img_confirm).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // A second launch in the same test takes the other branch and goes straight to home, so
        // the first start's guide state carries over between starts.
        LoadAty again = start(LoadAty.class);
        idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShellSwitchesPagesFromTheMenuAndExitsOnTwoBacks() {
        // With no login the shell's page is the login page; this activity is finished before the
        // logged-in run starts its own.
        HomeActivity loggedOut = start(HomeActivity.class);
        assertTrue(page(loggedOut) instanceof LoginFragment);
        loggedOut.finish();

        login();
        HomeActivity home = start(HomeActivity.class);
        // After login the shell loads its default page asynchronously; getCurrentFragmentId is
        // static, so the wait reads shared state rather than this instance's views.
        assertTrue(idleUntil(() -> HomeActivity.getCurrentFragmentId() == HomeActivity.FRAGMENT_DSK));
        TextView title = home.findViewById(R.id.home_title_tv);

        touch(home.findViewById(R.id.home_menu_faxian));
        assertTrue(page(home) instanceof FaXianFragment);
        assertEquals("发现", title.getText().toString());
        touch(home.findViewById(R.id.home_menu_wo));
        assertTrue(page(home) instanceof WoFragment);
        // Going to FaXian and then to Set stacks Set over FaXian, which is why the back press
        // below returns to FaXian and shows no exit prompt.
        touch(home.findViewById(R.id.home_menu_faxian));
        touch(home.findViewById(R.id.home_menu_set));
        assertTrue(page(home) instanceof SetFragment);

        home.onBackPressed();
        assertTrue(page(home) instanceof FaXianFragment);
        // a root page chosen over a stacked one leaves no back stack behind it
        touch(home.findViewById(R.id.home_menu_set));
        assertTrue(page(home) instanceof SetFragment);
        touch(home.findViewById(R.id.home_menu_faxian));
        assertTrue(page(home) instanceof FaXianFragment);
        // FaXian is now a root page, so the first back press only shows the press-again toast and
        // keeps the activity alive; a second press right after it finishes the activity.
        home.onBackPressed();
        assertTrue(page(home) instanceof FaXianFragment);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aStartWhoseLoginFailsKeepsTheTitleAndBackUsable() {
        login();
        MkServer.stop(); // the start's own login meets no server and opens no page
        HomeActivity home = start(HomeActivity.class);
        // With the server stopped the shell's own login fails and shows the network-failure toast,
        // and no page is opened.
        assertTrue(idleUntil(() -> "网络连接失败！！！".equals(ShadowToast.getTextOfLatestToast())));
        // The title's left button and back must still work with no page loaded; the second back
        // press is answered with the press-again toast.
        home.findViewById(R.id.home_title_left).performClick();
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }
}
