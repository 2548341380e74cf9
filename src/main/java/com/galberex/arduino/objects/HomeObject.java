package com.galberex.arduino.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A list entry: an optional icon resource, the text shown and the asset path it stands for.
 * Parcelable, since search results are handed to SubList in a Bundle.
 */
public class HomeObject implements Parcelable {
    Integer icon;
    String text;
    String directory;

    public HomeObject(Integer icon, String text, String directory) {
        this.icon = icon;
        this.text = text;
        this.directory = directory;
    }

    public Integer getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public String getDirectory() {
        return directory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(icon);
        dest.writeString(text);
        dest.writeString(directory);
    }

    public static final Parcelable.Creator<HomeObject> CREATOR = new Parcelable.Creator<HomeObject>() {
        @Override
        public HomeObject createFromParcel(Parcel in) {
            return new HomeObject((Integer) in.readValue(Integer.class.getClassLoader()),
                    in.readString(), in.readString());
        }

        @Override
        public HomeObject[] newArray(int size) {
            return new HomeObject[size];
        }
    };
}
