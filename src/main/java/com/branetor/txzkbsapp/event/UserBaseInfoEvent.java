/*
 * Holds a member's base profile as flat fields taken from a server reply, plus a local isEmptyData
 * flag that is not part of the payload. Every setter stores its argument unchanged and every
 * getter returns it, so nulls, empty strings and unparsed numbers reach callers exactly as
 * received. Most values are Strings, including amounts, points and timestamps; only cardnum,
 * last_login, login_count and member_id are Integer.
 */
package com.branetor.txzkbsapp.event;

public class UserBaseInfoEvent extends BaseEvent{

    /**
     * active_time : 1512972001
     * cardnum : 0
     * coupons : 0
     * created_at : 1512971508
     * devprice_auto_confirm : 1
     * email_verify : 5
     * last_ip : 127.0.0.1
     * last_login : 1512972001
     * login_count : 2
     * member_id : 2
     * member_qrcode : uploads/tool/qrcode/member/2
     * member_status : 2
     * mobile :
     * mobile_verify : 3
     * overall_balance : 9921.00
     * payment_auto_confirm : 1
     * platform_balance : 9921.00
     * points : 0.00
     * sex : 3
     * shop_balance : 0.00
     * show_member_id : MN1512971508
     * updated_at : 1512972001
     */

    private String active_time;
    /**
     * avatar, email, nick_name, password, real_name and username are absent from the sample above,
     * so replies without them leave those fields null.
     */
    private String avatar;
    /**
     * cardnum is an Integer while coupons just below is a String, though both are 0 in the sample;
     * read coupons with Integer.parseInt or compare it as text.
     */
    private Integer cardnum;
    private String coupons;
    private String created_at;
    private String devprice_auto_confirm;
    private String email;
    private String email_verify;
    private String last_ip;
    /**
     * last_login is an Integer while active_time, created_at and updated_at hold similar ten-digit
     * values as Strings; sample 1512972001 is below Integer's 2147483647, and unboxing a missing
     * last_login into an int throws NullPointerException.
     */
    private Integer last_login;
    private Integer login_count;
    private Integer member_id;
    /**
     * member_qrcode is a path without a host, uploads/tool/qrcode/member/2 in the sample, so it is
     * relative rather than a full URL.
     */
    private String member_qrcode;
    /**
     * member_status, sex and the verify and auto_confirm codes are numeric text; compare with
     * equals, for example "2".equals(getMember_status()) for the sample, not ==.
     */
    private String member_status;
    /**
     * The sample mobile is empty, so a check for a present mobile needs to reject both null and
     * "", as in mobile == null || mobile.isEmpty().
     */
    private String mobile;
    private String mobile_verify;
    private String nick_name;
    /**
     * overall_balance, platform_balance, shop_balance and points are decimal text such as 9921.00;
     * new BigDecimal("9921.00") keeps both decimals for arithmetic or comparison.
     */
    private String overall_balance;
    private String password;
    private String payment_auto_confirm;
    private String platform_balance;
    private String points;
    private String real_name;
    private String sex;
    private String shop_balance;
    /**
     * show_member_id is a String separate from the Integer member_id, and the sample values
     * differ, so display code and lookups must not swap them.
     */
    private String show_member_id;
    private String updated_at;
    private String username;

    //这里的所有变量名都是用的snake生成，必须小写
    private boolean isEmptyData = false;

    public String getActive_time() {
        return active_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getCardnum() {
        return cardnum;
    }

    public String getCoupons() {
        return coupons;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDevprice_auto_confirm() {
        return devprice_auto_confirm;
    }

    public String getEmail() {
        return email;
    }

    public String getEmail_verify() {
        return email_verify;
    }

    public String getLast_ip() {
        return last_ip;
    }

    public Integer getLast_login() {
        return last_login;
    }

    public Integer getLogin_count() {
        return login_count;
    }

    public Integer getMember_id() {
        return member_id;
    }

    public String getMember_qrcode() {
        return member_qrcode;
    }

    public String getMember_status() {
        return member_status;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile_verify() {
        return mobile_verify;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getOverall_balance() {
        return overall_balance;
    }

    public String getPassword() {
        return password;
    }

    public String getPayment_auto_confirm() {
        return payment_auto_confirm;
    }

    public String getPlatform_balance() {
        return platform_balance;
    }

    public String getPoints() {
        return points;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getSex() {
        return sex;
    }

    public String getShop_balance() {
        return shop_balance;
    }

    public String getShow_member_id() {
        return show_member_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUsername() {
        return username;
    }

    /**
     * isEmptyData is false on every new instance; only setEmptyData changes it, and nothing here
     * derives it from the payload fields.
     */
    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCardnum(Integer cardnum) {
        this.cardnum = cardnum;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDevprice_auto_confirm(String devprice_auto_confirm) {
        this.devprice_auto_confirm = devprice_auto_confirm;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_verify(String email_verify) {
        this.email_verify = email_verify;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setLast_ip(String last_ip) {
        this.last_ip = last_ip;
    }

    public void setLast_login(Integer last_login) {
        this.last_login = last_login;
    }

    public void setLogin_count(Integer login_count) {
        this.login_count = login_count;
    }

    public void setMember_id(Integer member_id) {
        this.member_id = member_id;
    }

    public void setMember_qrcode(String member_qrcode) {
        this.member_qrcode = member_qrcode;
    }

    public void setMember_status(String member_status) {
        this.member_status = member_status;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_verify(String mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOverall_balance(String overall_balance) {
        this.overall_balance = overall_balance;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPayment_auto_confirm(String payment_auto_confirm) {
        this.payment_auto_confirm = payment_auto_confirm;
    }

    public void setPlatform_balance(String platform_balance) {
        this.platform_balance = platform_balance;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShop_balance(String shop_balance) {
        this.shop_balance = shop_balance;
    }

    public void setShow_member_id(String show_member_id) {
        this.show_member_id = show_member_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
