package com.branetor.txzkbsapp.event;

/**
 * Base of the EventBus events: state (1 success, 2 error with a message to show) and msg.
 */
public class BaseEvent {

    private int state;
    private String msg;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
