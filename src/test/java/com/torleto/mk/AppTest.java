package com.torleto.mk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.torleto.mk.activities.LoginAty;
import com.torleto.mk.constant.ConfigService;

import java.util.function.BooleanSupplier;

import mkserver.MkServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: the backend replacement runs in-process at -Dmk.host with its seeded state, and
 * Volley's answers, which arrive on the main looper, are waited for by idling it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void seedServer() {
        MkServer.reset();
    }

    /** The seeded user (id 11) logs in through LoginAty, as a user does; returns the saved userid. */
    public static int login() {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_loginname)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
        pause(501); // the login screen ignores a tap within 500 ms of the last one (ClickUtils)
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
        // LoginAty goes on to ChoosePhotosAty; the tests start from their own screens
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return (Integer) ConfigService.getConfig(RuntimeEnvironment.getApplication(), "userid");
    }

    /** Lets the given time pass on the clock, running the main looper meanwhile. */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds or 30 s have passed; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
