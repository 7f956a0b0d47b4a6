/*
 * Builds tutor records from loosely typed maps, drops those that cannot be read, and offers
 * display helpers for rating and location. fromMapList passes each map to fromMap. fromMap keeps a
 * value only when its class matches exactly, and returns null on any exception. Equality uses the
 * tutor id alone, and the whole record, subjects included, travels through a Parcel.
 */
package com.cyriro.rating;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tutor implements Parcelable {

    private String name;
    private String title;
    private Integer tutorId;
    private String city;
    private String state;
    private String imageUrl;
    private Double rating;
    private Integer feePerHour;
    private String profileUrl;
    private ArrayList<Subject> subjects;

    /**
     * A value of the wrong class usually becomes null through getTypedValue. However, a non-Number
     * rating, a non-list subjects value or a non-map subject throws ClassCastException. That
     * exception is logged and turns the whole tutor into null.
     */
    public static Tutor fromMap(Map<String, ?> map) {
        Tutor tutor = new Tutor();
        try {
            tutor.tutorId = getTypedValue(map, "id", Integer.class);
            tutor.name = getTypedValue(map, "name", String.class);
            tutor.title = getTypedValue(map, "title", String.class);
            tutor.city = getTypedValue(map, "city", String.class);
            tutor.state = getTypedValue(map, "state", String.class);
            // Any Number is accepted here, so an Integer 4 and a Double 4.5 both become doubles.
            Number rating = (Number) map.get("rating");
            tutor.rating = rating != null ? rating.doubleValue() : null;
            tutor.feePerHour = getTypedValue(map, "feePerHour", Integer.class);
            tutor.imageUrl = getTypedValue(map, "imageUrl", String.class);
            tutor.profileUrl = getTypedValue(map, "profileUrl", String.class);

            //noinspection unchecked
            ArrayList<Map<String, String>> subjects = (ArrayList) map.get("subjects");
            ArrayList<Subject> subjectList = new ArrayList<>();
            if (subjects != null) {
                for (Map<String, String> subjectMap : subjects) {
                    subjectList.add(new Subject(subjectMap));
                }
                // subjects stays null, not an empty list, when the map has no "subjects" entry.
                tutor.subjects = subjectList;
            }

        } catch (Exception e) {
            timber.log.Timber.e(e);
            tutor = null;
        }
        return tutor;
    }

    private static <T> T getTypedValue(Map<String, ?> map, String key, Class<T> tClass) {
        Object object = map.get(key);
        if (object != null) {
            // Checks for exact class equality, so a Long or Double under "id" yields null rather
            // than an Integer.
            if (object.getClass() == tClass) {
                return tClass.cast(object);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Keeps only the maps that fromMap could turn into a tutor, in input order.
     */
    public static List<Tutor> fromMapList(ArrayList<Map<String, ?>> tutors) {
        List<Tutor> tutorList = new ArrayList<>();
        for (Map<String, ?> map : tutors) {
            Tutor tutor = Tutor.fromMap(map);
            if (tutor != null) {
                tutorList.add(tutor);
            }
        }
        return tutorList;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getFeePerHour() {
        return feePerHour;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public ArrayList<Subject> getSubjects() {
        return subjects;
    }

    /**
     * Rounds to the nearest half: fractions below .25 round down, fractions below .75 become .5,
     * and fractions from .75 go up to the next whole number. Example: 3.2 gives 3.0, 3.3 gives 3.5
     * and 3.8 gives 4.0. A null or negative rating gives 0.
     */
    public Double getRoundedRating() {
        Double result = 0D;
        if (rating != null && rating >= 0) {
            Double decimal = rating % 1;
            if (decimal < .25) {
                result = (double) (int) (double) rating;
            } else if (decimal < .75) {
                result = (int) (double) rating + 0.5;
            } else {
                result = Math.ceil(rating);
            }
        }
        return result;
    }

    /**
     * Returns "city, state", or either part alone when the other is null, or an empty string when
     * both are null.
     */
    public String getLocation() {
        String location = "";
        if (city != null) {
            location = city;
        }
        if (state != null) {
            if (location.length() > 0) {
                location += ", " + state;
            } else {
                location = state;
            }
        }
        return location;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Tutor other = (Tutor) obj;
        // Tutors are equal when their ids match. Two tutors with null ids count as equal.
        return tutorId != null ? tutorId.equals(other.tutorId) : other.tutorId == null;
    }

    @Override
    public int hashCode() {
        return tutorId != null ? tutorId.hashCode() : 0;
    }

    // region - Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.title);
        // writeValue is used for the boxed numbers so that null survives the round trip. The order
        // of writes must match Tutor(Parcel).
        dest.writeValue(this.tutorId);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.imageUrl);
        dest.writeValue(this.rating);
        dest.writeValue(this.feePerHour);
        dest.writeString(this.profileUrl);
        dest.writeTypedList(this.subjects);
    }

    public Tutor() {
    }

    protected Tutor(Parcel in) {
        this.name = in.readString();
        this.title = in.readString();
        this.tutorId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.city = in.readString();
        this.state = in.readString();
        this.imageUrl = in.readString();
        this.rating = (Double) in.readValue(Double.class.getClassLoader());
        this.feePerHour = (Integer) in.readValue(Integer.class.getClassLoader());
        this.profileUrl = in.readString();
        // Subjects are rebuilt through Subject.CREATOR. A list written as null is read back as
        // null.
        this.subjects = in.createTypedArrayList(Subject.CREATOR);
    }

    public static final Parcelable.Creator<Tutor> CREATOR = new Parcelable.Creator<Tutor>() {
        @Override
        public Tutor createFromParcel(Parcel source) {
            return new Tutor(source);
        }

        @Override
        public Tutor[] newArray(int size) {
            return new Tutor[size];
        }
    };

    // endregion - Parcelable
}
