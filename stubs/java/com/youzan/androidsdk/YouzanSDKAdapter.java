/* Stand-in for the Youzan SDK's YouzanSDKAdapter: the kind of SDK that YouzanSDK.init is given. */
package com.youzan.androidsdk;

public abstract class YouzanSDKAdapter {
}
