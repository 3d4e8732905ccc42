package com.branetor.txzkbsapp.bean;

/**
 * 联机设备
 */
public class OnlineDeviceItem {

}
