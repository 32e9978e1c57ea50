/*
 * Exercises the three web tabs of MainActivity, home, discover and mine, and the single shop page
 * of YouZanActivity. For each tab it checks which page loads, and whether a link stays in the tab
 * or is dropped, opened in YouZanActivity with a url extra, or sent to LoginActivity. It also
 * covers the offline retry, the pages asking for login, and back navigation. Links are fed to the
 * shadowed WebViewClient's shouldOverrideUrlLoading directly, and the intents the activity starts
 * are read back and consumed one at a time.
 */
package io.telnetia.jianyin.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.androidsdk.hybrid.YouzanHybrid;

import io.ganguo.library.Config;
import io.telnetia.jianyin.pro.AppContext;
import io.telnetia.jianyin.pro.AppTest;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.ui.activity.LoginActivity;
import io.telnetia.jianyin.pro.ui.activity.MainActivity;
import io.telnetia.jianyin.pro.ui.activity.YouZanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShopTabsTest extends AppTest {

    /**
     * Sends a navigation of the page through the view's client; returns whether the view kept its page.
     */
    private static boolean stays(WebView view, String url) {
        // shouldOverrideUrlLoading returns true when the client takes the link itself, so the
        // result is negated: true here means the web view goes on to load it.
        return !shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    private static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Consumes the next started intent and renders it as "class url"; LoginActivity gets no
        // url extra, so it renders as "... null". A null result means nothing was started, which
        // is how a dropped link is recognised.
        return intent == null ? null : intent.getComponent().getShortClassName() + " " + intent.getStringExtra("url");
    }

    /** The page in the view asks for login; returns what the activity opened. */
    private static String askLogin(Activity activity, int view) {
        ((YouzanHybrid) activity.findViewById(view)).needLogin();
        // The login callback may reach the activity only after looper work, so the looper is run
        // until an intent is queued; peek leaves it in place for opened to consume.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return opened(activity);
    }

    @Test
    public void homeLoadsTheConfigsPageAndSendsOtherLinksElsewhere() {
        // The home page address comes from the config stored here.
        storeCollection();
        MainActivity main = open(MainActivity.class, null);
        WebView home = main.findViewById(R.id.yzgoods_view);
        String page = "https://h5.youzan.com/v2/feature/JianyinHome";
        assertEquals(page, shadowOf(home).getLastLoadedUrl());
        // The same page with a query stays in the tab and starts nothing.
        assertTrue(stays(home, page + "?p=2"));
        assertNull(opened(main));
        // A goods link is not loaded in home but handed to YouZanActivity, and home keeps its own
        // page.
        assertFalse(stays(home, "https://h5.youzan.com/v2/goods/abc"));
        assertEquals(YouZanActivity.class.getName() + " https://h5.youzan.com/v2/goods/abc", opened(main));
        assertEquals(page, shadowOf(home).getLastLoadedUrl());
        // A trade link while logged out opens LoginActivity instead; the logged-in case is in
        // aLoggedInUserGetsTheOrderPageFromHome.
        assertFalse(stays(home, "https://h5.koudaitong.com/v2/trade"));
        assertEquals(LoginActivity.class.getName() + " null", opened(main));
        // This short link is blocked outright: it neither stays nor opens anything.
        assertFalse(stays(home, "https://kdt.im/ULPAQr?reft=1"));
        assertNull(opened(main));
    }

    @Test
    public void aFinishedPageHidesTheFirstOpensEmptyLayout() {
        MainActivity main = open(MainActivity.class, null);
        WebView home = main.findViewById(R.id.yzgoods_view);
        // The empty layout shows until the first finished page; no config is stored here, so the
        // finish is reported by hand for whatever was loaded.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_empty).getVisibility());
        shadowOf(home).getWebViewClient().onPageFinished(home, shadowOf(home).getLastLoadedUrl());
        assertEquals(View.GONE, main.findViewById(R.id.lin_empty).getVisibility());
    }

    @Test
    public void offlineAsksForATapThatRetries() {
        // The current network is saved so it can be restored later; a null active network makes
        // the app see itself as offline.
        ConnectivityManager connectivity = (ConnectivityManager) AppContext.me().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = open(MainActivity.class, null);
        // Opening discover offline shows the tap-to-load text and a toast, and loads no page.
        main.findViewById(R.id.tab_discover).performClick();
        assertText("点击屏幕加载", main, R.id.discover_tv);
        assertEquals("网络不给力，给切换网络", ShadowToast.getTextOfLatestToast());
        WebView discover = main.findViewById(R.id.dicover_view);
        assertNull(shadowOf(discover).getLastLoadedUrl());

        // Once the network is back, a tap on the empty view retries and loads this category page.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.findViewById(R.id.discover_empty).performClick();
        assertEquals("https://h5.youzan.com/v2/category/7aoAGwQUjy", shadowOf(discover).getLastLoadedUrl());
    }

    @Test
    public void discoverAndMineRouteAsTheirCodeSays() {
        storeCollection();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_discover).performClick();
        WebView discover = main.findViewById(R.id.dicover_view);
        assertEquals("https://h5.youzan.com/v2/category/JianyinFind", shadowOf(discover).getLastLoadedUrl());
        // Discover keeps links under the category page seen in the offline test.
        assertTrue(stays(discover, "https://h5.youzan.com/v2/category/7aoAGwQUjy?x=1"));
        // The support-logo link and this feature page are both dropped without starting anything.
        assertFalse(stays(discover, "https://www.youzan.com/?from_source=support_logo&reft=9"));
        assertFalse(stays(discover, "https://h5.youzan.com/v2/feature/d88vvyzx?reft=9"));
        assertNull(opened(main));
        // A goods link from discover goes to YouZanActivity, as it does from home.
        assertFalse(stays(discover, "https://h5.youzan.com/v2/goods/x"));
        assertEquals(YouZanActivity.class.getName() + " https://h5.youzan.com/v2/goods/x", opened(main));

        main.findViewById(R.id.tab_mine).performClick();
        WebView mine = main.findViewById(R.id.yzmine_view);
        // Logged out, mine shows its login prompt and loads nothing.
        assertTrue(main.findViewById(R.id.mine_empty_login).isShown());
        assertNull(shadowOf(mine).getLastLoadedUrl());
        // The user-center order page stays in mine, while the support-logo link is dropped.
        assertTrue(stays(mine, "https://h5.youzan.com/v2/showcase/usercenter?kdt_id=1&page=order"));
        assertFalse(stays(mine, "https://www.youzan.com/?from_source=support_logo&reft=9"));
        assertNull(opened(main));
        // The trade list from mine opens in YouZanActivity.
        assertFalse(stays(mine, "https://h5.youzan.com/v2/trade/list"));
        assertEquals(YouZanActivity.class.getName() + " https://h5.youzan.com/v2/trade/list", opened(main));
    }

    @Test
    public void thePageAskingForLoginLogsOutAndOpensLogin() {
        // Login comes first, so that mine loads the user-center page from the config instead of
        // showing the prompt.
        login("13800000001");
        storeCollection();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_mine).performClick();
        WebView mine = main.findViewById(R.id.yzmine_view);
        assertEquals("https://h5.youzan.com/v2/showcase/usercenter?kdt_id=JianyinMine", shadowOf(mine).getLastLoadedUrl());
        // The mine page asking for login logs the user out locally, opens LoginActivity, and
        // brings back the login prompt.
        assertEquals(LoginActivity.class.getName() + " null", askLogin(main, R.id.yzmine_view));
        assertFalse(AppContext.me().isLogined());
        assertTrue(main.findViewById(R.id.mine_empty_login).isShown());
    }

    @Test
    public void homeAndDiscoverPagesAskingForLoginOpenLogin() {
        storeCollection();
        MainActivity main = open(MainActivity.class, null);
        // Home and discover only open LoginActivity here; this test asserts no logout.
        assertEquals(LoginActivity.class.getName() + " null", askLogin(main, R.id.yzgoods_view));
        main.findViewById(R.id.tab_discover).performClick();
        assertEquals(LoginActivity.class.getName() + " null", askLogin(main, R.id.dicover_view));
    }

    @Test
    public void pagesAskingForLoginWithoutAStoredConfigStillOpenLogin() {
        MainActivity main = open(MainActivity.class, null);
        // MainActivity fetches the config on its own; the test waits for it to land and then
        // removes it, so that the login requests run without a stored config.
        waitUntil(() -> Config.getString("collection") != null);
        Config.remove("collection");
        assertEquals(LoginActivity.class.getName() + " null", askLogin(main, R.id.yzgoods_view));
        main.findViewById(R.id.tab_discover).performClick();
        assertEquals(LoginActivity.class.getName() + " null", askLogin(main, R.id.dicover_view));
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(LoginActivity.class.getName() + " null", askLogin(main, R.id.yzmine_view));
    }

    @Test
    public void aLoggedInUserGetsTheOrderPageFromHome() {
        login("13800000001");
        MainActivity main = open(MainActivity.class, null);
        // Once logged in, the same trade link that sent a logged-out user to login opens in
        // YouZanActivity.
        assertFalse(stays(main.findViewById(R.id.yzgoods_view), "https://h5.koudaitong.com/v2/trade"));
        assertEquals(YouZanActivity.class.getName() + " https://h5.koudaitong.com/v2/trade", opened(main));
    }

    private static final String GOODS = "https://h5.youzan.com/v2/goods/abc";

    @Test
    public void theShopPageOpensItsUrlAndGoesBackInItFirst() {
        YouZanActivity shop = open(YouZanActivity.class, new Intent().putExtra("url", GOODS));
        WebView page = shop.findViewById(R.id.yz_view);
        assertEquals(GOODS, shadowOf(page).getLastLoadedUrl());
        // The shadow keeps no history of its own, so two entries are pushed to give goBack one
        // step.
        shadowOf(page).pushEntryToHistory(GOODS);
        shadowOf(page).pushEntryToHistory(GOODS + "/sku");
        // The first back goes back inside the page to GOODS, and the activity stays open.
        shop.onBackPressed();
        assertEquals(GOODS, page.getUrl());
        assertFalse(shop.isFinishing());
        // With no history left, back falls through to the activity's default behaviour and
        // finishes it.
        shop.onBackPressed();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void theShopPageAskingForLoginOpensLogin() {
        YouZanActivity shop = open(YouZanActivity.class, new Intent().putExtra("url", GOODS));
        // Covers the AbsAuthEvent subscription that YouZanActivity makes in initListener.
        assertEquals(LoginActivity.class.getName() + " null", askLogin(shop, R.id.yz_view));
    }
}
