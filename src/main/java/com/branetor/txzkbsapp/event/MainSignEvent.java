/*
 * Holds one float, 0.0 until setSignPoint runs; a float cannot hold every decimal exactly.
 */
package com.branetor.txzkbsapp.event;

/**
 * 主界面签到领金币界面的金币数
 */
public class MainSignEvent {

    private float signPoint;//签到领金币接口返回的当前金币数

    public float getSignPoint() {
        return signPoint;
    }

    public void setSignPoint(float signPoint) {
        this.signPoint = signPoint;
    }
}
