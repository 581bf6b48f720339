package com.lanletix.chezhiyin.entity;

import java.util.List;

/**
 * The hot goods and the new goods of the mall.
 */
public class HotAndNewGoodsInfo {

    List<Goods> hot;
    List<Goods> news;

    public List<Goods> getHot() {
        return hot;
    }

    public List<Goods> getNews() {
        return news;
    }
}
