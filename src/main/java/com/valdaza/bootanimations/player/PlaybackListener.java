/*
 * Receives onFinished when extraction fails or the description is unusable.
 */
package com.valdaza.bootanimations.player;

public interface PlaybackListener {

	public void onFinished();

}
