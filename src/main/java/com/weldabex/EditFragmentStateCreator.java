/*
 * Rebuilds EditFragmentState objects from a Parcel for Android's Parcelable machinery; the untyped
 * interface methods forward to the typed create and createArray helpers.
 */
package com.weldabex;

import android.os.Parcel;
import android.os.Parcelable;

final class EditFragmentStateCreator implements Parcelable.Creator {

    public EditFragmentState create (Parcel in) {
        return new EditFragmentState(in);
    }

    public EditFragmentState[] createArray(int size) {
        return new EditFragmentState[size];
    }

    @Override
    public Object createFromParcel(Parcel p) {
        return create(p);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
