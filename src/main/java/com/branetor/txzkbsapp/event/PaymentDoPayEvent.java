/*
 * Event carrying WeChat Pay order parameters as strings, plus a flag that tells receivers no data
 * arrived.
 */
package com.branetor.txzkbsapp.event;

import com.google.gson.annotations.SerializedName;

//微信支付下单参数
public class PaymentDoPayEvent extends BaseEvent {

    private String appid;
    private String noncestr;
    /**
     * package is a Java keyword, so Gson maps the JSON key "package" onto the field packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * Kept as a string like every other parameter; none is parsed or checked here.
     */
    private String timestamp;
    /**
     * False until setEmptyData sets it.
     */
    private boolean isEmptyData = false;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }
}
