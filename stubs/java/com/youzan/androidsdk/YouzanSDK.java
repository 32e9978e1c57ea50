/* Stand-in for the Youzan SDK's YouzanSDK: puts the token's cookie on the shop domain. */
package com.youzan.androidsdk;

import android.content.Context;
import android.webkit.CookieManager;

public class YouzanSDK {

    /** The shop pages' domain, where the token's cookie goes. */
    static final String SHOP_DOMAIN = "https://h5.youzan.com";

    private static String cookieKey;

    public static void init(Context context, String clientId, YouzanSDKAdapter adapter) {
    }

    /** Empties and expires the cookie that sync set. */
    public static void userLogout(Context context) {
        if (cookieKey != null) {
            CookieManager.getInstance().setCookie(SHOP_DOMAIN, cookieKey + "=; Max-Age=0");
            cookieKey = null;
        }
    }

    /** Sets "cookieKey=cookieValue" on the shop domain when both are given. */
    public static void sync(Context context, YouzanToken token) {
        if (token.getCookieKey() != null && token.getCookieValue() != null) {
            cookieKey = token.getCookieKey();
            CookieManager.getInstance().setCookie(SHOP_DOMAIN, cookieKey + "=" + token.getCookieValue());
        }
    }
}
