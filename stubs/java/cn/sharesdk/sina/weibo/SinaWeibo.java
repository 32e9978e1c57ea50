/* Stand-in for ShareSDK's SinaWeibo platform: its name, the share target OnekeyShare is given (Sina Weibo). */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
