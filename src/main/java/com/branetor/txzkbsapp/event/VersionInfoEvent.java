/*
 * Declares the version-check reply fields from the sample; type is an int, so it defaults to 0
 * when unset.
 */
package com.branetor.txzkbsapp.event;

public class VersionInfoEvent extends BaseEvent {

    /*
    * {"code":1,"msg":"有最新版本","apk_url":"","version":"v.1.0.0","type":1}
    * */
    private String apk_url;
    private String link;
    private String msg;
    private int type;
    private String version;
}
