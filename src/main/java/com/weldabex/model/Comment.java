package com.weldabex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One comment as the YouTube Data API gives it. Two comments are equal when their ids are, so a
 * comment already in a list is found again by a fresh copy.
 */
public class Comment implements Parcelable {
	public static final Parcelable.Creator CREATOR = new CommentCreator();

	private String id;
	private String authorName;
	private String authorImageUrl;
	private String text;
	private String time;
	private String authorChannelId;

	public Comment(String id, String authorName, String authorImageUrl, String text, String time,
			String authorChannelId) {
		this.id = id;
		this.authorName = authorName;
		this.authorImageUrl = authorImageUrl;
		this.text = text;
		this.time = time;
		this.authorChannelId = authorChannelId;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public Comment(Parcel in) {
		this.id = in.readString();
		this.authorName = in.readString();
		this.authorImageUrl = in.readString();
		this.text = in.readString();
		this.time = in.readString();
		this.authorChannelId = in.readString();
	}

	public String getId() {
		return id;
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getAuthorImageUrl() {
		return authorImageUrl;
	}

	public String getText() {
		return text;
	}

	public String getTime() {
		return time;
	}

	public String getAuthorChannelId() {
		return authorChannelId;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Comment && id.equals(((Comment) other).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.authorName);
		dest.writeString(this.authorImageUrl);
		dest.writeString(this.text);
		dest.writeString(this.time);
		dest.writeString(this.authorChannelId);
	}
}
