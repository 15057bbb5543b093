package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonBatch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Triangles cut out of a region. Vertices are x,y pairs in the region's pixels, triangles index
 * them. It draws through a PolygonBatch (the stage's batch is one); the actor size is the
 * region's, and origin, scale, rotation and colour apply.
 */
public class GPolygonTextureSprite extends Actor {
	private final PolygonRegion polygon;

	public GPolygonTextureSprite(TextureRegion region, float[] vertices, short[] triangles) {
		polygon = new PolygonRegion(region, vertices, triangles);
		// The size is the whole region's, not the bounds of the triangles.
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// The batch must be a PolygonBatch; any other batch makes the cast below throw.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		((PolygonBatch) batch).draw(polygon, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
	}
}
