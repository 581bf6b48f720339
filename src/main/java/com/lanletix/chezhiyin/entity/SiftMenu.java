package com.lanletix.chezhiyin.entity;

/**
 * One choice of a filter menu (a category or a sort order).
 */
public class SiftMenu {

    String id;
    String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
