/*
 * Describes one banner entry for the points feature: an image, a target link, a location type, a
 * creation time and day/month strings, plus a dataType, type and uniIdToken. It is a mutable
 * holder whose only rule comes from its constructor.
 */
package com.branetor.txzkbsapp.event;

public class PointsBanerListEvent extends BaseEvent {

    private String type;
    private String uniIdToken;
    private String dataType;

    /**
     * Declaring this constructor removes Java's implicit no-argument one. Every instance must
     * therefore be created with a dataType, and code that instantiates through a no-argument
     * constructor cannot build this class.
     */
    public PointsBanerListEvent(String dataType) {
        this.dataType = dataType;
    }

    private String _id;


    private String imageUrl;

    private String locType;

    /**
     * Boxed Long, so it is null until set, and unboxing it to long without a check throws.
     */
    private Long createTime;

    private String monthTime;

    private String dayTime;

    private String targetUrl;

    public Long getCreateTime() {
        return createTime;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDayTime() {
        return dayTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocType() {
        return locType;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getType() {
        return type;
    }

    public String getUniIdToken() {
        return uniIdToken;
    }

    public String get_id() {
        return _id;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocType(String locType) {
        this.locType = locType;
    }

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniIdToken(String uniIdToken) {
        this.uniIdToken = uniIdToken;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
