package com.valdaza.bootanimations.util;

import android.graphics.Bitmap;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Writes frames to an animated GIF, on Square's gifencoder: start(), the settings, addFrame() per
 * frame, then finish(). The screen size is the first frame's. Calls answer false on failure.
 */
public class AnimatedGifEncoder {

	private OutputStream mOut;
	private GifEncoder mEncoder;
	private int mRepeat = -1;
	private int mDelay;

	public boolean start(OutputStream os) {
		mOut = os;
		return os != null;
	}

	/** Frames per second, as a delay between frames; setDelay after it wins. */
	public void setFrameRate(float fps) {
		if (fps != 0f) mDelay = Math.round(1000f / fps);
	}

	/** Delay between frames in milliseconds. */
	public void setDelay(int ms) {
		mDelay = ms;
	}

	/** Times to repeat: 0 = forever, -1 = play once. Set before the first frame. */
	public void setRepeat(int iter) {
		if (iter >= 0) mRepeat = iter;
	}

	public boolean addFrame(Bitmap image) {
		if (image == null || mOut == null) return false;
		int w = image.getWidth(), h = image.getHeight();
		int[] pixels = new int[w * h];
		image.getPixels(pixels, 0, w, 0, 0, w, h);
		try {
			if (mEncoder == null) {
				mEncoder = new GifEncoder(mOut, w, h, mRepeat < 0 ? 1 : mRepeat);
			}
			mEncoder.addImage(pixels, w, new ImageOptions().setDelay(mDelay, TimeUnit.MILLISECONDS));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean finish() {
		if (mOut == null) return false;
		try {
			if (mEncoder != null) mEncoder.finishEncoding();
			mOut.flush();
			mOut.close();
			return mEncoder != null;
		} catch (IOException e) {
			return false;
		} finally {
			mOut = null;
			mEncoder = null;
		}
	}
}
