/*
 * A read-only holder for a car brand's id, title and thumb, with getters and no setters.
 */
package com.lanletix.chezhiyin.entity;

/**
 * A car brand.
 */
public class AutomobileBrand {

    String id;
    String title;
    String thumb;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
