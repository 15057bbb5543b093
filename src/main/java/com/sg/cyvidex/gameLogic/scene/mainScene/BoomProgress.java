/*
 * Draws a region as a pie-shaped progress fill that sweeps counterclockwise from the right-middle
 * edge. setProgress turns the fraction into degrees and rebuilds two polygon sprites: whole
 * 45-degree wedges built from the region's edge points, and one triangle for the leftover angle.
 * draw renders the wedges at the actor position, then rotates the leftover triangle so it starts
 * where the wedges end.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.exSprite.GPolygonTextureSprite;

public class BoomProgress extends Actor {
	private float progress;
	private GPolygonTextureSprite circle;
	private GPolygonTextureSprite circleLeft;
	private float[] leftPoints;
	private short num;
	private short[] lefttriangles;
	private int halfWidth;
	private int halfHeight;
	private float leftDeg;
	float max=0.1f;
	private TextureRegion region;

	public BoomProgress(TextureRegion region, float progs) {
		setWidth(region.getRegionWidth());
		setHeight(region.getRegionHeight());
		this.region = region;
		setProgress(progs);
	}

	public void setProgress(float progs) {
		// Only the upper bound is clamped; at 1 the sweep is 360 degrees, which gives eight wedges
		// and no leftover.
		progress = Math.min(progs, 1f);
		updateUI();
	}

	private void updateUI() {
		halfWidth = region.getRegionWidth() / 2;
		halfHeight = region.getRegionHeight() / 2;
		float degree = 360f * progress;
		int[][] points = new int[][] {
				{ halfWidth * 2, halfHeight },// 右
				{ halfWidth * 2, halfHeight * 2 },// 右上
				{ halfWidth, halfHeight * 2 },// 上
				{ 0, halfHeight * 2 },// 左上
				{ 0, halfHeight },// 左
				{ 0, 0 },// 左下
				{ halfWidth, 0 },// 下
				{ halfWidth * 2, 0 },// 右下
				{ halfWidth, halfHeight } };// 中心
		
		// 计算不完整扇形
		leftDeg = degree % 45;
		// 坐标赋值
		float[] allPoints = new float[points.length * 2];
		for (int i = 0; i < points.length; i++) {
			for (int j = 0; j < 2; j++) {
				allPoints[i * 2 + j] = (float) points[i][j];
			}
		}

		// 拼装三角形（表示三角形顶点的下标）
		num = (short) (degree / 45);
		short[] triangles = new short[num * 3];
		for (short i = 0; i < num; i++) {
			for (short j = 0; j < 3; j++) {
				if (j == 0) {
					triangles[i * 3 + j] = 8;
				} else {
					// Each wedge is the center plus two consecutive outer points; the mod 8 makes
					// the eighth wedge close back on point 0.
					triangles[i * 3 + j] = (short) ((i + j - 1) % 8);
				}
			}
		}
		circle = new GPolygonTextureSprite(region, allPoints, triangles);
		// 还有一个不完整的环，需要生成三角形
		if (leftDeg != 0) {
			leftPoints = new float[6];
			lefttriangles = new short[] { 0, 1, 2 };
			leftPoints[0] = halfWidth;
			leftPoints[1] = halfHeight;
			leftPoints[2] = halfWidth*2;
			leftPoints[3] = halfHeight;
			leftPoints[4] = halfWidth * 2;
			// 角度转弧度后求正切
			leftPoints[5] = (float) Math.tan(0.017453292f*leftDeg) * halfHeight+halfHeight;
			circleLeft = new GPolygonTextureSprite(region, leftPoints, lefttriangles);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// 画主要扇形
		circle.setOrigin(halfWidth, halfHeight);
		circle.setPosition(getX(), getY());
		circle.draw(batch, parentAlpha);
		// 画出没有计入扇形时转出来的
		if (leftDeg != 0) {
			circleLeft.setOrigin(halfWidth, halfHeight);
			if(num==5||num==7){
				circleLeft.setRotation(num * 45-1);
			}else{
				circleLeft.setRotation(num * 45);	
			}
			circleLeft.setPosition(getX(), getY());
			circleLeft.draw(batch, parentAlpha);
		}

	}

}
