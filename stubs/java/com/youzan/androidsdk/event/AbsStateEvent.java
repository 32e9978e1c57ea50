/* Stand-in for the Youzan SDK's AbsStateEvent: called when a YouzanHybrid page has finished loading. */
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsStateEvent {

    public abstract void call(Context context);
}
