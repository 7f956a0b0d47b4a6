/*
 * Parcelable pair of name and description strings, built from a string map or restored from a
 * Parcel.
 */
package com.cyriro.rating;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class Subject implements Parcelable {

    private String name;
    private String description;

    /**
     * A missing "name" or "description" key leaves its field null. A null map throws
     * NullPointerException.
     */
    public Subject(Map<String, String> map) {
        this.name = map.get("name");
        this.description = map.get("description");
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    // region - Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match Subject(Parcel), which reads name and then description. Tutor
        // relies on this when it writes its subjects as a typed list.
        dest.writeString(this.name);
        dest.writeString(this.description);
    }

    protected Subject(Parcel in) {
        this.name = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<Subject> CREATOR = new Parcelable.Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel source) {
            return new Subject(source);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };

    // endregion - Parcelable
}
