/*
 * Holds one shop's settings as read from JSON by Gson, each field bound by SerializedName to its
 * snake_case key. It also implements Serializable with a fixed serialVersionUID, so an instance
 * can go through Java serialization. Nearly all switches and amounts are kept as strings exactly
 * as sent, and five fields are ints. Nothing is derived or validated: each getter returns its
 * field and each setter overwrites it, so what a flag string means must be decided wherever it is
 * read.
 */
package com.branetor.txzkbsapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商户信息
 */
public class ShopInfoItem implements Serializable {

    /**
     * Fixed at 1L so that streams written before a compatible change, such as an added field,
     * still read back. Gson skips this field because it is static.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Primitive int, so an absent or null key leaves 0.
     */
    @SerializedName("alipay_applet_id")
    private int alipayAppletId;
    @SerializedName("api_key")
    private String apiKey;
    @SerializedName("app_id")
    private String appId;
    /**
     * The JSON key is areaid with no underscore, unlike the field name; keep the annotation string
     * as it is when renaming.
     */
    @SerializedName("areaid")
    private int areaId;
    /**
     * authType and authTypePrompt are separate strings; the prompt is not looked up from the type
     * here.
     */
    @SerializedName("auth_type")
    private String authType;
    @SerializedName("auth_type_prompt")
    private String authTypePrompt;
    /**
     * balanceAssocVoucher and balanceMessage are independent strings; neither is formatted or
     * checked against the other.
     */
    @SerializedName("balance_assoc_voucher")
    private String balanceAssocVoucher;
    @SerializedName("balance_message")
    private String balanceMessage;
    @SerializedName("bfr_path")
    private String bfrPath;
    @SerializedName("bindcard_set")
    private String bindcardSet;
    @SerializedName("booking_check")
    private String bookingCheck;
    /**
     * URLs are plain strings with no format check, so a malformed or empty value reaches callers
     * as is.
     */
    @SerializedName("call_back_url")
    private String callBackUrl;
    @SerializedName("check_device_status")
    private String checkDeviceStatus;
    @SerializedName("check_fail_orders")
    private String checkFailOrders;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * The is-prefixed fields hold strings, not booleans, so a test must compare text; this class
     * gives no rule for which string means on.
     */
    @SerializedName("is_card_consume")
    private String isCardConsume;
    @SerializedName("is_check_opencard")
    private String isCheckOpencard;
    @SerializedName("is_limit_discount")
    private String isLimitDiscount;
    @SerializedName("is_mobile")
    private String isMobile;
    @SerializedName("is_qie")
    private String isQie;
    @SerializedName("is_rev_card")
    private String isRevCard;
    @SerializedName("is_show_start")
    private String isShowStart;
    @SerializedName("is_subscribe")
    private String isSubscribe;
    /**
     * limitFee and lowerLimitMoney are text; compare them only after parsing, since as strings
     * "100" sorts before "20".
     */
    @SerializedName("limit_fee")
    private String limitFee;
    @SerializedName("logo")
    private String logo;
    @SerializedName("lower_limit_money")
    private String lowerLimitMoney;
    /**
     * A JSON value past the int range makes Gson fail the whole parse.
     */
    @SerializedName("merc_id")
    private int mercId;
    /**
     * Also an int, so 0 stands for both an absent key and an explicit 0.
     */
    @SerializedName("net_time_detection")
    private int netTimeDetection;
    @SerializedName("open_account_merge")
    private String openAccountMerge;
    @SerializedName("open_txz_sign")
    private String openTxzSign;
    @SerializedName("pay_notify_url")
    private String payNotifyUrl;
    /**
     * Stored as text only; no permission is checked in this class.
     */
    @SerializedName("permission_slug")
    private String permissionSlug;
    @SerializedName("push_type")
    private String pushType;
    @SerializedName("pwd_consume_check")
    private String pwdConsumeCheck;
    @SerializedName("scan_bind_card")
    private String scanBindCard;
    @SerializedName("school_code")
    private String schoolCode;
    /**
     * Text as sent, like the other switch fields; an absent key gives null, so call equals on the
     * literal rather than on this value.
     */
    @SerializedName("set_consumepwd")
    private String setConsumepwd;
    @SerializedName("shop_bn")
    private String shopBn;
    @SerializedName("shop_code")
    private String shopCode;
    /**
     * shopId is an int here, as in OrderDetailInfo, but OrderItem keeps shop_id as an Integer that
     * may be null.
     */
    @SerializedName("shop_id")
    private int shopId;
    /**
     * shopName, shopShortname and shopShortdescribe are kept separately; none is cut from or
     * derived from another.
     */
    @SerializedName("shop_name")
    private String shopName;
    @SerializedName("shop_shortdescribe")
    private String shopShortdescribe;
    @SerializedName("shop_shortname")
    private String shopShortname;
    /**
     * Status is kept as a raw string, with no helper like ShopConfigPayType.isEnabled, so callers
     * choose how to read it.
     */
    @SerializedName("status")
    private String status;
    /**
     * storeId is a String, unlike the int shopId and mercId, so compare it with equals, not ==.
     */
    @SerializedName("store_id")
    private String storeId;
    @SerializedName("subscribe_url")
    private String subscribeUrl;
    /**
     * supportBindcard, bindcardSet and scanBindCard are separate flags stored side by side;
     * nothing here keeps them consistent.
     */
    @SerializedName("support_bindcard")
    private String supportBindcard;
    @SerializedName("sync_card_hs")
    private String syncCardHs;
    /**
     * Timestamps are strings as sent; nothing here parses or orders them.
     */
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Returns 0 when the key was missing.
     */
    public int getAlipayAppletId() {
        return alipayAppletId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Getters hand back the stored value, which is null for any string key the JSON omitted.
     */
    public int getAreaId() {
        return areaId;
    }

    public String getAuthType() {
        return authType;
    }

    public String getAuthTypePrompt() {
        return authTypePrompt;
    }

    public String getBalanceAssocVoucher() {
        return balanceAssocVoucher;
    }

    public String getBalanceMessage() {
        return balanceMessage;
    }

    public String getBfrPath() {
        return bfrPath;
    }

    public String getBindcardSet() {
        return bindcardSet;
    }

    public String getBookingCheck() {
        return bookingCheck;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getCheckDeviceStatus() {
        return checkDeviceStatus;
    }

    public String getCheckFailOrders() {
        return checkFailOrders;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getIsCardConsume() {
        return isCardConsume;
    }

    public String getIsCheckOpencard() {
        return isCheckOpencard;
    }

    public String getIsLimitDiscount() {
        return isLimitDiscount;
    }

    public String getIsMobile() {
        return isMobile;
    }

    public String getIsQie() {
        return isQie;
    }

    public String getIsRevCard() {
        return isRevCard;
    }

    public String getIsShowStart() {
        return isShowStart;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public String getLimitFee() {
        return limitFee;
    }

    public String getLogo() {
        return logo;
    }

    public String getLowerLimitMoney() {
        return lowerLimitMoney;
    }

    /**
     * Primitive result, never null.
     */
    public int getMercId() {
        return mercId;
    }

    public int getNetTimeDetection() {
        return netTimeDetection;
    }

    public String getOpenAccountMerge() {
        return openAccountMerge;
    }

    public String getOpenTxzSign() {
        return openTxzSign;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public String getPermissionSlug() {
        return permissionSlug;
    }

    public String getPushType() {
        return pushType;
    }

    public String getPwdConsumeCheck() {
        return pwdConsumeCheck;
    }

    public String getScanBindCard() {
        return scanBindCard;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getSetConsumepwd() {
        return setConsumepwd;
    }

    public String getShopBn() {
        return shopBn;
    }

    public String getShopCode() {
        return shopCode;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopShortdescribe() {
        return shopShortdescribe;
    }

    public String getShopShortname() {
        return shopShortname;
    }

    /**
     * Returns null if the JSON had no status key, so check it before calling methods on it.
     */
    public String getStatus() {
        return status;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    public String getSupportBindcard() {
        return supportBindcard;
    }

    public String getSyncCardHs() {
        return syncCardHs;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Setters overwrite with no validation; Gson fills the fields by reflection and does not call
     * them.
     */
    public void setAlipayAppletId(int alipayAppletId) {
        this.alipayAppletId = alipayAppletId;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Any int is accepted, negatives included.
     */
    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setAuthTypePrompt(String authTypePrompt) {
        this.authTypePrompt = authTypePrompt;
    }

    public void setBalanceAssocVoucher(String balanceAssocVoucher) {
        this.balanceAssocVoucher = balanceAssocVoucher;
    }

    public void setBalanceMessage(String balanceMessage) {
        this.balanceMessage = balanceMessage;
    }

    public void setBfrPath(String bfrPath) {
        this.bfrPath = bfrPath;
    }

    public void setBindcardSet(String bindcardSet) {
        this.bindcardSet = bindcardSet;
    }

    public void setBookingCheck(String bookingCheck) {
        this.bookingCheck = bookingCheck;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setCheckDeviceStatus(String checkDeviceStatus) {
        this.checkDeviceStatus = checkDeviceStatus;
    }

    public void setCheckFailOrders(String checkFailOrders) {
        this.checkFailOrders = checkFailOrders;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setIsCardConsume(String isCardConsume) {
        this.isCardConsume = isCardConsume;
    }

    public void setIsCheckOpencard(String isCheckOpencard) {
        this.isCheckOpencard = isCheckOpencard;
    }

    public void setIsLimitDiscount(String isLimitDiscount) {
        this.isLimitDiscount = isLimitDiscount;
    }

    public void setIsMobile(String isMobile) {
        this.isMobile = isMobile;
    }

    public void setIsQie(String isQie) {
        this.isQie = isQie;
    }

    public void setIsRevCard(String isRevCard) {
        this.isRevCard = isRevCard;
    }

    public void setIsShowStart(String isShowStart) {
        this.isShowStart = isShowStart;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    /**
     * Stored as given; a non-numeric string is kept without error.
     */
    public void setLimitFee(String limitFee) {
        this.limitFee = limitFee;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLowerLimitMoney(String lowerLimitMoney) {
        this.lowerLimitMoney = lowerLimitMoney;
    }

    public void setMercId(int mercId) {
        this.mercId = mercId;
    }

    public void setNetTimeDetection(int netTimeDetection) {
        this.netTimeDetection = netTimeDetection;
    }

    public void setOpenAccountMerge(String openAccountMerge) {
        this.openAccountMerge = openAccountMerge;
    }

    public void setOpenTxzSign(String openTxzSign) {
        this.openTxzSign = openTxzSign;
    }

    /**
     * No URL syntax check; the string is stored as given, empty or null included.
     */
    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setPermissionSlug(String permissionSlug) {
        this.permissionSlug = permissionSlug;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setPwdConsumeCheck(String pwdConsumeCheck) {
        this.pwdConsumeCheck = pwdConsumeCheck;
    }

    public void setScanBindCard(String scanBindCard) {
        this.scanBindCard = scanBindCard;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setSetConsumepwd(String setConsumepwd) {
        this.setConsumepwd = setConsumepwd;
    }

    public void setShopBn(String shopBn) {
        this.shopBn = shopBn;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    /**
     * Changing shopId alone leaves shopCode, shopBn and shopName untouched; they are not updated
     * with it.
     */
    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopShortdescribe(String shopShortdescribe) {
        this.shopShortdescribe = shopShortdescribe;
    }

    public void setShopShortname(String shopShortname) {
        this.shopShortname = shopShortname;
    }

    /**
     * Accepts null, which later reads back as null from getStatus.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSubscribeUrl(String subscribeUrl) {
        this.subscribeUrl = subscribeUrl;
    }

    public void setSupportBindcard(String supportBindcard) {
        this.supportBindcard = supportBindcard;
    }

    public void setSyncCardHs(String syncCardHs) {
        this.syncCardHs = syncCardHs;
    }

    /**
     * Does not touch createdAt; the two timestamps are set independently.
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
