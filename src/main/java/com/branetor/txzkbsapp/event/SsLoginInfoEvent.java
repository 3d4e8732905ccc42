/*
 * Holds the parsed reply of a login call: a nested member record, a salt string and a token
 * string, plus a local isEmptyData flag that callers set themselves. Each field starts null (the
 * flag false) and changes only through its setter, whose snake_case names mirror the keys in the
 * sample payload. No method checks or transforms a value, so what a setter receives is exactly
 * what the matching getter returns.
 */
package com.branetor.txzkbsapp.event;

public class SsLoginInfoEvent extends BaseEvent{
    /**
     * Stays null until setMember_info is called, so a chained call such as
     * getMember_info().getMember_id() throws NullPointerException on a reply that lacked it.
     */
    private MemberInfoDTO member_info;
    /**
     * Salt and token are kept verbatim as Strings; nothing here trims them, validates them or
     * checks them for empty text.
     */
    private String salt;
    private String token;

    //这里的所有变量名都是用的snake生成，必须小写
    private boolean isEmptyData = false;

    public MemberInfoDTO getMember_info() {
        return member_info;
    }

    public String getSalt() {
        return salt;
    }

    public String getToken() {
        return token;
    }

    /**
     * The flag is not among the sample payload keys; it reads false until a caller runs
     * setEmptyData(true), so a freshly built event reports non-empty.
     */
    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setMember_info(MemberInfoDTO member_info) {
        this.member_info = member_info;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Nested record of the member's account fields; its getters and setters pass values through
     * unchanged, and any key missing from a reply leaves its field null.
     */
    public static class MemberInfoDTO {
        /**
         * active_time : 15478131510
         * created_at : 1524641090
         * devprice_auto_confirm : 1
         * email_verify : 5
         * last_login : 1525072051
         * login_count : 1868
         * member_id : 6
         * member_status : 2
         * mobile_verify : 1
         * overall_balance : 0.00
         * payment_auto_confirm : 5
         * platform_balance : 0.00
         * real_name : 佚名
         * sex : 3
         * shop_balance : 0.00
         * updated_at : 1524641090
         * username :
         */

        private String active_time;
        /**
         * avatar, email, last_ip, mobile, nick_name and password do not appear in the sample
         * above, so a reply without them leaves these fields null rather than empty.
         */
        private String avatar;
        private String created_at;
        private String devprice_auto_confirm;
        private String email;
        private String email_verify;
        private String last_ip;
        /**
         * last_login, login_count and member_id are Integer while the rest are String; sample
         * last_login 1525072051 fits below Integer's 2147483647, and unboxing any of the three
         * into an int when the reply omitted it throws NullPointerException.
         */
        private Integer last_login;
        private Integer login_count;
        private Integer member_id;
        /**
         * member_status, sex and the verify and auto_confirm fields hold numeric codes as text, so
         * compare them with equals, for example "2".equals(getMember_status()) for the sample, not
         * with ==.
         */
        private String member_status;
        private String mobile;
        private String mobile_verify;
        private String nick_name;
        private String overall_balance;
        private String password;
        private String payment_auto_confirm;
        private String platform_balance;
        private String real_name;
        private String sex;
        private String shop_balance;
        private String updated_at;
        private String username;

        /**
         * active_time is a String, and its sample value has eleven digits, above 2147483647, so an
         * Integer like last_login could not hold it; use Long.parseLong if a number is needed.
         */
        public String getActive_time() {
            return active_time;
        }

        public String getAvatar() {
            return avatar;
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

        /**
         * Balances arrive as text such as 0.00; new BigDecimal("0.00") keeps both decimals, while
         * a double may not represent such amounts exactly.
         */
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

        public String getReal_name() {
            return real_name;
        }

        public String getSex() {
            return sex;
        }

        public String getShop_balance() {
            return shop_balance;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        /**
         * The sample shows username as an empty value, so a check for a missing username has to
         * treat both null and the empty string.
         */
        public String getUsername() {
            return username;
        }

        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setShop_balance(String shop_balance) {
            this.shop_balance = shop_balance;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
