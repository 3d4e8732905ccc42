/*
 * Same tag-plus-payload pair but with a String tag, so receivers compare tags with equals; data
 * needs a cast, which throws ClassCastException if the type is wrong.
 */
package com.branetor.txzkbsapp.event;

public class TagSignEvent {
    //用于给发送的数据附加tag,防止当有多次请求时被调方无法分别多次请求
    private String eventTag;
    private Object data;

    public TagSignEvent(String eventTag, Object data) {
        this.eventTag = eventTag;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public String getEventTag() {
        return eventTag;
    }
}
