/* Stand-in for the WeChat SDK's WXAPIFactory: makes an IWXAPI that reads WeChat's request or response
   from an intent's extras: int "_wx_resp_type" and int "_wx_resp_errcode" for a response; int "_wx_req_type" for a request. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        // In this stub the context and app id are ignored and registerApp always returns true,
        // while the WeChat SDK uses both and its registerApp can return false.
        return new WXAPI();
    }

    private static class WXAPI implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent.getExtras();
            if (extras == null) return false;
            if (extras.containsKey("_wx_resp_type")) {
                final int type = extras.getInt("_wx_resp_type");
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = extras.getInt("_wx_resp_errcode");
                handler.onResp(resp);
                return true;
            }
            if (extras.containsKey("_wx_req_type")) {
                final int type = extras.getInt("_wx_req_type");
                handler.onReq(new BaseReq() {
                    @Override
                    public int getType() {
                        return type;
                    }
                });
                return true;
            }
            return false;
        }
    }
}
