/*
 * Carries the gif settings through frame extraction and calls createGif() with them when
 * extraction succeeds; a failed extraction ends the flow with no message.
 */
package com.valdaza.bootanimations.actions;

import com.valdaza.file.manager.extract.ExtractCallback;

class GifExtractionListener implements ExtractCallback {
	private final String path;
	private final int fps;
	private final int repeat;
	final GifCreator creator;
	private final boolean looping;

	GifExtractionListener(GifCreator creator, int fps, int repeat, boolean looping, String path) {
		this.creator = creator;
		this.fps = fps;
		this.repeat = repeat;
		this.looping = looping;
		this.path = path;
	}
	
	public void onFinished(boolean success) {
		if (success)
			creator.createGif(fps, repeat, looping, path);
	}
}
