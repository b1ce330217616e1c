/*
 * Holds one stored push message: its table id, text and time string as DaoHandler reads them. It
 * also holds an alreadySelected flag that is kept only in memory and mirrors the row's check box.
 * No setter checks its input.
 */
package com.alvatia.model;

public class PushNotificationDto {

    private int id;
    private String msgContent;
    private String timeStamp;
    private boolean alreadySelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isAlreadySelected() {
        return alreadySelected;
    }

    public void setAlreadySelected(boolean alreadySelected) {
        this.alreadySelected = alreadySelected;
    }
}
