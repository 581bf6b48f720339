package com.lanletix.chezhiyin.entity;

import java.util.List;

/**
 * A row of the beauty list. dataType 1 is the goods header, 2 an item, 3 the footer that
 * belongs to the header whose id is parentId. isShowMore is whether all activities show.
 */
public class BeautyGoods {

    String id;
    String parentId;
    int dataType;
    boolean isShowMore;
    List<BeautyActivity> beautyActivityList;

    public BeautyGoods(String id, List<BeautyActivity> beautyActivityList) {
        this.id = id;
        this.beautyActivityList = beautyActivityList;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
    }

    public List<BeautyActivity> getBeautyActivityList() {
        return beautyActivityList;
    }
}
