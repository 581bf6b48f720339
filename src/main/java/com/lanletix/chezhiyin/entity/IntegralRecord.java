package com.lanletix.chezhiyin.entity;

/**
 * One points record; inputtime is Unix seconds.
 */
public class IntegralRecord {

    String inputtime;
    String note;
    String value;

    public String getInputtime() {
        return inputtime;
    }

    public String getNote() {
        return note;
    }

    public String getValue() {
        return value;
    }
}
