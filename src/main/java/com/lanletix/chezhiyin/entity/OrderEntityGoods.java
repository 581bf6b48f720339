/*
 * Holds the goods line of one order as thirteen string fields and makes it a Parcelable, so it can
 * travel inside OrderEntity. Prices, quantity and the two status codes all stay strings, and
 * nothing here parses or checks them. writeToParcel and the Parcel constructor walk the fields in
 * the same fixed order. CREATOR is what OrderEntity's readParcelable uses to rebuild the object.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The goods line of an order in the order list. pay_status and order_status are the codes
 * OrderStatusTools maps.
 */
public class OrderEntityGoods implements Parcelable {

    String id;
    String cid;
    String mid;
    String plid;
    String title;
    String thumb;
    String price;
    String order_price;
    String quantity;
    String specification;
    String zlbz;
    String pay_status;
    String order_status;

    public OrderEntityGoods() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getZlbz() {
        return zlbz;
    }

    public void setZlbz(String zlbz) {
        this.zlbz = zlbz;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These thirteen writes are the wire layout. Adding, removing or reordering a field means
        // changing the Parcel constructor at the same spot; otherwise every later value is read
        // into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.cid);
        dest.writeString(this.mid);
        dest.writeString(this.plid);
        dest.writeString(this.title);
        dest.writeString(this.thumb);
        dest.writeString(this.price);
        dest.writeString(this.order_price);
        dest.writeString(this.quantity);
        dest.writeString(this.specification);
        dest.writeString(this.zlbz);
        dest.writeString(this.pay_status);
        dest.writeString(this.order_status);
    }

    /**
     * Reads the fields back in writeToParcel's order. It is protected, so instances made from a
     * Parcel come through CREATOR, while the public no-argument constructor leaves every field
     * null.
     */
    protected OrderEntityGoods(Parcel in) {
        this.id = in.readString();
        this.cid = in.readString();
        this.mid = in.readString();
        this.plid = in.readString();
        this.title = in.readString();
        this.thumb = in.readString();
        this.price = in.readString();
        this.order_price = in.readString();
        this.quantity = in.readString();
        this.specification = in.readString();
        this.zlbz = in.readString();
        this.pay_status = in.readString();
        this.order_status = in.readString();
    }

    /**
     * Parcelable requires this static field: the framework and readParcelable look it up by name,
     * and newArray lets typed arrays of goods be created.
     */
    public static final Creator<OrderEntityGoods> CREATOR = new Creator<OrderEntityGoods>() {
        @Override
        public OrderEntityGoods createFromParcel(Parcel source) {
            return new OrderEntityGoods(source);
        }

        @Override
        public OrderEntityGoods[] newArray(int size) {
            return new OrderEntityGoods[size];
        }
    };
}
