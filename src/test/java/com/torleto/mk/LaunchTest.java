package com.torleto.mk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.LoadAty;
import com.torleto.mk.activities.WelcomeAty;


import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    @Test
    public void firstStartShowsTheGuideThenHome() {
        LoadAty load = Robolectric.buildActivity(LoadAty.class).setup().get();
        idleUntil(() -> shadowOf(load).peekNextStartedActivity() != null);
        Intent next = shadowOf(load).getNextStartedActivity();
        assertEquals(WelcomeAty.class.getName(), next.getComponent().getClassName());
        WelcomeAty welcome = Robolectric.buildActivity(WelcomeAty.class, next).setup().get();
        welcome.findViewById(R.id.img_confirm).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        LoadAty again = Robolectric.buildActivity(LoadAty.class).setup().get();
        idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
