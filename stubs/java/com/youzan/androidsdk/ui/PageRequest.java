/* Stand-in for the Youzan SDK's PageRequest: the URL a YouzanHybrid is about to load. */
package com.youzan.androidsdk.ui;

public class PageRequest {

    private final String url;

    public PageRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
