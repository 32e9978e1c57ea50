/*
 * Drives the settings screen and the screens it opens, on top of the login and config helpers of
 * AppTest. The tests cover five things: the wifi-only switch being stored, the help, agreement and
 * feedback rows opening ResourceActivity on a page built from the stored config, and the About
 * screen showing the version. They also check that each share target yields a chooser that wraps
 * an ACTION_SEND with its own text, and how the two WeChat entry activities react to their
 * response extras. Most tests call storeCollection first, because the page and share addresses
 * come from the server's config.
 */
package io.telnetia.jianyin.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.telnetia.jianyin.pro.wxapi.WXEntryActivity;
import com.telnetia.jianyin.pro.wxapi.WXPayEntryActivity;

import io.ganguo.library.common.UIHelper;
import io.telnetia.jianyin.pro.AppTest;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.Settings;
import io.telnetia.jianyin.pro.ui.activity.ResourceActivity;
import io.telnetia.jianyin.pro.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {
    /**
     * Prefix of every expected page address; each row's page is this prefix plus a page name, such
     * as help, disclaimer or feedback.
     */
    private static final String PAGES = "https://app-server.example/app/2_0/page/";
    private static final String URL = PAGES + "share";
    /**
     * Share body expected for both WeChat targets: a line of text, the share address, then a
     * closing line, joined by newlines.
     */
    private static final String CONTENT = "简印：手机照片一键冲印，送货到家。\n" + URL + "\n快来试试吧！";

    /** Clicks the row and opens the ResourceActivity it starts. */
    private static Activity page(Activity settings, int row) throws Exception {
        // next() opens whatever the settings screen started last, so the row must start its screen
        // synchronously on click.
        settings.findViewById(row).performClick();
        Activity page = next(settings);
        // Every row passed to this helper must lead to ResourceActivity, so a row wired to another
        // screen fails here and not at a later view lookup.
        assertEquals(ResourceActivity.class, page.getClass());
        return page;
    }

    private static String loadedUrl(Activity page) {
        // The address last handed to the web view, as recorded by the Robolectric shadow; null if
        // the page never loaded anything.
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void wifiOnlySwitchIsStoredAndShownOnNextOpen() {
        // No storeCollection here: the switch only touches local storage and needs no server
        // config.
        Activity settings = open(SettingActivity.class, new Intent());
        CheckBox wifi = settings.findViewById(R.id.cb_wifi_setting);
        assertFalse(wifi.isChecked());
        // With nobody logged in, the logout row is hidden; the feedback test checks that it shows
        // once a login is done.
        assertEquals(View.GONE, settings.findViewById(R.id.action_logout).getVisibility());
        // One click both toggles the box and stores the value, since Settings is read straight
        // after with no other step.
        wifi.performClick();
        assertTrue(Settings.isUseWifi());
        // A second, fresh screen proves that the checked state is read back from storage and is
        // not kept by the first instance.
        CheckBox again = open(SettingActivity.class, new Intent()).findViewById(R.id.cb_wifi_setting);
        assertTrue(again.isChecked());
    }

    @Test
    public void helpOpensTheConfigsHelpPage() throws Exception {
        // Must run before the screen opens, since the help address is taken from the stored
        // config.
        storeCollection();
        Activity help = page(open(SettingActivity.class, new Intent()), R.id.action_help);
        assertText("帮助指引", help, R.id.tv_title);
        assertEquals(PAGES + "help", loadedUrl(help));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() throws Exception {
        storeCollection();
        Activity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.action_about).performClick();
        Activity about = next(settings);
        // Only the About screen is reached with next() directly, because it is not a
        // ResourceActivity.
        assertText("版本 1.0.0", about, R.id.tv_version);
        Activity agreement = page(about, R.id.action_agreement);
        assertText("用户协议", agreement, R.id.tv_title);
        assertEquals(PAGES + "disclaimer", loadedUrl(agreement));
    }

    @Test
    public void feedbackAddsTheMobileWhenLoggedIn() throws Exception {
        storeCollection();
        Activity settings = open(SettingActivity.class, new Intent());
        // Logged out, the feedback address carries no query.
        assertEquals(PAGES + "feedback", loadedUrl(page(settings, R.id.action_suggest)));

        login("13800000001");
        // Reopened after login so that the new screen is built while the session exists.
        settings = open(SettingActivity.class, new Intent());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.action_logout).getVisibility());
        Activity feedback = page(settings, R.id.action_suggest);
        assertText("反馈建议", feedback, R.id.tv_title);
        // Logged in, the mobile number is appended as the username parameter.
        assertEquals(PAGES + "feedback?username=13800000001", loadedUrl(feedback));
    }

    /** Picks the target in the share dialog and returns the ACTION_SEND inside the share sheet. */
    private static Intent share(Activity settings, int target) {
        settings.findViewById(R.id.action_share).performClick();
        // The share picker is a dialog, so it is found as the latest one shown rather than by
        // starting an activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(target).performClick();
        // Picking a target must dismiss the picker before the share sheet starts.
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes the intent it returns, so each call to this helper in one
        // test sees only its own chooser.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; the per-target text is checked
        // on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void eachShareStartsTheShareSheetWithItsText() {
        storeCollection();
        Activity settings = open(SettingActivity.class, new Intent());
        // Subject shared by the WeChat and QQ targets; Moments uses its own subject.
        String title = "简印 · 把手机里的照片印出来";

        Intent wechat = share(settings, R.id.share_wechat);
        // EXTRA_TITLE carries the target's name, which is how the four intents are told apart.
        assertEquals("Wechat", wechat.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(title, wechat.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(CONTENT, wechat.getStringExtra(Intent.EXTRA_TEXT));

        Intent moments = share(settings, R.id.share_moment);
        assertEquals("WechatMoments", moments.getStringExtra(Intent.EXTRA_TITLE));
        // The Moments subject is the two text lines joined by a full-width comma, without the
        // address.
        assertEquals("简印：手机照片一键冲印，送货到家。，快来试试吧！", moments.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(CONTENT, moments.getStringExtra(Intent.EXTRA_TEXT));

        Intent qq = share(settings, R.id.share_qq);
        assertEquals("QQ", qq.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(title, qq.getStringExtra(Intent.EXTRA_SUBJECT));
        // QQ's text puts a shortened form of the address, ending in an ellipsis, on the second
        // line, then the full address.
        assertEquals("简印：手机照片一键冲印，送货到家。\nhttps://app-serv……\n" + URL, qq.getStringExtra(Intent.EXTRA_TEXT));

        Intent weibo = share(settings, R.id.share_weibo);
        assertEquals("SinaWeibo", weibo.getStringExtra(Intent.EXTRA_TITLE));
        // Weibo's text has a blank line before the closing line and the address glued directly
        // after it.
        assertEquals("简印：手机照片一键冲印，送货到家。\n\n快来试试吧！" + URL, weibo.getStringExtra(Intent.EXTRA_TEXT));
        Uri icon = weibo.getParcelableExtra(Intent.EXTRA_STREAM);
        // Weibo also attaches the launcher icon as a stream.
        assertTrue(icon.getPath().endsWith("ic_launcher.png"));
    }

    private static Intent wx(int type, int errCode) {
        // The two extras that the WeChat entry activities read as the response type and the error
        // code.
        return new Intent().putExtra("_wx_resp_type", type).putExtra("_wx_resp_errcode", errCode);
    }

    @Test
    public void weChatResponsesTakeTheirBranchesAndFinish() {
        Activity settings = open(SettingActivity.class, new Intent());
        // The loading dialog is shown first so that the test can see which response closes it.
        UIHelper.showMaterLoading(settings, "登录中");
        Dialog loading = ShadowDialog.getLatestDialog();
        // A type-1 response with code 0 finishes the entry activity but leaves the loading dialog
        // up.
        assertTrue(open(WXEntryActivity.class, wx(1, 0)).isFinishing());
        assertTrue(loading.isShowing());
        // A type-1 response with code -1 also finishes, and this time hides the loading dialog.
        assertTrue(open(WXEntryActivity.class, wx(1, -1)).isFinishing());
        assertFalse(loading.isShowing());

        // For type 5, codes 0, -2 and -1 each finish the pay entry activity and show their own
        // toast: success, cancelled and failed, in that order.
        assertTrue(open(WXPayEntryActivity.class, wx(5, 0)).isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(open(WXPayEntryActivity.class, wx(5, -2)).isFinishing());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(open(WXPayEntryActivity.class, wx(5, -1)).isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
