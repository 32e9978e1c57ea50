/* Stand-in for ShareSDK's WechatMoments platform: its name, the share target OnekeyShare is given (WeChat Moments). */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
