/*
 * Success delivers a list of ResponseBean; failure delivers a code and a message.
 */
package com.branetor.txzkbsapp.http;

import com.branetor.txzkbsapp.bean.ResponseBean;

import java.util.List;

public interface HttpListCallBack {

    void onSuccess(List<ResponseBean> data, String msg);


    void failed(int code, String msg);
}
