/*
 * Wraps one boolean load-result flag; the constructor value overrides the false initializer, and
 * setLoadUrlSuccess can change it afterwards.
 */
package com.branetor.txzkbsapp.event;

public class TaskWebLoadStatusEvent {
    private boolean isLoadUrlSuccess = false;

    public TaskWebLoadStatusEvent(boolean isLoadUrlSuccess) {
        this.isLoadUrlSuccess = isLoadUrlSuccess;
    }

    public boolean isLoadUrlSuccess() {
        return isLoadUrlSuccess;
    }

    public void setLoadUrlSuccess(boolean loadUrlSuccess) {
        isLoadUrlSuccess = loadUrlSuccess;
    }
}
