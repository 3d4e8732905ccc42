/*
 * Mutable tag-plus-payload holder with an extra locType string, built either empty and filled by
 * setters or through the two-argument constructor.
 */
package com.branetor.txzkbsapp.event;

public class TaggedEvent {
    //用于给发送的数据附加tag,防止当有多次请求时被调方无法分别多次请求
    private String eventTag;
    private Object data;
    private String locType;

    public TaggedEvent() {

    }

    public Object getData() {
        return data;
    }

    public String getEventTag() {
        return eventTag;
    }

    public String getLocType() {
        return locType;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public void setLocType(String locType) {
        this.locType = locType;
    }

    /**
     * Sets only tag and data; locType stays null unless setLocType is called afterwards.
     */
    public TaggedEvent(String eventTag, Object data) {
        this.data = data;
        this.eventTag = eventTag;
    }
}
