/*
 * Covers login and logout end to end against the local app server. Login uses the SMS code the
 * server issued for the number. The tests check the toasts for empty fields, a wrong code that
 * keeps the screen open, and the orders tab filling after login. They also check logout from
 * settings: it must work whether or not the server config was already fetched, and it must bring
 * back the Mine tab's login prompt without starting a new screen.
 */
package io.telnetia.jianyin.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import io.ganguo.library.Config;
import io.telnetia.jianyin.pro.AppContext;
import io.telnetia.jianyin.pro.AppTest;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.ui.activity.LoginActivity;
import io.telnetia.jianyin.pro.ui.activity.MainActivity;
import io.telnetia.jianyin.pro.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void loginWithTheSentCodeListsTheUsersOrders() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_product).performClick();
        // Logged out, the orders tab shows its login prompt, and the prompt's button opens the
        // login screen.
        assertTrue(main.findViewById(R.id.prodcut_empty_login).isShown());
        main.findViewById(R.id.product_login).performClick();
        Activity login = next(main);
        assertEquals(LoginActivity.class, login.getClass());

        login(login, "13800000002");
        // The server's data for this number gives user 10002 with two orders.
        assertEquals("10002", AppContext.me().getLoginData().getHc_cloud().getGlobal_user_id());
        ListView orders = main.findViewById(R.id.lv_yzproducs);
        waitUntil(() -> orders.getAdapter().getCount() == 2);
        assertFalse(main.findViewById(R.id.prodcut_empty_login).isShown());
    }

    @Test
    public void emptyFieldsSendNothingAndARefusalShowsTheServersMessage() {
        Activity login = open(LoginActivity.class, null);
        login.findViewById(R.id.btn_send_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // No code was requested for an empty number.
        assertNull(server.codeFor(""));

        type(login, R.id.et_mobile, "13800000001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.btn_send_code).performClick();
        waitUntil(() -> server.codeFor("13800000001") != null);
        // Picks whichever of two codes differs from the one sent, so the server is sure to refuse
        // it.
        type(login, R.id.et_code, server.codeFor("13800000001").equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppContext.me().isLogined());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutThroughTheDialogBringsBackTheLoginPrompt() {
        login("13800000001");
        MainActivity main = open(MainActivity.class, null);
        // Waits for the Home tab's config fetch so logout runs with the config stored; the last
        // test covers logout without it.
        waitUntil(() -> Config.getString("collection") != null);
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.mine_empty_login).getVisibility());

        Activity settings = open(SettingActivity.class, null);
        assertTrue(settings.findViewById(R.id.action_logout).isShown());
        settings.findViewById(R.id.action_logout).performClick();
        // The right button confirms the logout dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertFalse(AppContext.me().isLogined());
        assertTrue(settings.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_empty_login).getVisibility());
        // Logout updates the open main screen in place rather than starting an activity from it.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    @Test
    public void logoutWorksBeforeTheConfigIsStored() {
        // No main screen opens here, so nothing fetches the config before logout.
        login("13800000001");
        Activity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.action_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertFalse(AppContext.me().isLogined());
        assertTrue(settings.isFinishing());
    }
}
