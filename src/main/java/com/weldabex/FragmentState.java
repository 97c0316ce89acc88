package com.weldabex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A list screen's saved state: the list as the JSON its screen reads, and the first visible
 * position with its offset in pixels.
 */
public class FragmentState implements Parcelable {

    public static final Parcelable.Creator CREATOR = new FragmentStateCreator();

    final String json;
    final int offset;
    final int position;

    public FragmentState(String json, int offset, int position) {
        this.json = json;
        this.offset = offset;
        this.position = position;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public FragmentState(Parcel in) {
        json = in.readString();
        offset = in.readInt();
        position = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
        dest.writeInt(offset);
        dest.writeInt(position);
    }
}
