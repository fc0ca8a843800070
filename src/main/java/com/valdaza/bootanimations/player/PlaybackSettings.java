/*
 * Options read during playback: mode 0 decodes frames with decodeBitmap, other values use
 * Drawable.createFromPath. When scaled, width and height (default 480x720) replace the
 * description's size. Setters return this for chaining.
 */
package com.valdaza.bootanimations.player;

public class PlaybackSettings {

	private int mode = 1;
	private boolean scaled = false;
	private int width = 480;
	private int height = 720;

	public PlaybackSettings setMode(int mode) {
		this.mode = mode;
		return this;
	}

	public PlaybackSettings setScaled(boolean scaled) {
		this.scaled = scaled;
		return this;
	}

	public PlaybackSettings setSize(int width, int height) {
		this.width = width;
		this.height = height;
		return this;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getMode() {
		return mode;
	}

	public boolean isScaled() {
		return scaled;
	}
}
