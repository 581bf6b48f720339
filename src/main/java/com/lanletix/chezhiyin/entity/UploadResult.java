package com.lanletix.chezhiyin.entity;

import com.lanletix.chezhiyin.base.BaseEntity;

/**
 * The reply to a file upload: code and msg as in every reply, the new attachment id and its
 * address.
 */
public class UploadResult extends BaseEntity {

    int id;
    String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
