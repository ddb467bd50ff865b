package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture manager; nothing goes to a GPU, so loading keeps nothing.
 */
public class TextureManager {
	public void loadTexture(final Texture pTexture) {
	}

	public void loadTextures(final Texture... pTextures) {
	}
}
