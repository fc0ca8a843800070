package com.valdaza.bootanimations.types;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed desc.txt: the first line's size and frame rate, then one ImageFolder per part line.
 */
public class BootDesc {

	private int mWidth, mHeight, mFramerate;
	private List<ImageFolder> mImageFolders = new ArrayList<ImageFolder>();

	public int getWidth() { return mWidth; }
	public void setWidth(int width) { mWidth = width; }
	public int getHeight() { return mHeight; }
	public void setHeight(int height) { mHeight = height; }
	public int getFramerate() { return mFramerate; }
	public void setFramerate(int framerate) { mFramerate = framerate; }
	public List<ImageFolder> getImageFolders() { return mImageFolders; }
	public void setImageFolders(List<ImageFolder> folders) { mImageFolders = folders; }

	/** A part line "p count pause folder". */
	public static class ImageFolder {
		private int mPlayFor, mPauseFor;
		private String mFolderName;

		public int getPlayFor() { return mPlayFor; }
		public void setPlayFor(int playFor) { mPlayFor = playFor; }
		public int getPauseFor() { return mPauseFor; }
		public void setPauseFor(int pauseFor) { mPauseFor = pauseFor; }
		public String getFolderName() { return mFolderName; }
		public void setFolderName(String folderName) { mFolderName = folderName; }
	}
}
