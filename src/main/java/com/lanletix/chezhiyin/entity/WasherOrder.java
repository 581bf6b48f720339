/*
 * Holds sixteen strings and two string lists behind plain accessors, with no defaulting,
 * validation or parceling; every getter returns the stored value, which is null until set.
 */
package com.lanletix.chezhiyin.entity;

import java.util.List;

public class WasherOrder {
    private String id;
    /**
     * xczp and clzp are separate lists, and each getter returns the stored reference itself, so a
     * caller that edits it changes this object's list.
     */
    private List<String> xczp;
    private String czxm;
    private String shoujihaoma;
    private String title;
    private String clwz;
    private String tcwh;
    private String inputtime;
    private String ycsj;
    /**
     * Coordinates stay strings, so turning them into numbers means parsing, which fails on null or
     * empty values.
     */
    private String zuobiao_lat; //纬度
    private String zuobiao_lng; //经度

    private String dingdan;
    private String zhuangtai;
    /**
     * Distinct from inputtime above; the two are never synced, so setting one leaves the other
     * unchanged.
     */
    private String _inputtime;
    private String thumb;
    private String daodashijian;
    private String spxx;
    private List<String> clzp;

    /**
     * id is a string like every other scalar here, so comparisons between orders must use equals,
     * not ==.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getYcsj() {
        return ycsj;
    }

    public void setYcsj(String ycsj) {
        this.ycsj = ycsj;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTcwh() {
        return tcwh;
    }

    public void setTcwh(String tcwh) {
        this.tcwh = tcwh;
    }

    public String getClwz() {
        return clwz;
    }

    public void setClwz(String clwz) {
        this.clwz = clwz;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDingdan() {
        return dingdan;
    }

    public void setDingdan(String dingdan) {
        this.dingdan = dingdan;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public String get_inputtime() {
        return _inputtime;
    }

    /**
     * Assigns _inputtime; the parameter name inputtime does not refer to the field of that name.
     */
    public void set_inputtime(String inputtime) {
        this._inputtime = inputtime;
    }

    public List<String> getXczp() {
        return xczp;
    }

    public void setXczp(List<String> xczp) {
        this.xczp = xczp;
    }

    public String getShoujihaoma() {
        return shoujihaoma;
    }

    public void setShoujihaoma(String shoujihaoma) {
        this.shoujihaoma = shoujihaoma;
    }

    public String getCzxm() {
        return czxm;
    }

    public void setCzxm(String czxm) {
        this.czxm = czxm;
    }

    /**
     * Returns the raw string, with no check that it holds a valid number.
     */
    public String getZuobiao_lat() {
        return zuobiao_lat;
    }

    public void setZuobiao_lat(String zuobiao_lat) {
        this.zuobiao_lat = zuobiao_lat;
    }

    public String getZuobiao_lng() {
        return zuobiao_lng;
    }

    public void setZuobiao_lng(String zuobiao_lng) {
        this.zuobiao_lng = zuobiao_lng;
    }

    public String getDaodashijian() {
        return daodashijian;
    }

    public void setDaodashijian(String daodashijian) {
        this.daodashijian = daodashijian;
    }

    public String getSpxx() {
        return spxx;
    }

    public void setSpxx(String spxx) {
        this.spxx = spxx;
    }

    /**
     * Returns null when clzp was never set, so callers that iterate it should check first.
     */
    public List<String> getClzp() {
        return clzp;
    }

    public void setClzp(List<String> clzp) {
        this.clzp = clzp;
    }
}
