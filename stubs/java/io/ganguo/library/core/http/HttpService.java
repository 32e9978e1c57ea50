/* Stand-in for the ganguo library's HttpService: GET/POST over loopj's AsyncHttpClient. */
package io.ganguo.library.core.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import io.ganguo.library.core.http.api.HttpResponseYZListener;
import io.ganguo.library.core.http.response.HttpResponse;

public class HttpService {
    private final AsyncHttpClient client = new AsyncHttpClient();

    HttpService() {
    }

    /** Sent on every request; a later call with the same name replaces the value. */
    public void addHeader(String name, String value) {
        client.addHeader(name, value);
    }

    public void get(String url, RequestParams params, HttpResponseYZListener listener) {
        client.get(route(url), params, handler(listener));
    }

    public void post(String url, RequestParams params, HttpResponseYZListener listener) {
        client.post(route(url), params, handler(listener));
    }

    /** Applies the system property server.redirect ("PREFIX=TARGET") to the URL. */
    private static String route(String url) {
        String redirect = System.getProperty("server.redirect");
        if (redirect != null) {
            int eq = redirect.indexOf('=');
            String prefix = redirect.substring(0, eq);
            if (url.startsWith(prefix)) {
                return redirect.substring(eq + 1) + url.substring(prefix.length());
            }
        }
        return url;
    }

    /** Made on the calling thread, so loopj posts the callbacks to its Looper. */
    private static TextHttpResponseHandler handler(final HttpResponseYZListener listener) {
        return new TextHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                HttpResponse response = new HttpResponse(statusCode, body);
                if (statusCode >= 200 && statusCode < 300) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                listener.onFailure(new HttpResponse(statusCode, body));
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }
}
