/*
 * An actor that draws a texture region, optionally cut to a clip rectangle and mirrored, and can
 * be reset for pooling. With a clip, draw places the region at the actor position without origin,
 * scale or rotation. Otherwise draw calls draw1, which applies those transforms. Both paths change
 * the region's bounds or flip only for the draw and restore them after.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

/**可以只显示图片某一部分的图片
 * 
 */
public class GImage extends Actor implements Pool.Poolable{
	TextureRegion region;
	boolean isClip;
	int clipX, clipY, clipW, clipH;
	boolean flipX, flipY;
	
	public GImage() {
		
	}
	
	public GImage(TextureRegion region){
		setRegion(region);
	}
	
	public void setRegion(TextureRegion region){
		this.region = region;
	}
	
	public void setClip(int x, int y, int w, int h){
		isClip = true;
		this.clipX = x;
		this.clipY = y;
		this.clipW = w;
		this.clipH = h;
	}
	
	public void clearClip(){
		isClip = false;
	}
	
	public int getRegionWidth(){
		return region == null ? 0 : region.getRegionWidth();
	}
	
	public int getRegionHeight(){
		return region == null ? 0 : region.getRegionHeight();
	}
	
	public void flip(boolean flipX, boolean flipY) {
		this.flipX = flipX;
		this.flipY = flipY;
	}
	public boolean isFlipX() {
		return flipX;
	}

	public boolean isFlipY() {
		return flipY;
	}


	@Override
	public float getHeight() {
		// Size is region size times absolute scale, so a mirroring negative scale still yields a
		// positive size; without a region the actor's own size is used.
		return region == null ? super.getHeight() : region.getRegionHeight() * Math.abs(getScaleY());
	}

	@Override
	public float getWidth() {
		return region == null ? super.getWidth() : region.getRegionWidth() * Math.abs(getScaleX());
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isClip) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			
			// Texture coordinates are saved so the clip and flips applied below can be undone
			// after drawing.
			float u = region.getU();
			float v = region.getV();
			float u2 = region.getU2();
			float v2 = region.getV2();
			
			region.flip(false, true);
			region.setRegion(region.getRegionX() + clipX, region.getRegionY() + clipY, clipW, clipH);
			region.flip(false, true);
			region.flip(isFlipX(), isFlipY());
			
			batch.draw(region, getX(), getY());
			setColor(color);
			
			region.setRegion(u, v, u2, v2);
		} else {
			draw1(batch, parentAlpha);
		}
	}
	
	public void draw1(Batch batch, float parentAlpha) {
		if (!isVisible() || region == null || (isClip && (clipW == 0 || clipH == 0))) {
			return;
		}
		int cx = region.getRegionX();
		int cy = region.getRegionY();
		// Width and height keep the sign of the region's current flip, so writing them back
		// preserves that flip.
		int fx = region.isFlipX() ? -1 : 1;
		int fy = region.isFlipY() ? -1 : 1;
		int cw = region.getRegionWidth() * fx;
		int ch = region.getRegionHeight() * fy;
		
		float ox = getOriginX();
		float oy = getOriginY();
		
		if (isClip) {
			region.setRegionX(clipX + cx);
			// clipY counts up from the region's bottom, matching the y-up stage. With height 64,
			// clipY 0 and clipH 16, the clip starts 48 texels below the region top, which is the
			// bottom strip.
			region.setRegionY((region.getRegionHeight() - clipH - clipY) * fy + cy);
			region.setRegionWidth(clipW * fx);
			region.setRegionHeight(clipH * fy);
			// Shifting the origin by the clip offset keeps the pivot on the full image and draws
			// the clip where it sits in that image.
			ox -= clipX;
			oy -= clipY;
		}
		float x = getX() - ox;
		float y = getY() - oy;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// flip toggles, so repeating the call after drawing takes the actor's mirroring off the
		// region again.
		region.flip(flipX, flipY);
		batch.draw(region, x, y, ox, oy, region.getRegionWidth(), region.getRegionHeight(), getScaleX(),
				getScaleY(), getRotation());
		region.flip(flipX, flipY);
		if (isClip) {
			region.setRegionX(cx);
			region.setRegionY(cy);
			region.setRegionWidth(cw);
			region.setRegionHeight(ch);
		}
	}
	
	@Override
	public void reset() {
		region = null;
		clearClip();
		flip(false, false);
		setRotation(0);
		setScale(1f, 1f);
		setPosition(0, 0);
		setColor(Color.WHITE);
	}
}
