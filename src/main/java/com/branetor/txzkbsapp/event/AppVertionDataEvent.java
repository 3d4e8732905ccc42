/*
 * Holds version and download data as boxed fields with getters and setters; two of them start with
 * defaults rather than null.
 */
package com.branetor.txzkbsapp.event;

public class AppVertionDataEvent {
    /**
     * Defaults to 0 rather than null, so getAppVersionCode can be unboxed without a
     * NullPointerException until the setter is given null.
     */
    private Integer appVersionCode = 0;
    private String apkUrl;
    /**
     * Starts at 2 instead of null. setForceUpdate can replace it with any value, including null.
     */
    private Integer forceUpdate = 2;
    /**
     * Has no default, so getAppVersion returns null until set, and unboxing it then throws
     * NullPointerException.
     */
    private Integer appVersion;
    private String state;
    private String updateContent;
    private String _id;

    public String getApkUrl() {
        return apkUrl;
    }

    public Integer getAppVersion() {
        return appVersion;
    }

    public Integer getAppVersionCode() {
        return appVersionCode;
    }

    public Integer getForceUpdate() {
        return forceUpdate;
    }

    public String getState() {
        return state;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String get_id() {
        return _id;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionCode(Integer appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setForceUpdate(Integer forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
