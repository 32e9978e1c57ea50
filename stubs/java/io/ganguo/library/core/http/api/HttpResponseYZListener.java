/* Stand-in for the ganguo library's HttpResponseYZListener: the callbacks of one request. */
package io.ganguo.library.core.http.api;

import android.util.Log;

import io.ganguo.library.core.http.response.HttpResponse;

public abstract class HttpResponseYZListener {
    public abstract void onSuccess(HttpResponse response);

    public void onFailure(HttpResponse response) {
        Log.w("HttpResponseYZListener", "failure " + response.getStatusCode() + ": " + response.getResponse());
    }

    /** Called last, after onSuccess or onFailure. */
    public void onFinish() {
    }
}
