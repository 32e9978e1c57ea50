/* Stand-in for the Youzan SDK's YouzanBasicSDKAdapter: the basic SDK kind for YouzanSDK.init. */
package com.youzan.androidsdk.basic;

import com.youzan.androidsdk.YouzanSDKAdapter;

public class YouzanBasicSDKAdapter extends YouzanSDKAdapter {
}
