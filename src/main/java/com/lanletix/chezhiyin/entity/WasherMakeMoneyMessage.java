/*
 * Holds four strings behind plain getters and setters, with no defaulting or parsing. Each getter
 * returns null until its setter runs.
 */
package com.lanletix.chezhiyin.entity;

public class WasherMakeMoneyMessage {
    /**
     * All four values stay strings, so arithmetic on them needs parsing first, which fails on
     * empty or non-numeric input.
     */
    private String jinrixicheshuliang;
    private String jinrishouyi;
    private String zongtixicheliang;
    private String zongtishouyi;

    public String getJinrixicheshuliang() {
        return jinrixicheshuliang;
    }

    public void setJinrixicheshuliang(String jinrixicheshuliang) {
        this.jinrixicheshuliang = jinrixicheshuliang;
    }

    public String getJinrishouyi() {
        return jinrishouyi;
    }

    public void setJinrishouyi(String jinrishouyi) {
        this.jinrishouyi = jinrishouyi;
    }

    public String getZongtixicheliang() {
        return zongtixicheliang;
    }

    public void setZongtixicheliang(String zongtixicheliang) {
        this.zongtixicheliang = zongtixicheliang;
    }

    public String getZongtishouyi() {
        return zongtishouyi;
    }

    public void setZongtishouyi(String zongtishouyi) {
        this.zongtishouyi = zongtishouyi;
    }
}
