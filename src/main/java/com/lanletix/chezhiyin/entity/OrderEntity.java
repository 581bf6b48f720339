/*
 * Moves one order of the list between Android components as a Parcelable. writeToParcel flattens
 * the id, the shop title and the goods line, and CREATOR rebuilds an equal object through the
 * Parcel constructor. A Parcel stores no field names, so the constructor must read in exactly the
 * order writeToParcel writes.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One order of the order list: its id, the shop title and the ordered goods (xiagqing).
 */
public class OrderEntity implements Parcelable {

    String oid;
    String dtitle;
    OrderEntityGoods xiagqing;

    public OrderEntity() {
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getDtitle() {
        return dtitle;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public OrderEntityGoods getXiagqing() {
        return xiagqing;
    }

    public void setXiagqing(OrderEntityGoods xiagqing) {
        this.xiagqing = xiagqing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.dtitle);
        // writeParcelable stores the class name before the goods fields, which is why the reading
        // side passes OrderEntityGoods' class loader. A null goods line is written as null and
        // read back as null.
        dest.writeParcelable(this.xiagqing, flags);
    }

    protected OrderEntity(Parcel in) {
        this.oid = in.readString();
        this.dtitle = in.readString();
        this.xiagqing = in.readParcelable(OrderEntityGoods.class.getClassLoader());
    }

    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel source) {
            return new OrderEntity(source);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };
}
