/*
 * Draws a region as a pie-shaped progress fill, built once in the constructor. The region's
 * rectangle is cut into eight triangles around its centre, one for each 45 degrees, and the whole
 * ones become one polygon sprite. The leftover angle gets a single triangle on the right edge,
 * which draw rotates to begin where the whole sectors end.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.exSprite.GPolygonTextureSprite;

/**
 * 圆形进度条，按45度扇区拼出已完成部分，不足45度的部分单独用一个三角形补齐
 *
 */
public class CircleProgress extends Actor {
	private float progress=0.66f;
	private TextureRegion tex;
	private GPolygonTextureSprite circle;
	private GPolygonTextureSprite circleLeft;
	float time=0;
	private int w;
	private int h;
    float max=0.1f;
	private float[] leftPoints;
	private short[] lefttriangles;
	private float leftDeg;
	private short num;
	public CircleProgress(TextureRegion region,int x,int y,float progs) {
		setX(x);setY(y);
		setWidth(region.getRegionWidth());
		setHeight(region.getRegionHeight());
		// Values above 1 are capped at 1, so the largest case is 360 degrees: eight sectors and no
		// remainder.
		progress=Math.min(progs, 1f);
		this.tex=region;
		initUI();
	}

	private void initUI() {
		w=tex.getRegionWidth()/2;
		h=tex.getRegionHeight()/2;
		float degree=progress*360;
		// Indices 0 to 7 walk the rim counterclockwise from the right middle through the corners
		// and edge midpoints; index 8 is the centre (w,h).
		int[][] points = { { w*2, h },{ w*2, h*2 } ,{ w, h*2 },{0,h*2},{0,h},{0,0},{w,0},{w*2,0},{w,h} };
		 leftDeg=degree%45f;
		 float[] allPoints = new float[points.length * 2];
		for (int i = 0; i < points.length; i++) {
			for (int j = 0; j < 2; j++) {
				allPoints[i * 2 + j] = points[i][j];
			}
		}
		 num=(short) (degree/45f);
		 short[] triangles = new short[num * 3]; 
		// Sector i is the triangle centre, rim i, rim i+1, wrapping to 0 after 7. For example,
		// progress 0.66 gives 237.6 degrees, so num is 5 and leftDeg is about 12.6.
		for (short i=0;i<num;i++) {
			for (short j = 0; j < 3; j++) {
				if(j==0)triangles[i * 3 + j]=8;
				else triangles[i * 3 + j] = (short) ((i+j-1)%8);
			}
		}
		circle = new GPolygonTextureSprite(tex, allPoints, triangles);
		if (leftDeg != 0) {
			// The triangle runs from the centre to the right middle and up the right edge by
			// tan(leftDeg)*h. The constant converts degrees to radians, and since leftDeg is below
			// 45 the point stays on that edge.
			leftPoints = new float[] {
					w,h,
					2*w,h,
					2*w, h+(float)Math.tan(0.017453292f*leftDeg)*h};
			lefttriangles = new short[] {0,1,2};
			circleLeft=new GPolygonTextureSprite(tex, leftPoints, lefttriangles);
		}

	}

	public void act(float delta) {
		 super.act(delta);
	}

	public void draw(Batch batch, float parentAlpha) {
		circle.setOrigin(w, h);
		circle.setPosition(getX(), getY());
		circle.draw(batch, parentAlpha);
		if (leftDeg != 0) {
			circleLeft.setOrigin(w, h);
			// Rotating by num*45 about the centre moves the remainder to the end of the whole
			// sectors; for num 5 the angle is 225, applied as 224.
			if(num==5||num==7)circleLeft.setRotation(num*45-1);
			else circleLeft.setRotation(num*45);
			circleLeft.setPosition(getX(), getY());
			circleLeft.draw(batch, parentAlpha);
		}
	}
}
