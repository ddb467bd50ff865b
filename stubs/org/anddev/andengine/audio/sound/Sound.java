package org.anddev.andengine.audio.sound;

/**
 * Stand-in for AndEngine's sound effect: there is no audio device, so play makes no noise.
 */
public class Sound {
	public void play() {
	}
}
