package com.fentevik.lggcb.request;

/**
 * A task notice: title and message for the dialog, and the detail page it opens.
 */
public class TaskNotiBean {
    private String taskTitle;
    private String taskMsg;
    private String detailUrl;

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getTaskMsg() {
        return taskMsg;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setTaskMsg(String taskMsg) {
        this.taskMsg = taskMsg;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }
}
