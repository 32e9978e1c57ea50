/* Stand-in for ShareSDK's Wechat platform: its name, the share target OnekeyShare is given (WeChat friends). */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
