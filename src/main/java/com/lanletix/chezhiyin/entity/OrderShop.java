/*
 * Holds the shop part of an order detail as five read-only strings and moves it between components
 * as a Parcelable. With no setters, only in-package code, reflection or the Parcel constructor can
 * fill the fields.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shop part of an order detail.
 */
public class OrderShop implements Parcelable {

    String dtitle;
    String description;
    String dianhua;
    String thumb;
    String xiangxidizhi;

    public OrderShop() {
    }

    public String getDtitle() {
        return dtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getDianhua() {
        return dianhua;
    }

    public String getThumb() {
        return thumb;
    }

    public String getXiangxidizhi() {
        return xiangxidizhi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order dtitle, description, dianhua, thumb, xiangxidizhi is the layout the
        // Parcel constructor reads back, so both must change together.
        dest.writeString(this.dtitle);
        dest.writeString(this.description);
        dest.writeString(this.dianhua);
        dest.writeString(this.thumb);
        dest.writeString(this.xiangxidizhi);
    }

    protected OrderShop(Parcel in) {
        this.dtitle = in.readString();
        this.description = in.readString();
        this.dianhua = in.readString();
        this.thumb = in.readString();
        this.xiangxidizhi = in.readString();
    }

    public static final Creator<OrderShop> CREATOR = new Creator<OrderShop>() {
        @Override
        public OrderShop createFromParcel(Parcel source) {
            return new OrderShop(source);
        }

        @Override
        public OrderShop[] newArray(int size) {
            return new OrderShop[size];
        }
    };
}
