package com.lanletix.chezhiyin.entity;

/**
 * A way of getting the fuel card (1 by mail, 2 in person) and its price.
 */
public class ApplyType {

    String id;
    String order_price;

    public String getId() {
        return id;
    }

    public String getOrder_price() {
        return order_price;
    }
}
