/*
 * Adds only a boolean flag to BaseEvent; it starts false and changes through setEmptyData.
 */
package com.branetor.txzkbsapp.event;

//登录成功后当前账号在线设备并且可以将某台设备踢下线
public class OnlineDeviceLoginOutEvent extends BaseEvent{

    private boolean isEmptyData = false;

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }
}
