/*
 * Holds one member's account record as plain mutable fields: identity, contact details and
 * verification flags, login history, three balances, coupon and point totals, and text timestamps.
 * Every field has one getter and one setter that read or write it directly, with no validation,
 * conversion or shared state. toString prints all fields on one line.
 */
package com.branetor.txzkbsapp.bean;

public class UserInfoItem {
    /**
     * Boxed Integer, so it stays null until set, while every int and double field starts at 0.
     * Unboxing a null from getMember_id into an int throws NullPointerException.
     */
    private Integer member_id;
    private String nick_name;
    private String username;
    private String real_name;
    /**
     * Starts at 0, so an unset value can't be told apart from a stored 0. The same holds for the
     * verify, auto_confirm and member_status ints.
     */
    private int sex;
    private String password;
    private String email;
    private int email_verify;
    private String mobile;
    private int mobile_verify;
    private String avatar;
    /**
     * Held as a double, unlike the text timestamps below. Double.toString switches to E notation
     * from 10^7 upward, so 1700000000 prints as 1.7E9 in toString.
     */
    private double last_login;
    private String last_ip;
    /**
     * A count kept as double, so a count of 3 reads back as 3.0 and prints that way.
     */
    private double login_count;
    /**
     * The three balances are set independently. Nothing here keeps overall_balance equal to
     * shop_balance plus platform_balance.
     */
    private double overall_balance;
    private double shop_balance;
    private double platform_balance;
    private int devprice_auto_confirm;
    private int payment_auto_confirm;
    private int member_status;
    /**
     * The three time fields are kept as raw strings, and this class does no parsing or format
     * check on them.
     */
    private String active_time;
    private String created_at;
    private String updated_at;
    /**
     * Coupons and points default to 0.0, so a fresh object reports zero rather than absent.
     */
    private double coupons;
    private double points;
    /**
     * A text identifier kept apart from the numeric member_id; no setter derives one from the
     * other.
     */
    private String show_member_id;

    public String getActive_time() {
        return active_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getCoupons() {
        return coupons;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getDevprice_auto_confirm() {
        return devprice_auto_confirm;
    }

    public String getEmail() {
        return email;
    }

    public int getEmail_verify() {
        return email_verify;
    }

    public String getLast_ip() {
        return last_ip;
    }

    public double getLast_login() {
        return last_login;
    }

    public double getLogin_count() {
        return login_count;
    }

    public Integer getMember_id() {
        return member_id;
    }

    public int getMember_status() {
        return member_status;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMobile_verify() {
        return mobile_verify;
    }

    public String getNick_name() {
        return nick_name;
    }

    public double getOverall_balance() {
        return overall_balance;
    }

    public String getPassword() {
        return password;
    }

    public int getPayment_auto_confirm() {
        return payment_auto_confirm;
    }

    public double getPlatform_balance() {
        return platform_balance;
    }

    public double getPoints() {
        return points;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getSex() {
        return sex;
    }

    public double getShop_balance() {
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
     * Like every setter here, stores the argument as given with no check.
     */
    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoupons(double coupons) {
        this.coupons = coupons;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDevprice_auto_confirm(int devprice_auto_confirm) {
        this.devprice_auto_confirm = devprice_auto_confirm;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_verify(int email_verify) {
        this.email_verify = email_verify;
    }

    public void setLast_ip(String last_ip) {
        this.last_ip = last_ip;
    }

    public void setLast_login(double last_login) {
        this.last_login = last_login;
    }

    public void setLogin_count(double login_count) {
        this.login_count = login_count;
    }

    /**
     * Accepts null, which returns the id to its unset state.
     */
    public void setMember_id(Integer member_id) {
        this.member_id = member_id;
    }

    public void setMember_status(int member_status) {
        this.member_status = member_status;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_verify(int mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOverall_balance(double overall_balance) {
        this.overall_balance = overall_balance;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPayment_auto_confirm(int payment_auto_confirm) {
        this.payment_auto_confirm = payment_auto_confirm;
    }

    public void setPlatform_balance(double platform_balance) {
        this.platform_balance = platform_balance;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShop_balance(double shop_balance) {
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

    @Override
    public String toString() {
        // Concatenates every field in declaration order into one line such as
        // UserInfoItem{member_id=null, nick_name='null', ..., sex=0, ...}. A null String shows as
        // 'null' inside quotes, and doubles print with a decimal point, e.g. 0.0.
        return "UserInfoItem{" +
                "member_id=" + member_id +
                ", nick_name='" + nick_name + '\'' +
                ", username='" + username + '\'' +
                ", real_name='" + real_name + '\'' +
                ", sex=" + sex +
                ", password='" + password + '\'' +
                ", email='" + email + '\'' +
                ", email_verify=" + email_verify +
                ", mobile='" + mobile + '\'' +
                ", mobile_verify=" + mobile_verify +
                ", avatar='" + avatar + '\'' +
                ", last_login=" + last_login +
                ", last_ip='" + last_ip + '\'' +
                ", login_count=" + login_count +
                ", overall_balance=" + overall_balance +
                ", shop_balance=" + shop_balance +
                ", platform_balance=" + platform_balance +
                ", devprice_auto_confirm=" + devprice_auto_confirm +
                ", payment_auto_confirm=" + payment_auto_confirm +
                ", member_status=" + member_status +
                ", active_time='" + active_time + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", coupons=" + coupons +
                ", points=" + points +
                ", show_member_id=" + show_member_id +
                '}';
    }
}
