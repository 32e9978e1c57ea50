/* Stand-in for TuSdk's TuFragment: the type of a component's last screen (none here). */
package org.lasque.tusdk.impl.activity;

public class TuFragment {
}
