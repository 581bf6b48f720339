package com.lanletix.chezhiyin.entity;

/**
 * An image that opens a page.
 */
public class ImageUrlActivityEntity {

    String thumb;
    String url;

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
