/*
 * Holds shipping details as strings and moves them across Android Parcels. The getters for
 * shouhuoren, dianhua and shouhuodizhi turn null or empty into "" so callers can display them
 * directly, while the other getters return the stored value, null included. writeToParcel and the
 * Parcel constructor share one field order, which differs from declaration order, and CREATOR
 * calls that constructor.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LogisticsInfo implements Parcelable {
    private String yundanhao;
    private String wuliugongsi;

    /**
     * TextUtils.isEmpty is true for both null and "", so a value that was never set reads as ""
     * here, while the field itself still holds null.
     */
    public String getShouhuoren() {
        if (TextUtils.isEmpty(shouhuoren)) {
            return "";
        }
        return shouhuoren;
    }

    public void setShouhuoren(String shouhuoren) {
        this.shouhuoren = shouhuoren;
    }

    private String shouhuoren;
    private String dianhua;
    private String shouhuodizhi;
    private String note;
    private String wuliuzhuangtai;


    public String getDianhua() {
        if (TextUtils.isEmpty(dianhua)) {
            return "";
        }
        return dianhua;
    }

    public void setDianhua(String dianhua) {
        this.dianhua = dianhua;
    }

    public String getShouhuodizhi() {
        if (TextUtils.isEmpty(shouhuodizhi)) {
            return "";
        }
        return shouhuodizhi;
    }

    public void setShouhuodizhi(String shouhuodizhi) {
        this.shouhuodizhi = shouhuodizhi;
    }


    /**
     * Unlike the three getters above, this returns null when unset, so callers have to check
     * before using the value.
     */
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getWuliuzhuangtai() {
        return wuliuzhuangtai;
    }

    public void setWuliuzhuangtai(String wuliuzhuangtai) {
        this.wuliuzhuangtai = wuliuzhuangtai;
    }

    public String getWuliugongsi() {
        return wuliugongsi;
    }

    public void setWuliugongsi(String wuliugongsi) {
        this.wuliugongsi = wuliugongsi;
    }


    public String getYundanhao() {
        return yundanhao;
    }

    public void setYundanhao(String yundanhao) {
        this.yundanhao = yundanhao;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shouhuoren);
        dest.writeString(this.dianhua);
        dest.writeString(this.shouhuodizhi);
        dest.writeString(this.note);
        dest.writeString(this.wuliuzhuangtai);
        dest.writeString(this.yundanhao);
        dest.writeString(this.wuliugongsi);
    }

    public LogisticsInfo() {
    }

    /**
     * Mirrors writeToParcel's order, shouhuoren first through wuliugongsi last; reading yundanhao
     * first would put the shouhuoren string into it.
     */
    protected LogisticsInfo(Parcel in) {
        this.shouhuoren = in.readString();
        this.dianhua = in.readString();
        this.shouhuodizhi = in.readString();
        this.note = in.readString();
        this.wuliuzhuangtai = in.readString();
        this.yundanhao = in.readString();
        this.wuliugongsi = in.readString();
    }

    /**
     * Used by Parcel reads, including nested readParcelable calls from other entities, to rebuild
     * a LogisticsInfo.
     */
    public static final Parcelable.Creator<LogisticsInfo> CREATOR = new Parcelable.Creator<LogisticsInfo>() {
        @Override
        public LogisticsInfo createFromParcel(Parcel source) {
            return new LogisticsInfo(source);
        }

        @Override
        public LogisticsInfo[] newArray(int size) {
            return new LogisticsInfo[size];
        }
    };
}
