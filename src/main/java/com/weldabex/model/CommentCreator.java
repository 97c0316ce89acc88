/*
 * Rebuilds Comment objects from a Parcel: the untyped createFromParcel and newArray overrides
 * delegate to typed helpers using Comment's Parcel constructor.
 */
package com.weldabex.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentCreator implements Parcelable.Creator {
	  public Comment createComment(Parcel in) {
	       return new Comment(in);
	   }

	  public Comment[] newCommentArray(int size) {
	       return new Comment[size];
	   }

	@Override
	public Object createFromParcel(Parcel source) {
		return createComment(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newCommentArray(size);
	}
}
