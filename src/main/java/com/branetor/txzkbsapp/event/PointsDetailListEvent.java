/*
 * Holds one entry of a points record: its points amount, title, source, type, day string,
 * identifiers, owning userId and creation time. It is a mutable holder with a getter and setter
 * per field and no checks or derived values.
 */
package com.branetor.txzkbsapp.event;

public class PointsDetailListEvent extends BaseEvent {

    /**
     * recordPoint is a boxed Integer, so it is null when the entry lacks a value. Adding it to a
     * running int total without a check throws NullPointerException.
     */
    private Integer recordPoint;
    private String recordSource;
    private String recordTitle;
    private String _id;
    private String recordType;
    private String dayTime;
    private String recordId;
    /**
     * Boxed Long, so the same null rule applies when sorting or comparing entries by creation
     * time.
     */
    private Long createTime;
    private String userId;

    public Long getCreateTime() {
        return createTime;
    }

    public String getDayTime() {
        return dayTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public Integer getRecordPoint() {
        return recordPoint;
    }

    public String getRecordSource() {
        return recordSource;
    }

    public String getRecordTitle() {
        return recordTitle;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getUserId() {
        return userId;
    }

    public String get_id() {
        return _id;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordPoint(Integer recordPoint) {
        this.recordPoint = recordPoint;
    }

    public void setRecordSource(String recordSource) {
        this.recordSource = recordSource;
    }

    public void setRecordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
