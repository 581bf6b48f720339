/*
 * Carries one item's string attributes, an int count and a list of GoodProperty entries, and moves
 * them across Android Parcels. writeToParcel and the Parcel constructor handle the nineteen values
 * in one fixed order, and CREATOR calls that constructor to rebuild an instance, so any change to
 * one side needs the same change on the other. Apart from setThumb, which returns this so calls
 * can be chained, the accessors store and return fields without checks or defaults, so an unset
 * field reads as null.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Goodswash implements Parcelable{
	String id;
	String title;
	String order_volume;
	String haopinglu;
	String order_price;
	String youhuijiage;
	String thumb;
	String color;
	String xh;
	String zlbz;
	int count;
	String xhid;
	String colorid;
	private String shopName;
	String num;

	String mid;
	String spxq;

	public String getSpxq() {
		return spxq;
	}

	public void setSpxq(String spxq) {
		this.spxq = spxq;
	}

	public List<GoodProperty> getOrder_specification() {
		return order_specification;
	}

	public void setOrder_specification(List<GoodProperty> order_specification) {
		this.order_specification = order_specification;
	}

	/**
	 * Declared below its accessors, but serialized eighth, right after thumb; where a field is
	 * declared has no effect on its position in the Parcel.
	 */
	List<GoodProperty> order_specification;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getOrder_volume() {
		return order_volume;
	}
	public void setOrder_volume(String order_volume) {
		this.order_volume = order_volume;
	}
	public String getHaopinglu() {
		return haopinglu;
	}
	public void setHaopinglu(String haopinglu) {
		this.haopinglu = haopinglu;
	}
	public String getOrder_price() {
		return order_price;
	}
	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}
	public String getYouhuijiage() {
		return youhuijiage;
	}
	public void setYouhuijiage(String youhuijiage) {
		this.youhuijiage = youhuijiage;
	}
	public String getThumb() {
		return thumb;
	}
	/**
	 * Returns this instead of void, so a call like new Goodswash().setThumb(url) can be used
	 * inline; none of the other setters chain.
	 */
	public Goodswash setThumb(String thumb) {
		this.thumb = thumb;
		return this;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getXh() {
		return xh;
	}
	public void setXh(String xh) {
		this.xh = xh;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getZlbz() {
		return zlbz;
	}

	public void setZlbz(String zlbz) {
		this.zlbz = zlbz;
	}

	public String getXhid() {
		return xhid;
	}

	public void setXhid(String xhid) {
		this.xhid = xhid;
	}

	public String getColorid() {
		return colorid;
	}

	public void setColorid(String colorid) {
		this.colorid = colorid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getQqhaoma() {
		return qqhaoma;
	}

	public void setQqhaoma(String qqhaoma) {
		this.qqhaoma = qqhaoma;
	}

	/**
	 * Declared after its accessors and written last in the Parcel, after spxq.
	 */
	String qqhaoma;

	public Goodswash() {
		super();
	}

	/**
	 * Zero means no CONTENTS_FILE_DESCRIPTOR flag, since every value written is a String, an int
	 * or a typed list.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcel stores no field names, so only position tells the reader which value is which.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.title);
		dest.writeString(this.order_volume);
		dest.writeString(this.haopinglu);
		dest.writeString(this.order_price);
		dest.writeString(this.youhuijiage);
		dest.writeString(this.thumb);
		// writeTypedList writes the size and then each element, or -1 for a null list, which
		// createTypedArrayList reads back as null, so an unset list stays null after the round
		// trip.
		dest.writeTypedList(order_specification);
		dest.writeString(color);
		dest.writeString(xh);
		dest.writeString(zlbz);
		// count is the only primitive here; it has to be read with readInt at this same position,
		// or every later string would be read from the wrong offset.
		dest.writeInt(count);
		dest.writeString(xhid);
		dest.writeString(colorid);
		dest.writeString(shopName);
		dest.writeString(num);
		dest.writeString(mid);
		dest.writeString(spxq);
		dest.writeString(qqhaoma);
	}

	/**
	 * Reads values in exactly the order writeToParcel wrote them; swapping two reads would
	 * silently put, for example, title's value into order_volume.
	 */
	protected Goodswash(Parcel in) {
		this.id = in.readString();
		this.title = in.readString();
		this.order_volume = in.readString();
		this.haopinglu = in.readString();
		this.order_price = in.readString();
		this.youhuijiage = in.readString();
		this.thumb = in.readString();
		// Uses GoodProperty.CREATOR to rebuild each element, so GoodProperty has to supply a
		// CREATOR that matches its own writeToParcel.
		this.order_specification=in.createTypedArrayList(GoodProperty.CREATOR);
		this.color=in.readString();
		this.xh=in.readString();
		this.zlbz=in.readString();
		this.count=in.readInt();
		this.xhid=in.readString();
		this.colorid=in.readString();
		this.shopName = in.readString();
		this.num = in.readString();
		this.mid = in.readString();
		this.spxq = in.readString();
		this.qqhaoma = in.readString();
	}

	/**
	 * Lets Parcel reads and Intent extras rebuild a Goodswash; createFromParcel delegates to the
	 * protected constructor above.
	 */
	public static final Creator<Goodswash> CREATOR = new Creator<Goodswash>() {
		@Override
		public Goodswash createFromParcel(Parcel source) {
			return new Goodswash(source);
		}

		@Override
		public Goodswash[] newArray(int size) {
			return new Goodswash[size];
		}
	};
}
