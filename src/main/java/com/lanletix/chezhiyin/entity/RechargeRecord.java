/*
 * Holds title, chongzhijine, czsj and xingqi as plain strings with getters and setters. Nothing is
 * parsed, formatted or defaulted, so each getter returns exactly what was set, or null before any
 * call to its setter.
 */
package com.lanletix.chezhiyin.entity;

public class RechargeRecord {
    private String title;
    private String chongzhijine;

    private String czsj;
    private String xingqi;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChongzhijine() {
        return chongzhijine;
    }

    public void setChongzhijine(String chongzhijine) {
        this.chongzhijine = chongzhijine;
    }

    public String getCzsj() {
        return czsj;
    }

    public void setCzsj(String czsj) {
        this.czsj = czsj;
    }

    public String getXingqi() {
        return xingqi;
    }

    public void setXingqi(String xingqi) {
        this.xingqi = xingqi;
    }
}
