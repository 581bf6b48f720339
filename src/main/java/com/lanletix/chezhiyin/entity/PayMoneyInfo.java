/*
 * Holds three strings exactly as set, without parsing them into numbers, so any formatting or
 * arithmetic on the amounts is left to the caller.
 */
package com.lanletix.chezhiyin.entity;

public class PayMoneyInfo {
    String msg; //返回消息
    String zongjia; //总价
    String xianjia;// 显示的金额

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getZongjia() {
        return zongjia;
    }

    public void setZongjia(String zongjia) {
        this.zongjia = zongjia;
    }

    public String getXianjia() {
        return xianjia;
    }

    public void setXianjia(String xianjia) {
        this.xianjia = xianjia;
    }
}
