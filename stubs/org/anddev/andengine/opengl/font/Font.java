package org.anddev.andengine.opengl.font;

/**
 * Stand-in for AndEngine's font; nothing is drawn, so it holds nothing.
 */
public class Font {
}
