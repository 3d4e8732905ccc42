/*
 * Bundles a token, a salt and the member's UserInfoItem set through the constructor. getUserInfo
 * and setUserInfo work on the member_info field.
 */
package com.branetor.txzkbsapp.bean;

public class loginResponse {
    private String token;
    private String salt;
    private UserInfoItem member_info;

    public loginResponse(String token, String salt, UserInfoItem userInfoItem) {
        this.token = token;
        this.salt = salt;
        this.member_info = userInfoItem;
    }

    public String getSalt() {
        return salt;
    }

    public String getToken() {
        return token;
    }

    public UserInfoItem getUserInfo() {
        return member_info;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserInfo(UserInfoItem userInfo) {
        this.member_info = userInfo;
    }

    @Override
    public String toString() {
        // Uses Object's toString, so it prints the class name and hash code rather than the token,
        // salt or member info.
        return super.toString();
    }
}
