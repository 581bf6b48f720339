/*
 * Groups an OrderShop, an OrderGoods, an Order, a WashOrderInfo and a LogisticsInfo, and moves
 * them across Android Parcels as one unit. Each part is written with writeParcelable and read back
 * with its own class loader in the same order, so each nested type has to be Parcelable and supply
 * its own CREATOR.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetail implements Parcelable {


    /**
     * Package-private fields, so classes in this package can assign them directly without going
     * through the setters.
     */
    OrderShop dianpuxinxi;
    OrderGoods shangpinxinxi;
    Order dingdanxinxi;
    WashOrderInfo fuwuxinxi;
    LogisticsInfo wuliuxinxi;

    public OrderGoods getShangpinxinxi() {
        return shangpinxinxi;
    }

    public void setShangpinxinxi(OrderGoods shangpinxinxi) {
        this.shangpinxinxi = shangpinxinxi;
    }

    public OrderShop getDianpuxinxi() {
        return dianpuxinxi;
    }

    public void setDianpuxinxi(OrderShop dianpuxinxi) {
        this.dianpuxinxi = dianpuxinxi;
    }

    public Order getDingdanxinxi() {
        return dingdanxinxi;
    }

    public void setDingdanxinxi(Order dingdanxinxi) {
        this.dingdanxinxi = dingdanxinxi;
    }

    public LogisticsInfo getWuliuxinxi() {
        return wuliuxinxi;
    }

    public void setWuliuxinxi(LogisticsInfo wuliuxinxi) {
        this.wuliuxinxi = wuliuxinxi;
    }

    public WashOrderInfo getFuwuxinxi() {
        return fuwuxinxi;
    }

    public void setFuwuxinxi(WashOrderInfo fuwuxinxi) {
        this.fuwuxinxi = fuwuxinxi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.dianpuxinxi, flags);
        dest.writeParcelable(this.shangpinxinxi, flags);
        dest.writeParcelable(this.dingdanxinxi, flags);
        dest.writeParcelable(this.fuwuxinxi, flags);
        dest.writeParcelable(this.wuliuxinxi, flags);
    }

    public OrderDetail() {
    }

    /**
     * Reads in write order; each class loader resolves the stored class name to that type's
     * CREATOR.
     */
    protected OrderDetail(Parcel in) {
        this.dianpuxinxi = in.readParcelable(OrderShop.class.getClassLoader());
        this.shangpinxinxi = in.readParcelable(OrderGoods.class.getClassLoader());
        this.dingdanxinxi = in.readParcelable(Order.class.getClassLoader());
        this.fuwuxinxi = in.readParcelable(WashOrderInfo.class.getClassLoader());
        this.wuliuxinxi = in.readParcelable(LogisticsInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderDetail> CREATOR = new Parcelable.Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel source) {
            return new OrderDetail(source);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };
}
