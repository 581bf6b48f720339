/*
 * Carries a goods entry and the buyer's choices (model, colour, count and shop name) between
 * Android components as a Parcelable. Most fields have both getters and setters. num, mid, spxq
 * and qqhaoma have getters only, so they get values only through the parcel or the package-private
 * fields. writeToParcel and the Parcel constructor stream all nineteen fields in one fixed order.
 * That order mixes strings, a string list, an int and a typed list of GoodProperty, so the two
 * methods must change together.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable goods entry. Prices, counts and ratings are held as strings; count (the number
 * chosen to buy) is the only int. thumb is the list of image ids. shopName is set locally.
 */
public class Goods implements Parcelable {

    String id;
    String title;
    String order_volume;
    String haopinglu;
    String order_price;
    String youhuijiage;
    List<String> thumb;
    String color;
    String xh;
    String zlbz;
    /**
     * This is the only int field. The no-argument constructor leaves it at 0, so an entry whose
     * count has not been set reads as zero items chosen.
     */
    int count;
    String xhid;
    String colorid;
    String shopName;
    String num;
    String mid;
    String spxq;
    String qqhaoma;
    /**
     * A nested list that is rebuilt through GoodProperty.CREATOR. For writeTypedList to accept it,
     * GoodProperty must itself be Parcelable, with its own matching read and write order.
     */
    List<GoodProperty> order_specification;

    public Goods() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrder_volume() {
        return order_volume;
    }

    public void setOrder_volume(String order_volume) {
        this.order_volume = order_volume;
    }

    public String getHaopinglu() {
        return haopinglu;
    }

    public void setHaopinglu(String haopinglu) {
        this.haopinglu = haopinglu;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getYouhuijiage() {
        return youhuijiage;
    }

    public void setYouhuijiage(String youhuijiage) {
        this.youhuijiage = youhuijiage;
    }

    public List<String> getThumb() {
        return thumb;
    }

    public void setThumb(List<String> thumb) {
        this.thumb = thumb;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getZlbz() {
        return zlbz;
    }

    public void setZlbz(String zlbz) {
        this.zlbz = zlbz;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getXhid() {
        return xhid;
    }

    public void setXhid(String xhid) {
        this.xhid = xhid;
    }

    public String getColorid() {
        return colorid;
    }

    public void setColorid(String colorid) {
        this.colorid = colorid;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getNum() {
        return num;
    }

    public String getMid() {
        return mid;
    }

    public String getSpxq() {
        return spxq;
    }

    public String getQqhaoma() {
        return qqhaoma;
    }

    public List<GoodProperty> getOrder_specification() {
        return order_specification;
    }

    public void setOrder_specification(List<GoodProperty> order_specification) {
        this.order_specification = order_specification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.order_volume);
        dest.writeString(this.haopinglu);
        dest.writeString(this.order_price);
        dest.writeString(this.youhuijiage);
        // A null thumb list survives the round trip as null. writeStringList marks the null, and
        // createStringArrayList returns null when it reads that mark.
        dest.writeStringList(this.thumb);
        dest.writeString(this.color);
        dest.writeString(this.xh);
        dest.writeString(this.zlbz);
        // The int sits between zlbz and xhid, and the constructor calls readInt at the same
        // position.
        dest.writeInt(this.count);
        dest.writeString(this.xhid);
        dest.writeString(this.colorid);
        dest.writeString(this.shopName);
        dest.writeString(this.num);
        dest.writeString(this.mid);
        dest.writeString(this.spxq);
        dest.writeString(this.qqhaoma);
        // Written last, so the matching createTypedArrayList in the constructor must stay last as
        // well.
        dest.writeTypedList(this.order_specification);
    }

    /**
     * Reads the fields back in the exact writeToParcel order. Swapping two string reads would swap
     * their values with no error raised; order_price and youhuijiage would trade places, for
     * example.
     */
    protected Goods(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.order_volume = in.readString();
        this.haopinglu = in.readString();
        this.order_price = in.readString();
        this.youhuijiage = in.readString();
        this.thumb = in.createStringArrayList();
        this.color = in.readString();
        this.xh = in.readString();
        this.zlbz = in.readString();
        this.count = in.readInt();
        this.xhid = in.readString();
        this.colorid = in.readString();
        this.shopName = in.readString();
        this.num = in.readString();
        this.mid = in.readString();
        this.spxq = in.readString();
        this.qqhaoma = in.readString();
        // createTypedArrayList uses GoodProperty.CREATOR to rebuild each element of the list.
        this.order_specification = in.createTypedArrayList(GoodProperty.CREATOR);
    }

    /**
     * The platform finds this field by its exact name to rebuild Goods instances and arrays of
     * them.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
