package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture filtering options; nothing is drawn, so they only name a choice.
 */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
