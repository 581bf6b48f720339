package com.lanletix.chezhiyin.entity;

/**
 * A shop. thumb and fenlei (the shop's goods categories) are arrays; pingfen is the rating as
 * float text.
 */
public class Shops {

    String id;
    String catid;
    String title;
    String[] thumb;
    String[] fenlei;
    String pingfen;
    String dianhua;
    String xiangxidizhi;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatid() {
        return catid;
    }

    public String getTitle() {
        return title;
    }

    public String[] getThumb() {
        return thumb;
    }

    public String[] getFenlei() {
        return fenlei;
    }

    public String getPingfen() {
        return pingfen;
    }

    public String getDianhua() {
        return dianhua;
    }

    public String getXiangxidizhi() {
        return xiangxidizhi;
    }
}
