/*
 * Carries one video between screens either as a Parcel or as the JSON text that toString builds,
 * both holding the same seven fields. Parcel reads are positional, so the Parcel constructor and
 * writeToParcel must list the fields in the same order with the same types. Adding a field means
 * adding it to both, and to toString if it should survive in stored JSON.
 */
package com.weldabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A playable video. Type 1 is a YouTube video id; type 0 is a direct video URL in videoId.
 */
public class Video implements Parcelable {
	/**
	 * Android looks this field up by name when unparceling; VideoCreator calls Video(Parcel).
	 */
	public static final Parcelable.Creator CREATOR = new VideoCreator();

	private String title;
	private int type;
	private String videoId;
	private String thumbnail;
	private int timeMillis;
	private String channelTitle;
	private String channelThumbnail;

	public Video(String title, int type, String videoId, String thumbnail, int timeMillis,
			String channelTitle, String channelThumbnail) {
		this.title = title;
		this.type = type;
		this.videoId = videoId;
		this.thumbnail = thumbnail;
		this.timeMillis = timeMillis;
		this.channelTitle = channelTitle;
		this.channelThumbnail = channelThumbnail;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public Video(Parcel in) {
		// type and timeMillis are read with readInt to match writeInt; mixing up a String read and
		// an int read would shift every later field.
		this.title = in.readString();
		this.type = in.readInt();
		this.videoId = in.readString();
		this.thumbnail = in.readString();
		this.timeMillis = in.readInt();
		this.channelTitle = in.readString();
		this.channelThumbnail = in.readString();
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	/**
	 * The start position in milliseconds.
	 */
	public int getTime() {
		return timeMillis;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public String getChannelThumbnail() {
		return channelThumbnail;
	}

	/**
	 * The JSON object that JsonParser.parseHighlights reads back.
	 */
	@Override
	public String toString() {
		// JSONObject.quote escapes quotes, backslashes and control characters, so a title such as
		// Say "hi" is written as "Say \"hi\"" and the text stays valid JSON; type and timeMillis
		// go in unquoted as numbers.
		StringBuilder sb = new StringBuilder();

		sb.append("{\n");
		sb.append("\"title\": ").append(JSONObject.quote(title)).append(",\n");
		sb.append("\"site_id\": ").append(type).append(",\n");
		sb.append("\"video_id\": ").append(JSONObject.quote(videoId)).append(",\n");
		sb.append("\"picture\": ").append(JSONObject.quote(thumbnail)).append(",\n");
		sb.append("\"timeMillis\": ").append(timeMillis).append(",\n");
		sb.append("\"channelTitle\": ").append(JSONObject.quote(channelTitle)).append(",\n");
		sb.append("\"channelThumbnail\": ").append(JSONObject.quote(channelThumbnail)).append("\n");
		sb.append("}");

		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeInt(this.type);
		dest.writeString(this.videoId);
		dest.writeString(this.thumbnail);
		dest.writeInt(this.timeMillis);
		dest.writeString(this.channelTitle);
		dest.writeString(this.channelThumbnail);
	}
}
