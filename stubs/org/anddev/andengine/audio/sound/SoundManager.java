package org.anddev.andengine.audio.sound;

/**
 * Stand-in for AndEngine's sound manager; the stand-in has no audio device to manage.
 */
public class SoundManager {
}
