/*
 * Pairs an int zongshu with a list of ShoppingCartItemModel through plain accessors.
 */
package com.lanletix.chezhiyin.entity;

import java.util.List;

public class ShoppingCartInfo {

    /**
     * Set independently of neirong; nothing here keeps it equal to neirong's size, and it stays 0
     * until set.
     */
    private int zongshu;
    private List<ShoppingCartItemModel> neirong;

    public List<ShoppingCartItemModel> getNeirong() {
        return neirong;
    }

    public void setNeirong(List<ShoppingCartItemModel> neirong) {
        this.neirong = neirong;
    }

    public int getZongshu() {
        return zongshu;
    }

    public void setZongshu(int zongshu) {
        this.zongshu = zongshu;
    }
}
