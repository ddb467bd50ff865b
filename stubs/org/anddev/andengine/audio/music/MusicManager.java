package org.anddev.andengine.audio.music;

/**
 * Stand-in for AndEngine's music manager; the stand-in has no audio device to manage.
 */
public class MusicManager {
}
