package io.telnetia.jianyin.pro.event;

/**
 * Asks MainActivity to show the tab named by its fragment's simple class name.
 */
public class HomeMainEvent {
    private final String tab;

    public HomeMainEvent(String tab) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }
}
