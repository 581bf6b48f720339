package com.lanletix.chezhiyin.entity;

/**
 * A home page advert image; name is its slot, 1 to 4.
 */
public class HomeImageInfo {

    String name;
    String thumb;

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }
}
