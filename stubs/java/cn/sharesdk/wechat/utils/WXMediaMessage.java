/* Stand-in for ShareSDK's WXMediaMessage: a message that WeChat hands to the app. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public String title;
    public String description;

    @Override
    public String toString() {
        return "WXMediaMessage{title=" + title + ", description=" + description + "}";
    }
}
