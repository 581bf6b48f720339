/*
 * Groups one shop's cart goods, the title dtitle plus a list of Goods, and makes the group a
 * Parcelable, so a whole shop's list can be passed between screens as one object.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The goods of one shop (dtitle) in the shopping cart.
 */
public class ShoppingCartItemModel implements Parcelable {

    String dtitle;
    List<Goods> shangpin;

    public ShoppingCartItemModel() {
    }

    public String getDtitle() {
        return dtitle;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public List<Goods> getShangpin() {
        return shangpin;
    }

    public void setShangpin(List<Goods> shangpin) {
        this.shangpin = shangpin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dtitle);
        // writeTypedList writes the size and then each Goods with no class names, or -1 for a null
        // list. The reader must therefore know the element type:
        // createTypedArrayList(Goods.CREATOR) supplies it and returns null when it reads -1.
        dest.writeTypedList(this.shangpin);
    }

    protected ShoppingCartItemModel(Parcel in) {
        this.dtitle = in.readString();
        this.shangpin = in.createTypedArrayList(Goods.CREATOR);
    }

    public static final Creator<ShoppingCartItemModel> CREATOR = new Creator<ShoppingCartItemModel>() {
        @Override
        public ShoppingCartItemModel createFromParcel(Parcel source) {
            return new ShoppingCartItemModel(source);
        }

        @Override
        public ShoppingCartItemModel[] newArray(int size) {
            return new ShoppingCartItemModel[size];
        }
    };
}
