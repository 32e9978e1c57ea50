/* Stand-in for JsBridge's BridgeHandler: app code that a BridgeWebView page calls by name. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
