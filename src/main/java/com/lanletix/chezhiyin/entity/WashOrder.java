/*
 * Carries a good id, xcyid, a contact name and phone, a car number and type, two times, a parking
 * number, an address, an image id and a latitude/longitude pair, and is Parcelable. Objects come
 * either from the thirteen-argument constructor or from CREATOR, because there is no no-argument
 * constructor. writeToParcel and the Parcel constructor handle eleven strings and then two doubles
 * in one fixed order.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WashOrder implements Parcelable {

    private String goodId;
    private String name;
    private String phone;
    private String carNo;
    private String arriveTime;
    private String useTime;
    private String carType;
    private String parkingNo;
    private String address;
    private String mImageId;
    private String xcyid;
    private double lat;
    /**
     * lat and lng are primitives, so an unset coordinate is 0.0, not null.
     */
    private double lng;

    /**
     * The argument order (goodId, xcyid, lat, lng, then the rest) differs from both the field
     * order and the parcel order, and the compiler will not catch swapped String arguments.
     */
    public WashOrder(String goodId, String xcyid, double lat, double lng, String name, String phone,
                     String carNo, String arriveTime, String useTime, String carType, String parkingNo,
                     String address, String mImageId) {
        // Assigns by name, so the differing parameter order has no effect on where each value
        // lands.
        this.goodId = goodId;
        this.name = name;
        this.phone = phone;
        this.carNo = carNo;
        this.arriveTime = arriveTime;
        this.useTime = useTime;
        this.carType = carType;
        this.parkingNo = parkingNo;
        this.address = address;
        this.mImageId = mImageId;
        this.xcyid = xcyid;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Getters return whatever was passed in or parceled, with no defaulting of null strings.
     */
    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getParkingNo() {
        return parkingNo;
    }

    public void setParkingNo(String parkingNo) {
        this.parkingNo = parkingNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getmImageId() {
        return mImageId;
    }

    public void setmImageId(String mImageId) {
        this.mImageId = mImageId;
    }

    public String getXcyid() {
        return xcyid;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setXcyid(String xcyid) {
        this.xcyid = xcyid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the Parcel constructor reads the same eleven strings and
        // then lat and lng, and inserting or reordering a field on one side only shifts every
        // later read.
        dest.writeString(this.goodId);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.carNo);
        dest.writeString(this.arriveTime);
        dest.writeString(this.useTime);
        dest.writeString(this.carType);
        dest.writeString(this.parkingNo);
        dest.writeString(this.address);
        dest.writeString(this.mImageId);
        dest.writeString(this.xcyid);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    protected WashOrder(Parcel in) {
        // Reads in writeToParcel's order, and each readString returns null where a null was
        // written.
        this.goodId = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.carNo = in.readString();
        this.arriveTime = in.readString();
        this.useTime = in.readString();
        this.carType = in.readString();
        this.parkingNo = in.readString();
        this.address = in.readString();
        this.mImageId = in.readString();
        this.xcyid = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    /**
     * Android finds this creator by the field name CREATOR, and newArray supports unparceling
     * arrays of WashOrder.
     */
    public static final Parcelable.Creator<WashOrder> CREATOR = new Parcelable.Creator<WashOrder>() {
        @Override
        public WashOrder createFromParcel(Parcel source) {
            return new WashOrder(source);
        }

        @Override
        public WashOrder[] newArray(int size) {
            return new WashOrder[size];
        }
    };
}
