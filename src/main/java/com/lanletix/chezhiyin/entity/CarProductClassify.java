/*
 * A read-only holder for a product category's id, name and thumb, with getters and no setters.
 */
package com.lanletix.chezhiyin.entity;

/**
 * A car product category.
 */
public class CarProductClassify {

    String id;
    String name;
    String thumb;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }
}
