/*
 * Carries a list of OrderItem and a separate total_rows count; nothing ties total_rows to
 * list.size(), so the two can differ and each must be read on its own.
 */
package com.branetor.txzkbsapp.event;

import com.branetor.txzkbsapp.bean.OrderItem;

import java.util.List;

//获取当期交易订单列表
public class OrderEvent extends BaseEvent{

    private List<OrderItem> list;
    private Integer total_rows;

    public List<OrderItem> getList() {
        return list;
    }

    public Integer getTotal_rows() {
        return total_rows;
    }

    public void setList(List<OrderItem> list) {
        this.list = list;
    }

    public void setTotal_rows(Integer total_rows) {
        this.total_rows = total_rows;
    }
}
