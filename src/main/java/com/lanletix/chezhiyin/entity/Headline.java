package com.lanletix.chezhiyin.entity;

/**
 * A headline line of the home page, opening the goods id of module mid.
 */
public class Headline {

    String id;
    String mid;
    String title;

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getTitle() {
        return title;
    }
}
