/*
 * Event with a points-platform user id on top of BaseEvent's state and msg.
 */
package com.branetor.txzkbsapp.event;

//积分平台登录
public class PointsLoginEvent extends BaseEvent {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
