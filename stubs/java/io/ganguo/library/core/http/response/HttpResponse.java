/* Stand-in for the ganguo library's HttpResponse: status code and body text of an answer. */
package io.ganguo.library.core.http.response;

public class HttpResponse {
    private final int statusCode;
    private final String response;

    public HttpResponse(int statusCode, String response) {
        this.statusCode = statusCode;
        this.response = response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResponse() {
        return response;
    }
}
