/*
 * Holds a promo's title, description, picture URL and optional effective time, read through its
 * @Expose fields, and passes them between components as a Parcelable. The only constructor reads
 * from a Parcel. It must read in the order writeToParcel writes: three strings, then the time as a
 * value.
 */
package com.talrafen.restaurant.promo.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * One promo; Parcelable so it can be handed to the detail fragment. The effective time is epoch
 * milliseconds, which SimpleDateFormat.format takes as a Number.
 */
public class PromoItem implements Parcelable {

    @Expose
    private String title;
    @Expose
    private String desc;
    @Expose
    private String picUrl;
    /**
     * Long rather than long, so a missing time stays null; writeValue and readValue carry that
     * null through the parcel.
     */
    @Expose
    private Long effectiveTime;

    protected PromoItem(Parcel in) {
        title = in.readString();
        desc = in.readString();
        picUrl = in.readString();
        effectiveTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Parcelable readers look up this static CREATOR to rebuild single items and arrays of them.
     */
    public static final Creator<PromoItem> CREATOR = new Creator<PromoItem>() {
        @Override
        public PromoItem createFromParcel(Parcel in) {
            return new PromoItem(in);
        }

        @Override
        public PromoItem[] newArray(int size) {
            return new PromoItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Long getEffectiveTime() {
        return effectiveTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(picUrl);
        dest.writeValue(effectiveTime);
    }
}
