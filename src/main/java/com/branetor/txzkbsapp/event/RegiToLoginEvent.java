package com.branetor.txzkbsapp.event;

/**
 * Carries the credentials just registered or reset to the login form.
 */
public class RegiToLoginEvent {

    private String name;
    private String pwd;

    public RegiToLoginEvent(String name, String pwd) {
        this.name = name;
        this.pwd = pwd;
    }

    public String getName() {
        return name;
    }

    public String getPwd() {
        return pwd;
    }
}
