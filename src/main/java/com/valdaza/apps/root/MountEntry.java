/*
 * Holds device, mount point, filesystem type and options taken from the first four elements of an
 * array of at least four.
 */
package com.valdaza.apps.root;

public class MountEntry {
	
	public String device;
	public String mountPoint;
	public String fsType;
	public String options;

	public MountEntry(String[] args) {
		device = args[0];
		mountPoint = args[1];
		fsType = args[2];
		options = args[3];
	}
	
	public String getFirstOption() {
		return options != null ? options.split(",")[0] : "";
	}
	
}
