package com.lanletix.chezhiyin.entity;

/**
 * The reply to placing or paying an order: the order (oid, its module mid and goods cid) and
 * orderinfo, the text handed to the payment SDK.
 */
public class PayInfo {

    String oid;
    String mid;
    String cid;
    String orderinfo;

    public String getOid() {
        return oid;
    }

    public String getMid() {
        return mid;
    }

    public String getCid() {
        return cid;
    }

    public String getOrderInfo() {
        return orderinfo;
    }
}
