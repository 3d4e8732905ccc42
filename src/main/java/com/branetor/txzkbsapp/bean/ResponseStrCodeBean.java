package com.branetor.txzkbsapp.bean;

import com.branetor.txzkbsapp.event.BannerEvent;

/**
 * Envelope of endpoints that report success by "status" ("succ") rather than a numeric code.
 */
public class ResponseStrCodeBean {

    private String status;
    private String msg;
    private BannerEvent data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public BannerEvent getData() {
        return data;
    }
}
