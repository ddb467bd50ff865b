/*
 * Extends the AndEngine Sprite with plain fields a block carries beside its picture: an in-use
 * flag, an int type, the qw and qh values and a Box2D Body. Each field has a getter and setter,
 * and none is checked or linked to another.
 */
package com.ralvator.buildblock.util;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BlockSprite extends Sprite{
	private boolean inUse;
	private int type;
	private int qw;
	private int qh;
	/**
	 * Stays null until setBody is called, so getBody returns null for a sprite that never got a
	 * body.
	 */
	private Body body;
	public BlockSprite(float pX, float pY, float pWidth, float pHeight,
			TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}
	
	public void setInUse(boolean inUse){
		this.inUse=inUse;
	}
	
	public boolean isInUse(){
		return inUse;
	}
	
	public void setType(int type){
		this.type =type;
	}
	
	public int getType(){
		return type;
	}

	public void setQw(int qw) {
		this.qw = qw;
	}

	public int getQw() {
		return qw;
	}

	public void setQh(int qh) {
		this.qh = qh;
	}

	public int getQh() {
		return qh;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public Body getBody() {
		return body;
	}

		
}
