package com.branetor.txzkbsapp.bean;

/**
 * 订单列表
 */
public class OrderResponse {

}
