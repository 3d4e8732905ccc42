/*
 * Carries a single DeviceOnlineStatus on top of BaseEvent; getData returns null until setData
 * runs.
 */
package com.branetor.txzkbsapp.event;

import com.branetor.txzkbsapp.bean.DeviceOnlineStatus;

public class DeviceOnlineEvent extends BaseEvent {
    private DeviceOnlineStatus data;

    public DeviceOnlineStatus getData() {
        return data;
    }

    public void setData(DeviceOnlineStatus data) {
        this.data = data;
    }
}
