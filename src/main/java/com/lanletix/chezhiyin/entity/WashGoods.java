/*
 * Extends Goods with address, coordinate, contact and listing strings, a distance held both as a
 * double and as a string, a string list, and a nested list of further WashGoods, and makes the
 * whole object Parcelable. Several getters override Goods accessors and read the inherited fields
 * directly. getOrder_volume and getXiangxidizhi substitute defaults for empty values.
 * writeToParcel and the Parcel constructor each delegate to Goods first and then handle this
 * class's fields in one fixed order. CREATOR relies on that order when it rebuilds instances,
 * including the entries of dapeigou.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class WashGoods extends Goods implements Parcelable {

    private String catid;

    public String getCatid() {
        return catid;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters.
     */
    public WashGoods setCatid(String catid) {
        this.catid = catid;
        return this;
    }

    @Override
    public String getTitle() {
        // Reads the inherited title field directly rather than going through the Goods getter.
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
        // A null or empty order_volume is reported as "0".
        if (TextUtils.isEmpty(order_volume)) {
            return "0";
        }
        return order_volume;
    }

    @Override
    public void setOrder_volume(String order_volume) {
        this.order_volume = order_volume;
    }

    private String xiangxidizhi;  //详细地址
    private String dizhi_lng;  //经度
    private String dizhi_lat;  //纬度
    private String dianhua;  //电话
    private String youxiaoqi; //有效期
    private String wenxintishi; //温馨提示
    private String _thumb; //多张
    private String _yhfs; //多条

    public String getXiangxidizhi() {
        // Null or empty becomes "", so callers can use the value without a null check.
        if (TextUtils.isEmpty(xiangxidizhi)) {
            return "";
        }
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

    public void set_thumb(String thumb) {
        this._thumb = thumb;
    }

    public String get_yhfs() {
        return _yhfs;
    }

    public void set_yhfs(String yhfs) {
        this._yhfs = yhfs;
    }

    private String dizhi;

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    /**
     * Separate from the _yhfs string field; both are parceled, this one as a string list.
     */
    private List<String> yhfs;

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

    private double juli;

    public double getJuli() {
        return juli;
    }

    public void setJuli(double juli) {
        this.juli = juli;
    }

    /**
     * Each entry is itself a WashGoods, so parceling recurses through the same writeToParcel and
     * constructor.
     */
    private List<WashGoods> dapeigou;

    public List<WashGoods> getDapeigou() {
        return dapeigou;
    }

    public void setDapeigou(List<WashGoods> dapeigou) {
        this.dapeigou = dapeigou;
    }


    private String xcdid;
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

    public WashGoods() {

    }

    //洗车员id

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
        // Goods data goes first, and the Parcel constructor calls super(in) first, so the read
        // position lines up with the fields that follow.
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
        // A null list is written as a length of -1 and comes back as null from
        // createStringArrayList.
        dest.writeStringList(this.yhfs);
        dest.writeDouble(this.juli);
        // writeTypedList writes each element through its own writeToParcel, and a null list comes
        // back as null.
        dest.writeTypedList(this.dapeigou);
        // The tail order xcdid, xcyid, sdmfxc, juli2, catid differs from the field declaration
        // order, and the reads must match it.
        dest.writeString(this.xcdid);
        dest.writeString(this.xcyid);
        dest.writeString(this.sdmfxc);
        dest.writeString(this.juli2);
        dest.writeString(this.catid);
    }

    /**
     * Reads must follow writeToParcel's exact order: the parent, then 13 strings, the list, one
     * double, the typed list, and five strings.
     */
    protected WashGoods(Parcel in) {
        // Must run first so the parent consumes exactly the bytes its writeToParcel produced
        // before this class's fields are read.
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
        // Uses this class's CREATOR to rebuild each nested entry, matching writeTypedList above.
        this.dapeigou = in.createTypedArrayList(WashGoods.CREATOR);
        this.xcdid = in.readString();
        this.xcyid = in.readString();
        this.sdmfxc = in.readString();
        this.juli2 = in.readString();
        this.catid = in.readString();
    }

    /**
     * Android locates this public static field by the name CREATOR when unparceling, and newArray
     * sizes typed arrays for array unparceling.
     */
    public static final Creator<WashGoods> CREATOR = new Creator<WashGoods>() {
        @Override
        public WashGoods createFromParcel(Parcel source) {
            return new WashGoods(source);
        }

        @Override
        public WashGoods[] newArray(int size) {
            return new WashGoods[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 signals that no file descriptors are in the flattened data.
        return 0;
    }

}
