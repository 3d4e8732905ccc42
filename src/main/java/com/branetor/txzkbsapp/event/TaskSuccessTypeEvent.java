/*
 * Reports the isGetReardSuccess flag passed to the constructor, which replaces the false
 * initializer; taskType stays null until setTaskType is called, so listeners must allow a null
 * type.
 */
package com.branetor.txzkbsapp.event;

public class TaskSuccessTypeEvent {
    private boolean isGetReardSuccess = false;
    private String taskType;

    public TaskSuccessTypeEvent(boolean getReardSuccess) {
        isGetReardSuccess = getReardSuccess;
    }

    public String getTaskType() {
        return taskType;
    }

    public boolean isGetReardSuccess() {
        return isGetReardSuccess;
    }


    public void setGetReardSuccess(boolean getReardSuccess) {
        isGetReardSuccess = getReardSuccess;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
