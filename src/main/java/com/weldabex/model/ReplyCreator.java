/*
 * Parcelable.Creator behind Reply.CREATOR: createFromParcel and newArray delegate to typed helpers
 * that call Reply's Parcel constructor and allocate Reply arrays.
 */
package com.weldabex.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ReplyCreator implements Parcelable.Creator {
	public Reply createReply(Parcel in) {
		return new Reply(in);
	}

	public Reply[] newReplyArray(int size) {
		return new Reply[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createReply(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newReplyArray(size);
	}
}
