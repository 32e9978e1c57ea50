/*
 * Empty subclass placing the shared WeChat entry handling in this package.
 */
package com.telnetia.jianyin.pro.wxapi;

import io.telnetia.jianyin.pro.wxapi.base.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
