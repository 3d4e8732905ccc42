package com.branetor.txzkbsapp.event;

//微信支付结果返回
public class RechargePayResultCodeEvent {
}
