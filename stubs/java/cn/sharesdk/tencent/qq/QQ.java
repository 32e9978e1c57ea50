/* Stand-in for ShareSDK's QQ platform: its name, the share target OnekeyShare is given (QQ). */
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
