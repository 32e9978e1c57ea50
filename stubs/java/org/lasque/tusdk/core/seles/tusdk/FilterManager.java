/* Stand-in for TuSdk's FilterManager: the filter store that TuSdk.checkFilterManager hands to its delegate. */
package org.lasque.tusdk.core.seles.tusdk;

public class FilterManager {

    public interface FilterManagerDelegate {
        void onFilterManagerInited(FilterManager manager);
    }
}
