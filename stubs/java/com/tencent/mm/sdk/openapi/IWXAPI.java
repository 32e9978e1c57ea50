/* Stand-in for the WeChat SDK's IWXAPI: the app's registration and WeChat's intents. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
