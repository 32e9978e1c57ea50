/* Stand-in for the ganguo library's HttpFactory: hands out the one shared HttpService. */
package io.ganguo.library.core.http;

public class HttpFactory {
    private static final HttpService SERVICE = new HttpService();

    public static HttpService getHttpService() {
        return SERVICE;
    }
}
