package org.anddev.andengine.opengl.font;

/**
 * Stand-in for AndEngine's font manager; nothing goes to a GPU, so loading keeps nothing.
 */
public class FontManager {
	public void loadFont(final Font pFont) {
	}
}
