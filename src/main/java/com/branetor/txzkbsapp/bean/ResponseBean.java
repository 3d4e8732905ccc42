package com.branetor.txzkbsapp.bean;

//列表接口返回项
public class ResponseBean {
}
