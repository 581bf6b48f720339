/*
 * Holds four values as strings, with getters and setters and no other logic. Nothing converts or
 * checks them, so text that is set comes back as the same text, and a value that was never set
 * reads as null.
 */
package com.lanletix.chezhiyin.entity;

public class IntegralDetail {
    /**
     * All four fields are private and can be reached only through the accessors below.
     */
    private String jinriyaoqinghuiyuanliang;
    private String jinrishouyi;
    private String zongtiyaoqinghuiyuanliang;
    private String zongtishouyi;

    public String getJinriyaoqinghuiyuanliang() {
        return jinriyaoqinghuiyuanliang;
    }

    public void setJinriyaoqinghuiyuanliang(String jinriyaoqinghuiyuanliang) {
        this.jinriyaoqinghuiyuanliang = jinriyaoqinghuiyuanliang;
    }

    public String getJinrishouyi() {
        return jinrishouyi;
    }

    public void setJinrishouyi(String jinrishouyi) {
        this.jinrishouyi = jinrishouyi;
    }

    public String getZongtiyaoqinghuiyuanliang() {
        return zongtiyaoqinghuiyuanliang;
    }

    public void setZongtiyaoqinghuiyuanliang(String zongtiyaoqinghuiyuanliang) {
        this.zongtiyaoqinghuiyuanliang = zongtiyaoqinghuiyuanliang;
    }

    public String getZongtishouyi() {
        return zongtishouyi;
    }

    public void setZongtishouyi(String zongtishouyi) {
        this.zongtishouyi = zongtishouyi;
    }
}
