/*
 * Runs screens against the local app server to check two flows. The Home tab first loads a
 * built-in page and stores the server's config, and a refresh then switches to the home page named
 * in that config. The settings update action toasts that the app is current, or, once the server
 * publishes a newer version, offers a dialog whose right button opens the download address.
 */
package io.telnetia.jianyin.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import io.ganguo.library.Config;
import io.ganguo.library.util.gson.GsonUtils;
import io.telnetia.jianyin.pro.AppTest;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.entity.Conection;
import io.telnetia.jianyin.pro.ui.activity.MainActivity;
import io.telnetia.jianyin.pro.ui.activity.SettingActivity;
import io.telnetia.jianyin.pro.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ConfigAndUpdateTest extends AppTest {

    @Test
    public void homeRefreshStoresTheServerConfigAndTheNextRefreshLoadsItsHomePage() {
        MainActivity main = open(MainActivity.class, null);
        WebView home = main.findViewById(R.id.yzgoods_view);
        // Before any config is stored, the home web view shows this fixed page.
        assertEquals("https://h5.youzan.com/v2/feature/Vnkl7CVAjN", shadowOf(home).getLastLoadedUrl());
        waitUntil(() -> Config.getString("collection") != null);
        Conection conection = GsonUtils.fromJson(Config.getString("collection"), Conection.class);
        assertEquals("https://h5.youzan.com/v2/feature/JianyinHome", conection.getTabs().home);

        ((HomeFragment) main.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // onRefresh is called directly instead of through a pull gesture, and the new URL is
        // checked without waiting.
        assertEquals(conection.getTabs().home, shadowOf(home).getLastLoadedUrl());
    }

    @Test
    public void checkUpdateOffersANewerVersionElseTellsItIsTheLatest() {
        Activity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.action_update).performClick();
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // 101 has to exceed the installed version code for the dialog to appear on the next click.
        server.publishVersion(101, "1.0.1");
        settings.findViewById(R.id.action_update).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The right button is the confirm that starts the download view intent.
        dialog.findViewById(R.id.btn_right).performClick();
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://app-server.example/download/jianyin-1.0.1.apk", download.getDataString());
    }
}
