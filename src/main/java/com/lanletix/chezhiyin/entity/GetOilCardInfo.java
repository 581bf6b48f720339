/*
 * Collects the fields of a fuel card form, one setter at a time, and carries them between Android
 * components as a Parcelable. The no-argument constructor leaves uid at 0 and every String null
 * until its setter runs. writeToParcel and the Parcel constructor move the eight fields in the
 * same fixed order, and CREATOR rebuilds instances from that stream.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the fuel card form collects before payment.
 */
public class GetOilCardInfo implements Parcelable {

    /**
     * This is the only int field. It is written with writeInt and read with readInt, so it must
     * keep its first slot in both methods.
     */
    int uid;
    String cid;
    String cardType;
    String name;
    String phone;
    String address;
    String frontImageId;
    String reverseImageId;

    public GetOilCardInfo() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFrontImageId() {
        return frontImageId;
    }

    public void setFrontImageId(String frontImageId) {
        this.frontImageId = frontImageId;
    }

    public String getReverseImageId() {
        return reverseImageId;
    }

    public void setReverseImageId(String reverseImageId) {
        this.reverseImageId = reverseImageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: uid first as an int, then seven strings. The Parcel
        // constructor must read them in the same sequence.
        dest.writeInt(this.uid);
        dest.writeString(this.cid);
        dest.writeString(this.cardType);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.frontImageId);
        dest.writeString(this.reverseImageId);
    }

    /**
     * Mirrors writeToParcel field for field. Reading cid before uid, for example, would consume
     * the int's bytes as a string and corrupt every later field.
     */
    protected GetOilCardInfo(Parcel in) {
        this.uid = in.readInt();
        this.cid = in.readString();
        this.cardType = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.frontImageId = in.readString();
        this.reverseImageId = in.readString();
    }

    /**
     * Parcelable requires a field with this exact name. newArray lets the platform allocate typed
     * arrays of this class.
     */
    public static final Creator<GetOilCardInfo> CREATOR = new Creator<GetOilCardInfo>() {
        @Override
        public GetOilCardInfo createFromParcel(Parcel source) {
            return new GetOilCardInfo(source);
        }

        @Override
        public GetOilCardInfo[] newArray(int size) {
            return new GetOilCardInfo[size];
        }
    };
}
