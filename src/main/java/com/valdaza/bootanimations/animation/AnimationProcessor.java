/*
 * Plays a frame-by-frame animation in an ImageView once a FileCopyTask over the boot and animation
 * directories reports its result. On success, playAnimation parses desc.txt in the animation
 * directory into steps. A background thread then lists each step's frames and posts a Handler
 * message about every 60 ms, plus any pause delay. The Handler advances frames and counts passes
 * per step using loopCount, currentIndex and the ImageView's tag, and it reports the end through
 * Callback. The thread and the Handler share paused, delayMs and frameFiles.
 */
package com.valdaza.bootanimations.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.valdaza.bootanimations.model.AnimationDescription;
import com.valdaza.bootanimations.model.AnimationDescription.Step;
import com.valdaza.file.manager.util.tasks.FileCopyTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnimationProcessor {

	public static interface Callback {
		public void onFinished();
	}

	/**
	 * A successful copy starts playback; a failed copy goes straight to onFinished, so the caller
	 * still learns that nothing will play.
	 */
	private class FileCopyTaskListener implements FileCopyTask.Listener {

		@Override
		public void onResult(boolean success) {
			if (success) {
				playAnimation();
			} else if (callback != null) {
				callback.onFinished();
			}
		}
	}

	/**
	 * Fluent settings read during playback: an fps of 0 makes the handler decode frames with
	 * BitmapFactory instead of Drawable.createFromPath, and the width and height replace the view
	 * size only when looping is set.
	 */
	public static class AnimationConfig {
		private int fps = 1;
		private boolean looping = false;
		private int width = 480;
		private int height = 720;

		public int getWidth() {
			return width;
		}

		public AnimationConfig setFps(int fps) {
			this.fps = fps;
			return this;
		}

		public AnimationConfig setSize(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public AnimationConfig setLooping(boolean looping) {
			this.looping = looping;
			return this;
		}

		public int getHeight() {
			return height;
		}

		public int getFps() {
			return fps;
		}

		public boolean isLooping() {
			return looping;
		}
	}

	private boolean paused = true;
	private ImageView imageView;
	private Context context;
	private int delayMs = 0;
	/**
	 * -1 means the current step's playFor has not been read yet, -2 means the step repeats
	 * endlessly (playFor 0), and a positive value is the number of passes left.
	 */
	private int loopCount = -1;
	/**
	 * Index shared by description steps and frameFiles, so both lists must stay in the same order.
	 */
	private int currentIndex = 0;
	private File animationDir, bootDir;
	private AnimationDescription description;
	private Thread playerThread;
	private List<List<File>> frameFiles;
	private AnimationConfig config;

	private Callback callback;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Cleared on every message so a pause delay applies only to the one tick after a pass
			// ends.
			delayMs = 0;
			if (loopCount == -1) {
				Step step = description.getSteps().get(currentIndex);
				int playFor = step.getPlayFor();
				if (playFor == 0) {
					loopCount = -2;
				} else {
					loopCount = playFor;
				}
			}
			List<File> sortedFrames = frameFiles.get(currentIndex);
			if (sortedFrames != null) {
				int numParts = sortedFrames.size();
				// The tag holds the 1-based number of the frame last shown, or "0" before the
				// step's first frame, so it must always be a numeric string.
				int currentFrame = Integer.parseInt(imageView.getTag().toString());
				int nextFrame;
				if (loopCount == -2) {
					// infinite loop
					if (currentFrame < numParts) {
						nextFrame = currentFrame + 1;
					} else {
						nextFrame = 1;
						delayMs = description.getSteps().get(currentIndex).getPauseFor();
					}
				} else {
					// replay this set
					if (currentFrame < numParts) {
						nextFrame = currentFrame + 1;
					} else {
						// With playFor 2 and 3 frames, the first wrap leaves loopCount 1 and
						// restarts at frame 1, and the second wrap reaches 0 and moves on.
						loopCount--;
						if (loopCount == 0) {
							// there are no more loops
							// prepare for the next step
							int numSteps = description.getSteps().size();
							// Only the last step hides the view and fires onFinished; paused also
							// ends the player thread's loop.
							if (currentIndex == numSteps - 1) {
								// stop the animation
								paused = true;
								imageView.setVisibility(View.GONE);
								if (callback != null) {
									callback.onFinished();
								}
								return;
							}
							currentIndex++;
							// Tag "0" and loopCount -1 make the next message read the new step's
							// playFor and show its first frame; this message shows no image.
							imageView.setTag("0");
							loopCount = -1;
							delayMs = description.getSteps().get(currentIndex).getPauseFor();
							return;
						} else {
							// there's another loop to play
							nextFrame = 1;
							delayMs = description.getSteps().get(currentIndex).getPauseFor();
						}
					}
				}
				// Frame numbers are 1-based while the list is 0-based.
				String nextFilePath = sortedFrames.get(nextFrame - 1).getPath();
				imageView.setTag(nextFrame + "");
				// While paused the tag still advances, but no image is loaded.
				if (!paused) {
					try {
						if (config != null) {
							if (config.getFps() == 0) {
								// bitmap decoding method
								imageView.setImageBitmap(decodeBitmap(nextFilePath));
							} else {
								// drawable loading method
								imageView.setImageDrawable(Drawable.createFromPath(nextFilePath));
							}
						} else {
							imageView.setImageDrawable(Drawable.createFromPath(nextFilePath));
						}
					} catch (OutOfMemoryError e) {
						Log.i("ProcessAnimation", "out of memory trying to load " + nextFilePath);
					}
					super.handleMessage(msg);
				}
			}
		}
	};

	public AnimationProcessor(Context context, ImageView imageView, String animationDir, String bootDir) {
		this.context = context;
		this.animationDir = new File(animationDir);
		this.bootDir = new File(bootDir);
		this.imageView = imageView;
		// The handler parses this tag, so it must start as a number.
		this.imageView.setTag("0");
	}

	public void start() {
		FileCopyTask task = new FileCopyTask(context, bootDir, animationDir);
		task.setListener(new FileCopyTaskListener());
		task.execute();
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setConfig(AnimationConfig config) {
		this.config = config;
	}

	public void pause() {
		paused = true;
	}

	/**
	 * Ends with onFinished when desc.txt is missing, unreadable or has no steps. The view takes
	 * the description's size, and the config size replaces it only when looping is set.
	 */
	public void playAnimation() {
		paused = false;
		description = parseDescription(new File(animationDir, "desc.txt"));
		if (description == null) {
			if (callback != null) {
				callback.onFinished();
			}
			return;
		}
		if (description.getSteps().size() == 0) {
			if (callback != null) {
				callback.onFinished();
			}
			return;
		}
		imageView.getLayoutParams().width = description.getWidth();
		imageView.getLayoutParams().height = description.getHeight();
		if (config != null && config.isLooping()) {
			imageView.getLayoutParams().width = config.getWidth();
			imageView.getLayoutParams().height = config.getHeight();
		}

		playerThread = new Thread() {
			@Override
			public void run() {
				int numSteps = description.getSteps().size();
				// Filled on the player thread before the first message is sent, because the
				// handler reads it by step index.
				frameFiles = new ArrayList<List<File>>();
				for (int i = 0; i < numSteps; i++) {
					Step currentStep = description.getSteps().get(i);
					String path = currentStep.getDirectory();
					List<File> sortedFrames = FrameLoader.loadFrames(animationDir + "/" + path + "/");
					frameFiles.add(sortedFrames);
				}
				while (!paused) {
					try {
						// Each tick waits 60 ms plus any pending pause; the loop ends once paused
						// becomes true.
						Thread.sleep(60);
						Thread.sleep(delayMs);
						handler.sendEmptyMessage(0);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		playerThread.start();
	}

	/**
	 * Leaves currentIndex and the view's tag unchanged, so a later playback resumes within the
	 * same step.
	 */
	public void reset() {
		paused = true;
		delayMs = 0;
		loopCount = -1;
	}

	private static Bitmap decodeBitmap(String filePath) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = 1;
		o.inPurgeable = true;
		o.inDither = false;
		o.inInputShareable = true;
		o.inTempStorage = new byte[12 * 1024];
		return BitmapFactory.decodeFile(filePath, o);
	}

	/**
	 * Skips lines starting with "#" without counting them. The first counted line gives width,
	 * height and fps only if it has exactly three tokens, and unparsable tokens keep 480, 720 and
	 * 30. Any line containing "p " with at least four tokens becomes a Step; "p 1 0 part0" plays
	 * part0 once with no pause. Returns null on any read error.
	 */
	public static AnimationDescription parseDescription(File file) {
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		AnimationDescription description = new AnimationDescription();
		List<Step> steps = new ArrayList<Step>();
		try {
			fileReader = new FileReader(file);
			bufferedReader = new BufferedReader(fileReader, 1024);
			String line;
			int lineCounter = 0;
			while ((line = bufferedReader.readLine()) != null) {
				if (line.trim().startsWith("#")) {
					continue;
				}
				if (lineCounter == 0) {
					String[] split = line.split("\\s+");
					int[] mWidthHeight = {480, 720, 30};
					if (split.length == 3) {
						for (int i = 0; i < split.length; i++) {
							try {
								mWidthHeight[i] = Integer.parseInt(split[i]);
							} catch (NumberFormatException ignored) {}
						}
					}
					description.setWidth(mWidthHeight[0]);
					description.setHeight(mWidthHeight[1]);
					description.setFps(mWidthHeight[2]);
				}
				// process steps
				if (line.contains("p ")) {
					String[] args = line.split("\\s+");
					// Lines with fewer than four tokens are ignored rather than rejected.
					if (args.length < 4) continue;

					int playFor = 0, pauseFor = 0;
					String dir = args[3];
					// If playFor fails to parse, both values stay 0, which makes the step endless
					// with no pause.
					try {
						playFor = Integer.parseInt(args[1]);
						pauseFor = Integer.parseInt(args[2]);
					} catch (NumberFormatException nfe) {
						Log.e("ProcessAnimation", "Failed parsing playFor and pauseFor on line " +
								lineCounter, nfe);
					}
					// create a step
					Step step = new Step();
					step.setPlayFor(playFor);
					step.setPauseFor(pauseFor);
					step.setDirectory(dir);
					steps.add(step);
				}
				lineCounter++;
			}
		} catch (FileNotFoundException e) {
			Log.i("ProcessAnimation", "Failed parsing desc.txt", e);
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
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		description.setSteps(steps);
		return description;
	}
}
