/*
 * Holds just an isEmptyData flag for listeners to read; it stays false unless setEmptyData(true)
 * runs.
 */
package com.branetor.txzkbsapp.event;

public class UsedDeviceListEvent extends BaseEvent {
    private boolean isEmptyData = false;

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }
}
