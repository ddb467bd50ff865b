/*
 * Builds triangular Box2D bodies that fill a shape's scaled bounding box, one factory per
 * orientation. Each method halves the shape's scaled width and height and converts them from
 * pixels to meters. It then passes three vertices, relative to the shape's center, to AndEngine's
 * PhysicsFactory.createPolygonBody with the caller's body type and fixture.
 */
package com.ralvator.buildblock.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class PhysicsPolygon {

	/**
	 * The same value as AndEngine's default ratio of 32 pixels per meter; it turns pixel sizes
	 * into Box2D meters.
	 */
	private final static int PIXEL_METER_RATIO_DEFAULT = 32;
	public  static Body createTrianRightBody(final PhysicsWorld pPhysicsWorld, final Shape pAreaShape, final BodyType pBodyType, final FixtureDef pFixtureDef){
		// Half extents in meters, with scale applied: a 64 by 32 pixel shape at scale 1 gives w1 =
		// 1 and h1 = 0.5, so every vertex lies on an edge of the box.
		float w1=pAreaShape.getWidthScaled()*0.5f/PIXEL_METER_RATIO_DEFAULT;
		float h1=pAreaShape.getHeightScaled()*0.5f/PIXEL_METER_RATIO_DEFAULT;
		// Right angle at the (+w1, +h1) corner, hypotenuse from (+w1, -h1) to (-w1, +h1). The
		// points wind counter-clockwise, as Box2D polygons require, so swapping two of them would
		// reverse the winding.
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pAreaShape, new Vector2[]{
				new Vector2(w1,-h1),new Vector2(w1,h1),new Vector2(-w1,h1)
		}, pBodyType, pFixtureDef);

	}
	
	
	public  static Body createTrianLeftBody(final PhysicsWorld pPhysicsWorld, final Shape pAreaShape, final BodyType pBodyType, final FixtureDef pFixtureDef){
		float w1=pAreaShape.getWidthScaled()*0.5f/PIXEL_METER_RATIO_DEFAULT;
		float h1=pAreaShape.getHeightScaled()*0.5f/PIXEL_METER_RATIO_DEFAULT;
		// Right angle at the (-w1, +h1) corner, which mirrors createTrianRightBody across the
		// vertical axis and is still counter-clockwise.
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pAreaShape, new Vector2[]{
				new Vector2(-w1,-h1),new Vector2(w1,h1),new Vector2(-w1,h1)
		}, pBodyType, pFixtureDef);
	}
	
	public  static Body createTrianTopBody(final PhysicsWorld pPhysicsWorld, final Shape pAreaShape, final BodyType pBodyType, final FixtureDef pFixtureDef){
		float w1=pAreaShape.getWidthScaled()*0.5f/PIXEL_METER_RATIO_DEFAULT;
		float h1=pAreaShape.getHeightScaled()*0.5f/PIXEL_METER_RATIO_DEFAULT;
		// Isosceles triangle with its apex at (0, +h1) and its base along y = -h1 across the full
		// width.
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pAreaShape, new Vector2[]{
				new Vector2(0f,h1),new Vector2(-w1,-h1),new Vector2(w1,-h1)
		}, pBodyType, pFixtureDef);
	}
	
	public  static Body createTrianBottomBody(final PhysicsWorld pPhysicsWorld, final Shape pAreaShape, final BodyType pBodyType, final FixtureDef pFixtureDef){
		float w1=pAreaShape.getWidthScaled()*0.5f/PIXEL_METER_RATIO_DEFAULT;
		float h1=pAreaShape.getHeightScaled()*0.5f/PIXEL_METER_RATIO_DEFAULT;
		// The same isosceles triangle flipped: apex at (0, -h1), base along y = +h1.
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pAreaShape, new Vector2[]{
				new Vector2(0f,-h1),new Vector2(w1,h1),new Vector2(-w1,h1)
		}, pBodyType, pFixtureDef);
	}
}
