/*
 * Shows a full-screen tutorial overlay: a talking bubble that pops in, a bobbing character image,
 * and a scan-line particle effect on the bubble. Any click on the overlay removes it and then
 * calls the listener's teachEnd. The constructor order matters because each step uses what the
 * previous one created, and setTxt is expected after construction to place the text inside the
 * bubble.
 */
package com.sg.cyvidex.gameLogic.scene.frame.teach;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;

@Deprecated
public class CommonTeachGroup extends TeachGroup {

	private Image imgTalikngBg;
	private Image imgRole;
	private TextureAtlas ATLAS;
	private GParticleSprite pScanline;
	private float bgalpha;
	private int role;
	private Label talking;

	/**
	 * The atlas must load before the images are built, the bubble must exist before the role is
	 * positioned against it, and initActions needs both images.
	 */
	public CommonTeachGroup(int role) {

		CommonUtils.fullScreen(this);
		this.role = role;
		initRes();
		initimgBG();
		initRole();
		initListener();
		initParticles();
		initActions();
		// Enabling touch across the full-screen group lets a click anywhere end the tutorial.
		this.setTouchable(Touchable.enabled);
	}

	public CommonTeachGroup setBgAlpha(float alpha) {

		this.bgalpha = alpha;
		return this;
	}

	private void initParticles() {
		pScanline = GData.getNewParticleSprite("scanLine4");
		this.addActor(pScanline);
		CommonUtils.setParticleState(imgTalikngBg, pScanline, 0, 0);
	}

	@Override
	protected void initActions() {

		CommonUtils.setOrigin(imgTalikngBg, 0, 0);
		// Scaling about the bottom-left corner, the bubble grows to 1.2 in 0.1 s, then bounces
		// back to 1 over 0.4 s.
		imgTalikngBg.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.4f, Interpolation.bounceOut)));
		// The role bobs 3 px up over 2 s and back down, repeating until removed.
		imgRole.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 3, 2), Actions.moveBy(0, -3, 2))));
		CommonUtils.setAlpha(this, 0);
		this.addAction(Actions.alpha(1, 0.2f));
		// talking is only set by setTxt, so this fade applies only if initActions runs after text
		// has been set.
		if (talking != null) {
			CommonUtils.setAlpha(talking, 0);
			talking.addAction(Actions.alpha(1, 0.3f));
		}

	}

	private void initListener() {
		addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
				dismiss();
				if (listener != null)
					listener.teachEnd();
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public void update() {

	}

	/**
	 * Wraps the text at 430 px and offsets it 30 px on each axis from the bubble; the return value
	 * allows chaining.
	 */
	public TeachGroup setTxt(String txt) {

		talking = CommonUtils.getTextBitmap(txt, Color.WHITE, 1f);
		talking.setWidth(430);
		this.addActor(talking);
		CoordTools.locateTo(imgTalikngBg, talking, 30, 30);
		return this;
	}

	private void initimgBG() {
		imgTalikngBg = new Image(ATLAS.findRegion("8"));
		this.addActor(imgTalikngBg);
		CoordTools.centerTo(this, imgTalikngBg);
		CoordTools.MarginInnerBottomTo(this, imgTalikngBg, 130);
	}

	private void initRole() {

		if (role == 0) {
			imgRole = new Image(ATLAS.findRegion("9"));
			this.addActor(imgRole);
			CoordTools.MarginTopTo(imgTalikngBg, imgRole, -7);
			// Moving the role to the bubble's z-index pushes the bubble one place up, so the
			// bubble draws over the role.
			imgRole.setZIndex(imgTalikngBg.getZIndex());
		} else {
			imgRole = new Image(ATLAS.findRegion("10"));
			this.addActor(imgRole);
			// Any role other than 0 uses the other portrait and is pinned to the screen's right
			// edge.
			CoordTools.MarginScreenRight(imgRole, 0);
			CoordTools.MarginTopTo(imgTalikngBg, imgRole, -7);
			imgRole.setZIndex(imgTalikngBg.getZIndex());
		}

	}

	private void initRes() {
		ATLAS = GAssetsManager.getTextureAtlas("ui/ui_jiaoxue.pack");
		// The atlas is registered for disposal at the end instead of when this group is removed.
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_jiaoxue.pack");
	}

	@Override
	public void dismiss() {
		this.remove();
	}

}
