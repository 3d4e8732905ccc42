/*
 * Carries a list of DeviceItem and a boxed total_rows count. Nothing ties total_rows to
 * list.size(), and either may be null until set.
 */
package com.branetor.txzkbsapp.event;

import com.branetor.txzkbsapp.bean.DeviceItem;

import java.util.List;

public class DeviceListEvent extends BaseEvent {
    private List<DeviceItem> list;
    private Integer total_rows;

    public List<DeviceItem> getList() {
        return list;
    }

    public Integer getTotal_rows() {
        return total_rows;
    }

    public void setList(List<DeviceItem> list) {
        this.list = list;
    }

    public void setTotal_rows(Integer total_rows) {
        this.total_rows = total_rows;
    }
}
