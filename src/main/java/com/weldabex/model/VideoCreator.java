package com.weldabex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds a Video through Video(Parcel); newArray returns a real Video[], so a cast succeeds.
 */
final class VideoCreator implements Parcelable.Creator {
	public Video createVideo(Parcel in) {
		return new Video(in);
	}

	public Video[] newVideoArray(int size) {
		return new Video[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createVideo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newVideoArray(size);
	}
}
