/*
 * Plain holder for a bookmark's display name and filesystem path, filled from the database or from
 * a chosen directory.
 */
package com.valdaza.file.manager.bookmarks;

public class Bookmark {
	private String name;
	private String location;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
