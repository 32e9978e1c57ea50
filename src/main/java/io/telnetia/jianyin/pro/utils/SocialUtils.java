/*
 * Registers the app's WeChat id with the WeChat SDK, with the given activity as its context.
 */
package io.telnetia.jianyin.pro.utils;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SocialUtils {
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Registers the app with WeChat.
     */
    public static void init(Activity activity) {
        WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID).registerApp(WECHAT_APP_ID);
    }
}
