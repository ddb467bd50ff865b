package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

/**
 * Stand-in for AndEngine's changeable text: it keeps the text it is given (nothing is drawn).
 */
public class ChangeableText extends Shape {
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		// Zero size in this stub; AndEngine sizes the text from its font.
		super(pX, pY, 0, 0);
		this.mText = pText;
	}

	public void setText(final String pText) {
		this.mText = pText;
	}
}
