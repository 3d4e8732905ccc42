/*
 * Holds the details of one logged-in device as flat fields on top of BaseEvent, plus a local empty
 * flag. Each of acttime, login_ip and login_tool has an _icon String beside it, and every value
 * passes through the accessors unchanged.
 */
package com.branetor.txzkbsapp.event;

public class OnlineDeviceDetailsEvent extends BaseEvent {

    private String acttime;
    private String acttime_icon;
    private String login_ip;
    private String login_ip_icon;
    private String login_tool;
    private String login_tool_icon;
    /**
     * Boxed Integer, null until setMember_id runs, so unboxing it while unset throws
     * NullPointerException.
     */
    private Integer member_id;
    private String terminal_device_type;
    private boolean isEmptyData = false;

    public String getActtime() {
        return acttime;
    }

    public String getActtime_icon() {
        return acttime_icon;
    }

    public String getLogin_ip() {
        return login_ip;
    }

    public String getLogin_ip_icon() {
        return login_ip_icon;
    }

    public String getLogin_tool() {
        return login_tool;
    }

    public String getLogin_tool_icon() {
        return login_tool_icon;
    }

    public Integer getMember_id() {
        return member_id;
    }

    public String getTerminal_device_type() {
        return terminal_device_type;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setActtime(String acttime) {
        this.acttime = acttime;
    }

    public void setActtime_icon(String acttime_icon) {
        this.acttime_icon = acttime_icon;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field; without it the parameter would be assigned to itself and the flag would stay
     * false.
     */
    public void setEmptyData(boolean isEmptyData) {
        this.isEmptyData = isEmptyData;
    }

    public void setLogin_ip(String login_ip) {
        this.login_ip = login_ip;
    }

    public void setLogin_ip_icon(String login_ip_icon) {
        this.login_ip_icon = login_ip_icon;
    }

    public void setLogin_tool(String login_tool) {
        this.login_tool = login_tool;
    }

    public void setLogin_tool_icon(String login_tool_icon) {
        this.login_tool_icon = login_tool_icon;
    }

    public void setMember_id(Integer member_id) {
        this.member_id = member_id;
    }

    public void setTerminal_device_type(String terminal_device_type) {
        this.terminal_device_type = terminal_device_type;
    }
}
