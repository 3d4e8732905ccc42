/*
 * Pairs an int tag with an arbitrary payload; with no setters, both are fixed at construction, and
 * receivers must cast data themselves.
 */
package com.branetor.txzkbsapp.event;

public class TagApiResponseEvent {
    //用于给发送的数据附加tag,防止当有多次请求时被调方无法分别多次请求
    private int eventTag;
    private Object data;

    public TagApiResponseEvent(int eventTag, Object data) {
        this.eventTag = eventTag;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getEventTag() {
        return eventTag;
    }
}
