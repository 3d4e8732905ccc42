/*
 * Carries one boolean supplied at construction, so the false initializer is always replaced;
 * setTokeEmpty can change it later.
 */
package com.branetor.txzkbsapp.event;

/**
 * 用于发送当前TOKEN是否为空的消息
 */
public class LoginTokenEmptyEvent {

    private boolean isTokeEmpty = false;//接口请求返回结果为当前token为空

    public LoginTokenEmptyEvent(boolean isTokeEmpty) {
        this.isTokeEmpty = isTokeEmpty;
    }

    public boolean isTokeEmpty() {
        return isTokeEmpty;
    }

    public void setTokeEmpty(boolean tokeEmpty) {
        isTokeEmpty = tokeEmpty;
    }
}
