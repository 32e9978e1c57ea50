/* Stand-in for TuSdk's TuSdkResult: what a component hands to its delegate. */
package org.lasque.tusdk.core;

import java.util.ArrayList;

public class TuSdkResult {

    /** Absolute paths of the picked images. */
    public ArrayList<String> images;
}
