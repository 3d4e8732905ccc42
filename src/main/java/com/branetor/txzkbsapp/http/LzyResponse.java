package com.branetor.txzkbsapp.http;

import com.google.gson.JsonElement;

/**
 * Response envelope {"code":0,"msg":"","data":...}. data stays a JsonElement, so each caller turns
 * it into its own bean through GsonHelper.
 */
public class LzyResponse<T> {

    public int code;
    public String msg;
    public JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
