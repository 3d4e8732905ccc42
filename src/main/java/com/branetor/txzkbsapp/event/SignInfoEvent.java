/*
 * Holds a sign-in point value as a primitive float, which reads 0.0 when never set and is never
 * null.
 */
package com.branetor.txzkbsapp.event;

public class SignInfoEvent extends BaseEvent {

    private float signPoint ;

    public float getSignPoint() {
        return signPoint;
    }

    public void setSignPoint(float signPoint) {
        this.signPoint = signPoint;
    }
}
