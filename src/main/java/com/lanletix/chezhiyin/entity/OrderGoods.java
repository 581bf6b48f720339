/*
 * Holds the goods part of an order detail as eleven read-only strings and makes it a Parcelable.
 * There are getters but no setters, so values arrive only through in-package field access,
 * reflection or the Parcel constructor. price and num stay strings, so any arithmetic on them must
 * parse them first.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The goods part of an order detail. price and num are numeric strings.
 */
public class OrderGoods implements Parcelable {

    String oid;
    String cid;
    String mid;
    String title;
    String thumb;
    String price;
    String num;
    String color;
    String xh;
    String zlbz;
    String xiangxidizhi;

    public OrderGoods() {
    }

    public String getOid() {
        return oid;
    }

    public String getCid() {
        return cid;
    }

    public String getMid() {
        return mid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getColor() {
        return color;
    }

    public String getXh() {
        return xh;
    }

    public String getZlbz() {
        return zlbz;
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
        // The write order is the only thing tying each value to its field, so this sequence and
        // the reads in the Parcel constructor must change together.
        dest.writeString(this.oid);
        dest.writeString(this.cid);
        dest.writeString(this.mid);
        dest.writeString(this.title);
        dest.writeString(this.thumb);
        dest.writeString(this.price);
        dest.writeString(this.num);
        dest.writeString(this.color);
        dest.writeString(this.xh);
        dest.writeString(this.zlbz);
        dest.writeString(this.xiangxidizhi);
    }

    protected OrderGoods(Parcel in) {
        this.oid = in.readString();
        this.cid = in.readString();
        this.mid = in.readString();
        this.title = in.readString();
        this.thumb = in.readString();
        this.price = in.readString();
        this.num = in.readString();
        this.color = in.readString();
        this.xh = in.readString();
        this.zlbz = in.readString();
        this.xiangxidizhi = in.readString();
    }

    /**
     * Lets Parcel and Intent extras rebuild an OrderGoods through the protected constructor, which
     * reads the same eleven strings in order.
     */
    public static final Creator<OrderGoods> CREATOR = new Creator<OrderGoods>() {
        @Override
        public OrderGoods createFromParcel(Parcel source) {
            return new OrderGoods(source);
        }

        @Override
        public OrderGoods[] newArray(int size) {
            return new OrderGoods[size];
        }
    };
}
