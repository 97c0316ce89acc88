/*
 * Champion list entry: getUrl builds a champions endpoint from the inherited id, and toString
 * renders id, name and thumbnail as a JSON-style block.
 */
package com.weldabex.model;

public class Champion extends ListItem {

	public Champion(long id, String name, String thumbnail) {
		super(id, name, thumbnail);
	}

	@Override
	public String getUrl() {
        // For id 42 this gives .../champions/42/, the closing slash coming from the appended char.
        return "http://videoapi.example/api/v1/champions/" + getId() + '/';
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("{\n");
		sb.append("\"id\": ").append(getId()).append(",\n");
		sb.append("\"name\": \"").append(getName()).append("\",\n");
		sb.append("\"thumbnail\": \"").append(getThumbnail()).append("\"\n");
		sb.append("}");
		
		return sb.toString();
	}
}
