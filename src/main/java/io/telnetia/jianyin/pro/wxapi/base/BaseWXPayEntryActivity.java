package io.telnetia.jianyin.pro.wxapi.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.ganguo.library.common.UIHelper;

/**
 * Receives WeChat pay responses, tells the result and closes itself.
 */
public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final int TYPE_PAY = 5;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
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
        finish();
    }
}
