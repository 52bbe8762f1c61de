/*
 * One queued call; method 2 means GET, 1 means POST with body.
 */
package garteto.api;

import org.apache.http.HttpEntity;

class QueuedRequest {
    HttpEntity body = null;
    ResponseListener listener;
    int method = 2;
    String signature;
    String tag;
    String url;

    QueuedRequest() {
    }
}
