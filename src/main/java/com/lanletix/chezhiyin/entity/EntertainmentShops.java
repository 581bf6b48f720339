/*
 * Holds one entertainment shop as read-only data plus one mutable display flag. Every field except
 * isShowMore has only a getter. isShowMore is the only field with a setter, and because it is a
 * boolean field it starts as false.
 */
package com.lanletix.chezhiyin.entity;

import java.util.List;

/**
 * An entertainment shop with its goods (shangpin) and discount lines (youhui). isShowMore is
 * local and defaults to false.
 */
public class EntertainmentShops {

    String id;
    String title;
    /**
     * thumb is an array, while youhui and shangpin are lists. The getters return these same
     * objects, so callers share them with this instance and can change them.
     */
    String[] thumb;
    String description;
    String dianhua;
    String haopinglu;
    String xiaoliang;
    String xiangxidizhi;
    List<String> youhui;
    List<RecreationGoods> shangpin;
    /**
     * Changed only through setShowMore; no other field of this class can be changed through its
     * methods.
     */
    boolean isShowMore;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String[] getThumb() {
        return thumb;
    }

    public String getDescription() {
        return description;
    }

    public String getDianhua() {
        return dianhua;
    }

    public String getHaopinglu() {
        return haopinglu;
    }

    public String getXiaoliang() {
        return xiaoliang;
    }

    public String getXiangxidizhi() {
        return xiangxidizhi;
    }

    public List<String> getYouhui() {
        return youhui;
    }

    public List<RecreationGoods> getShangpin() {
        return shangpin;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
    }
}
