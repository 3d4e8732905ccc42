/*
 * Holds one points task with its progress: title, description, type, reward, target and link, date
 * strings and identifiers, plus currentCount, targetCount, a finishState and an isEmptyData flag.
 * It has the same fields as PointsDayTaskListEvent, plus a linkUrl and two progress counters. Each
 * field is set and read on its own. No method computes progress or finish state from the counts,
 * so keeping them consistent is up to the code that fills the event.
 */
package com.branetor.txzkbsapp.event;

public class PointsTaskListEvent extends BaseEvent {

    private String monthTime;
    private String type;
    private String taskTarget;
    private String _id;
    private String taskType;
    /**
     * Boxed Integer, null when unset, so unbox it only after a null check.
     */
    private Integer taskReward;
    private String dayTime;
    private String taskDsc;
    private String uniIdToken;
    private String taskTitle;
    private String dataId;
    private String targetName;
    private Long createTime;
    /**
     * targetCount and currentCount are primitive ints and read as 0 when never set. A progress
     * ratio such as currentCount 3 of targetCount 5 (0.6) must be computed in floating point,
     * because 3 / 5 in int arithmetic gives 0, and it must guard against a targetCount of 0.
     */
    private int targetCount;
    private String linkUrl;
    private int currentCount;
    /**
     * Has no initializer, so it starts at 0, unlike PointsDayTaskListEvent, where finishState
     * starts at 2.
     */
    private int finishState;

    public int getTargetCount() {
        return targetCount;
    }

    /**
     * Although it is declared between methods, this is still an instance field and starts false.
     * Its accessors expose it as the JavaBeans property emptyData.
     */
    private boolean isEmptyData = false;

    public Long getCreateTime() {
        return createTime;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public String getDataId() {
        return dataId;
    }

    public String getDayTime() {
        return dayTime;
    }

    public int getFinishState() {
        return finishState;
    }
    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTaskDsc() {
        return taskDsc;
    }

    public Integer getTaskReward() {
        return taskReward;
    }

    public String getTaskTarget() {
        return taskTarget;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskType() {
        return taskType;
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

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTaskDsc(String taskDsc) {
        this.taskDsc = taskDsc;
    }

    public void setTaskReward(Integer taskReward) {
        this.taskReward = taskReward;
    }

    public void setTaskTarget(String taskTarget) {
        this.taskTarget = taskTarget;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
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
