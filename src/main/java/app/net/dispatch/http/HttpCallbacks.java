package app.net.dispatch.http;

/**
 * Holder of the HTTP client's listener type.
 */
public interface HttpCallbacks {

    /** Receives the answer of an asynchronous request (code -1 when the request failed). */
    interface ResponseListener {
        void onResult(HttpResponse response);
    }
}
