/*
 * Envelope with only code and msg, turned into an LzyResponse when a caller needs one.
 */
package com.branetor.txzkbsapp.http;

/**
 * Envelope without data, for LzyResponse<Void>.
 */
public class SimpleResponse {

    public int code;
    public String msg;

    /**
     * Copies code and msg into a raw LzyResponse; its data stays null, since this envelope carries
     * none.
     */
    public LzyResponse toLzyResponse() {
        LzyResponse lzyResponse = new LzyResponse();
        lzyResponse.code = code;
        lzyResponse.msg = msg;
        return lzyResponse;
    }
}
