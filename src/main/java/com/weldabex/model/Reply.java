/*
 * Adds a replyTo string to Comment and carries it through parceling by writing it after the
 * Comment fields and reading it back last.
 */
package com.weldabex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Reply extends Comment {
	private String replyTo;
	
	public static final Parcelable.Creator CREATOR = new ReplyCreator();

	public Reply(String id, String authorName, String authorImageUrl, String text,
			String time, String authorChannelId, String replyTo) {
		super(id, authorName, authorImageUrl, text, time, authorChannelId);
		this.replyTo = replyTo;
	}

	public String getReplyTo() {
		return replyTo;
	}

	public Reply(Parcel in) {
		super(in);
		// Must run after super(in), mirroring writeToParcel, or every field is read out of order.
		this.replyTo = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.replyTo);
	}

}
