package com.lanletix.chezhiyin.entity;

/**
 * One line of the scrolling headline: a short type label and its text.
 */
public class HeadlineBean {

    String type;
    String title;

    public HeadlineBean(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
