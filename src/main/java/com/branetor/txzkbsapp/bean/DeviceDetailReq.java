/*
 * Carries the values of a device-detail request as five String fields with plain accessors;
 * user_id is a String here, unlike the Integer user_id in DeviceDetailItem, so moving a value
 * between the two needs an explicit conversion.
 */
package com.branetor.txzkbsapp.bean;

public class DeviceDetailReq {
    private String device_code;
    private String user_id;

    /**
     * Flags such as this one and is_open are Strings, so any text is accepted and an unset flag
     * stays null.
     */
    private String is_faceWxcent;
    private String merc_applet_appid;

    private String is_open;

    public String getDevice_code() {
        return device_code;
    }

    public String getIs_faceWxcent() {
        return is_faceWxcent;
    }

    public String getIs_open() {
        return is_open;
    }

    public String getMerc_applet_appid() {
        return merc_applet_appid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public void setIs_faceWxcent(String is_faceWxcent) {
        this.is_faceWxcent = is_faceWxcent;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public void setMerc_applet_appid(String merc_applet_appid) {
        this.merc_applet_appid = merc_applet_appid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
