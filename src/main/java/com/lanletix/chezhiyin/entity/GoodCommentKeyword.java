package com.lanletix.chezhiyin.entity;

/**
 * A comment keyword with the number of comments that carry it.
 */
public class GoodCommentKeyword {

    String id;
    String name;
    int shuliang;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getShuliang() {
        return shuliang;
    }
}
