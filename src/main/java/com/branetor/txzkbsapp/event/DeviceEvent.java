/*
 * Carries one DeviceDetailItem and a boxed Integer flag, both null until their setters run, so
 * unboxing getFlag without a check can throw.
 */
package com.branetor.txzkbsapp.event;

import com.branetor.txzkbsapp.bean.DeviceDetailItem;

public class DeviceEvent extends BaseEvent {
    private DeviceDetailItem data;
    private Integer flag;

    public DeviceDetailItem getData() {
        return data;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setData(DeviceDetailItem data) {
        this.data = data;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }
}
