/*
 * Activity that receives WeChat callbacks. It creates an IWXAPI and passes each incoming intent to
 * it with itself as the handler, so responses arrive in onResp. For type 1 responses the error
 * code is only logged, except unknown codes, which also hide the loading indicator. After any
 * response the activity finishes. Requests and shared media messages are only logged or ignored.
 */
package io.telnetia.jianyin.pro.wxapi.base;

import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.ganguo.library.common.UIHelper;
import io.ganguo.library.util.log.Logger;
import io.ganguo.library.util.log.LoggerFactory;

public class BaseWXEntryActivity extends WechatHandlerActivity implements
        IWXAPIEventHandler {

    private IWXAPI api;
    // 微信登录
    private Logger logger = LoggerFactory.getLogger(BaseWXEntryActivity.class);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before handleIntent, and onNewIntent relies on this field already being set.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step when the activity is reused with a new intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        logger.d("Msg_" + msg);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        logger.d("Msg_" + msg);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
    @Override
    public void onResp(BaseResp baseResp) {
        logger.d("baseResp_" + baseResp);
        logger.d("baseRespType_" + baseResp.getType());

        switch (baseResp.getType()) {
            case 1: //wechat login

                weChatLoginCallBack(baseResp);
                break;
        }

        // Runs for every response type, so the activity closes even when the type is not handled.
        finish();
    }
    private void weChatLoginCallBack(BaseResp resp) {
        //微信
        int errCode = resp.errCode;
        logger.d("errCode_" + resp.errCode);
        switch (errCode) {
            /*请求成功*/

            case BaseResp.ErrCode.ERR_OK:
                logger.d("WeChat_Login_Success");
                break;
            /*取消操作*/
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                logger.d("WeChat_Login_Cancel");
                break;
            /*认证失败*/
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                logger.d("WeChat_Login_Failure");
                break;
            // Only this branch hides the loading indicator; success, cancel and denial leave it
            // untouched.
            default:
                logger.d("WeChat_Login_Unknown");
                UIHelper.hideMaterLoading();
                break;
        }
    }
}
