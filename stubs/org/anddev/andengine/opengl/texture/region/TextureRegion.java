package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Stand-in for AndEngine's texture region: an image of the given size in a texture.
 */
public class TextureRegion {
	private final Texture mTexture;
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final Texture pTexture, final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}
}
