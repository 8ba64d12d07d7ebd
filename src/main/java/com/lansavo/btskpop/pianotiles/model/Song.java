/*
 * A Parcelable record of one song: its id, title, source, speed, Uri path, best score and stars.
 * The private constructor reads the fields in exactly the order writeToParcel writes them. CREATOR
 * hands that constructor to the Parcel machinery.
 */
package com.lansavo.btskpop.pianotiles.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class Song implements Parcelable {
    public String id;
    public String title;
    public String src;
    public float speed;
    public Uri path;
    public int best;
    public int stars;

    public Song() {
    }

    /**
     * Reads must keep writeToParcel's order. Reordering either side shifts every later field into
     * the wrong slot.
     */
    private Song(Parcel in) {
        id = in.readString();
        title = in.readString();
        src = in.readString();
        speed = in.readFloat();
        // Uri's class loader is passed so the Parcelable that writeParcelable stored can be
        // rebuilt.
        path = in.readParcelable(Uri.class.getClassLoader());
        best = in.readInt();
        stars = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(src);
        dest.writeFloat(speed);
        dest.writeParcelable(path, flags);
        dest.writeInt(best);
        dest.writeInt(stars);
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
