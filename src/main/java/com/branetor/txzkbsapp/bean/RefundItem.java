package com.branetor.txzkbsapp.bean;

/**
 * 退款申请
 */
public class RefundItem {

}
