package com.lanletix.chezhiyin.entity;

/**
 * A banner image. mid picks the screen it opens; catid the shop type for store banners; url
 * the page for page banners.
 */
public class Banner {

    String id;
    String mid;
    String catid;
    String thumb;
    String url;

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getCatid() {
        return catid;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
