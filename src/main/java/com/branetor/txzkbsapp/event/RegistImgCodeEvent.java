/*
 * Holds an image-code URL and an isEmptyData flag. Unlike most events here, it does not extend
 * BaseEvent.
 */
package com.branetor.txzkbsapp.event;

public class RegistImgCodeEvent {
    public String getImg_code_url() {
        return img_code_url;
    }

    public void setImg_code_url(String img_code_url) {
        this.img_code_url = img_code_url;
    }

    private String img_code_url;
    /**
     * Starts false and is not tied to img_code_url.
     */
    private boolean isEmptyData = false;

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }
}
