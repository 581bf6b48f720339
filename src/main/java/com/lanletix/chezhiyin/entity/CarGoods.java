/*
 * A Goods item with extra shipping, list and shop fields that can be carried in a Parcel.
 * writeToParcel writes the inherited fields and its own fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// 4S店商品
public class CarGoods extends Goods implements Parcelable {

    private int order_shipping;

    private List<String> yhfs;
    private String dianpu;
    private String yjzysx;

    public int getOrder_shipping() {
        return order_shipping;
    }

    public void setOrder_shipping(int order_shipping) {
        this.order_shipping = order_shipping;
    }

    public List<String> getYhfs() {
        return yhfs;
    }

    public void setYhfs(List<String> yhfs) {
        this.yhfs = yhfs;
    }

    public String getDianpu() {
        return dianpu;
    }

    public void setDianpu(String dianpu) {
        this.dianpu = dianpu;
    }

    public String getYjzysx() {
        return yjzysx;
    }

    public void setYjzysx(String yjzysx) {
        this.yjzysx = yjzysx;
    }

    public CarGoods() {
    }

    /**
     * The write order must match the read order in CarGoods(Parcel) exactly, because a Parcel
     * holds no field names; moving or adding a line on only one side shifts every later value.
     * order_shipping is the only int, written between order_volume and order_price.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.haopinglu);
        dest.writeString(this.order_volume);
        dest.writeInt(this.order_shipping);
        dest.writeString(this.order_price);
        dest.writeString(this.youhuijiage);
        dest.writeStringList(this.thumb);
        dest.writeStringList(this.yhfs);
        dest.writeString(this.dianpu);
        dest.writeString(this.yjzysx);
    }

    /**
     * Reads the fields back by position. createStringArrayList rebuilds the two lists written with
     * writeStringList as new lists, or as null when a null list was written.
     */
    protected CarGoods(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.haopinglu = in.readString();
        this.order_volume = in.readString();
        this.order_shipping = in.readInt();
        this.order_price = in.readString();
        this.youhuijiage = in.readString();
        this.thumb = in.createStringArrayList();
        this.yhfs = in.createStringArrayList();
        this.dianpu = in.readString();
        this.yjzysx = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this factory to rebuild CarGoods objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CarGoods> CREATOR = new Parcelable.Creator<CarGoods>() {
        @Override
        public CarGoods createFromParcel(Parcel source) {
            return new CarGoods(source);
        }

        @Override
        public CarGoods[] newArray(int size) {
            return new CarGoods[size];
        }
    };
}
