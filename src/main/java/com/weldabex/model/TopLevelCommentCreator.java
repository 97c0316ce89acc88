/*
 * Creator behind TopLevelComment.CREATOR; it rebuilds instances via the Parcel constructor, which
 * restores only Comment fields, so page token and more-replies state are lost.
 */
package com.weldabex.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TopLevelCommentCreator implements Parcelable.Creator {
	public TopLevelComment createTopLevelComment(Parcel in) {
		return new TopLevelComment(in);
	}

	public TopLevelComment[] newTopLevelCommentArray(int size) {
		return new TopLevelComment[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createTopLevelComment(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTopLevelCommentArray(size);
	}
}
