/*
 * Holds four strings (title, merge_msg, confirm_button and handle_type) plus an isEmptyData flag.
 * All are read and written through plain accessors with no checks.
 */
package com.branetor.txzkbsapp.event;

public class DetectPhonenumberEvent extends BaseEvent {

    private String confirm_button;
    private String handle_type;
    private String merge_msg;
    private String title;
    /**
     * Starts false and is not derived from the strings. Leaving every string null still reports
     * non-empty unless setEmptyData(true) is called.
     */
    private boolean isEmptyData = false;

    public String getConfirm_button() {
        return confirm_button;
    }

    public String getHandle_type() {
        return handle_type;
    }

    public String getMerge_msg() {
        return merge_msg;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setConfirm_button(String confirm_button) {
        this.confirm_button = confirm_button;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setHandle_type(String handle_type) {
        this.handle_type = handle_type;
    }

    public void setMerge_msg(String merge_msg) {
        this.merge_msg = merge_msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
