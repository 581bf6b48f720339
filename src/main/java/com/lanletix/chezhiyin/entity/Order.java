/*
 * Holds one order's eleven string attributes and moves them across Android Parcels. writeToParcel
 * writes bianhao through shoujihao in declaration order, the Parcel constructor reads them back in
 * that same sequence, and CREATOR routes Parcel reads to that constructor. The accessors store and
 * return values unchanged, so an unset field reads as null and has no default.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Order implements Parcelable {
    private String bianhao;
    private String xiadanshijian;
    private String zhifushijian;
    private String zhifufangshi;
    private String zhifuzhuangtai;
    private String fahuoshijian;
    private String shouhuoshijian;
    private String zhuangtai;
    private String plid;

    /**
     * These two are written after plid, at the end of the Parcel; a further field keeps the two
     * methods in step only if it goes at the same position in both writeToParcel and the Parcel
     * constructor.
     */
    private String wuliuzhuangtai;
    private String shoujihao;

    public String getShoujihao() {
        return shoujihao;
    }

    public void setShoujihao(String shoujihao) {
        this.shoujihao = shoujihao;
    }

    public String getBianhao() {
        return bianhao;
    }

    public void setBianhao(String bianhao) {
        this.bianhao = bianhao;
    }

    public String getXiadanshijian() {
        return xiadanshijian;
    }

    public void setXiadanshijian(String xiadanshijian) {
        this.xiadanshijian = xiadanshijian;
    }

    public String getZhifushijian() {
        return zhifushijian;
    }

    public void setZhifushijian(String zhifushijian) {
        this.zhifushijian = zhifushijian;
    }

    public String getZhifufangshi() {
        return zhifufangshi;
    }

    public void setZhifufangshi(String zhifufangshi) {
        this.zhifufangshi = zhifufangshi;
    }

    public String getZhifuzhuangtai() {
        return zhifuzhuangtai;
    }

    public void setZhifuzhuangtai(String zhifuzhuangtai) {
        this.zhifuzhuangtai = zhifuzhuangtai;
    }

    public String getFahuoshijian() {
        return fahuoshijian;
    }

    public void setFahuoshijian(String fahuoshijian) {
        this.fahuoshijian = fahuoshijian;
    }

    public String getShouhuoshijian() {
        return shouhuoshijian;
    }

    public void setShouhuoshijian(String shouhuoshijian) {
        this.shouhuoshijian = shouhuoshijian;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public String getWuliuzhuangtai() {
        return wuliuzhuangtai;
    }

    public void setWuliuzhuangtai(String wuliuzhuangtai) {
        this.wuliuzhuangtai = wuliuzhuangtai;
    }


    /**
     * Returns 0 because the Parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bianhao);
        dest.writeString(this.xiadanshijian);
        dest.writeString(this.zhifushijian);
        dest.writeString(this.zhifufangshi);
        dest.writeString(this.zhifuzhuangtai);
        dest.writeString(this.fahuoshijian);
        dest.writeString(this.shouhuoshijian);
        dest.writeString(this.zhuangtai);
        dest.writeString(this.plid);
        dest.writeString(this.wuliuzhuangtai);
        dest.writeString(this.shoujihao);
    }

    public Order() {
    }

    /**
     * Reads back in writeToParcel's order. If the plid read were dropped, wuliuzhuangtai would
     * receive plid's value, shoujihao would receive wuliuzhuangtai's, and the last string would be
     * left unread.
     */
    protected Order(Parcel in) {
        this.bianhao = in.readString();
        this.xiadanshijian = in.readString();
        this.zhifushijian = in.readString();
        this.zhifufangshi = in.readString();
        this.zhifuzhuangtai = in.readString();
        this.fahuoshijian = in.readString();
        this.shouhuoshijian = in.readString();
        this.zhuangtai = in.readString();
        this.plid = in.readString();
        this.wuliuzhuangtai = in.readString();
        this.shoujihao = in.readString();
    }

    /**
     * Lets Parcel reads and Intent extras rebuild an Order; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
