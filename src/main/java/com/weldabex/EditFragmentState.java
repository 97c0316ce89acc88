package com.weldabex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A FragmentState that also keeps the text of the screen's search box.
 */
public class EditFragmentState extends FragmentState {

    public static final Parcelable.Creator CREATOR = new EditFragmentStateCreator();

    final String searchText;

    public EditFragmentState(String json, int offset, int position, String searchText) {
        super(json, offset, position);
        this.searchText = searchText;
    }

    /**
     * Reads searchText last, the same order writeToParcel writes it.
     */
    public EditFragmentState(Parcel in) {
        super(in);
        searchText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(searchText);
    }
}
