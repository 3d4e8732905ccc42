/*
 * Holds one order's fields as read from JSON by Gson, each field bound through SerializedName to a
 * snake_case key so the Java names can differ from the wire names. Six values are held twice, once
 * raw (orderType, payStatus, status, payTypeCode, deviceConsumeUse, payTime) and once as a
 * ready-made Format string; the class stores both and never derives one from the other. Price and
 * fee values stay as strings exactly as sent. Accessors do no checks, so a setter call can leave a
 * raw value and its Format partner disagreeing.
 */
package com.branetor.txzkbsapp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 订单详情
 */
public class OrderDetailInfo {

    /**
     * Gson matches the annotation value, not the field name, so a field can be renamed freely but
     * editing the string changes which JSON key fills it.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("device_consume_use")
    private String deviceConsumeUse;
    @SerializedName("device_consume_use_format")
    private String deviceConsumeUseFormat;
    /**
     * Primitive int: when the key is absent or JSON null, Gson leaves the default 0, so a 0 here
     * cannot be told apart from a missing id.
     */
    @SerializedName("id")
    private int id;
    /**
     * Primitive boolean, so an absent key reads as false.
     */
    @SerializedName("if_pay_ajax")
    private boolean ifPayAjax;
    @SerializedName("member_id")
    private int memberId;
    @SerializedName("order_desc")
    private String orderDesc;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("order_type")
    private String orderType;
    @SerializedName("order_type_format")
    private String orderTypeFormat;
    /**
     * payPrice, payedFee and totalFee are kept as text, so any arithmetic needs parsing by the
     * caller, and an absent key leaves null.
     */
    @SerializedName("pay_price")
    private String payPrice;
    @SerializedName("pay_status")
    private String payStatus;
    @SerializedName("pay_status_format")
    private String payStatusFormat;
    /**
     * Raw pay time as a long, 0 when absent; payTimeFormat holds the display text separately and
     * is not computed from this value.
     */
    @SerializedName("pay_time")
    private long payTime;
    @SerializedName("pay_time_format")
    private String payTimeFormat;
    @SerializedName("pay_type_code")
    private String payTypeCode;
    @SerializedName("pay_type_code_format")
    private String payTypeCodeFormat;
    @SerializedName("payed_fee")
    private String payedFee;
    @SerializedName("platform")
    private String platform;
    /**
     * A JSON number beyond the int range makes Gson fail the whole parse rather than clamp the
     * value.
     */
    @SerializedName("shop_id")
    private int shopId;
    @SerializedName("status")
    private String status;
    @SerializedName("status_format")
    private String statusFormat;
    @SerializedName("title")
    private String title;
    @SerializedName("total_fee")
    private String totalFee;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeviceConsumeUse() {
        return deviceConsumeUse;
    }

    public String getDeviceConsumeUseFormat() {
        return deviceConsumeUseFormat;
    }

    public int getId() {
        return id;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTypeFormat() {
        return orderTypeFormat;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayStatusFormat() {
        return payStatusFormat;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getPayTimeFormat() {
        return payTimeFormat;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public String getPayTypeCodeFormat() {
        return payTypeCodeFormat;
    }

    public String getPayedFee() {
        return payedFee;
    }

    public String getPlatform() {
        return platform;
    }

    public int getShopId() {
        return shopId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusFormat() {
        return statusFormat;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Uses the is prefix of JavaBean booleans, so bean tools see the property as ifPayAjax.
     */
    public boolean isIfPayAjax() {
        return ifPayAjax;
    }

    /**
     * Setters assign without checks; Gson does not call them, because it fills the fields by
     * reflection.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeviceConsumeUse(String deviceConsumeUse) {
        this.deviceConsumeUse = deviceConsumeUse;
    }

    public void setDeviceConsumeUseFormat(String deviceConsumeUseFormat) {
        this.deviceConsumeUseFormat = deviceConsumeUseFormat;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIfPayAjax(boolean ifPayAjax) {
        this.ifPayAjax = ifPayAjax;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderTypeFormat(String orderTypeFormat) {
        this.orderTypeFormat = orderTypeFormat;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayStatusFormat(String payStatusFormat) {
        this.payStatusFormat = payStatusFormat;
    }

    /**
     * Stores the value unchanged; this class fixes no unit for it, and payTimeFormat is not
     * updated to match.
     */
    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setPayTimeFormat(String payTimeFormat) {
        this.payTimeFormat = payTimeFormat;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public void setPayTypeCodeFormat(String payTypeCodeFormat) {
        this.payTypeCodeFormat = payTypeCodeFormat;
    }

    public void setPayedFee(String payedFee) {
        this.payedFee = payedFee;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusFormat(String statusFormat) {
        this.statusFormat = statusFormat;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
