/* Stand-in for TuSdk's TuSdkHelperComponent: only a field type in the app's samples. */
package org.lasque.tusdk.modules.components;

public class TuSdkHelperComponent {
}
