/*
 * Holds one news item with its comments and its praise and favourite state. The counts are kept as
 * text, and two y/n flags are stored raw and turned into booleans by their getters. Setters exist
 * only for id, the three counts and the two flags. title, description, tupian and pinglun have
 * getters only.
 */
package com.lanletix.chezhiyin.entity;

import java.util.List;

/**
 * A news item. comments, zan and favorites are counts as text; shifoudianzan and
 * shifoushoucang are y or n and their getters say whether they are y.
 */
public class HotNews {

    String id;
    String title;
    String description;
    List<String> tupian;
    /**
     * comments, zan and favorites are text, so changing a count means parsing it, adjusting it and
     * writing the new string back through its setter.
     */
    String comments;
    String zan;
    String favorites;
    String shifoudianzan;
    String shifoushoucang;
    List<HotNewComment> pinglun;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getTupian() {
        return tupian;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getFavorites() {
        return favorites;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public boolean getShifoudianzan() {
        // With the literal first, null or any value other than lowercase y yields false and never
        // throws.
        return "y".equals(shifoudianzan);
    }

    public void setShifoudianzan(String shifoudianzan) {
        this.shifoudianzan = shifoudianzan;
    }

    public boolean getShifoushoucang() {
        // Works the same way as getShifoudianzan: only an exact lowercase y returns true.
        return "y".equals(shifoushoucang);
    }

    public void setShifoushoucang(String shifoushoucang) {
        this.shifoushoucang = shifoushoucang;
    }

    public List<HotNewComment> getPinglun() {
        return pinglun;
    }
}
