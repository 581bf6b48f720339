/*
 * Holds a flag, a title and a list of SiftMenu entries. The single constructor sets all three
 * together, and the setters can change them afterwards.
 */
package com.lanletix.chezhiyin.entity;

import java.util.List;

public class SiftMenuItemEntity {


    boolean isType;
    String title;
    List<SiftMenu> siftMenuList;

    /**
     * Stores the given list reference without copying it, so changes the caller makes later show
     * up through getSiftMenuList.
     */
    public SiftMenuItemEntity(boolean isType, String title, List<SiftMenu> siftMenuList) {
        this.isType = isType;
        this.title = title;
        this.siftMenuList = siftMenuList;
    }

    /**
     * Boolean getter for the isType field; setType writes the same field, so setType(false) makes
     * isType() return false.
     */
    public boolean isType() {
        return isType;
    }

    public void setType(boolean type) {
        isType = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SiftMenu> getSiftMenuList() {
        return siftMenuList;
    }

    public void setSiftMenuList(List<SiftMenu> siftMenuList) {
        this.siftMenuList = siftMenuList;
    }
}
