package com.valdaza.file.manager.viewer;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a GIF into frames, on Glide's gifdecoder. read() answers STATUS_OK, STATUS_FORMAT_ERROR
 * or STATUS_OPEN_ERROR.
 */
public class GifDecoder {

	public static final int STATUS_OK = com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OK;
	public static final int STATUS_FORMAT_ERROR = com.bumptech.glide.gifdecoder.GifDecoder.STATUS_FORMAT_ERROR;
	public static final int STATUS_OPEN_ERROR = com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OPEN_ERROR;

	private final StandardGifDecoder mDecoder = new StandardGifDecoder(
			new com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider() {
				@Override public Bitmap obtain(int w, int h, Bitmap.Config config) { return Bitmap.createBitmap(w, h, config); }
				@Override public void release(Bitmap bitmap) { }
				@Override public byte[] obtainByteArray(int size) { return new byte[size]; }
				@Override public void release(byte[] bytes) { }
				@Override public int[] obtainIntArray(int size) { return new int[size]; }
				@Override public void release(int[] array) { }
			});

	public int read(InputStream is) {
		int status = mDecoder.read(is, 0);
		try {
			is.close();
		} catch (IOException e) {
		}
		return status;
	}

	public int getFrameCount() {
		return mDecoder.getFrameCount();
	}

	/** Frame n (0-based); frames are composed in order, so going back starts again at frame 0. */
	public Bitmap getFrame(int n) {
		if (n <= mDecoder.getCurrentFrameIndex()) mDecoder.resetFrameIndex();
		Bitmap frame = null;
		while (mDecoder.getCurrentFrameIndex() < n) {
			mDecoder.advance();
			frame = mDecoder.getNextFrame();
		}
		return frame;
	}

	public int getWidth() {
		return mDecoder.getWidth();
	}

	public int getHeight() {
		return mDecoder.getHeight();
	}

	/** Delay of frame n in milliseconds. */
	public int getDelay(int n) {
		return mDecoder.getDelay(n);
	}

	/** Repeat count from the NETSCAPE block, 0 = forever; 1 when the GIF has none. */
	public int getLoopCount() {
		int count = mDecoder.getNetscapeLoopCount();
		return count < 0 ? 1 : count;
	}
}
