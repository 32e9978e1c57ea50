package io.telnetia.jianyin.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import appserver.AppServer;

import io.ganguo.library.common.UIHelper;
import io.telnetia.jianyin.pro.ui.activity.LoginActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Each test runs the app against its own app server stand-in, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty("server.redirect", server.redirect());
    }

    @After
    public void stopServer() {
        // The loading dialog is held statically; it must not outlive this test's windows.
        UIHelper.hideMaterLoading();
        server.stop();
    }

    /**
     * Runs the main looper, where the server's answers arrive, until the condition holds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Fetches the server's config the way the Home tab does, and waits until it is stored.
     */
    protected static void storeCollection() {
        new io.telnetia.jianyin.pro.utils.UpdateHelper().getCollectionShare();
        waitUntil(() -> io.ganguo.library.Config.getString("collection") != null);
    }

    /**
     * Logs in on the given login screen with the code that the server sent.
     */
    protected void login(Activity login, String mobile) {
        type(login, R.id.et_mobile, mobile);
        login.findViewById(R.id.btn_send_code).performClick();
        waitUntil(() -> server.codeFor(mobile) != null);
        type(login, R.id.et_code, server.codeFor(mobile));
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
    }

    protected void login(String mobile) {
        login(open(LoginActivity.class, null), mobile);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The activity that the given one started next, opened.
     */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void assertText(String expected, Activity activity, int id) {
        assertEquals(expected, ((TextView) activity.findViewById(id)).getText().toString());
    }
}
