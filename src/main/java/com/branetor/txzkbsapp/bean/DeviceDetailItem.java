/*
 * Holds one device-detail record as flat nullable fields plus references to nested beans such as
 * ShopInfoItem, DeviceInfoItem, DtypeInfoItem and ExistOrder, each behind a plain setter and
 * getter pair. Nothing is computed or checked: each setter stores its argument as given and each
 * getter hands back that same value, so an object filled by hand or by reflection reads back
 * exactly what was put in. Fields that are never set stay null, including the Integer ones.
 */
package com.branetor.txzkbsapp.bean;

/**
 * No constructor is declared, so the implicit no-argument one leaves all twenty-two fields null;
 * code that reaches into a nested item, as in getShop_info().getSomething(), must check the first
 * step for null.
 */
public class DeviceDetailItem {
    /**
     * shop_info
     * 商户信息
     */
    private ShopInfoItem shop_info;
    /**
     * wxcent_sign
     * 微信签约标识
     */
    private Integer wxcent_sign;
    /**
     * user_id
     * 用户id
     */
    private Integer user_id;
    /**
     * shop_config_paytype
     *
     */
    private ShopConfigPayType shop_config_paytype;

    /**
     * shop_logo
     * 商户店标
     */
    private String shop_logo;

    /**
     * redirect_url
     */
    private String redirect_url;

    /**
     * prompt_wxcent
     * 微信免密签约提示, 1:提醒, 0:不提醒
     */
    private Integer prompt_wxcent;

    /**
     * mcid_hex
     * mcid格式化
     */
    private String mcid_hex;

    /**
     * lxmall_info
     */
    private LxmallInfoItem lxmall_info;

    /**
     * has_openid
     * 是否存在openid
     */
    private Integer has_openid;

    /**
         * exist_orders
         * 当前用户所拥有的订单
         */
    private ExistOrder exist_orders;

    /**
     * device_shop_id
     * 当前设备的商户ID
     */
    private Integer device_shop_id;

    /**
     * dtype_info
     * 设备型号信息
     */
    private DtypeInfoItem dtype_info;

    /**
     * device_info
     * 设备信息
     */
    private DeviceInfoItem device_info;

    /**
     * device_code
     */
    private String device_code;

    /**
     * cmb_sign
     */
    private CmbSignItem cmb_sign;

    /**
     * balanceshop_info
     */
    private BalanceShopInfoItem balanceshop_info;

    /**
     * alipayapplet_sign
     */
    private AlipayAppletSignItem alipayapplet_sign;

    /**
     * deposit_amount
     */
    private Integer deposit_amount;

    /**
     * deposit_order_no
     */
    private String deposit_order_no;

    /**
     * need_deposit
     */
    private Integer need_deposit;

    /**
     * current_member
     */
    private UserInfoItem current_member;

    /**
     * Stores the reference itself rather than a copy, so later changes the caller makes through
     * that ShopInfoItem are also seen through getShop_info().
     */
    public void setShop_info(ShopInfoItem shop_info) {
        this.shop_info = shop_info;
    }

    public ShopInfoItem getShop_info() {
        return shop_info;
    }

    public void setWxcent_sign(Integer wxcent_sign) {
        this.wxcent_sign = wxcent_sign;
    }

    public Integer getWxcent_sign() {
        return wxcent_sign;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns an Integer that may be null; unboxing it, as in int id = item.getUser_id(), throws
     * NullPointerException when the field was never set.
     */
    public Integer getUser_id() {
        return user_id;
    }

    public void setShop_config_paytype(ShopConfigPayType shop_config_paytype) {
        this.shop_config_paytype = shop_config_paytype;
    }

    public ShopConfigPayType getShop_config_paytype() {
        return shop_config_paytype;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setPrompt_wxcent(Integer prompt_wxcent) {
        this.prompt_wxcent = prompt_wxcent;
    }

    /**
     * With the values 1 and 0 noted on the field, a test written as getPrompt_wxcent() == 1
     * unboxes and throws when the value is absent, while
     * Integer.valueOf(1).equals(getPrompt_wxcent()) just yields false for null.
     */
    public Integer getPrompt_wxcent() {
        return prompt_wxcent;
    }

    public void setMcid_hex(String mcid_hex) {
        this.mcid_hex = mcid_hex;
    }

    public String getMcid_hex() {
        return mcid_hex;
    }

    public void setLxmall_info(LxmallInfoItem lxmall_info) {
        this.lxmall_info = lxmall_info;
    }

    public LxmallInfoItem getLxmall_info() {
        return lxmall_info;
    }

    public void setHas_openid(Integer has_openid) {
        this.has_openid = has_openid;
    }

    public Integer getHas_openid() {
        return has_openid;
    }

    public void setExist_orders(ExistOrder exist_orders) {
        this.exist_orders = exist_orders;
    }

    public ExistOrder getExist_orders() {
        return exist_orders;
    }

    public void setDevice_shop_id(Integer device_shop_id) {
        this.device_shop_id = device_shop_id;
    }

    /**
     * device_shop_id is separate from shop_id on the nested device_info; nothing in this class
     * copies one into the other or checks that they agree.
     */
    public Integer getDevice_shop_id() {
        return device_shop_id;
    }

    public void setDtype_info(DtypeInfoItem dtype_info) {
        this.dtype_info = dtype_info;
    }

    public DtypeInfoItem getDtype_info() {
        return dtype_info;
    }

    public void setDevice_info(DeviceInfoItem device_info) {
        this.device_info = device_info;
    }

    public DeviceInfoItem getDevice_info() {
        return device_info;
    }

    /**
     * This device_code and getDevice_info().getDevice_code() are independent values, and setting
     * one leaves the other unchanged.
     */
    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public String getDevice_code() {
        return device_code;
    }

    public void setCmb_sign(CmbSignItem cmb_sign) {
        this.cmb_sign = cmb_sign;
    }

    public CmbSignItem getCmb_sign() {
        return cmb_sign;
    }

    public void setBalanceshop_info(BalanceShopInfoItem balanceshop_info) {
        this.balanceshop_info = balanceshop_info;
    }

    public BalanceShopInfoItem getBalanceshop_info() {
        return balanceshop_info;
    }

    public void setAlipayapplet_sign(AlipayAppletSignItem alipayapplet_sign) {
        this.alipayapplet_sign = alipayapplet_sign;
    }

    public AlipayAppletSignItem getAlipayapplet_sign() {
        return alipayapplet_sign;
    }

    /**
     * Accepts any Integer with no unit or range check, so zero, negative and null amounts are
     * stored unchanged.
     */
    public void setDeposit_amount(Integer deposit_amount) {
        this.deposit_amount = deposit_amount;
    }

    public Integer getDeposit_amount() {
        return deposit_amount;
    }

    public void setDeposit_order_no(String deposit_order_no) {
        this.deposit_order_no = deposit_order_no;
    }

    public String getDeposit_order_no() {
        return deposit_order_no;
    }

    /**
     * need_deposit is kept apart from deposit_amount and deposit_order_no; this class does not
     * require those two to be set when this one is.
     */
    public void setNeed_deposit(Integer need_deposit) {
        this.need_deposit = need_deposit;
    }

    public Integer getNeed_deposit() {
        return need_deposit;
    }

    public void setCurrent_member(UserInfoItem current_member) {
        this.current_member = current_member;
    }

    public UserInfoItem getCurrent_member() {
        return current_member;
    }

}
