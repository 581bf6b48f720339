/*
 * Holds one goods record that extends Goodswash with address, location, contact and list fields,
 * and can be passed between Android components as a Parcelable. Plain getters and setters hold the
 * values, except that the getters for order_volume and xiangxidizhi return "0" and "" when the
 * stored value is empty. writeToParcel first lets Goodswash write its part and then writes this
 * class's fields in a fixed order. The Parcel constructor, reached through CREATOR, reads them
 * back in exactly that order, including the nested dapeigou list of the same type.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class WashwashGoods extends Goodswash implements Parcelable {

    private String catid;//分类ID

    public String getCatid() {
        return catid;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters here, which return void.
     */
    public WashwashGoods setCatid(String catid) {
        this.catid = catid;
        return this;
    }

    /**
     * title, order_price, youhuijiage, order_volume and haopinglu are inherited from Goodswash;
     * these overrides read and write those fields directly.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getOrder_price() {
        return order_price;
    }

    @Override
    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    @Override
    public String getYouhuijiage() {
        return youhuijiage;
    }

    @Override
    public void setYouhuijiage(String youhuijiage) {
        this.youhuijiage = youhuijiage;
    }

    @Override
    public String getOrder_volume() {
        // A null or empty volume reads as "0", so callers never get null or an empty string here,
        // while the stored field itself stays unchanged.
        if (TextUtils.isEmpty(order_volume))
            return "0";
        return order_volume;
    }

    @Override
    public void setOrder_volume(String order_volume) {
        this.order_volume = order_volume;
    }

    private String xiangxidizhi;
    private String dizhi_lng;
    private String dizhi_lat;
    private String dianhua;

    private String youxiaoqi;
    private String wenxintishi;

    private String _thumb;
    private String _yhfs;
    private String dizhi;
    private List<String> yhfs;

    public String getXiangxidizhi() {
        // A null or empty value reads as "", so this getter never returns null.
        if (TextUtils.isEmpty(xiangxidizhi))
            return "";
        return xiangxidizhi;
    }

    public void setXiangxidizhi(String xiangxidizhi) {
        this.xiangxidizhi = xiangxidizhi;
    }

    public String getDizhi_lng() {
        return dizhi_lng;
    }

    public void setDizhi_lng(String dizhi_lng) {
        this.dizhi_lng = dizhi_lng;
    }

    public String getDizhi_lat() {
        return dizhi_lat;
    }

    public void setDizhi_lat(String dizhi_lat) {
        this.dizhi_lat = dizhi_lat;
    }

    public String getDianhua() {
        return dianhua;
    }

    public void setDianhua(String dianhua) {
        this.dianhua = dianhua;
    }

    public String getYouxiaoqi() {
        return youxiaoqi;
    }

    public void setYouxiaoqi(String youxiaoqi) {
        this.youxiaoqi = youxiaoqi;
    }

    public String getWenxintishi() {
        return wenxintishi;
    }

    public void setWenxintishi(String wenxintishi) {
        this.wenxintishi = wenxintishi;
    }

    public String get_thumb() {
        return _thumb;
    }

    public void set_thumb(String _thumb) {
        this._thumb = _thumb;
    }

    public String get_yhfs() {
        return _yhfs;
    }

    public void set_yhfs(String _yhfs) {
        this._yhfs = _yhfs;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public List<String> getYhfs() {
        return yhfs;
    }

    public void setYhfs(List<String> yhfs) {
        this.yhfs = yhfs;
    }

    @Override
    public String getHaopinglu() {
        return haopinglu;
    }

    @Override
    public void setHaopinglu(String haopinglu) {
        this.haopinglu = haopinglu;
    }

    /**
     * Kept as a double and parcelled with writeDouble; juli2 below is a separate string field and
     * is parcelled on its own.
     */
    private double juli;

    public double getJuli() {
        return juli;
    }

    public void setJuli(double juli) {
        this.juli = juli;
    }

    /**
     * Elements are of this same class, so each one is written and read through this class's own
     * parcel code, and any dapeigou list inside an element is handled the same way.
     */
    private List<WashwashGoods> dapeigou;//搭配购

    public List<WashwashGoods> getDapeigou() {
        return dapeigou;
    }

    public void setDapeigou(List<WashwashGoods> dapeigou) {
        this.dapeigou = dapeigou;
    }


    private String xcdid;//洗车队id
    private String sdmfxc;

    public String getXcdid() {
        return xcdid;
    }

    public void setXcdid(String xcdid) {
        this.xcdid = xcdid;
    }

    public String getSdmfxc() {
        return sdmfxc;
    }

    public void setSdmfxc(String sdmfxc) {
        this.sdmfxc = sdmfxc;
    }

    public WashwashGoods() {
    }

    private String xcyid;

    public String getXcyid() {
        return xcyid;
    }

    public void setXcyid(String xcyid) {
        this.xcyid = xcyid;
    }


    private String juli2;

    public String getJuli2() {
        return juli2;
    }

    public void setJuli2(String juli2) {
        this.juli2 = juli2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Goodswash's data goes first in the parcel, which is why the Parcel constructor calls
        // super(in) before reading anything else.
        super.writeToParcel(dest, flags);
        dest.writeString(this.xiangxidizhi);
        dest.writeString(this.dizhi_lng);
        dest.writeString(this.dizhi_lat);
        dest.writeString(this.dianhua);
        dest.writeString(this.youxiaoqi);
        dest.writeString(this.wenxintishi);
        dest.writeString(this._thumb);
        dest.writeString(this._yhfs);
        dest.writeString(this.dizhi);
        // Paired with createStringArrayList in the constructor; a null list is written as a marker
        // and read back as null.
        dest.writeStringList(this.yhfs);
        dest.writeDouble(this.juli);
        dest.writeTypedList(this.dapeigou);
        // The last five writes follow xcdid, xcyid, sdmfxc, juli2, catid, which is not their
        // declaration order; the constructor reads them in this same order. A new field must be
        // added at the same position in both methods, or every value after it is read into the
        // wrong field.
        dest.writeString(this.xcdid);
        dest.writeString(this.xcyid);
        dest.writeString(this.sdmfxc);
        dest.writeString(this.juli2);
        dest.writeString(this.catid);
    }

    protected WashwashGoods(Parcel in) {
        // Reads in exactly the order writeToParcel wrote, after Goodswash has consumed its own
        // part of the parcel.
        super(in);
        this.xiangxidizhi = in.readString();
        this.dizhi_lng = in.readString();
        this.dizhi_lat = in.readString();
        this.dianhua = in.readString();
        this.youxiaoqi = in.readString();
        this.wenxintishi = in.readString();
        this._thumb = in.readString();
        this._yhfs = in.readString();
        this.dizhi = in.readString();
        this.yhfs = in.createStringArrayList();
        this.juli = in.readDouble();
        // CREATOR rebuilds each element of the list, and each element in turn reads its own nested
        // list.
        this.dapeigou = in.createTypedArrayList(WashwashGoods.CREATOR);
        this.xcdid = in.readString();
        this.xcyid = in.readString();
        this.sdmfxc = in.readString();
        this.juli2 = in.readString();
        this.catid = in.readString();
    }

    /**
     * Android uses this factory to rebuild instances from a parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<WashwashGoods> CREATOR = new Creator<WashwashGoods>() {
        @Override
        public WashwashGoods createFromParcel(Parcel source) {
            return new WashwashGoods(source);
        }

        @Override
        public WashwashGoods[] newArray(int size) {
            return new WashwashGoods[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are parcelled.
        return 0;
    }
}
