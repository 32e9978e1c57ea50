/*
 * Exercises the orders tab and the flows that start from an order: paging, refresh, the empty
 * state, the order-information form, the production web page and the photo uploader. The helpers
 * log a number in and open the main screen on the orders tab, waiting for an exact count. Others
 * tap an item's make control to read the intent it starts, put two pictures in the public album,
 * or run an uploader until it finishes and destroy it. Upload tests count the files the server
 * stored for a work id and read the result code the uploader set.
 */
package io.telnetia.jianyin.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;

import io.telnetia.jianyin.pro.AppContext;
import io.telnetia.jianyin.pro.AppTest;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.Settings;
import io.telnetia.jianyin.pro.ui.activity.H5UploadPhotosActivity;
import io.telnetia.jianyin.pro.ui.activity.MainActivity;
import io.telnetia.jianyin.pro.ui.activity.OrderInformationActivity;
import io.telnetia.jianyin.pro.ui.activity.ProductionsActivity;
import io.telnetia.jianyin.pro.ui.dialog.TipDialog;
import io.telnetia.jianyin.pro.ui.fragment.ProductFragment;
import io.telnetia.jianyin.pro.ui.widget.SwipeRefreshView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class OrdersTest extends AppTest {

    /**
     * Orders arrive asynchronously, so this waits on the adapter count, which must equal exactly
     * what the server holds for the number or the wait times out.
     */
    private ListView ordersOf(String mobile, int count) {
        login(mobile);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_product).performClick();
        ListView orders = main.findViewById(R.id.lv_yzproducs);
        waitUntil(() -> orders.getAdapter().getCount() == count);
        return orders;
    }

    /**
     * Taps the make control of the first item of the order at the position; returns what it started.
     */
    private static Intent make(ListView orders, int position) {
        // Builds a fresh row from the adapter instead of finding one on screen, so it works before
        // any layout.
        orders.getAdapter().getView(position, null, orders).findViewById(R.id.layout_make).performClick();
        return shadowOf((Activity) orders.getContext()).getNextStartedActivity();
    }

    /** Two pictures in the album. */
    private static void pictures() throws Exception {
        // The files hold only a few bytes each; the uploader just needs two entries in the album.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "a.jpg").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(pictures, "b.png").toPath(), new byte[]{4, 5});
    }

    private static ActivityController<H5UploadPhotosActivity> upload(Intent intent) {
        return Robolectric.buildActivity(H5UploadPhotosActivity.class, intent).setup();
    }

    private static ActivityController<H5UploadPhotosActivity> upload(int workId) {
        return upload(new Intent().putExtra("order_work_id", workId).putExtra("num", "1"));
    }

    /** Waits until the uploader finishes and destroys it, as Android does, so it leaves the bus. */
    private static Activity closed(ActivityController<H5UploadPhotosActivity> uploader) {
        waitUntil(uploader.get()::isFinishing);
        return uploader.destroy().get();
    }

    private static ProductFragment tab(MainActivity main) {
        // Index 1 is the orders tab; index 0 is Home, as ConfigAndUpdateTest uses.
        return (ProductFragment) main.getSupportFragmentManager().getFragments().get(1);
    }

    @Test
    public void theListLoadsTheNextPageAtItsEnd() {
        ListView orders = ordersOf("13800000001", 10);
        // Selecting the last of ten rows reaches the end, and the next page adds two more.
        orders.setSelection(9);
        waitUntil(() -> orders.getAdapter().getCount() == 12);
    }

    @Test
    public void aLoginAfterAShortPageLoadsTheNextPageAgain() {
        // This number has no orders, so its empty first page must not stop paging for the user who
        // logs in next.
        ListView orders = ordersOf("13900000000", 0);
        login("13800000001");
        // The list reloads for the new login without the screen being reopened.
        waitUntil(() -> orders.getAdapter().getCount() == 10);
        orders.setSelection(9);
        waitUntil(() -> orders.getAdapter().getCount() == 12);
    }

    @Test
    public void aListWaitingForItsRefreshStillLaysOut() {
        ListView orders = ordersOf("13800000001", 10);
        // A layout is forced while the refresh is in flight; it must not throw, and the ten orders
        // must come back.
        tab((MainActivity) orders.getContext()).onRefresh();
        orders.requestLayout();
        orders.layout(0, 0, 480, 800);
        waitUntil(() -> orders.getAdapter().getCount() == 10);
    }

    @Test
    public void aPullThatCannotFetchStopsTheSpinner() {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_product).performClick();
        SwipeRefreshView refresh = main.findViewById(R.id.yzproduc_swipe_refresh);
        // Logged out, the refresh has nothing to fetch and must clear the spinner itself.
        refresh.setRefreshing(true);
        tab(main).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.isRefreshing());

        ConnectivityManager connectivity = (ConnectivityManager) AppContext.me().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the second refresh cannot fetch either, and it must also clear
        // the spinner.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        refresh.setRefreshing(true);
        tab(main).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void withoutOrdersTheBuyPromptLeadsHome() {
        ListView orders = ordersOf("13900000000", 0);
        MainActivity main = (MainActivity) orders.getContext();
        waitUntil(() -> main.findViewById(R.id.prodcut_empty_login).isShown());
        assertText("去购买", main, R.id.product_login);
        main.findViewById(R.id.product_login).performClick();
        // With no orders, the prompt's button leads to the Home tab instead of the login screen.
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertTrue(main.findViewById(R.id.yzgoods_view).isShown());
    }

    @Test
    public void orderInformationPlacesTheOrderAndItsItemGoesIntoProduction() throws Exception {
        ListView orders = ordersOf("13800000002", 2);
        // Before the order's details are filled in, the make control opens the information form.
        Intent information = make(orders, 0);
        assertEquals(OrderInformationActivity.class.getName(), information.getComponent().getClassName());
        Activity form = open(OrderInformationActivity.class, information);
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_mobile, "13800000002");
        form.findViewById(R.id.btn_submit).performClick();
        // Name and mobile alone are refused, and the form stays open until the address is filled
        // in too.
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        type(form, R.id.et_address, "上海市徐汇区1号");
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(form::isFinishing);
        assertText("上海市徐汇区1号", open(OrderInformationActivity.class, information), R.id.et_address);

        tab((MainActivity) orders.getContext()).onRefresh();
        // The make check is re-run on each poll until the same item opens the production page.
        waitUntil(() -> orders.getAdapter().getCount() == 2
                && ProductionsActivity.class.getName().equals(make(orders, 0).getComponent().getClassName()));
    }

    @Test
    public void theProductionPageUploadsPickedPhotosToItsWork() throws Exception {
        pictures();
        ListView orders = ordersOf("13800000002", 2);
        Intent production = make(orders, 1);
        ProductionsActivity page = (ProductionsActivity) open(ProductionsActivity.class, production);
        // The page sets cookies for its URL that carry the login token and the order number.
        assertTrue(CookieManager.getInstance().getCookie(page.url).contains("token=eceadf199ebfb9333b44de015fd912e3"));
        assertTrue(CookieManager.getInstance().getCookie(page.url).contains("order_no=E2026120200002"));

        BridgeWebView web = page.findViewById(R.id.web_view);
        // Sends the bridge call for one photo of work 2002, which makes the page start the
        // uploader.
        web.send("uploadPhoto", "{\"work_id\":2002,\"image_num\":\"1\"}");
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent upload = shadowOf(page).getNextStartedActivity();
        Activity uploader = closed(upload(upload));
        // One file is stored even though the album holds two, matching the requested count of one.
        assertEquals(1, server.imagesOf("2002").list().length);
        assertEquals(101, shadowOf(uploader).getResultCode());

        // Feeding the result back makes the page call its openCurrentwork JavaScript.
        shadowOf(page).receiveResult(upload, 101, null);
        assertTrue(shadowOf((WebView) web).getLastEvaluatedJavascript().contains("openCurrentwork"));
    }

    @Test
    public void aRefusedUploadClosesWithoutAnAnswer() throws Exception {
        pictures();
        login("13800000002");
        // The server refuses work 9999; the uploader toasts its message and closes with
        // RESULT_CANCELED.
        Activity uploader = closed(upload(9999));
        assertEquals("作品不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(uploader).getResultCode());
    }

    /** Answers the TipDialog that the uploader shows with its left or right button. */
    private static Activity answer(ActivityController<H5UploadPhotosActivity> uploader, int button) {
        // The isShowing check keeps an older, dismissed TipDialog from being answered.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TipDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return closed(uploader);
    }

    @Test
    public void wifiOnlyAsksOnceBeforeUploadingOverMobileData() throws Exception {
        pictures();
        login("13800000002");
        // WiFi-only is on and the question has not been asked, while the default active network is
        // not WiFi, so the uploader asks first.
        Settings.setUseWifi(true);
        Settings.setIsAskToUseWifi(false);
        // Declining uploads nothing and closes with RESULT_CANCELED.
        Activity declined = answer(upload(2002), R.id.btn_left);
        assertEquals(0, server.imagesOf("2002").list().length);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(declined).getResultCode());

        // After agreeing, the third uploader sends without a dialog because the question was asked
        // once.
        answer(upload(2002), R.id.btn_right);
        assertEquals(1, server.imagesOf("2002").list().length);
        closed(upload(2002));
        assertEquals(2, server.imagesOf("2002").list().length);

        // Clearing the flag again means only the WiFi network explains the next silent upload.
        Settings.setIsAskToUseWifi(false);
        ConnectivityManager connectivity = (ConnectivityManager) AppContext.me().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // On a connected WiFi the uploader neither asks nor refuses, and it returns 101.
        Activity onWifi = closed(upload(2002));
        assertEquals(3, server.imagesOf("2002").list().length);
        assertEquals(101, shadowOf(onWifi).getResultCode());
    }
}
