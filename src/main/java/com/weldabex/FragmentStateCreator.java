/*
 * Rebuilds FragmentState objects from a Parcel; the untyped Creator methods delegate to typed
 * helpers that return FragmentState.
 */
package com.weldabex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for FragmentState.
 */
final class FragmentStateCreator implements Parcelable.Creator {

    public FragmentState create(Parcel in) {
        return new FragmentState(in);
    }

    public FragmentState[] createArray(int size) {
        // The array slots start as null.
        return new FragmentState[size];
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
