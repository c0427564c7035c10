package com.torleto.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.torleto.mk.activities.ChoosePhotosAty;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.LoginAty;
import com.torleto.mk.fragment.DskFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    private static Fragment page(HomeActivity home) {
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentById(R.id.layout_home_content);
    }

    /** A tap a while after the last one (the login screens drop taps within 500 ms of the clock). */
    private static void tap(View v) {
        try {
            Thread.sleep(501);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
    }

    @Test
    public void logInCachesTheUserAndTheNextStartLogsInByItself() {
        LoginAty aty = Robolectric.buildActivity(LoginAty.class).setup().get();
        tap(aty.findViewById(R.id.imgBtn_qq));
        tap(aty.findViewById(R.id.imgBtn_wx));
        assertEquals("尚未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(aty.isFinishing());
        assertNull(shadowOf(aty).getNextStartedActivity());
        ((EditText) aty.findViewById(R.id.edt_loginname)).setText("13800000000");
        ((EditText) aty.findViewById(R.id.edt_password)).setText("123456");
        tap(aty.findViewById(R.id.btn_login));
        assertTrue(idleUntil(aty::isFinishing));
        assertEquals(ChoosePhotosAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(idleUntil(() -> page(home) instanceof DskFragment));
    }
}
