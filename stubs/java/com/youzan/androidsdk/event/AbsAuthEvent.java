/* Stand-in for the Youzan SDK's AbsAuthEvent: called when a YouzanHybrid page asks for login. */
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent {

    public abstract void call(Context context, boolean needLogin);
}
