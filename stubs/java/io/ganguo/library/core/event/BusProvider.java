/* Stand-in for the ganguo library's BusProvider: the app's one Otto Bus. */
package io.ganguo.library.core.event;

import com.squareup.otto.Bus;

public class BusProvider {
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
