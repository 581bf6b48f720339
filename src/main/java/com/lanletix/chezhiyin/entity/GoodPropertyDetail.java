/*
 * Carries one colour option of a goods model between Android components as a Parcelable. All four
 * fields are strings with getters only, so values arrive through the parcel constructor or through
 * the package-private fields. writeToParcel and the Parcel constructor use the same order:
 * colorid, color, price, quantity.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One colour of a goods model, with its price and stock (quantity, a numeric string).
 */
public class GoodPropertyDetail implements Parcelable {

    String colorid;
    String color;
    String price;
    /**
     * Stock is kept as text. Any numeric comparison needs a parse first, and parsing a null or
     * non-numeric value throws.
     */
    String quantity;

    public GoodPropertyDetail() {
    }

    public String getColorid() {
        return colorid;
    }

    public String getColor() {
        return color;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.colorid);
        dest.writeString(this.color);
        dest.writeString(this.price);
        dest.writeString(this.quantity);
    }

    /**
     * Reads the four strings in the same order that writeToParcel writes them.
     */
    protected GoodPropertyDetail(Parcel in) {
        this.colorid = in.readString();
        this.color = in.readString();
        this.price = in.readString();
        this.quantity = in.readString();
    }

    public static final Creator<GoodPropertyDetail> CREATOR = new Creator<GoodPropertyDetail>() {
        @Override
        public GoodPropertyDetail createFromParcel(Parcel source) {
            return new GoodPropertyDetail(source);
        }

        @Override
        public GoodPropertyDetail[] newArray(int size) {
            return new GoodPropertyDetail[size];
        }
    };
}
