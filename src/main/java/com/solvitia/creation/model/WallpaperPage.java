/*
 * Holds one page of results parsed by Gson: a page value and a list of item keys. It can be passed
 * between Android components as a Parcelable.
 */
package com.solvitia.creation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WallpaperPage implements Parcelable {

    /**
     * Required by the Parcelable contract. It rebuilds each instance through the Parcel
     * constructor below.
     */
    public static final Creator<WallpaperPage> CREATOR = new Creator<WallpaperPage>() {
        @Override
        public WallpaperPage createFromParcel(Parcel source) {
            return new WallpaperPage(source);
        }

        @Override
        public WallpaperPage[] newArray(int size) {
            return new WallpaperPage[size];
        }
    };

    @Expose
    @SerializedName("page")
    private String page;
    @Expose
    @SerializedName("items")
    private List<String> items;


    public WallpaperPage() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, page first and then items. Changing
     * one order without the other scrambles the values.
     */
    protected WallpaperPage(Parcel in) {
        this.page = in.readString();
        this.items = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.page);
        dest.writeStringList(this.items);
    }

    /**
     * Null when the JSON had no items field or a null list was parceled.
     */
    public List<String> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
