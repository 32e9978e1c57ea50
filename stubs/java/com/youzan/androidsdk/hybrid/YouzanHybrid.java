/* Stand-in for the Youzan SDK's YouzanHybrid: a WebView whose navigations go through the router
   client, whose finished pages fire the state events, and whose page asks for login through the
   JavaScript interface "YouzanJSBridge" (needLogin()), which fires the auth events. */
package com.youzan.androidsdk.hybrid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.ui.PageRequest;
import com.youzan.androidsdk.ui.YouzanRouterClient;

import java.util.ArrayList;
import java.util.List;

public class YouzanHybrid extends WebView {

    private YouzanRouterClient routerClient;
    private final List<AbsAuthEvent> authEvents = new ArrayList<>();
    private final List<AbsStateEvent> stateEvents = new ArrayList<>();

    public YouzanHybrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return route(request.getUrl().toString());
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return route(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                for (AbsStateEvent event : stateEvents) {
                    event.call(getContext());
                }
            }
        });
        addJavascriptInterface(this, "YouzanJSBridge");
    }

    private boolean route(String url) {
        return routerClient != null && routerClient.shouldOverridePageLoading(getContext(), new PageRequest(url));
    }

    /**
     * Called by the page (on the JavaScript thread) when it needs a logged-in user; the auth events
     * run on the main thread.
     */
    @JavascriptInterface
    public void needLogin() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AbsAuthEvent event : authEvents) {
                    event.call(getContext(), true);
                }
            }
        });
    }

    public void setPageRouterClient(YouzanRouterClient client) {
        routerClient = client;
    }

    public void subscribe(AbsAuthEvent event) {
        authEvents.add(event);
    }

    public void subscribe(AbsStateEvent event) {
        stateEvents.add(event);
    }
}
