package com.dorbeno.stjia.core.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture in three sizes. quality is set by the viewer: which size is loaded.
 */
public class ImageExtra implements Parcelable {
    public String small;
    public String middle;
    public String source;
    //原图大小，如 "1.2M"
    public String source_size;
    public int quality;

    public ImageExtra() {
    }

    protected ImageExtra(Parcel in) {
        small = in.readString();
        middle = in.readString();
        source = in.readString();
        source_size = in.readString();
        quality = in.readInt();
    }

    public static final Creator<ImageExtra> CREATOR = new Creator<ImageExtra>() {
        @Override
        public ImageExtra createFromParcel(Parcel in) {
            return new ImageExtra(in);
        }

        @Override
        public ImageExtra[] newArray(int size) {
            return new ImageExtra[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(small);
        dest.writeString(middle);
        dest.writeString(source);
        dest.writeString(source_size);
        dest.writeInt(quality);
    }
}
