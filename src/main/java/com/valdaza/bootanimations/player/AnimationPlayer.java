/*
 * Plays an image-sequence animation from a zip in an ImageView. loadFrames extracts the zip into
 * directory; PlayerCallback then calls start, which parses desc.txt, sizes the view and launches
 * FrameLoaderThread. That thread lists each part's images into frames, then sends a tick to
 * FrameHandler about every 60 ms plus pauseTicks, and the handler draws the next frame. The three
 * classes share the package-private fields plus the ImageView tag, which holds the last shown
 * 1-based frame number as a string. The listener's onFinished is called when extraction fails or
 * the description is missing or has no parts.
 */
package com.valdaza.bootanimations.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.valdaza.bootanimations.model.AnimationDescription;
import com.valdaza.bootanimations.model.AnimationEntry;
import com.valdaza.file.manager.extract.ZipExtractor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnimationPlayer {

	private Context context;
	PlaybackListener listener;
	ImageView imageView;
	File directory;
	private File descFile;
	AnimationDescription desc;
	PlaybackSettings settings;
	private Thread thread;
	List<List<File>> frames;

	boolean stopped = true;
	int pauseTicks = 0;
	/**
	 * -1 means the repeat count of the current part has not been read yet, -2 means loop the part
	 * until stopped, and a positive value counts remaining passes.
	 */
	int playCount = -1;
	int animationIndex = 0;

	/**
	 * Handler's no-argument constructor binds to the creating thread's Looper, so the player must
	 * be built on a thread with one, such as the main thread.
	 */
	Handler handler = new FrameHandler(this);

	public AnimationPlayer(Context context, ImageView imageView, String animationBasePath,
			String animationZipPath) {
		this.context = context;
		this.directory = new File(animationBasePath);
		this.descFile = new File(animationZipPath);
		this.imageView = imageView;
		// Tag "0" means no frame shown yet; the first tick moves it to 1.
		this.imageView.setTag("0");
	}

	public void loadFrames() {
		ZipExtractor extractor = new ZipExtractor(context, descFile, directory);
		extractor.setCallback(new PlayerCallback(this));
		extractor.startExtraction();
	}

	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	public void setSettings(PlaybackSettings settings) {
		this.settings = settings;
	}

	public void stop() {
		stopped = true;
	}

	public void start() {
		stopped = false;
		desc = parseDescription(new File(directory, "desc.txt"));
		if (desc == null) {
			if (listener != null)
				listener.onFinished();
		} else if (desc.getEntries().size() == 0) {
			if (listener != null)
				listener.onFinished();
		} else {
			// The view takes the size from the desc.txt header, replaced by the settings size when
			// scaling is on.
			imageView.getLayoutParams().width = desc.getWidth();
			imageView.getLayoutParams().height = desc.getHeight();

			if (settings != null) {
				if (settings.isScaled()) {
					imageView.getLayoutParams().width = settings.getWidth();
					imageView.getLayoutParams().height = settings.getHeight();
				}
			}

			thread = new FrameLoaderThread(this);
			thread.start();
		}
	}

	public void reset() {
		stopped = true;
		pauseTicks = 0;
		playCount = -1;
	}

	public static AnimationDescription parseDescription(File descriptionFile) {
		BufferedReader reader = null;
		AnimationDescription displayInfo = new AnimationDescription();
		List<AnimationEntry> pieceInfo = new ArrayList<AnimationEntry>();

		try {
			reader = new BufferedReader(new FileReader(descriptionFile), 1024);
			String line;
			int lineNum = 0;

			while ((line = reader.readLine()) != null) {
				// Comment lines are skipped before lineNum is incremented, so the header is the
				// first non-comment line.
				if (line.trim().startsWith("#"))
					continue;

				// The first line holds the three header values
				if (lineNum == 0) {
					String stuff[] = line.split("\\s+");

					// Defaults are kept unless the header has exactly three whitespace-separated
					// tokens; a token that is not an integer keeps its own default, so "320 abc
					// 24" gives 320x720 at 24.
					int magicNumbers[] = new int[] { 480, 720, 30 };
					if (stuff.length == 3) {
						for (int i = 0; i < stuff.length; i++) {
							try {
								magicNumbers[i] = Integer.parseInt(stuff[i]);
							} catch (NumberFormatException e) {
							}
						}
					}

					displayInfo.setWidth(magicNumbers[0]);
					displayInfo.setHeight(magicNumbers[1]);
					displayInfo.setFrameRate(magicNumbers[2]);
				}

				// Any line containing "p " with at least four tokens becomes a part: token 1 is
				// the repeat count, token 2 the pause later passed to Thread.sleep in
				// milliseconds, token 3 the part directory. For example "p 0 10 part1" loops part1
				// with a 10 ms pause between passes. This check also runs on the header line.
				if (line.contains("p ")) {
					String stuff[] = line.split("\\s+");

					if (stuff.length < 4)
						continue;

					int playFor = 0;
					int pauseFor = 0;
					String path = stuff[3];

					try {
						playFor = Integer.parseInt(stuff[1]);
						pauseFor = Integer.parseInt(stuff[2]);
					} catch (NumberFormatException e) {
						// The count that failed, and any after it, stay 0.
						Log.e("ProcessAnimation", "Failed parsing playFor and pauseFor on line " + lineNum, e);
					}

					AnimationEntry piece = new AnimationEntry();
					piece.setPlayFor(playFor);
					piece.setPauseFor(pauseFor);
					piece.setPath(path);

					pieceInfo.add(piece);
				}

				lineNum++;
			}
		} catch (FileNotFoundException e) {
			Log.i("ProcessAnimation", "Failed parsing desc.txt", e);
			// Any failure while reading returns null, which start handles the same way as a
			// description with no parts.
			return null;
		} catch (NumberFormatException e) {
			Log.i("ProcessAnimation", "Failed parsing desc.txt", e);
			return null;
		} catch (IOException e) {
			Log.i("ProcessAnimation", "Failed parsing desc.txt", e);
			return null;
		} catch (Exception e) {
			Log.i("ProcessAnimation", "Failed parsing desc.txt", e);
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		displayInfo.setEntries(pieceInfo);
		return displayInfo;
	}

	/**
	 * Decodes at full size with purgeable, input-shareable pixels and a 12 KB temp buffer; used
	 * when settings mode is 0. Returns null if the file cannot be decoded.
	 */
	static Bitmap decodeBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		opts.inPurgeable = true;
		opts.inDither = false;
		opts.inInputShareable = true;
		opts.inTempStorage = new byte[12 * 1024];
		return BitmapFactory.decodeFile(path, opts);
	}
}
