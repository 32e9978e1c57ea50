/*
 * Empty subclass placing the shared WeChat pay-entry handling in this package.
 */
package com.telnetia.jianyin.pro.wxapi;

import io.telnetia.jianyin.pro.wxapi.base.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
