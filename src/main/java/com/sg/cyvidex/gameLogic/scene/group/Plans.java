/*
 * Shows a horizontally swipeable carousel of six planes and keeps the id, background page and
 * slide animation of each switch in step. Id 0 is the player's own plane from GScene.getUserPlane,
 * and ids 1 to 5 are shop planes at GScene index curId - 1. A fling on the plane group, or a tap
 * on an arrow, calls nextPlane. nextPlane moves curId with wraparound, turns the background page,
 * then calls getPlane, which runs a slide-out, swap, slide-in action sequence. canMove is false
 * while that sequence plays. act drives a burst timer that fires the shown plane's burst every few
 * seconds.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.group.widget.MyBGPagePane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class Plans extends ManageGroup implements BtnClickListener {
	private GClipGroup planeGroup;
	private UserPlane userPlane;
	private SimpleButton leftArr, rightArr;

	private MyBGPagePane bggroup;
	private boolean canMove = true;
	/**
	 * Highest id, so curId ranges over 0..5, which matches the six entries of bgs.
	 */
	private final static int MAXID = 5;
	private int curId, beforeId;
	private float planeX, planeY;
	private Listener listener;
	private Image imgBg;
	private float scale;
	/**
	 * One background region per plane id, indexed like curId.
	 */
	private String[] bgs = new String[] { "31", "31", "32", "33", "34", "35" };
	private float DELAY = 0.3f;
	private final int BURST_TIME = 3;
	private float time;

	private TextureAtlas ATLASMyPlane;

	public Image getLeftArr() {
		return leftArr;
	}

	public Image getRightArr() {
		return rightArr;
	}

	public UserPlane getUserPlane() {
		return userPlane;
	}

	public void setUserPlane(UserPlane userPlane) {
		this.userPlane = userPlane;
	}

	public TextureAtlas getATLASMyPlane() {
		return ATLASMyPlane;
	}

	public void setATLASMyPlane(TextureAtlas aTLASMyPlane) {
		ATLASMyPlane = aTLASMyPlane;
	}

	public void setListener(Listener l) {
		this.listener = l;
	}

	public Plans(TextureAtlas ATLAS) {
		// The user plane is initialised here so that GScene.getUserPlane has a plane when Create
		// calls resetBurstTime.
		this.ATLASMyPlane = ATLAS;
		GScene.initUserPlane();
	}

	/**
	 * Call once after construction. The background is added before the plane group and the arrows
	 * after it, so the arrows draw on top. canMove is stored last, so a false value locks both
	 * swiping and the arrows.
	 */
	public Plans Create(float planeX, float planeY, float scale, boolean canMove) {
		CommonUtils.fullScreen(this);
		resetBurstTime();
		setBG();
		this.scale = scale;
		this.planeX = planeX;
		this.planeY = planeY;
		initPlane(planeX, planeY, scale);
		initArr();
		this.canMove = canMove;
		return this;
	}

	public int getCurId() {
		return curId;
	}

	public int getBeforeId() {
		return beforeId;
	}

	private void setBG() {
		if (ATLASMyPlane != null) {
			// A 417x388 page pane at (80,185). It has touch disabled so it never takes input, and
			// stays hidden until showBG.
			bggroup = new MyBGPagePane(417, 388);
			bggroup.setPosition(80, 185);
			addActor(bggroup);
			bggroup.setTouchable(Touchable.disabled);

			Image[] imgBgs = new Image[bgs.length];
			for (int i = 0; i < bgs.length; i++) {
				imgBgs[i] = new Image(ATLASMyPlane.findRegion(bgs[i]));
			}
			bggroup.addPages(imgBgs);
			bggroup.setVisible(false);
		}
	}

	public void nextBG() {
		bggroup.nextPage();
	}

	public void preBG() {
		bggroup.prePage();
	}

	private void initArr() {
		if (ATLASMyPlane != null) {
			leftArr = new SimpleButton(ATLASMyPlane.findRegion("10")).addListener(this).create();
			rightArr = new SimpleButton(ATLASMyPlane.findRegion("11")).addListener(this).create();
			addActor(leftArr);
			addActor(rightArr);

			// Both arrows are centred, dropped 90 units, then pushed to the left and right edges
			// with a 3-unit margin.
			CoordTools.centerTo(this, leftArr);
			CoordTools.centerTo(this, rightArr);

			leftArr.moveBy(0, -90);
			rightArr.moveBy(0, -90);

			CoordTools.MarginInnerLeftTo(this, leftArr, 3f);
			CoordTools.MarginInnerRightTo(this, rightArr, 3f);
		}

	}

	private void initPlane(float planeX, float planeY, float scale) {
		// Clears any earlier plane and rebuilds the shared GScene group, so calling this again
		// does not stack planes.
		removePlane();
		GScene.clearShopPlanes();
		if (userPlane != null) {
			GScene.clearUserPlane();
		}
		GScene.initGroup();
		GScene.initUserPlane();

		planeGroup = GScene.getGroups();
		CommonUtils.fullScreen(planeGroup);
		planeGroup.setTouchable(Touchable.enabled);
		getPlane(curId, true);

		userPlane.startShoot();
		// The position is divided by scale because the group is scaled afterwards; for example
		// planeX 240 at scale 0.5 gives local x 480, which draws back at 240.
		userPlane.setPosition(planeX / scale, planeY / scale);
		planeGroup.setScale(scale);
		addActor(planeGroup);
		planeGroup.addListener(new ActorGestureListener() {

			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				if (canMove) {
					SoundManager.select();
					// A rightward fling has positive velocityX and so steps to the previous id,
					// the same as the left arrow.
					nextPlane(velocityX);
					super.fling(event, velocityX, velocityY, button);
				}
			}
		});
	}

	/**
	 * Clip rectangle in the plane group's own coordinates.
	 */
	public void clicp(float x, float y, float w, float h) {
		planeGroup.setClipArea(x, y, w, h);
	}

	public void removePlane() {
		if (userPlane != null) {
			GScene.clearShopPlanes();
			GScene.clearUserPlane();
			GScene.clearUserBullet();
			userPlane.stopShoot();
		}
		// Always nulled, even when no plane was shown.
		userPlane = null;
	}

	@Override
	public void onClick(InputEvent event) {
		Actor actor = event.getTarget();
		if (actor.equals(leftArr)) {
			if (!canMove) {
				return;
			}
			nextPlane(1);
		}
		if (actor.equals(rightArr)) {
			if (!canMove) {
				return;
			}
			nextPlane(-1);
		}
		SoundManager.select();
	}

	@Override
	public void onDown(InputEvent event) {

	}

	@Override
	public void onUp(InputEvent event) {

	}

	public Action getLeftInAction() {
		// With width 480, the plane starts invisible at x -240 and slides to 0 while fading in
		// over DELAY (0.3 s); the other three builders mirror this.
		Action leftInAction = Actions.sequence(Actions.alpha(0f), Actions.moveTo(-getWidth() / 2, 0), Actions.parallel(Actions.moveTo(0, 0, DELAY), Actions.alpha(1f, DELAY)));
		return leftInAction;
	}

	public Action getLeftOutAction() {
		Action leftOutAction = Actions.sequence(Actions.alpha(1f), Actions.moveTo(0, 0), Actions.parallel(Actions.moveTo(-getWidth() / 2, 0, DELAY), Actions.alpha(0f, DELAY)));
		return leftOutAction;
	}

	public Action getRightInAction() {
		Action rightInAction = Actions.sequence(Actions.alpha(0f), Actions.moveTo(getWidth() / 2, 0), Actions.parallel(Actions.moveTo(0, 0, DELAY), Actions.alpha(1f, DELAY)));
		return rightInAction;
	}

	public Action getRightOutAction() {
		Action rightOutAction = Actions.sequence(Actions.alpha(1f), Actions.moveTo(0, 0), Actions.parallel(Actions.moveTo(getWidth() / 2, 0, DELAY), Actions.alpha(0f, DELAY)));
		return rightOutAction;
	}

	private void getPlane(float direc, boolean fast) {
		resetBurstTime();
		if (fast) {
			// The instant path used at setup: no animation, and no listener callback.
			if (curId == 0) {
				userPlane = GScene.getUserPlane();
			} else {
				GScene.initShopPlane(curId - 1);
				userPlane = GScene.getShopPlane(curId - 1);
			}
		} else {
			Action action1 = null;
			Action action2 = null;
			// A direc of 0 leaves the id unchanged and runs nothing.
			if (direc != 0) {
				if (direc < 0) {
					action1 = getLeftOutAction();
					action2 = getRightInAction();
				} else if (direc > 0) {
					action1 = getRightOutAction();
					action2 = getLeftInAction();
				}
				// Blocks further switches until the last action of the sequence sets canMove back
				// to true.
				canMove = false;
				planeGroup.addAction(Actions.sequence(action1, new Action() {
					@Override
					public boolean act(float delta) {
						// Runs once the old plane has slid out. It swaps planes while the group is
						// invisible, then runs the slide-in. listener must be set by this point.
						GScene.clearUserPlane();
						GScene.clearShopPlanes();
						if (curId == 0) {
							GScene.initUserPlane();
							userPlane = GScene.getUserPlane();
						} else {
							GScene.initShopPlane(curId - 1);
							userPlane = GScene.getShopPlane(curId - 1);
							// Shop planes are placed 100 units left of planeX; the user plane
							// keeps the position from its own init.
							userPlane.setPosition((planeX - 100) / scale, planeY / scale);
						}
						listener.onChanged(curId);
						userPlane.power4();
						return true;
					}
				}, action2, new Action() {
					@Override
					public boolean act(float delta) {
						canMove = true;
						return true;
					}
				}));
			}
		}
	}

	public void nextPlane(float direc) {
		if (!isVisible()) {
			return;
		}
		// Saved so that setArr can tell when the carousel crosses id 0.
		beforeId = curId;
		if (direc < 0) {
			// Wraps forward: 5 becomes 0.
			if (curId >= MAXID) {
				curId = 0;
			} else {
				curId++;
			}
			nextBG();
		} else if (direc > 0) {
			if (curId <= 0) {
				// Wraps backward: 0 becomes 5.
				curId = MAXID;
			} else {
				curId--;
			}

			preBG();
		}
		getPlane(direc, false);
		setArr();
	}

	public void showBG() {
		bggroup.setVisible(true);
	}

	public void hideBG() {
		bggroup.setVisible(false);
	}

	private void setArr() {
		if (beforeId == 0 && curId > 0) {
			listener.toDo1();
		}
		if (beforeId > 0 && curId == 0) {
			listener.toDo2();
		}
	}

	public void runPlaneBurst(float delta) {
		time -= delta;
		// The first burst comes BURST_TIME (3 s) after a reset, then every 2 * BURST_TIME (6 s).
		if (time <= 0) {
			for (int i = 0; i < MAXID; i++) {
				if (userPlane == GScene.getShopPlane(i)) {
					break;
				}
			}
			// Bursts whichever plane userPlane currently holds.
			userPlane.burst(BURST_TIME);
			time = 2 * BURST_TIME;
		}
	}

	public void resetBurstTime() {
		// Called on every plane switch, so each newly shown plane waits the full 3 s before its
		// first burst.
		time = BURST_TIME;
		UserPlane user = GScene.getUserPlane();
		user.power4();
	}

	public boolean update(float delta) {
		runPlaneBurst(delta);
		return false;
	}

	@Override
	public void act(float delta) {
		update(delta);
		super.act(delta);
	}
}
