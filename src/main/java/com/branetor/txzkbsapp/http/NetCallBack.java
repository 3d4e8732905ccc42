/*
 * Single-method callback that signals some processing has finished, with no result.
 */
package com.branetor.txzkbsapp.http;

public interface NetCallBack {


    /**
     * 处理完成时回调
     */
    void onComplete();


}
