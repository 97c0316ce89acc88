/*
 * Bundles the two page states and the pager position into one Parcelable, which
 * DetailedReplayActivity saves under "fragment_state" and reads back to reselect the page.
 */
package com.weldabex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The saved states of a pager's two list pages and the selected page.
 */
public class PagerFragmentState implements Parcelable {

    public static final Parcelable.Creator<PagerFragmentState> CREATOR = new PagerFragmentStateCreator();

    final FragmentState firstState;
    final FragmentState secondState;
    final int position;

    public PagerFragmentState(FragmentState firstState, FragmentState secondState, int position) {
        this.firstState = firstState;
        this.secondState = secondState;
        this.position = position;
    }

    public PagerFragmentState(Parcel in) {
        // FragmentState's class loader lets the framework find the creator of FragmentState or a
        // subclass such as EditFragmentState; the read order matches writeToParcel.
        firstState = in.readParcelable(FragmentState.class.getClassLoader());
        secondState = in.readParcelable(FragmentState.class.getClassLoader());
        position = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(firstState, flags);
        dest.writeParcelable(secondState, flags);
        dest.writeInt(position);
    }
}
