/*
 * Wraps one UserInfoItem; getData returns null until setData is called, so check it before reading
 * fields.
 */
package com.branetor.txzkbsapp.event;

import com.branetor.txzkbsapp.bean.UserInfoItem;

public class UserInfoEvent extends BaseEvent{
    private UserInfoItem data;

    public UserInfoItem getData() {
        return data;
    }

    public void setData(UserInfoItem data) {
        this.data = data;
    }
}
