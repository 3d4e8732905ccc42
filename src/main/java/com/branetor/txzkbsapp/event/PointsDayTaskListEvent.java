/*
 * Carries one daily points task: its title, description, type, reward, target, date strings and
 * identifiers, plus a finish state and an isEmptyData flag. Each field is set and read
 * independently through its accessor pair. No method derives one field from another, so filling
 * the event consistently is the caller's job.
 */
package com.branetor.txzkbsapp.event;

public class PointsDayTaskListEvent extends BaseEvent {

    private String monthTime;
    private String type;
    private String taskTarget;
    private String _id;
    private String taskType;
    /**
     * taskReward is a boxed Integer and stays null if never set, so summing rewards needs a null
     * check before unboxing.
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
     * Defaults to false, and the accessors isEmptyData()/setEmptyData make it the JavaBeans
     * property emptyData.
     */
    private boolean isEmptyData = false;
    /**
     * Starts at 2 rather than Java's default 0, so an instance whose finish state is never set
     * reports 2. The matching field in PointsTaskListEvent has no initializer and starts at 0.
     */
    private int finishState = 2;

    public Long getCreateTime() {
        return createTime;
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

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    /**
     * Accepts any int with no range check, so the meaning of each value lives entirely in the code
     * that reads it.
     */
    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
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
