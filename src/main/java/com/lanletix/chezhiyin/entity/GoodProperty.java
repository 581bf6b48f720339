/*
 * Holds xhid, xh and a list of GoodPropertyDetail, and can be carried in a Parcel. writeToParcel
 * writes the two strings and then the list, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodProperty implements Parcelable {

    private String xhid;
    private String xh;
    private List<GoodPropertyDetail> info;

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public List<GoodPropertyDetail> getInfo() {
        return info;
    }

    public void setInfo(List<GoodPropertyDetail> info) {
        this.info = info;
    }

    public String getXhid() {
        return xhid;
    }

    public void setXhid(String xhid) {
        this.xhid = xhid;
    }

    public GoodProperty() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.xhid);
        dest.writeString(this.xh);
        // writeTypedList flattens each GoodPropertyDetail with its own writeToParcel, so the list
        // has to be read back with GoodPropertyDetail.CREATOR.
        dest.writeTypedList(this.info);
    }

    protected GoodProperty(Parcel in) {
        this.xhid = in.readString();
        this.xh = in.readString();
        // Uses the element CREATOR that pairs with writeTypedList; the result is a new list, or
        // null when a null list was written.
        this.info = in.createTypedArrayList(GoodPropertyDetail.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GoodProperty> CREATOR = new Parcelable.Creator<GoodProperty>() {
        @Override
        public GoodProperty createFromParcel(Parcel source) {
            return new GoodProperty(source);
        }

        @Override
        public GoodProperty[] newArray(int size) {
            return new GoodProperty[size];
        }
    };
}
