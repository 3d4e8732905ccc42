/*
 * Holds a password string and an isEmptyData flag. The flag starts false and changes only through
 * setEmptyData, whether or not password is null.
 */
package com.branetor.txzkbsapp.event;

public class ConsumptionPwdInfoEvent extends BaseEvent {

    private String password;
    private boolean isEmptyData = false;

    public String getPassword() {
        return password;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
