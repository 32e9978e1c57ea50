/* Stand-in for the Youzan SDK's YouzanRouterClient: decides each navigation of a YouzanHybrid. */
package com.youzan.androidsdk.ui;

import android.content.Context;

public abstract class YouzanRouterClient {

    /** True when the app handles the page itself, false to load it in the view. */
    public abstract boolean shouldOverridePageLoading(Context context, PageRequest request);
}
