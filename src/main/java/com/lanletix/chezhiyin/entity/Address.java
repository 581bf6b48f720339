/*
 * Holds one delivery address and lets it move between Android components as a Parcelable. The
 * public constructor sets every field except id, which stays null until setId is called.
 * writeToParcel and the Parcel constructor move the seven fields in the same fixed order, so the
 * two methods must always change together. CREATOR is the entry point the platform uses to rebuild
 * an instance from that stream.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address. It is kept only on the phone (as JSON in the preferences); id is given
 * when it is first saved.
 */
public class Address implements Parcelable {

    /**
     * The public constructor never sets this field, so it is null until setId runs. A null id
     * still survives the parcel round trip, because writeString accepts null and readString
     * returns it.
     */
    String id;
    boolean isDefault;
    String name;
    String address;
    String phone;
    String city;
    String street;

    public Address(boolean isDefault, String name, String address, String phone, String city, String street) {
        this.isDefault = isDefault;
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.city = city;
        this.street = street;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // The boolean is packed into one byte, 1 for true and 0 for false. The Parcel constructor
        // reads any non-zero byte as true.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeString(this.city);
        dest.writeString(this.street);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. If a field is added, removed
     * or moved in only one of the two methods, every later value shifts; name would then be read
     * into address, for example.
     */
    protected Address(Parcel in) {
        this.id = in.readString();
        this.isDefault = in.readByte() != 0;
        this.name = in.readString();
        this.address = in.readString();
        this.phone = in.readString();
        this.city = in.readString();
        this.street = in.readString();
    }

    /**
     * Parcelable requires a static field with this exact name, and the platform looks it up to
     * rebuild Address objects and arrays of them.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
