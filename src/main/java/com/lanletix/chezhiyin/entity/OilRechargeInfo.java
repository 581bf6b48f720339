/*
 * Pairs a cid string with a nested OilCardInfo and moves both across Android Parcels, writing the
 * string first and the card second.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OilRechargeInfo implements Parcelable {
    private OilCardInfo oilCardInfo;
    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public OilCardInfo getOilCardInfo() {
        return oilCardInfo;
    }

    public void setOilCardInfo(OilCardInfo oilCardInfo) {
        this.oilCardInfo = oilCardInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cid);
        // writeParcelable stores the card's class name before its contents, or a null marker when
        // oilCardInfo is unset, and passes flags on to OilCardInfo.writeToParcel.
        dest.writeParcelable(this.oilCardInfo, flags);
    }

    public OilRechargeInfo() {
    }

    protected OilRechargeInfo(Parcel in) {
        this.cid = in.readString();
        // OilCardInfo's class loader lets the stored class name resolve to its CREATOR; a null
        // card that was written earlier reads back as null.
        this.oilCardInfo = in.readParcelable(OilCardInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<OilRechargeInfo> CREATOR = new Parcelable.Creator<OilRechargeInfo>() {
        @Override
        public OilRechargeInfo createFromParcel(Parcel source) {
            return new OilRechargeInfo(source);
        }

        @Override
        public OilRechargeInfo[] newArray(int size) {
            return new OilRechargeInfo[size];
        }
    };
}
