/*
 * Parcelable creator for PagerFragmentState. It rebuilds an instance from a parcel through the
 * Parcel constructor and allocates typed arrays of a requested size, whose elements start out
 * null.
 */
package com.weldabex;

import android.os.Parcel;
import android.os.Parcelable;

final class PagerFragmentStateCreator implements Parcelable.Creator<PagerFragmentState> {

    @Override
    public PagerFragmentState createFromParcel(Parcel source) {
        return parseState(source);
    }

    public PagerFragmentState parseState(Parcel source) {
        return new PagerFragmentState(source);
    }

    @Override
    public PagerFragmentState[] newArray(int size) {
        return newStateArray(size);
    }

    public PagerFragmentState[] newStateArray(int size) {
        return new PagerFragmentState[size];
    }
}
