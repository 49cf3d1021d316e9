/*
 * Holds one filter selection, a question id plus the chosen tag ids, that can travel between
 * Android components as a Parcelable. The same instances are also serialised by Gson into
 * ExhibitorListV2Request.questionTags. The fields are public and mutable.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FilterExhibitorData implements Parcelable {

    @Expose
    public String questionsId;
    @Expose
    public List<String> tagIds;

    /**
     * No-arg constructor for building selections in code; the Parcel constructor is used only by
     * CREATOR.
     */
    public FilterExhibitorData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the same order the Parcel constructor reads them; reordering either
        // side would corrupt the values read back.
        dest.writeString(questionsId);
        dest.writeStringList(tagIds);
    }

    protected FilterExhibitorData(Parcel in){
        questionsId = in.readString();
        // A null list written by writeStringList is read back as null, not as an empty list.
        tagIds = in.createStringArrayList();
    }

    public static final Creator<FilterExhibitorData> CREATOR = new Creator<FilterExhibitorData>() {
        @Override
        public FilterExhibitorData createFromParcel(Parcel source) {
            return new FilterExhibitorData(source);
        }

        @Override
        public FilterExhibitorData[] newArray(int size) {
            return new FilterExhibitorData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the class parcels only strings and no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "FilterExhibitorData{" +
                "questionsId='" + questionsId + '\'' +
                ", tagIds=" + tagIds +
                '}';
    }
}
