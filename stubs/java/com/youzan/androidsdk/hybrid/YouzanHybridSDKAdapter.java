/* Stand-in for the Youzan SDK's YouzanHybridSDKAdapter: the hybrid SDK kind for YouzanSDK.init. */
package com.youzan.androidsdk.hybrid;

import com.youzan.androidsdk.YouzanSDKAdapter;

public class YouzanHybridSDKAdapter extends YouzanSDKAdapter {
}
