package com.lanletix.chezhiyin.entity;

/**
 * One search hit: goods or a shop of module mid (catid is the shop type). thumb is one image
 * id.
 */
public class SearchEntity {

    String id;
    String mid;
    String catid;
    String title;
    String thumb;
    String order_price;
    String youhuijiage;
    String xiangxidizhi;

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getCatid() {
        return catid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getYouhuijiage() {
        return youhuijiage;
    }

    public String getXiangxidizhi() {
        return xiangxidizhi;
    }
}
