/*
 * Playlist list entry that keeps a playlist id, API key and channel thumbnail beside the inherited
 * id, name and picture; getUrl turns the playlist id and key into a YouTube Data API playlistItems
 * request.
 */
package com.weldabex.model;

public class Playlist extends ListItem {
	private String playlistId;
	private String apiKey;
	private String channelThumbnail;

	public Playlist(long id, String name, String picture, String playlistId, String apiKey, String channelThumbnail) {
		super(id, name, picture);
		this.playlistId = playlistId;
		this.apiKey = apiKey;
		this.channelThumbnail = channelThumbnail;
	}
	
	@Override
	public String getUrl() {
        // Asks for snippet data, 25 items at most; with playlistId PL1 and key K the query ends
        // playlistId=PL1&key=K.
        return "https://www.googleapis.com/youtube/v3/playlistItems?part=" +
                "snippet&maxResults=25&playlistId=" + this.playlistId + "&key=" + this.apiKey;
	}
	
	public String getChannelThumbnail() {
		return this.channelThumbnail;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("{\n");
		sb.append("\"id\": ").append(getId()).append(",\n");
		sb.append("\"name\": \"").append(getName()).append("\",\n");
		sb.append("\"picture\": \"").append(getThumbnail()).append("\",\n");
		sb.append("\"playlist_id\": \"").append(this.playlistId).append("\",\n");
		sb.append("\"channelThumbnail\": \"").append(getChannelThumbnail()).append("\"\n");
		sb.append("}");
		
		return sb.toString();
	}

}
