/*
 * Parcelable container of version entries that Gson fills from a "versions" array. Entries order
 * by numeric version through AppVersion sort keys, so "1.10.0" sorts after "1.9.0". Equality and
 * hashing use only the raw version string. The list and its entries both write themselves to a
 * Parcel and are rebuilt through their CREATOR fields.
 */
package com.cyriro.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VersionList implements Parcelable {

    @SerializedName(value = "versions")
    public List<VersionEntry> versions;

    /**
     * Raw Comparable, so Collections.sort works on lists of entries. compareTo casts its argument
     * and throws ClassCastException for any other type.
     */
    public static class VersionEntry implements Parcelable, Comparable {

        @SerializedName(value = "version")
        public String version;

        @SerializedName(value = "name")
        public String name;

        @SerializedName(value = "description")
        public String description;

        @SerializedName(value = "message")
        public String message;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            VersionEntry other = (VersionEntry) obj;
            // Compares only version strings and ignores name, description and message. Two entries
            // with null versions are equal.
            return version != null ? version.equals(other.version) : other.version == null;
        }

        @Override
        public int hashCode() {
            return version != null ? version.hashCode() : 0;
        }

        /**
         * Parses both strings on every call. An unparsable or null version compares as 1.0.0.
         */
        public int compareByVersion(VersionEntry other) {
            AppVersion appVersionLeft = AppVersion.parse(this.version);
            AppVersion appVersionRight = AppVersion.parse(other.version);
            return Long.compare(appVersionLeft.sortKey, appVersionRight.sortKey);
        }

        @Override
        public int compareTo(Object object) {
            return compareByVersion((VersionEntry) object);
        }

        // region - Parcelable

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match VersionEntry(Parcel), which reads name, version, description
            // and then message.
            dest.writeString(this.name);
            dest.writeString(this.version);
            dest.writeString(this.description);
            dest.writeString(this.message);
        }

        public VersionEntry() {
        }

        protected VersionEntry(Parcel in) {
            this.name = in.readString();
            this.version = in.readString();
            this.description = in.readString();
            this.message = in.readString();
        }

        /**
         * Android looks up this field to rebuild entries, including those inside VersionList's
         * typed list.
         */
        public static final Creator<VersionEntry> CREATOR = new Creator<VersionEntry>() {
            @Override
            public VersionEntry createFromParcel(Parcel source) {
                return new VersionEntry(source);
            }

            @Override
            public VersionEntry[] newArray(int size) {
                return new VersionEntry[size];
            }
        };

        @Override
        public String toString() {
            // Joins name, version and message on separate lines. The description is left out, and
            // a null field prints as "null".
            return name + '\n' + version + '\n' + message;
        }

        // endregion - Parcelable
    }

    public VersionList() {}

    // region - Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.versions);
    }

    protected VersionList(Parcel in) {
        this.versions = in.createTypedArrayList(VersionEntry.CREATOR);
    }

    public static final Creator<VersionList> CREATOR = new Creator<VersionList>() {
        @Override
        public VersionList createFromParcel(Parcel source) {
            return new VersionList(source);
        }

        @Override
        public VersionList[] newArray(int size) {
            return new VersionList[size];
        }
    };

    // endregion - Parcelable
}
