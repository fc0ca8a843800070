/*
 * Runs each tick from FrameLoaderThread on the handler's looper thread and advances the player's
 * state. It reads the current part's repeat count, steps the frame number kept in the ImageView
 * tag, restarts the part or moves to the next one, and stops and hides the view after the last. It
 * sets pauseTicks for the loader's next sleep and finally draws the frame unless stopped.
 */
package com.valdaza.bootanimations.player;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.List;

class FrameHandler extends Handler {

	final AnimationPlayer owner;

	FrameHandler(AnimationPlayer owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// The pause covers only the next sleep, so it is cleared on every tick.
		owner.pauseTicks = 0;

		// Example: playFor 2 sets playCount 2. At the end of the frames it drops to 1 and the part
		// restarts at frame 1 after a pause; at the next end it reaches 0 and the next part
		// begins.
		if (owner.playCount == -1) {
			int playCount = owner.desc.getEntries().get(owner.animationIndex).getPlayFor();
			// A play count of 0 loops the part until stopped
			if (playCount == 0)
				owner.playCount = -2;
			else
				owner.playCount = playCount;
		}

		List<File> frames = owner.frames.get(owner.animationIndex);
		// A part whose directory could not be listed has a null list; each tick returns here, so
		// playback stays on that part.
		if (frames == null)
			return;

		int numFrames = frames.size();
		int currentFrame = Integer.parseInt(owner.imageView.getTag().toString());

		if (owner.playCount == -2) {
			if (currentFrame < numFrames)
				currentFrame++;
			else {
				owner.pauseTicks = owner.desc.getEntries().get(owner.animationIndex).getPauseFor();
				currentFrame = 1;
			}
		} else {
			if (currentFrame < numFrames)
				currentFrame++;
			else {
				owner.playCount--;
				if (owner.playCount == 0) {
					int numAnimations = owner.desc.getEntries().size();
					// After the last part, stopped ends FrameLoaderThread's loop.
					if (owner.animationIndex == numAnimations - 1) {
						owner.stopped = true;
						owner.imageView.setVisibility(View.GONE);
					} else {
						owner.animationIndex++;
						owner.playCount = -1;
						// The next part starts from tag 0 and its repeat count is read on the next
						// tick; this tick draws nothing.
						owner.imageView.setTag("0");
						owner.pauseTicks = owner.desc.getEntries().get(owner.animationIndex).getPauseFor();
					}
					return;
				} else {
					owner.pauseTicks = owner.desc.getEntries().get(owner.animationIndex).getPauseFor();
					currentFrame = 1;
				}
			}
		}

		// currentFrame is 1-based, so subtract one for the list index.
		String fileName = frames.get(currentFrame - 1).getPath();
		owner.imageView.setTag(currentFrame + "");

		if (!owner.stopped) {
			try {
				if (owner.settings != null) {
					// Mode 0 decodes through decodeBitmap; any other mode, or no settings, uses
					// Drawable.createFromPath.
					if (owner.settings.getMode() == 0)
						owner.imageView.setImageBitmap(AnimationPlayer.decodeBitmap(fileName));
					else
						owner.imageView.setImageDrawable(Drawable.createFromPath(fileName));
				} else {
					owner.imageView.setImageDrawable(Drawable.createFromPath(fileName));
				}

			} catch (OutOfMemoryError e) {
				// A frame that runs out of memory is skipped and playback continues.
				Log.i("ProcessAnimation", "out of memory trying to load " + fileName);
			}

			super.handleMessage(msg);
		}
	}

}
