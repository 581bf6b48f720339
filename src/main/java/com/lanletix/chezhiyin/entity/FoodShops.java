/*
 * Extends Shops with seven string fields and an isShowMore flag, each behind a plain getter and
 * setter with no null guard. getId and setId are overridden to read and write the inherited id
 * field directly, so calls on a FoodShops run these bodies rather than the Shops ones.
 */
package com.lanletix.chezhiyin.entity;

public class FoodShops extends Shops{

    private String description;
    private String rjxf;
    private String xiaoliang;
    private String haopinglu;
    private String song;
    private String zhe;
    private String quan;

    /**
     * Starts false and changes only through setShowMore; no other member here reads it.
     */
    private boolean isShowMore;

    /**
     * Returns the inherited id field as stored, which is null until setId or other code assigns
     * it.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRjxf() {
        return rjxf;
    }

    public void setRjxf(String rjxf) {
        this.rjxf = rjxf;
    }

    public String getXiaoliang() {
        return xiaoliang;
    }

    public void setXiaoliang(String xiaoliang) {
        this.xiaoliang = xiaoliang;
    }

    public String getHaopinglu() {
        return haopinglu;
    }

    public void setHaopinglu(String haopinglu) {
        this.haopinglu = haopinglu;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getZhe() {
        return zhe;
    }

    public void setZhe(String zhe) {
        this.zhe = zhe;
    }

    public String getQuan() {
        return quan;
    }

    public void setQuan(String quan) {
        this.quan = quan;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }
}
