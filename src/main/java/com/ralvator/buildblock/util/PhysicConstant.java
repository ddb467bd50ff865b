/*
 * Builds five shared Box2D FixtureDef presets once, when the interface is initialized, through
 * createFixtureDef(density, elasticity, friction). All five use density 1 and differ only in
 * bounce and friction: the rough rectangle gets 0.1 and 0.6, the smooth one 0.3 and 0.05.
 */
package com.ralvator.buildblock.util;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;

public interface PhysicConstant {
	//石头类型物理参数
	public final static FixtureDef stoneFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.1f, 0.2f);
	/**
	 * 光滑矩形物理参数
	 */
	public final static FixtureDef rectSmoothFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.3f, 0.05f);
	/**
	 * 粗糙矩形物理参数
	 */
	public final static FixtureDef rectRoughFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.1f, 0.6f);
	/**
	 * 三角形物理参数
	 */
	public final static FixtureDef trianFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.2f, 0.15f);
	/**
	 * 圆形物理参数
	 */
	public final static FixtureDef circleFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.3f, 0.4f);

}
