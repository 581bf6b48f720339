/*
 * Holds a question (id, title and image list tupian) with its answer count zongshu and answer list
 * huifu, and makes it a Parcelable so the whole thread can be handed between screens. Nothing here
 * keeps zongshu equal to huifu.size().
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A question with its answers (huifu); zongshu is the number of answers.
 */
public class SpecialFAQ implements Parcelable {

    String id;
    String title;
    List<String> tupian;
    int zongshu;
    List<HotNewComment> huifu;

    public SpecialFAQ() {
    }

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

    public List<String> getTupian() {
        return tupian;
    }

    public void setTupian(List<String> tupian) {
        this.tupian = tupian;
    }

    public int getZongshu() {
        return zongshu;
    }

    public void setZongshu(int zongshu) {
        this.zongshu = zongshu;
    }

    public List<HotNewComment> getHuifu() {
        return huifu;
    }

    public void setHuifu(List<HotNewComment> huifu) {
        this.huifu = huifu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        // writeStringList and writeTypedList each write a length first, -1 for null. The
        // constructor reads them with createStringArrayList and
        // createTypedArrayList(HotNewComment.CREATOR), which return null for a null list.
        dest.writeStringList(this.tupian);
        // zongshu is written as a bare int between the two lists, so its position is part of the
        // layout both sides must keep.
        dest.writeInt(this.zongshu);
        dest.writeTypedList(this.huifu);
    }

    protected SpecialFAQ(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.tupian = in.createStringArrayList();
        this.zongshu = in.readInt();
        this.huifu = in.createTypedArrayList(HotNewComment.CREATOR);
    }

    public static final Creator<SpecialFAQ> CREATOR = new Creator<SpecialFAQ>() {
        @Override
        public SpecialFAQ createFromParcel(Parcel source) {
            return new SpecialFAQ(source);
        }

        @Override
        public SpecialFAQ[] newArray(int size) {
            return new SpecialFAQ[size];
        }
    };
}
