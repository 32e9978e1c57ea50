/* Stand-in for JsBridge's BridgeWebView: a WebView whose page and app call each other by name.
   Page to app: JsBridge.send(handlerName, data) runs the registered handler; its answer comes back
   as window.onJsBridgeReply(handlerName, answer). App to page: callHandler evaluates
   window.onJsBridgeCall(handlerName, data) and hands its (JSON) result to the callback. */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(this, "JsBridge");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Called by the page (on the JavaScript thread); the handler runs on the main thread. */
    @JavascriptInterface
    public void send(final String handlerName, final String data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) return;
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String answer) {
                        evaluateJavascript(script("onJsBridgeReply", handlerName, answer), null);
                    }
                });
            }
        });
    }

    public void callHandler(String handlerName, String data, final CallBackFunction callback) {
        evaluateJavascript(script("onJsBridgeCall", handlerName, data), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onCallBack(value);
            }
        });
    }

    private static String script(String function, String handlerName, String data) {
        return "window." + function + " && " + function + "("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data) + ")";
    }
}
