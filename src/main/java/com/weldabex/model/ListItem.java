package com.weldabex.model;

/**
 * A tile of a grid or list; getUrl is where its videos are listed.
 */
public abstract class ListItem {
	private long id;
	private String name;
	private String thumbnail;

	public ListItem(long id, String name, String thumbnail) {
		this.id = id;
		this.name = name;
		this.thumbnail = thumbnail;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public abstract String getUrl();
}
