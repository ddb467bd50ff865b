package org.anddev.andengine.audio.music;

/**
 * Stand-in for AndEngine's music track: no audio device is played; it keeps whether the track is
 * playing and looping.
 */
public class Music {
	private boolean mPlaying;
	private boolean mLooping;

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}
