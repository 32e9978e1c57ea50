/* Stand-in for JsBridge's CallBackFunction: receives the answer of the other side of a BridgeWebView. */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
