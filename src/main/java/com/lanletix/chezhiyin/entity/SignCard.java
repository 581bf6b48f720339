/*
 * Plain holder for the sign card on sale: its id and two price strings, order_price and
 * youhuijiage, both kept unparsed.
 */
package com.lanletix.chezhiyin.entity;

/**
 * The sign card on sale.
 */
public class SignCard {

    String id;
    String order_price;
    String youhuijiage;

    public String getId() {
        return id;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getYouhuijiage() {
        return youhuijiage;
    }
}
