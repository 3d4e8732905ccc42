package com.branetor.txzkbsapp.event;

/**
 * Posted after a profile change succeeds; type "1" mobile, "2" bind/password/email, "3" nickname,
 * "4" email code.
 */
public class BindMobileSmscodeEvent {

    private String type;

    public BindMobileSmscodeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
