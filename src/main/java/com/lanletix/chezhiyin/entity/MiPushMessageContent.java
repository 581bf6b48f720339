package com.lanletix.chezhiyin.entity;

/**
 * A push message as it arrives and as the message list keeps it. type tells the kind;
 * extras carries the order id.
 */
public class MiPushMessageContent {

    long id;
    String msg;
    String time;
    int type;
    String extras;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
