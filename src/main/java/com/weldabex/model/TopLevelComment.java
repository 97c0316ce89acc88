package com.weldabex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopLevelComment extends Comment {
	public static final Parcelable.Creator CREATOR = new TopLevelCommentCreator();
	/**
	 * Neither pageToken nor hasMoreReplies is written to the parcel.
	 */
	private String pageToken;
	private boolean hasMoreReplies = false;

	public TopLevelComment(String id, String authorName, String authorImageUrl,
			String text, String time, String authorChannelId) {
		super(id, authorName, authorImageUrl, text, time, authorChannelId);
	}

	public void setPageToken(String pageToken) {
		this.pageToken = pageToken;
	}

	public void setHasMoreReplies(boolean hasMoreReplies) {
		this.hasMoreReplies = hasMoreReplies;
	}

	public boolean hasMoreReplies() {
		return hasMoreReplies;
	}

	public String getPageToken() {
		return pageToken;
	}

	/**
	 * Only the Comment fields are restored here, so pageToken comes back null and hasMoreReplies
	 * false.
	 */
	public TopLevelComment(Parcel in) {
		super(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
