/*
 * One ad network match: a display name, a class-name prefix, a banner or push type, and an enabled
 * flag. It serves as a template in the scanner's list and as a concrete match whose prefix holds a
 * full component name.
 */
package com.valdaza.apps.ad.blocker.model;

public class AdSignature {
	private String name;
	private String prefix;
	private AdType type;
	private boolean enabled;

	public AdSignature() {

	}

	public AdSignature(String name, String prefix, AdType type) {
		this.name = name;
		this.prefix = prefix;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getPrefix() {
		return prefix;
	}

	public AdType getType() {
		return type;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public enum AdType {
		Banner_Ad, Push_Notification
	}
}
