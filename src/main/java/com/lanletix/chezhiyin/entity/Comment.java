package com.lanletix.chezhiyin.entity;

import java.util.List;

/**
 * One goods comment. sort1 is the rating as float text; tupian holds image ids.
 */
public class Comment {

    String author;
    String content;
    String sort1;
    List<String> tupian;

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getSort1() {
        return sort1;
    }

    public List<String> getTupian() {
        return tupian;
    }
}
