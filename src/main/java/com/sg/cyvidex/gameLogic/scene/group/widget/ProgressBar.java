/*
 * Draws a progress bar as a background image with a foreground image of equal width over it, whose
 * horizontal scale sets the filled fraction (1 fills the background). The foreground starts at
 * scale 0.001 and grows from its left edge, since its origin stays at 0. Each adjust method queues
 * a scale action on it and then calls the optional EndListener once that scale is reached.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;

/**
 * 进度条对象，自动生成里面的进度条效果，可以使用插值
 * 
 * 
 *
 */
public class ProgressBar extends ManageGroup {
	private Image imgB;
	private Image imgF;
	private EndListener listener;

	public void setListener(EndListener l){
		listener  = l;
	} 
	
	/**
	 * 
	 * @param ATLASB
	 *            背景
	 * @param ATLASF
	 *            要进行缩放的区域
	 * @param sizeB
	 *            可以控制背景多宽 1为正常范围
	 * @param wB
	 *            背景的宽度
	 * @param wF
	 *            前景的宽度
	 */
	public ProgressBar(TextureAtlas.AtlasRegion ATLASB,
			TextureAtlas.AtlasRegion ATLASF, float sizeB, float wB, float wF) {
		imgB = new Image(ATLASB);
		imgF = new Image(ATLASF);
		addActor(imgB);
		addActor(imgF);

		imgB.setWidth(wB);
		imgF.setWidth(wF);

		// The group bounds take wB before sizeB is applied. With wB = 200 and sizeB = 1.5 the
		// group is 200 wide while both images become 300 wide. The wF width is replaced by the
		// background width.
		setBounds(0, 0, imgB.getWidth(), imgB.getHeight());

		imgB.setWidth(imgB.getWidth() * sizeB);
		imgF.setWidth(imgB.getWidth());
		imgF.setScaleX(0.001f);
	}

	public ProgressBar(TextureAtlas.AtlasRegion ATLASB,
			TextureAtlas.AtlasRegion ATLASF) {
		imgB = new Image(ATLASB);
		imgF = new Image(ATLASF);
		addActor(imgB);
		addActor(imgF);
		setBounds(0, 0, imgB.getWidth(), imgB.getHeight());

		imgF.setWidth(imgB.getWidth());
		imgF.setScaleX(0.001f);
	}

	/**
	 * Uses a 0.8 second pow4In curve, which starts slow and speeds up near the end.
	 */
	public void adjustF( float size){
		adjustF(size, 0.8f);
	}
	public void adjustFNoInterp(float size, float delta) {

		imgF.addAction(Actions.sequence(Actions.scaleTo(size, 1, delta),
				new Action() {
					@Override
					public boolean act(float delta) {
						if(listener != null){
							listener.endDo();
						}
						return true;
					}
				}

		));
	}

	
	public void adjustF(float size, float delta) {

		imgF.addAction(Actions.sequence(Actions.scaleTo(size, 1, delta,
				Interpolation.pow4In), new Action() {
			@Override
			public boolean act(float delta) {
				if(listener != null){
					listener.endDo();
				}
				return true;
			}
		}

		));
	}

	/**
	 * The scale action has no duration, so the bar jumps to size on its next act before endDo
	 * runs.
	 */
	public void adjustMust(float size) {
		imgF.addAction(Actions.sequence(Actions.scaleTo(size, 1), new Action() {
			@Override
			public boolean act(float delta) {
				if(listener != null){
					listener.endDo();
				}
				return true;
			}
		}

		));
	}
	
	public interface EndListener{
		public void endDo();
	}
}
