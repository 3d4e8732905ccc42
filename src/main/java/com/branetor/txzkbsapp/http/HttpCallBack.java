/*
 * Reports either typed data plus a message, or a code plus a message.
 */
package com.branetor.txzkbsapp.http;

public interface HttpCallBack<T> {

    void onSuccess(T data, String msg);


    void failed(int code, String msg);
}
