/*
 * Plain value holder with getters and no setters, so its fields are set by reflection. A key
 * missing from the JSON leaves its getter returning null, and callers must parse lat and lng into
 * numbers themselves.
 */
package rs.ralvorio.android.kamere.data;

import java.io.Serializable;

/**
 * One camera or road report, read by Gson from JSON objects with the same keys as the fields.
 * Coordinates are kept as the strings that the JSON gives.
 */
public class Point implements Serializable {
	
	private String title;
	private String description;
	private String image;
	private String lat;
	private String lng;
	
	public String getTitle() {
		return title;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getImage() {
		return image;
	}
	
	public String getLat() {
		return lat;
	}
	
	public String getLng() {
		return lng;
	}
}
