/*
 * Collects the six String values of a password login request with plain accessors and a toString
 * that prints them.
 */
package com.branetor.txzkbsapp.bean;

public class LoginPwdItem {
    private String username;
    private String password;
    /**
     * authcode sits beside password with no rule here requiring either one, so both may be null
     * together.
     */
    private String authcode;
    private String terminal_device_udid;
    private String terminal_device_type;
    private String login_tool;

    public String getAuthcode() {
        return authcode;
    }

    public String getLogin_tool() {
        return login_tool;
    }

    public String getPassword() {
        return password;
    }

    public String getTerminal_device_type() {
        return terminal_device_type;
    }

    public String getTerminal_device_udid() {
        return terminal_device_udid;
    }

    public String getUsername() {
        return username;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setLogin_tool(String login_tool) {
        this.login_tool = login_tool;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTerminal_device_type(String terminal_device_type) {
        this.terminal_device_type = terminal_device_type;
    }

    public void setTerminal_device_udid(String terminal_device_udid) {
        this.terminal_device_udid = terminal_device_udid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Builds the text from all six fields in declaration order, password included, each
        // wrapped in single quotes; an unset field prints as 'null', so username "a" with nothing
        // else set gives LoginPwdItem{username='a', password='null', authcode='null', ...}.
        return "LoginPwdItem{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", authcode='" + authcode + '\'' +
                ", terminal_device_udid='" + terminal_device_udid + '\'' +
                ", terminal_device_type='" + terminal_device_type + '\'' +
                ", login_tool='" + login_tool + '\'' +
                '}';
    }
}
