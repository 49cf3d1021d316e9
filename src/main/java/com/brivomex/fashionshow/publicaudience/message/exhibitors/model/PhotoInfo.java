/*
 * Parcelable holder for a list of image URLs, their matching on-screen rectangles and the index of
 * the chosen image; create builds it, and it travels between screens inside an Intent.
 */
package com.brivomex.fashionshow.publicaudience.message.exhibitors.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a chat message list to scan, their places on screen and the tapped one.
 */
public class PhotoInfo implements Parcelable {
    public ArrayList<String> urls;
    public ArrayList<Rect> rects;
    public int position;

    public static PhotoInfo create(List<String> urls, List<Rect> rects, int position) {
        PhotoInfo info = new PhotoInfo();
        // Both lists are copied, so later changes to the caller's lists do not reach this object,
        // and a null list becomes an empty one, so urls and rects are never null after create.
        info.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
        info.rects = rects == null ? new ArrayList<Rect>() : new ArrayList<>(rects);
        info.position = position;
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order urls, rects, position, and createFromParcel reads them
        // back in that same order.
        dest.writeStringList(urls);
        dest.writeTypedList(rects);
        dest.writeInt(position);
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            PhotoInfo info = new PhotoInfo();
            info.urls = in.createStringArrayList();
            info.rects = in.createTypedArrayList(Rect.CREATOR);
            info.position = in.readInt();
            return info;
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
