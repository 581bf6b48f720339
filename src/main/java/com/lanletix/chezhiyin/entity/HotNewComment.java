/*
 * Holds a comment with its nested replies and carries the whole tree between Android components as
 * a Parcelable. huifu is a list of HotNewComment, so writeToParcel recurses into each reply
 * through writeTypedList. The Parcel constructor rebuilds the replies through this class's own
 * CREATOR. getShifoudianzan turns the stored text into a boolean, while the setter keeps the raw
 * text. Reading and writing share one fixed field order that both methods must follow.
 */
package com.lanletix.chezhiyin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A comment on a news item, or an answer to a question, with its replies (huifu).
 * shifoudianzan is y or n; its getter says whether it is y. support is the praise count as text,
 * shuliang the reply count.
 */
public class HotNewComment implements Parcelable {

    String id;
    String uid;
    String author;
    String content;
    String inputtime;
    String support;
    /**
     * Stored as raw text. Only an exact lowercase y counts as true, so Y, yes or null all read as
     * false.
     */
    String shifoudianzan;
    int shuliang;
    List<String> tupian;
    /**
     * Has a getter but no setter, so it is filled from the parcel or through direct field access.
     * Each reply can hold its own huifu list, and this class sets no limit on how deep the nesting
     * goes.
     */
    List<HotNewComment> huifu;

    public HotNewComment() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public boolean getShifoudianzan() {
        // Putting the literal first means a null field returns false instead of throwing
        // NullPointerException.
        return "y".equals(shifoudianzan);
    }

    public void setShifoudianzan(String shifoudianzan) {
        this.shifoudianzan = shifoudianzan;
    }

    public int getShuliang() {
        return shuliang;
    }

    public void setShuliang(int shuliang) {
        this.shuliang = shuliang;
    }

    public List<String> getTupian() {
        return tupian;
    }

    public void setTupian(List<String> tupian) {
        this.tupian = tupian;
    }

    public List<HotNewComment> getHuifu() {
        return huifu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.author);
        dest.writeString(this.content);
        dest.writeString(this.inputtime);
        dest.writeString(this.support);
        dest.writeString(this.shifoudianzan);
        // shuliang is the only int, written between the string fields and the two lists. The
        // constructor calls readInt at the same place.
        dest.writeInt(this.shuliang);
        dest.writeStringList(this.tupian);
        // Each reply is written by its own writeToParcel, so a chain of nested replies is written
        // recursively. A null list is written as a marker and read back as null.
        dest.writeTypedList(this.huifu);
    }

    protected HotNewComment(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.author = in.readString();
        this.content = in.readString();
        this.inputtime = in.readString();
        this.support = in.readString();
        this.shifoudianzan = in.readString();
        this.shuliang = in.readInt();
        this.tupian = in.createStringArrayList();
        // This line uses the class's own CREATOR. That static field is set when the class loads,
        // before any parcel is read, so the recursive rebuild can reach it.
        this.huifu = in.createTypedArrayList(HotNewComment.CREATOR);
    }

    public static final Creator<HotNewComment> CREATOR = new Creator<HotNewComment>() {
        @Override
        public HotNewComment createFromParcel(Parcel source) {
            return new HotNewComment(source);
        }

        @Override
        public HotNewComment[] newArray(int size) {
            return new HotNewComment[size];
        }
    };
}
