package com.branetor.txzkbsapp.event;

//退出登录
public class LoginOutEvent extends BaseEvent {
}
