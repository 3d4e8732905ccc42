/*
 * Pairs a UserInfoItem with an int loginType on top of BaseEvent; data reads null and loginType
 * reads 0 until their setters run.
 */
package com.branetor.txzkbsapp.event;

import com.branetor.txzkbsapp.bean.UserInfoItem;

public class LoginEvent extends BaseEvent{

    private UserInfoItem data;
    private int loginType;

    public UserInfoItem getData() {
        return data;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setData(UserInfoItem data) {
        this.data = data;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
