/* Stand-in for the Youzan SDK's YouzanToken: the cookie that YouzanSDK.sync sets. */
package com.youzan.androidsdk;

public class YouzanToken {

    private String cookieKey;
    private String cookieValue;

    /** Kept for the callers: the stand-in's sync sets only the cookie. */
    public void setAccessToken(String accessToken) {
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }
}
