/*
 * Holds seventeen string fields behind accessors and makes them Parcelable. Most accessors are
 * plain, but getJdsj and getPhone turn null or empty into "", and setMid returns this for
 * chaining. The no-argument constructor builds an empty instance for setters to fill. The Parcel
 * constructor, reached through CREATOR, restores an instance from the strings writeToParcel wrote.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class WashOrderInfo implements Parcelable {

    /**
     * mid is declared first but written and read last, so the parcel order does not follow
     * declaration order.
     */
    private String mid;
    private String czxm;
    private String shoujihaoma;
    private String title;
    private String ycsj;
    private String cllx;
    private String tcwh;
    private String clwz;
    /**
     * zhuangtai, pay_status and order_status are kept as raw strings, and no mapping or validation
     * happens in this class.
     */
    private String zhuangtai;
    private String xichedian;
    private String jdsj;
    private String price;
    private String pay_status;
    private String order_status;
    private String plid;
    private String phone;
    private String name;

    public String getMid() {
        return mid;
    }

    /**
     * Returns this so calls can be chained, as in new WashOrderInfo().setMid(id); the other
     * setters return void and cannot continue such a chain.
     */
    public WashOrderInfo setMid(String mid) {
        this.mid = mid;
        return this;
    }

    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }


    public String getCzxm() {
        return czxm;
    }

    public void setCzxm(String czxm) {
        this.czxm = czxm;
    }

    public String getShoujihaoma() {
        return shoujihaoma;
    }

    public void setShoujihaoma(String shoujihaoma) {
        this.shoujihaoma = shoujihaoma;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYcsj() {
        return ycsj;
    }

    public void setYcsj(String ycsj) {
        this.ycsj = ycsj;
    }

    public String getCllx() {
        return cllx;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public String getTcwh() {
        return tcwh;
    }

    public void setTcwh(String tcwh) {
        this.tcwh = tcwh;
    }

    public String getClwz() {
        return clwz;
    }

    public void setClwz(String clwz) {
        this.clwz = clwz;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public String getXichedian() {
        return xichedian;
    }

    public void setXichedian(String xichedian) {
        this.xichedian = xichedian;
    }

    public String getJdsj() {

        // A null or empty jdsj comes back as "", so callers need no null check here, although
        // getters such as getPrice can still return null.
        if (TextUtils.isEmpty(jdsj)) {
            return "";
        }
        return jdsj;
    }

    public void setJdsj(String jdsj) {
        this.jdsj = jdsj;
    }

    /**
     * price is a string and is returned unparsed, so a null or empty value passes through
     * unchanged.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPhone() {
        // Same defaulting as getJdsj: a null or empty phone reads as "", while getShoujihaoma has
        // no such default.
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves every field null; values arrive through the setters.
     */
    public WashOrderInfo() {

    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seventeen strings, written in this order. The Parcel constructor below reads them back
        // positionally.
        dest.writeString(this.czxm);
        dest.writeString(this.shoujihaoma);
        dest.writeString(this.title);
        dest.writeString(this.ycsj);
        dest.writeString(this.cllx);
        dest.writeString(this.tcwh);
        dest.writeString(this.clwz);
        dest.writeString(this.zhuangtai);
        dest.writeString(this.xichedian);
        dest.writeString(this.jdsj);
        dest.writeString(this.price);
        dest.writeString(this.pay_status);
        dest.writeString(this.order_status);
        dest.writeString(this.plid);
        dest.writeString(this.phone);
        dest.writeString(this.name);
        // mid comes last, so the Parcel constructor must also read it last or every field shifts.
        dest.writeString(this.mid);
    }

    protected WashOrderInfo(Parcel in) {
        // Reads the strings in exactly writeToParcel's order, starting with czxm, and a string
        // written as null reads back as null.
        this.czxm = in.readString();
        this.shoujihaoma = in.readString();
        this.title = in.readString();
        this.ycsj = in.readString();
        this.cllx = in.readString();
        this.tcwh = in.readString();
        this.clwz = in.readString();
        this.zhuangtai = in.readString();
        this.xichedian = in.readString();
        this.jdsj = in.readString();
        this.price = in.readString();
        this.pay_status = in.readString();
        this.order_status = in.readString();
        this.plid = in.readString();
        this.phone = in.readString();
        this.name = in.readString();
        this.mid = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances, and newArray supplies
     * typed arrays.
     */
    public static final Creator<WashOrderInfo> CREATOR = new Creator<WashOrderInfo>() {
        @Override
        public WashOrderInfo createFromParcel(Parcel source) {
            return new WashOrderInfo(source);
        }

        @Override
        public WashOrderInfo[] newArray(int size) {
            return new WashOrderInfo[size];
        }
    };
}
