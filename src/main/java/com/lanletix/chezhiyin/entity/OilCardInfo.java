/*
 * Holds five string fields describing a card and moves them across Android Parcels. writeToParcel
 * and the Parcel constructor handle the fields in declaration order, and CREATOR calls that
 * constructor, so all three have to change together. The accessors store and return values without
 * checks, so unset fields read as null.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OilCardInfo implements Parcelable {
    private String jykzp;
    private String title;
    private String kazhong;
    private String imageUrl;
    private String kahao;

    public String getJykzp() {
        return jykzp;
    }

    public void setJykzp(String jykzp) {
        this.jykzp = jykzp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKazhong() {
        return kazhong;
    }

    public void setKazhong(String kazhong) {
        this.kazhong = kazhong;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getKahao() {
        return kahao;
    }

    public void setKahao(String kahao) {
        this.kahao = kahao;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jykzp);
        dest.writeString(this.title);
        dest.writeString(this.kazhong);
        dest.writeString(this.imageUrl);
        dest.writeString(this.kahao);
    }

    public OilCardInfo() {
    }

    /**
     * Reads in the same order as writeToParcel: jykzp, title, kazhong, imageUrl, kahao. Any change
     * here needs the matching change there.
     */
    protected OilCardInfo(Parcel in) {
        this.jykzp = in.readString();
        this.title = in.readString();
        this.kazhong = in.readString();
        this.imageUrl = in.readString();
        this.kahao = in.readString();
    }

    public static final Parcelable.Creator<OilCardInfo> CREATOR = new Parcelable.Creator<OilCardInfo>() {
        @Override
        public OilCardInfo createFromParcel(Parcel source) {
            return new OilCardInfo(source);
        }

        @Override
        public OilCardInfo[] newArray(int size) {
            return new OilCardInfo[size];
        }
    };
}
