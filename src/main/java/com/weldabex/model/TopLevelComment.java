package com.weldabex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopLevelComment extends Comment {
	public static final Parcelable.Creator CREATOR = new TopLevelCommentCreator();
	/**
	 * Neither body nor flagged is written to the parcel.
	 */
	private String body;
	private boolean flagged = false;

	public TopLevelComment(String id, String username, String avatar,
			String text, String time, String votes) {
		super(id, username, avatar, text, time, votes);
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public String getBody() {
		return body;
	}

	/**
	 * Only the Comment fields are restored here, so body comes back null and flagged false.
	 */
	public TopLevelComment(Parcel in) {
		super(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
