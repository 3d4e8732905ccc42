/*
 * Pairs the numeric online state with its display text; the two are set separately, so nothing
 * keeps online_status and online_status_format consistent.
 */
package com.branetor.txzkbsapp.bean;

// 获取设备在线状态
public class DeviceOnlineStatus {
    /**
     * online_status
     * 设备在线状态(0:离线,1:在线)
     */
    private Integer online_status;

    /**
     * online_status_format
     * 设备在线状态(前端展示)"在线","离线"
     */
    private String online_status_format;

    public void setOnline_status(Integer online_status) {
        this.online_status = online_status;
    }

    /**
     * Returns null when unset, which is distinct from 0.
     */
    public Integer getOnline_status() {
        return online_status;
    }

    public void setOnline_status_format(String online_status_format) {
        this.online_status_format = online_status_format;
    }

    public String getOnline_status_format() {
        return online_status_format;
    }
}
