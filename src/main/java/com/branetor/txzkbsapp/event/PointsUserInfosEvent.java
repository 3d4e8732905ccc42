/*
 * Holds a user's points summary: current and total points, a sign-in count and two sign-in states,
 * an invite count, the user's own code and identifiers. It is a plain mutable holder with no
 * derived fields or checks.
 */
package com.branetor.txzkbsapp.event;

public class PointsUserInfosEvent extends BaseEvent {

    /**
     * Every numeric field here is a boxed Integer, so any of them can be null when absent.
     * Comparing or adding them as ints unboxes them and throws on null.
     */
    private Integer inviteCount;
    private Integer signCount;
    private Integer signState;
    private Integer totalPoint;
    private String userId;
    private String _id;
    private Integer mainSignState;
    private String selfCode;
    /**
     * currentPoint and totalPoint are stored separately, and nothing here keeps one at or below
     * the other.
     */
    private Integer currentPoint;

    public Integer getCurrentPoint() {
        return currentPoint;
    }

    public Integer getInviteCount() {
        return inviteCount;
    }

    public Integer getMainSignState() {
        return mainSignState;
    }

    public String getSelfCode() {
        return selfCode;
    }

    public Integer getSignCount() {
        return signCount;
    }

    public Integer getSignState() {
        return signState;
    }

    public Integer getTotalPoint() {
        return totalPoint;
    }

    public String getUserId() {
        return userId;
    }

    public String get_id() {
        return _id;
    }

    public void setCurrentPoint(Integer currentPoint) {
        this.currentPoint = currentPoint;
    }

    public void setInviteCount(Integer inviteCount) {
        this.inviteCount = inviteCount;
    }

    public void setMainSignState(Integer mainSignState) {
        this.mainSignState = mainSignState;
    }

    public void setSelfCode(String selfCode) {
        this.selfCode = selfCode;
    }

    public void setSignCount(Integer signCount) {
        this.signCount = signCount;
    }

    public void setSignState(Integer signState) {
        this.signState = signState;
    }

    public void setTotalPoint(Integer totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
