/*
 * Gets OkGoManager's raw response body, or a status code and a message.
 */
package com.branetor.txzkbsapp.http;

public interface OnHttpRequestListener {
    void success(String body);

    void error(int code, String message);
}
