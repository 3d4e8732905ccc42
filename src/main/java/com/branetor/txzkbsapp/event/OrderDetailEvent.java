/*
 * Wraps one OrderDetailItem on top of BaseEvent; getData returns null until setData stores one.
 */
package com.branetor.txzkbsapp.event;

import com.branetor.txzkbsapp.bean.OrderDetailItem;

public class OrderDetailEvent extends BaseEvent{

    private OrderDetailItem data;

    public OrderDetailItem getData() {
        return data;
    }

    public void setData(OrderDetailItem data) {
        this.data = data;
    }
}
