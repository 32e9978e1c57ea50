/* Stand-in for TuSdk's TuSdkGeeV1: makes the album multi-select component. */
package org.lasque.tusdk;

import android.app.Activity;

import org.lasque.tusdk.modules.components.TuSdkComponent;

public class TuSdkGeeV1 {

    public static TuSdkComponent albumMultipleCommponent(Activity activity,
            TuSdkComponent.TuSdkComponentDelegate delegate, int max) {
        return new TuSdkComponent(delegate, max);
    }
}
