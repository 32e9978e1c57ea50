/*
 * Turns a WeChat pay response into a toast, then lets the base entry activity handle it.
 */
package io.telnetia.jianyin.pro.wxapi.base;

import com.tencent.mm.sdk.modelbase.BaseResp;

import io.ganguo.library.common.UIHelper;

/**
 * Receives WeChat pay responses: tells the result, then closes itself as every WeChat entry does.
 */
public class BaseWXPayEntryActivity extends BaseWXEntryActivity {

    private static final int TYPE_PAY = 5;

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of other types skip the toasts and go straight to the parent.
        if (baseResp.getType() == TYPE_PAY) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    UIHelper.toastMessage(this, "支付成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    UIHelper.toastMessage(this, "支付已取消");
                    break;
                default:
                    UIHelper.toastMessage(this, "支付失败");
                    break;
            }
        }
        // This runs for every response, after any toast, so the base handling always follows.
        super.onResp(baseResp);
    }
}
