/* Stand-in for ShareSDK's WechatHandlerActivity: the base of the app's WeChat entry activity, with the
   hooks for messages that WeChat sends to the app. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
