package com.branetor.txzkbsapp.bean;

/**
 * 我的卡片
 */
public class MyCardItem {

}
