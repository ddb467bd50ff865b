package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's texture (nothing goes to a GPU): the image assets loaded into it, by
 * path, until clearTextureSources empties it.
 */
public class Texture {
	private final ArrayList<String> mTextureSources = new ArrayList<String>();

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	public void addTextureSource(final String pAssetPath) {
		this.mTextureSources.add(pAssetPath);
	}

	public void clearTextureSources() {
		this.mTextureSources.clear();
	}
}
