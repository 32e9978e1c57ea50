/*
 * Sends two requests to the server through the shared HTTP service. One caches the raw answer
 * under the "collection" config key. The other is a version check that compares the server's
 * version_code with the installed app's, then either opens a two-button update dialog or shows a
 * toast. Both answer later through listeners, so callers return before anything is stored or
 * shown.
 */
package io.telnetia.jianyin.pro.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import io.ganguo.library.Config;
import io.ganguo.library.common.UIHelper;
import io.ganguo.library.core.http.HttpFactory;
import io.ganguo.library.core.http.api.HttpResponseYZListener;
import io.ganguo.library.core.http.response.HttpResponse;
import io.ganguo.library.util.AndroidUtils;
import io.telnetia.jianyin.pro.api.Apis;
import io.telnetia.jianyin.pro.ui.dialog.TipDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHelper {

    /**
     * Fetches the app configuration and stores it as the "collection" config.
     */
    public void getCollectionShare() {
        HttpFactory.getHttpService().get(Apis.URL_COLLECTIONSHARE, null, new HttpResponseYZListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                // The body is stored unparsed and replaces any earlier value; readers parse it
                // when they need it, as the tests do into a Conection.
                Config.putString("collection", response.getResponse());
            }
        });
    }

    /**
     * A newer version on the server opens a dialog whose confirm opens its download address.
     * Otherwise, unless silent, a toast tells that this is the latest version.
     */
    public void checkUpdate(final Activity activity, final boolean silent) {
        HttpFactory.getHttpService().get(Apis.URL_VERSION, null, new HttpResponseYZListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                try {
                    JSONObject version = new JSONObject(response.getResponse());
                    // Only a strictly higher code counts: server 101 against an installed 100
                    // offers the update, while equal codes fall through to the else branch.
                    if (version.getInt("version_code") > AndroidUtils.getAppVersionCode(activity)) {
                        showUpdate(activity, version.getString("version_name"), version.getString("url"));
                    } else if (!silent) {
                        UIHelper.toastMessage(activity, "已是最新版本");
                    }
                } catch (JSONException e) {
                    LogUtil.d("UpdateHelper", "bad version answer " + response.getResponse());
                }
            }
        });
    }

    private void showUpdate(final Activity activity, String versionName, final String url) {
        TipDialog tipDialog = new TipDialog(activity, new TipDialog.TipDialogListener() {
            // The left and middle buttons add no action here.
            @Override
            public void clickL() {
            }

            @Override
            public void clickM() {
            }

            @Override
            public void clickR() {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }, TipDialog.CountBtn.TWO);
        tipDialog.show();
        tipDialog.setBtnContent("以后再说", "立即更新");
        tipDialog.setMessage("发现新版本 " + versionName + "，是否更新？");
    }
}
