/*
 * Builds the character screen: a five-page carousel of character portraits, an info board at top
 * left and an upgrade panel at the bottom. The left and right arrows and horizontal flings move
 * currentIndex around the ring with slide-and-fade actions. The canMove flag blocks new moves
 * until the incoming page finishes. When a slide ends, notifyObservers hands the newly shown
 * GCharacter to both panels, and each panel redraws itself from it. Launch, buy, level-up and
 * advance actions send NetUtil requests. On a 200 response they update GUserData, refresh the
 * shared tip markers and show a JinjieParticle popup of the power change.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.garrobex.entity.StaticVipLimitUp;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.GImage;
import com.sg.cyvidex.gameLogic.game.GCharacter;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameTest.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * Acts as both the screen group and the click listener of its two arrow buttons. onClick tells the
 * arrows apart by the event target.
 */
public class CharacterSelectGroup extends UIFrameGroupImpl implements
		BtnClickListener {
	private Image bottom;
	private Image line;
	private TextureAtlas ATLASUI;
	private TextureAtlas ATLASBG;
	/**
	 * Set true when the launch button is clicked. updateBtn reads it, so the clickable button
	 * offered at max rank 1 becomes a plain image once the player has chosen.
	 */
	private boolean isTeachB_fisrtChoice = false;

	/**
	 * Static, so it is shared by every instance. initCharGroup fills it from the spine atlas, and
	 * removeAtlas unloads that same path.
	 */
	private static TextureAtlas atlas;
	private SimpleButton btnLeft, btnRight;
	private Group charselectGroup;
	private UpgradeGroup detailGroup;
	private LeftTopInfoBoard leftTopinfoBoard;
	/**
	 * Holds the info board and the upgrade panel, added in initObserver. A HashSet gives no fixed
	 * order, so neither panel may depend on the other having updated first.
	 */
	private HashSet<Observer> observers = new HashSet<Observer>();
	/**
	 * Cleared by the first action of the outgoing page's sequence and set again after the incoming
	 * page has slid in and notified. This keeps a second move from starting in the middle of a
	 * slide.
	 */
	private boolean canMove = true;

	/**
	 * Maps a carousel position to a character id. Because the table is the identity, much of the
	 * class uses currentIndex directly as a character id. Reordering it would break those uses.
	 */
	private int[] charsId = new int[] { 0, 1, 2, 3, 4 };
	private ArrayList<ManageGroup> groupChars;

	private JinjieParticle jinjieParticle;

	private StaticVipLimitUp[] staticVipLimitUps;
	/**
	 * Gold upgrades left today, computed as getBuyLvlUpMax minus getTeamerUpCount and clamped to 0
	 * for display. cishu_temp keeps the unclamped value, and lmax keeps the daily maximum. Both
	 * upgradeUI and the upgrade button recompute all three.
	 */
	int cishu;
	int cishu_temp;
	int lmax;

	String[] skills = new String[] { "38", "39", "35", "37", "36" };
	String[] levels = new String[] { "41", "42", "43", "44", "45" };
	String[] namePOpen = new String[] { "ui_renwu_oudi_S",
			"ui_renwu_tianyuan_S", "ui_renwu_qianfeng_S", "ui_renwu_xiaowu_S",
			"ui_renwu_wanghan_S" };
	/**
	 * Its length, five, sets how many pages initCharGroup builds. actorName, anims and groupChars
	 * are all indexed in step with it.
	 */
	String[] nameChar = new String[] { "oudi", "yuhaoming", "qianfeng",
			"xiaowu", "wanghan" };
	/**
	 * Holds one floating portrait per character, in id order. The teaching command and the launch
	 * handler pick an entry by index from it.
	 */
	private ArrayList<Image> anims = new ArrayList<Image>();

	private UIFrameImpl screen;

	/**
	 * Publishes itself through the static me on construction. The most recently built instance
	 * replaces any earlier one.
	 */
	public CharacterSelectGroup(UIFrameImpl screen) {
		this.screen = screen;
		CharacterSelectGroup.setMe(this);
	}

	public UpgradeGroup getDetailGroup() {
		return detailGroup;
	}

	public static CharacterSelectGroup me;

	public static CharacterSelectGroup getMe() {
		return me;
	}

	public static void setMe(CharacterSelectGroup me) {
		CharacterSelectGroup.me = me;
	}

	private TextureAtlas publicAtlas;

	private void addObserver(Observer observer) {
		observers.add(observer);
	}

	/**
	 * Passes a null Observable and the character at the current carousel position. Both observers
	 * cast the argument straight to GCharacter.
	 */
	private void notifyObservers() {
		for (Observer observer : observers) {
			observer.update(null, GUserData.getUserData().getCharacter(
					charsId[currentIndex]));
		}
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initRes() {
		// Loads the two screen atlases used by the title, arrows, panels and background, and
		// registers both paths so they are disposed when the screen ends.
		super.initRes();
		publicAtlas = CommonUtils.getPublicAtlas();
		ATLASUI = getTextureAtlas("ui/ui_brothers.pack");
		ATLASBG = getTextureAtlas("ui/ui_brother_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_brothers.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_brother_bg.pack");
	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	@Override
	public void initFrame() {
		// The order matters. initCharGroup creates detailGroup and initLeftTopInfoBoard creates
		// the board, and initObserver registers both of them, so it must run after the two. The
		// tip setup comes last because it depends on the character state being ready.
		super.initFrame();
		initBottom();
		initCharGroup();
		initTop();
		initLeftTopInfoBoard();
		initObserver();
		setEquipTip();
		setGoldLvlUpTip();
		goldLvlUpPos2();
	}

	private void initBottom() {
		bottom = new Image(publicAtlas.findRegion("kuang5"));
		addActor(bottom);
		// Anchors the frame at y 600, less the screen delta, so it moves with the device's
		// vertical offset.
		bottom.setY(600 - CommonUtils.getScreenDelta());
		bottom.setTouchable(Touchable.disabled);
	}

	private void initTop() {
		line = new Image(publicAtlas.findRegion("kuang2"));
		line.setPosition(0, 185);
		line.setHeight(430);
		addActor(line);
		Image top = new Image(publicAtlas.findRegion("kuang1"));
		Image title = new Image(ATLASUI.findRegion("01"));
		addActor(top);
		addActor(title);
		top.setPosition(GMain.gameWidth() / 2, 200, Align.center);
		title.setPosition(GMain.gameWidth() / 2 + 3, 200 - 37, Align.center);
		top.setTouchable(Touchable.disabled);
		title.setTouchable(Touchable.disabled);
		line.setTouchable(Touchable.disabled);
	}

	private void initLeftTopInfoBoard() {
		leftTopinfoBoard = new LeftTopInfoBoard();
		addActor(leftTopinfoBoard);
		CoordTools.locateTo(this, leftTopinfoBoard, 10, 180);
	}

	private void initObserver() {
		addObserver(leftTopinfoBoard);
		addObserver(detailGroup);
	}

	/**
	 * Slides a page in from the left. It jumps to x = -getWidth() with alpha 0, becomes visible,
	 * then moves to 0 while fading in over DELAY. For a group 480 wide, the page travels from -480
	 * to 0 in 0.3 s.
	 */
	public Action getLeftInAction() {
		Action leftInAction = Actions.sequence(
				Actions.moveTo(-getWidth(), 0), Actions.alpha(0),
				Actions.visible(true),
				Actions.parallel(Actions.moveTo(0, 0, DELAY),
						Actions.alpha(1, DELAY)));
		return leftInAction;
	}

	/**
	 * The reverse of the slide-in. It starts from 0 at full alpha, moves to -getWidth() while
	 * fading out over DELAY, and only then hides the page, so the page stays drawn for the whole
	 * motion.
	 */
	public Action getLeftOutAction() {
		Action leftOutAction = Actions.sequence(Actions.moveTo(0, 0),
				Actions.alpha(1), Actions.parallel(Actions.moveTo(-getWidth(),
						0, DELAY), Actions.alpha(0, DELAY)),
				Actions.visible(false));
		return leftOutAction;
	}

	/**
	 * Mirrors getLeftInAction, starting at +getWidth() so the page enters from the right.
	 */
	public Action getRightInAction() {
		Action rightInAction = Actions.sequence(
				Actions.moveTo(getWidth(), 0), Actions.alpha(0),
				Actions.visible(true),
				Actions.parallel(Actions.moveTo(0, 0, DELAY),
						Actions.alpha(1, DELAY)));
		return rightInAction;
	}

	/**
	 * Mirrors getLeftOutAction. The page leaves to the right before it is hidden.
	 */
	public Action getRightOutAction() {
		Action rightOutAction = Actions.sequence(Actions.moveTo(0, 0),
				Actions.alpha(1), Actions.parallel(Actions.moveTo(getWidth(),
						0, DELAY), Actions.alpha(0, DELAY)),
				Actions.visible(false));
		return rightOutAction;
	}

	/**
	 * Unloads the spine atlas that initCharGroup loads into the static atlas field.
	 */
	public static void removeAtlas() {
		GAssetsManager.unloadTextureAtlas("spine/newCG2.atlas");
	}

	/**
	 * Sets both the slide duration and the pause before the tip markers are re-evaluated after a
	 * move. A new page has therefore finished arriving before its tips are recomputed.
	 */
	private static final float DELAY = 0.3f;

	private int currentIndex;
	String[] actorName = new String[] { "girl1", "boy2", "girl3", "boy1",
			"girl2" };

	/**
	 * Builds one 480x400 ManageGroup page per character. Each page holds a bobbing portrait, and
	 * all pages start hidden except page 0. The method then adds the arrows, creates the bottom
	 * UpgradeGroup, and may jump straight to the player's current character.
	 */
	private void initCharGroup() {
		atlas = GAssetsManager.getTextureAtlas("spine/newCG2.atlas");
		DisposeTools.addATLASToDisposeWhileEnd("spine/newCG2.atlas");
		charselectGroup = new ManageGroup();
		addActor(charselectGroup);
		groupChars = new ArrayList<ManageGroup>();

		for (int i = 0; i < nameChar.length; i++) {
			Image tmpActor = new Image(atlas.findRegion(actorName[i]));
			// The boy1 and girl3 regions are turned 90 degrees about their centre. girl3 is also
			// flipped vertically by a negative y scale.
			if (actorName[i].equals("boy1")) {
				tmpActor.setOrigin(tmpActor.getWidth() / 2,
						tmpActor.getHeight() / 2);
				tmpActor.setRotation(90);
			}
			if (actorName[i].equals("girl3")) {
				tmpActor.setOrigin(tmpActor.getWidth() / 2,
						tmpActor.getHeight() / 2);
				tmpActor.setRotation(90);
				tmpActor.setScale(1, -1);
			}
			// Each cycle moves 10 down over 1 s and 10 back up over 1 s. The net shift per loop is
			// zero, so the bobbing never drifts.
			Action up = Actions.moveBy(0, -10, 1);
			Action down = Actions.moveBy(0, 10, 1);

			tmpActor.addAction(Actions.repeat(RepeatAction.FOREVER,
					Actions.sequence(up, down)));
			anims.add(tmpActor);

			if (!GUserData.getUserData().getCharacter(i).isLock()) {
			}
			if (GUserData.getUserData().getCharacter(i)
					.equals(GUserData.getUserData().getCurCharacter())) {
			}

			ManageGroup tmp = new ManageGroup();
			// Gives the page its own transform, so the portrait's rotation and scale are drawn
			// relative to the page as it slides.
			tmp.setTransform(true);
			groupChars.add(tmp);
			tmp.addActor(tmpActor);
			tmp.setBounds(0, 0, 480, 400);
			CoordTools.center(tmpActor);
			// Centres the portrait in its page and then shifts it 60 left and 195 down.
			tmpActor.moveBy(-60, -195);
			tmp.setVisible(false);
			charselectGroup.addActor(tmp);
		}

		btnLeft = new SimpleButton(ATLASUI.findRegion("12")).create()
				.addListener(this);
		btnRight = new SimpleButton(ATLASUI.findRegion("11")).create()
				.addListener(this);

		CommonUtils.fill(charselectGroup, groupChars.get(0));
		charselectGroup.addActor(btnLeft);
		charselectGroup.addActor(btnRight);
		CoordTools.centerOffestTo(charselectGroup, btnLeft, 0, 70);
		CoordTools.centerOffestTo(charselectGroup, btnRight, 0, 70);
		btnLeft.moveBy(-265, 0);
		btnRight.moveBy(165, 0);
		CoordTools.centerTo(this, charselectGroup);
		CoordTools.MarginScreenTop(charselectGroup, 145);
		charselectGroup.moveBy(55, 0);

		// Only the first page starts visible. The slide actions toggle visibility for every later
		// page.
		groupChars.get(0).setVisible(true);

		detailGroup = new UpgradeGroup();
		addActor(detailGroup);

		CoordTools.centerTo(this, detailGroup);
		CoordTools.MarginInnerBottomTo(this, detailGroup, 180);

		// Runs only after teaching steps 22 and 14 are done. currentIndex is still 0 here, so
		// setCharacter runs only when the player's current character is not id 0.
		if (UITeach.hasTeach(22) && UITeach.hasTeach(14)) {
			if (currentIndex != GUserData.getUserData().getCurCharacter()
					.getId()) {
				setCharacter();
			}
		}
	}

	/**
	 * Wraps the flag change as an action that finishes on its first act call, so it can sit
	 * between slide steps inside a sequence.
	 */
	private Action setCanMove(final boolean bool) {
		return new Action() {
			@Override
			public boolean act(float delta) {
				canMove = bool;
				return true;
			}
		};
	}

	/**
	 * Finishing on the first act call lets the observers redraw exactly when the incoming slide
	 * has ended.
	 */
	private Action getNotifyObserversAction() {
		return new Action() {
			@Override
			public boolean act(float delta) {
				notifyObservers();
				return true;
			}
		};
	}

	/**
	 * Moves one page forward around the ring. The tips are hidden after 0.1 s, the current page
	 * slides out to the left, and the index wraps from 4 back to 0. The new page enters from the
	 * right and notifies the observers, and the tips are rebuilt after DELAY.
	 */
	private void next() {
		if (canMove) {
			addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
				public void run() {
					getGoldLvlUpTip().setVisible(false);
					equipTip.setVisible(false);
				}
			})));
			groupChars.get(charsId[currentIndex]).addAction(
					Actions.sequence(setCanMove(false), getLeftOutAction()));
			currentIndex++;
			if (currentIndex >= charsId.length) {
				currentIndex = 0;
			}
			groupChars.get(charsId[currentIndex]).addAction(
					Actions.sequence(getRightInAction(),
							getNotifyObserversAction(), setCanMove(true)));
			addAction(Actions.delay(DELAY, Actions.run(new Runnable() {
				public void run() {
					setEquipTip();
					setGoldLvlUpTip();
				}
			})));
		}
	}

	/**
	 * Does the same slide-out and slide-in as next, but the target is the player's current
	 * character and the tip markers are left untouched.
	 */
	private void setCharacter() {
		groupChars.get(charsId[currentIndex]).addAction(
				Actions.sequence(setCanMove(false), getLeftOutAction()));
		setIndex();
		groupChars.get(charsId[currentIndex]).addAction(
				Actions.sequence(getRightInAction(),
						getNotifyObserversAction(), setCanMove(true)));
	}

	/**
	 * A zero-duration version of getLeftOutAction. It has the same setup and hide steps, but the
	 * move and the fade finish on the first act call.
	 */
	public Action getLeftOutAction1() {
		Action leftOutAction = Actions.sequence(
				Actions.moveTo(0, 0),
				Actions.alpha(1),
				Actions.parallel(Actions.moveTo(-getWidth(), 0, 0),
						Actions.alpha(0, 0)), Actions.visible(false));
		return leftOutAction;
	}

	/**
	 * A zero-duration version of getRightInAction. The page appears in place at once.
	 */
	public Action getRightInAction1() {
		Action rightInAction = Actions.sequence(
				Actions.moveTo(getWidth(), 0),
				Actions.alpha(0),
				Actions.visible(true),
				Actions.parallel(Actions.moveTo(0, 0, 0),
						Actions.alpha(1, 0)));
		return rightInAction;
	}

	/**
	 * The mirror of next. The current page leaves to the right, the index wraps from 0 to
	 * charsId.length - 1, which is 4, and the new page comes in from the left.
	 */
	private void previous() {
		if (canMove) {
			addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
				public void run() {
					equipTip.setVisible(false);
					getGoldLvlUpTip().setVisible(false);
				}
			})));
			groupChars.get(charsId[currentIndex]).addAction(
					Actions.sequence(setCanMove(false), getRightOutAction()));
			currentIndex--;
			if (currentIndex < 0) {
				currentIndex = charsId.length - 1;
			}
			groupChars.get(charsId[currentIndex]).addAction(
					Actions.sequence(getLeftInAction(),
							getNotifyObserversAction(), setCanMove(true)));

			addAction(Actions.delay(DELAY, Actions.run(new Runnable() {
				public void run() {
					setEquipTip();
					setGoldLvlUpTip();
				}
			})));
		}
	}

	/**
	 * Uses the character id directly as a carousel position. This works only because charsId is
	 * the identity.
	 */
	private void setIndex() {
		currentIndex = GUserData.getUserData().getCurCharacter().getId();
	}

	@Override
	public void initButton() {
		super.initButton();
	}

	@Override
	public void initParticles() {
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void initListener() {
		super.initListener();
		charselectGroup.setTouchable(Touchable.enabled);
		// A positive horizontal velocity, a swipe to the right, goes to the previous page, and a
		// negative one goes to the next. A purely vertical fling does nothing.
		charselectGroup.addListener(new ActorGestureListener() {
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				if (velocityX > 0) {
					previous();
				} else if (velocityX < 0) {
					next();
				}

				super.fling(event, velocityX, velocityY, button);
			}
		});
	}

	@Override
	public void initAction() {
		// The info board animates in after 0.3 s. Each arrow starts transparent and 15 px inward,
		// then after 1 s fades in while moving 15 px outward over 0.125 s, which ends exactly at
		// its laid-out position.
		super.initAction();
		leftTopinfoBoard.updateAction(0.3f);
		CommonUtils.setAlpha(btnLeft, 0);
		CommonUtils.setAlpha(btnRight, 0);
		btnLeft.moveBy(15, 0);
		btnRight.moveBy(-15, 0);
		ParallelAction btnLeftAction = Actions.parallel(
				Actions.alpha(1, 0.125f), Actions.moveBy(-15, 0, 0.125f));
		ParallelAction btnRightAction = Actions.parallel(
				Actions.alpha(1, 0.125f), Actions.moveBy(15, 0, 0.125f));
		btnLeft.addAction(Actions.sequence(Actions.delay(1f), btnLeftAction));
		btnRight.addAction(Actions.sequence(Actions.delay(1f), btnRightAction));
	}

	@Override
	public void initConfig() {
		// Sets the shared screen chrome for this UI: it hides the bottom image and shop entries,
		// shows the message, treasure, VIP and option buttons, and swaps in this screen's
		// background.
		super.initConfig();
		setUIID(MainUI.CHARACTORS);

		screen.getImgBottom().setVisible(false);
		screen.getMessageBtn().setVisible(true);
		screen.getTreasureBtn().setVisible(true);
		screen.getVipBtn().setVisible(true);
		screen.getOptionBtn().setVisible(true);
		screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("1")));
		screen.getShopBtn().setVisible(false);
		screen.getpShop().setVisible(false);
	}

	@Override
	public void onClick(InputEvent event) {
		Actor target = event.getTarget();
		// Both branches check canMove here, and next and previous check it again themselves.
		if (target.equals(btnLeft) && canMove) {
			previous();
		}
		if (target.equals(btnRight) && canMove) {
			next();
		}
	}

	@Override
	public void onDown(InputEvent event) {
	}

	@Override
	public void onUp(InputEvent event) {
	}

	@Override
	public void whenRemove() {
	}

	@Override
	public void initTeach() {
		if (NetUtil.isTeachA() && GUserData.getUserData().getMaxRank() == 1) {
			final UITeach teach = new UITeach(-1);
			teach.begin();
			teach.blackBg(0.9f);
			teach.showTalk(0, GStrRes.teach0.get());
			teach.showTalk(1, GStrRes.teach1.get());
			teach.transBg();
			teach.newCommand(new UITeach.CustomAction() {
				@Override
				public void handle(float delta) {
					Image tmpActor = anims.get(currentIndex);
					// waits 0.7 seconds on the current pilot
					tmpActor.addAction(new Action() {
						// This action finishes once the summed frame time passes 0.7 s. endCommand
						// is called right after it is added, so the tutorial does not wait for it.
						float time = 0;

						@Override
						public boolean act(float delta) {
							time += delta;
							return time > 0.7f;
						}
					});
					teach.endCommand();
				}
			});
			teach.delay(2);
			teach.blackBg();
			teach.showTalk(0, GStrRes.teach2.get());
			teach.newCommand(new UITeach.CustomAction() {
				@Override
				public void handle(float delta) {
					// Ends the tutorial by switching the host screen to the MYPLANE UI.
					screen.setUI(MainUI.MYPLANE);
					teach.endCommand();
				}
			});
			teach.end();
		}
	}

	/**
	 * The top-left card for the character on show: name image, stars, level, skill and skill text,
	 * plus a launch button or a plain image. update replaces character and refreshes every part of
	 * the card.
	 */
	class LeftTopInfoBoard extends ManageGroup implements Observer {
		private ManageGroup groupTop;
		private Image imgBg;
		private Image name;
		private Star star;
		private Label skill;
		private Label skillIntro;
		private Label level;
		String[] actorName = new String[] { "46", "47", "48", "49", "50" };

		public LeftTopInfoBoard() {
			initUI();
		}

		/**
		 * Runs from the constructor after field initialisers, so character is already character 0.
		 * regionNames must be assigned before updateBtn and the name image read it. updateBtn runs
		 * twice here, and each call removes the previous btnAttack, so only one is ever attached.
		 */
		private void initUI() {
			groupTop = new ManageGroup();
			addActor(groupTop);
			regionNames = new String[] { "05", "59", "06", "03", "07" };
			imgBg = new Image(ATLASUI.findRegion("02"));
			CommonUtils.fill(this, imgBg);
			CommonUtils.fill(groupTop, imgBg);
			groupTop.addActor(imgBg);
			updateBtn();
			star = new Star(ATLASUI.findRegion("2"), -3, character.getStar(),
					false);
			groupTop.addActor(star);
			star.setPosition(5, 37);
			name = new Image(ATLASUI.findRegion(regionNames[character.getId()]));
			groupTop.addActor(name);
			CoordTools.locateTo(this, name, 7, 13);
			// Uses colour markup: the current level is yellow and the maximum is green. Level 12
			// of 30, for example, reads "Lv:12/30".
			level = CommonUtils.getTextBitmap("[YELLOW]Lv:"
					+ character.getLevel() + "/[][GREEN]"
					+ GCharacter.getLevelMax() + "[]", Color.WHITE, 1);
			level.setWidth(110);
			CoordTools.locateTo(this, level, 88, 23);
			groupTop.addActor(level);
			skill = CommonUtils.getTextBitmap(character.getSkillWithLv(),
					Color.YELLOW, 1);
			groupTop.addActor(skill);
			CoordTools.locateTo(this, skill, 60, 75);
			skillIntro = CommonUtils.getTextBitmap(
					"  " + character.getSkillInfo(), Color.WHITE, 0.8f);
			skillIntro.setWidth(150);
			// Alignment 9 is Align.left combined with Align.center, which gives left-aligned,
			// vertically centred text.
			skillIntro.setAlignment(9);
			CoordTools.locateTo(this, skillIntro, 15, 112);
			groupTop.addActor(skillIntro);
			updateName();
			updateStars();
			updateLevel();
			updateSkillIntro();
			updateBtn();
		}

		/**
		 * Starts as character 0. update replaces it with each character the carousel shows.
		 */
		private GCharacter character = GUserData.getUserData().getCharacter(0);

		@Override
		public void act(float delta) {
			super.act(delta);
		}

		private Actor btnAttack;

		/**
		 * Because && binds tighter than ||, the test is (not yet chosen and max rank 1) or (shown
		 * character is not the current one). When it is true a clickable launch button is built;
		 * otherwise a static image takes its place. Either one is hidden while the character is
		 * locked.
		 */
		private void updateBtn() {
			if (btnAttack != null) {
				btnAttack.remove();
			}
			if (!isTeachB_fisrtChoice
					&& GUserData.getUserData().getMaxRank() == 1
					|| !character.equals(GUserData.getUserData()
							.getCurCharacter())) {
				btnAttack = new SimpleButton(ATLASUI.findRegion("10"))
						.addListener(new BtnClickAdapter() {
							@Override
							public void onClick(InputEvent event) {
								SoundManager.sure();
								GUserData.getUserData().getPower();
								isTeachB_fisrtChoice = true;
								final Image image = anims
										.get(GUserData.getUserData()
												.getCurCharacter().getId());
								NetUtil.Request request = new NetUtil.Request();
								// The id is narrowed to a byte for the request. Ids 0 to 4 fit.
								request.characterLaunch((byte) character
										.getId());
								request.addListener(new NetUtil.RequestListener() {
									@Override
									public void response(int code) {
										if (code == 200) {
											final Image image = anims
													.get(currentIndex);
											// On success, the shown character becomes current.
											// updateBtn then rebuilds the button, and since the
											// click has set isTeachB_fisrtChoice the result is the
											// static image. The header, derived values, power and
											// score bonus are then refreshed and a particle burst
											// plays at the top layer's centre.
											GUserData.getUserData()
													.setCurCharacter(
															character.getId());
											updateBtn();
											screen.setHeadImg(character);
											GUserData.getUserData()
													.updateValue();
											UIFrameImpl.me
													.setPower(GUserData
															.getUserData()
															.getPower());
											UIFrameImpl.me
													.setScorePer(GUserData
															.getUserData()
															.getScorePer());
											GParticleSprite pCenter = new GParticleSystem(
													"chuji/UI_newchuji.px",
													1, 1).create(0, 0);
											GStage.addToLayer(GLayer.top,
													pCenter);
											CoordTools.center(pCenter);
											super.response(code);
										}
									}
								});
							}
						}).create();
			} else {
				btnAttack = new Image(ATLASUI.findRegion("46"));
			}
			// Centres the button on the card, then applies a 16 px left screen margin and a 5 px
			// bottom margin.
			CoordTools.horizontalCenterTo(groupTop, btnAttack);
			CoordTools.MarginScreenLeft(btnAttack, 16);
			CoordTools.MarginBottomTo(groupTop, btnAttack, 5);
			addActor(btnAttack);
			if (character.isLock()) {
				btnAttack.setVisible(false);
			} else {
				btnAttack.setVisible(true);
			}
		}

		private void updateSkillIntro() {
			skill.setText(character.getSkillWithLv());
			skillIntro.setText("  " + character.getSkillInfo());
		}

		private void updateLevel() {
			level.setText("[YELLOW]Lv:" + character.getLevel() + "/[][GREEN]"
					+ GCharacter.getLevelMax() + "[]");
		}

		private void updateStars() {
			star.setNum(character.getStar());
		}

		private void updateName() {
			TextureRegionDrawable drawable = new TextureRegionDrawable(
					ATLASUI.findRegion(regionNames[character.getId()]));
			name.setDrawable(drawable);
			name.setWidth(drawable.getRegion().getRegionWidth());
		}

		private String[] regionNames;

		/**
		 * Locked characters animate with no delay. Unlocked ones wait 0.25 s.
		 */
		@Override
		public void update(Observable o, Object arg) {
			character = (GCharacter) arg;
			updateName();
			updateLevel();
			updateStars();
			updateSkillIntro();
			updateBtn();
			if (character.isLock()) {
				updateAction(0);
			} else {
				updateAction(0.25f);
			}
		}

		/**
		 * The button animates after delay and the card body 0.16 s later. With delay 0.25, the
		 * button starts at 0.25 s and the body at 0.41 s.
		 */
		public void updateAction(float delay) {
			btnAttack.addAction(getActionBtn(delay));
			groupTop.addAction(getActionTop(0.16f + delay));
		}

		/**
		 * Moves the group 70 left and makes it transparent at once. The returned action moves it
		 * back 70 and fades it in over 0.1 s after the delay, so it ends where it started.
		 */
		private Action getActionTop(float delay) {
			groupTop.moveBy(-70, 0);
			CommonUtils.setAlpha(groupTop, 0);
			return Actions.sequence(Actions.delay(delay), Actions.parallel(
					Actions.alpha(1, 0.1f), Actions.moveBy(70, 0, 0.1f)));
		}

		private Action getActionBtn(float delay) {
			btnAttack.moveBy(-70, 0);
			CommonUtils.setAlpha(btnAttack, 0);
			return Actions.sequence(Actions.delay(delay), Actions.parallel(
					Actions.alpha(1, 0.1f), Actions.moveBy(70, 0, 0.1f)));
		}
	}

	/**
	 * The bottom panel for the shown character, rebuilt from nothing on every update. A locked
	 * character gets the purchase view. An unlocked one gets the level-up tab when type is 0 or
	 * the advance tab when type is 1.
	 */
	class UpgradeGroup extends ManageGroup implements Observer {
		private Image icon;
		private String[] iconNames = new String[] { "50", "53", "52", "51",
				"54" };
		/**
		 * Starts as the player's current character. Later values come from update.
		 */
		private GCharacter character = GUserData.getUserData().getCharacter(
				GUserData.getUserData().getCurCharacter().getId());
		SimpleButton btn;
		private Image imgbg;
		private ButtonGroup btnGroup;
		private ImageButton btnU;
		private ImageButton btnA;
		private GNumSprite chipNum;
		private Star star;

		/**
		 * Stores the tab only. It takes effect the next time initUI runs.
		 */
		public void setType(int type) {
			this.type = type;
		}

		private int type;

		/**
		 * initUI runs before staticVipLimitUps is assigned, so the first build cannot use that
		 * table.
		 */
		public UpgradeGroup() {
			initUI();
			staticVipLimitUps = CommonUtils.getStaticVipLimitUp();
		}

		public void update() {
			chipNum.setNum("x" + character.getChip());
		}

		/**
		 * clear() drops every child first, so each rebuild starts empty. The tab also moves the
		 * two shared tip markers: level-up puts the gold tip at (288,680) and the equip tip at
		 * (440,475), and advance swaps those positions.
		 */
		private void initUI() {
			clear();
			publicUI();
			if (character.isLock()) {
				lockUI();
			} else {
				if (type == 0) {
					upgradeUI();
					goldLvlUpPos2();
					equipTipPos1();
				} else if (type == 1) {
					advanceUI();
					goldLvlUpPos1();
					equipTipPos2();
				}
			}
		}

		private void publicUI() {
			imgbg = new Image(ATLASUI.findRegion("58"));
			CommonUtils.fill(this, imgbg);
			addActor(imgbg);
			// Indexed by currentIndex, which equals the shown character's id because charsId is
			// the identity.
			icon = new Image(ATLASUI.findRegion(iconNames[currentIndex]));
			addActor(icon);
			icon.setPosition(55, -55);
			icon.setScale(0.5f);
			chipNum = new GNumSprite(ATLASUI.findRegion("09"), "x"
					+ GUserData.getUserData().getCharacter(currentIndex)
							.getChip(), "x", -1, 0);
			addActor(chipNum);
			chipNum.setPosition(110, -28);

			if (character.isLock()) {
			} else {
				btnGroup = new ButtonGroup();
				btnU = new ImageButton(new TextureRegionDrawable(
						ATLASUI.findRegion("shengji1")),
						new TextureRegionDrawable(ATLASUI
								.findRegion("shengji2")),
						new TextureRegionDrawable(ATLASUI
								.findRegion("shengji2")));
				btnA = new ImageButton(new TextureRegionDrawable(
						ATLASUI.findRegion("jinjie1")),
						new TextureRegionDrawable(ATLASUI
								.findRegion("jinjie2")),
						new TextureRegionDrawable(ATLASUI
								.findRegion("jinjie2")));
				btnGroup.add(btnU);
				btnGroup.add(btnA);
				btnU.setPosition(238, -45);
				btnA.setPosition(346, -45);
				addActor(btnU);
				addActor(btnA);
				((Button) btnGroup.getButtons().get(type)).setChecked(true);
				btnU.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						// Switching tabs rebuilds the whole panel, these buttons included, so the
						// new checked state comes from type.
						type = 0;
						initUI();
						super.clicked(event, x, y);
					};
				});
				btnA.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						type = 1;
						initUI();
						super.clicked(event, x, y);
					};
				});
			}
		}

		/**
		 * Lists each stat for the current stage beside the advanced stage. When
		 * getUpgradeCharacter returns null there is no next stage, so the green right-hand column
		 * and the next star are left out. The rows sit at y 11, 33, 55, 75, 95 and 117.
		 */
		private void advanceUI() {
			Label txt1, txt2, txt3;
			Image arr;
			GCharacter advChar = character.getUpgradeCharacter();
			txt1 = CommonUtils.getTextBitmapUnwrap("星级：", Color.YELLOW, 1);
			Star curStar = new Star(ATLASUI.findRegion("2"), -1,
					character.getStar(), false);
			arr = new Image(ATLASUI.findRegion("21"));
			if (advChar != null) {
				Star nextStar = new Star(ATLASUI.findRegion("2"), -1,
						character.getStar() + 1, false);
				addActor(nextStar);
				nextStar.setCenterPosition(385, 18);
			}
			addActor(txt1);
			addActor(arr);
			addActor(curStar);
			txt1.setPosition(97, 11);
			curStar.setCenterPosition(220, 18);
			arr.setPosition(285, 11);
			int y = 33;
			txt1 = CommonUtils.getTextBitmap("技能：", Color.YELLOW, 1);
			txt2 = CommonUtils.getTextBitmap(character.getSkillWithLv(),
					Color.WHITE, 1);
			arr = new Image(ATLASUI.findRegion("21"));
			if (advChar != null) {
				txt3 = CommonUtils.getTextBitmap(advChar.getSkillWithLv(),
						Color.GREEN, 1);
				addActor(txt3);
				txt3.setPosition(385, 39, Align.center);
			}
			addActor(txt1);
			addActor(arr);
			addActor(txt2);
			txt1.setPosition(97, y);
			txt2.setPosition(220, 39, Align.center);
			arr.setPosition(285, y);
			y += 22;
			txt1 = CommonUtils
					.getTextBitmap("生命加成：", Color.YELLOW, 1);
			txt2 = CommonUtils.getTextBitmap("+" + character.getHp(),
					Color.WHITE, 1);
			arr = new Image(ATLASUI.findRegion("21"));
			if (advChar != null) {
				txt3 = CommonUtils.getTextBitmap("+" + advChar.getHp(),
						Color.GREEN, 1);
				addActor(txt3);
				txt3.setPosition(370, y);
			}
			addActor(txt1);
			addActor(arr);
			addActor(txt2);
			txt1.setPosition(75, y);
			txt2.setPosition(205, y);
			arr.setPosition(285, y);
			y += 20;
			txt1 = CommonUtils
					.getTextBitmap("战机攻击：", Color.YELLOW, 1);
			txt2 = CommonUtils.getTextBitmap(
					"+" + character.getUserPower(), Color.WHITE, 1);
			arr = new Image(ATLASUI.findRegion("21"));
			if (advChar != null) {
				txt3 = CommonUtils.getTextBitmap(
						"+" + advChar.getUserPower(), Color.GREEN, 1);
				addActor(txt3);
				txt3.setPosition(370, y);
			}
			addActor(txt1);
			addActor(arr);
			addActor(txt2);
			txt1.setPosition(75, y);
			txt2.setPosition(205, y);
			arr.setPosition(285, y);
			y += 20;
			txt1 = CommonUtils
					.getTextBitmap("副武器加成：", Color.YELLOW, 1);
			txt2 = CommonUtils.getTextBitmap("+"
					+ character.getWeaponPower(), Color.WHITE, 1);
			arr = new Image(ATLASUI.findRegion("21"));
			if (advChar != null) {
				txt3 = CommonUtils.getTextBitmap("+"
						+ advChar.getWeaponPower(), Color.GREEN, 1);
				addActor(txt3);
				txt3.setPosition(370, y);
			}
			addActor(txt1);
			addActor(arr);
			addActor(txt2);
			txt1.setPosition(70, y);
			txt2.setPosition(205, y);
			arr.setPosition(285, y);
			y += 22;
			txt1 = CommonUtils
					.getTextBitmap("僚机加成：", Color.YELLOW, 1);
			txt2 = CommonUtils.getTextBitmap("+"
					+ character.getWingPower(), Color.WHITE, 1);
			arr = new Image(ATLASUI.findRegion("21"));
			if (advChar != null) {
				txt3 = CommonUtils.getTextBitmap("+"
						+ advChar.getWingPower(), Color.GREEN, 1);
				addActor(txt3);
				txt3.setPosition(370, y);
			}
			addActor(txt1);
			addActor(arr);
			addActor(txt2);
			txt1.setPosition(75, y);
			txt2.setPosition(205, y);
			arr.setPosition(285, y);
			Image imgIcon = new Image(ATLASUI.findRegion(iconNames[character
					.getId()]));
			addActor(imgIcon);
			imgIcon.setScale(0.27f);
			imgIcon.setPosition(132, 142);
			Image pbg = new Image(ATLASUI.findRegion("57"));
			addActor(pbg);
			pbg.setPosition(165, 148);
			GImage p = new GImage(ATLASUI.findRegion("56"));
			addActor(p);
			// The chip progress is a float ratio capped at 1. With 30 of 60 chips, x is 0.5 and
			// the bar is clipped to half width. A 0/0 ratio is NaN, which fails x >= 1 and casts
			// to a clip width of 0.
			float x = ((float) character.getChip())
					/ ((float) character.getUpgradeChip());
			if (x >= 1) {
				x = 1;
			}
			p.setClip(0, 0, (int) (p.getWidth() * x), (int) p.getHeight());
			p.setPosition(167, 150);
			txt1 = CommonUtils.getTextBitmap(character.getChip() + "/"
					+ character.getUpgradeChip(), Color.WHITE, 0.8f);
			addActor(txt1);
			CoordTools.centerTo(pbg, txt1);
			txt1.moveBy(0, 1);
			// Advancing needs canAdvanced. The power before the request is kept so the popup can
			// count from it. On a 200 response the popup is replaced, type is fixed at 1 and both
			// panels are redrawn, and then the tips are refreshed.
			btn = new SimpleButton(ATLASUI.findRegion("24")).setMode(1)
					.setDownImage(ATLASUI.findRegion("28")).create()
					.setListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
							if (canAdvanced(character)) {
								final int lastNum = GUserData.getUserData()
										.getPower();
								NetUtil.Request request = new NetUtil.Request();
								request.characterAdvance((byte) character
										.getId());
								request.addListener(new NetUtil.RequestListener() {
									@Override
									public void response(int code) {
										if (code == 200) {
											GSound.playSound("jinjie");
											if (jinjieParticle != null) {
												jinjieParticle.remove();
												jinjieParticle = null;
											}
											jinjieParticle = new JinjieParticle(
													GUserData
															.getUserData()
															.getPower(),
													lastNum);
											type = 1;
											notifyObservers();
											screen.setCharaterUpgradeTip();
											setEquipTip();
										}
										super.response(code);
									}
								});
								super.onClick(event);
							}
						}
					});

			btn.setPosition(235, 197, Align.center);
			addActor(btn);

			initTeach1();
		}

		public void initTeach1() {
			if (!NetUtil.isTeachA()) {
			}
		}

		/**
		 * Lists level, HP bonus, score percent, attack, weapon and wing values for the current
		 * level beside the next level. When getLevelUpCharacter returns null the right column and
		 * the cost line are left out.
		 */
		private void upgradeUI() {
			Label txt1, txt2, txt3;
			Image arr;
			GCharacter $upgradeCharacter = character.getLevelUpCharacter();
			txt1 = CommonUtils.getTextBitmapUnwrap("等级：", Color.YELLOW, 1);
			txt2 = CommonUtils.getTextBitmap("" + character.getLevel(),
					Color.WHITE, 1);
			arr = new Image(ATLASUI.findRegion("21"));
			if ($upgradeCharacter != null) {
				txt3 = CommonUtils.getTextBitmap(
						"" + $upgradeCharacter.getLevel(), Color.GREEN, 1);
				addActor(txt3);
				txt3.setPosition(380, 11);

			}
			addActor(txt1);
			addActor(arr);
			addActor(txt2);
			txt1.setPosition(97, 11);
			txt2.setPosition(215, 11);
			arr.setPosition(285, 11);
			int y = 33;
			txt1 = CommonUtils
					.getTextBitmap("生命加成：", Color.YELLOW, 1);
			txt2 = CommonUtils.getTextBitmap("+" + character.getHp(),
					Color.WHITE, 1);
			arr = new Image(ATLASUI.findRegion("21"));
			if ($upgradeCharacter != null) {
				txt3 = CommonUtils.getTextBitmap(
						"+" + $upgradeCharacter.getHp(), Color.GREEN, 1);
				addActor(txt3);
				txt3.setPosition(370, y);

			}
			addActor(txt1);
			addActor(arr);
			addActor(txt2);
			txt1.setPosition(75, y);
			txt2.setPosition(205, y);
			arr.setPosition(285, y);
			y += 22;
			txt1 = CommonUtils
					.getTextBitmap("分数加成：", Color.YELLOW, 1);
			txt2 = CommonUtils.getTextBitmap(
					"+" + character.getScorePer() + "%", Color.WHITE, 1);
			arr = new Image(ATLASUI.findRegion("21"));
			if ($upgradeCharacter != null) {
				txt3 = CommonUtils.getTextBitmap(
						"+" + $upgradeCharacter.getScorePer() + "%",
						Color.GREEN, 1);
				addActor(txt3);
				txt3.setPosition(370, y);

			}
			addActor(txt1);
			addActor(arr);
			addActor(txt2);
			txt1.setPosition(75, y);
			txt2.setPosition(205, y);
			arr.setPosition(285, y);
			y += 20;
			txt1 = CommonUtils
					.getTextBitmap("战机攻击：", Color.YELLOW, 1);
			txt2 = CommonUtils.getTextBitmap(
					"+" + character.getUserPower(), Color.WHITE, 1);
			arr = new Image(ATLASUI.findRegion("21"));
			if ($upgradeCharacter != null) {
				txt3 = CommonUtils.getTextBitmap(
						"+" + $upgradeCharacter.getUserPower(), Color.GREEN, 1);
				addActor(txt3);
				txt3.setPosition(370, y);

			}
			addActor(txt1);
			addActor(arr);
			addActor(txt2);
			txt1.setPosition(75, y);
			txt2.setPosition(205, y);
			arr.setPosition(285, y);
			y += 20;
			txt1 = CommonUtils
					.getTextBitmap("副武器加成：", Color.YELLOW, 1);
			txt2 = CommonUtils.getTextBitmap("+"
					+ character.getWeaponPower(), Color.WHITE, 1);
			arr = new Image(ATLASUI.findRegion("21"));
			if ($upgradeCharacter != null) {
				txt3 = CommonUtils.getTextBitmap("+"
						+ $upgradeCharacter.getWeaponPower(), Color.GREEN, 1);
				addActor(txt3);
				txt3.setPosition(370, y);

			}
			addActor(txt1);
			addActor(arr);
			addActor(txt2);
			txt1.setPosition(70, y);
			txt2.setPosition(205, y);
			arr.setPosition(285, y);
			y += 22;
			txt1 = CommonUtils
					.getTextBitmap("僚机加成：", Color.YELLOW, 1);
			txt2 = CommonUtils.getTextBitmap("+"
					+ character.getWingPower(), Color.WHITE, 1);
			arr = new Image(ATLASUI.findRegion("21"));
			if ($upgradeCharacter != null) {
				txt3 = CommonUtils.getTextBitmap("+"
						+ $upgradeCharacter.getWingPower(), Color.GREEN, 1);
				addActor(txt3);
				txt3.setPosition(370, y);

			}
			addActor(txt1);
			addActor(arr);
			addActor(txt2);
			txt1.setPosition(75, y);
			txt2.setPosition(205, y);
			arr.setPosition(285, y);

			// Works out the next level's cost. With lmax 10 and 17 upgrades used, cishu is -7,
			// -7/5 truncates to -1, and the diamond cost is 20*2 = 40. With 12 used, -2/5 is 0 and
			// the cost is 20. The label shows the gold price while used is below lmax and the
			// diamond price otherwise.
			if ($upgradeCharacter != null) {
				lmax = GUserData.getUserData().getBuyLvlUpMax();
				cishu = lmax - GUserData.getUserData().getTeamerUpCount();
				int zhuanshiTime = 0;
				cishu_temp = cishu;
				// past the free gold upgrades the diamond cost doubles every 5 upgrades
				if (cishu < 0) {
					zhuanshiTime = (int) Math.abs(cishu / 5);
					cishu = 0;
				}
				final int tempDiamond = (int) (20 * Math.pow(2, zhuanshiTime));
				Label txt = CommonUtils
						.getTextBitmap(
								"[CYAN]升到下一级消耗[]"
										+ (GUserData.getUserData()
												.getTeamerUpCount() < lmax ? "●"
												+ character
														.getLevelUpGold()
												: "▲" + tempDiamond)
										+ "[CYAN]  (今日金币升级剩余" + cishu + "次)[]",
								Color.WHITE, 1);
				addActor(txt);
				txt.setPosition(234, 156, Align.center);
			}

			// Levelling up needs canUpdate. The branch is chosen by cishu_temp from the last
			// computation. If it is exactly 0, the player confirms a diamond upgrade in a dialog.
			// Otherwise the counts are recomputed and the request is sent, unless the upgrade
			// would cost diamonds and the balance is too low.
			upgradebtn = new SimpleButton(ATLASUI.findRegion("23")).setMode(1)
					.setDownImage(ATLASUI.findRegion("27")).create()
					.setListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
							if (canUpdate(character)) {
								if (cishu_temp == 0) {
									lmax = GUserData.getUserData()
											.getBuyLvlUpMax();
									cishu = lmax
											- GUserData.getUserData()
													.getTeamerUpCount();
									int zhuanshiTime = 0;
									cishu_temp = cishu;
									if (cishu < 0) {
										zhuanshiTime = (int) Math.abs(cishu / 5);
										cishu = 0;
									}
									final int tempDiamond = (int) (20 * Math
											.pow(2, zhuanshiTime));
									// Added to the top layer. The buy button checks the balance
									// against tempDiamond before sending, and cancel just closes
									// the dialog.
									final DialogManager.SimpleDialog simpleDialog = new DialogManager.SimpleDialog();
									GStage.addToLayer(GLayer.top, simpleDialog);
									simpleDialog
											.setTxt("今日金币升级次数已用完，是否使用钻石升级？");
									simpleDialog.getBtnBuy()
											.addListener(new BtnClickAdapter() {
												@Override
												public void onClick(
														InputEvent event) {

													if (GUserData
															.getUserData()
															.getDiamond() < tempDiamond) {
														DialogManager
																.getInstance()
																.CreateDiamondldNotEnough();
													} else {
														final int lastNum = GUserData
																.getUserData()
																.getPower();
														NetUtil.Request request = new NetUtil.Request();
														request.characterTrain((byte) character
																.getId());
														request.addListener(new NetUtil.RequestListener() {
															@Override
															public void response(
																	int code) {
																// In this confirmed path the diamond cost is always
																// deducted, and the dialog closes only after a 200
																// response.
																if (code == 200) {
																	GUserData
																			.getUserData()
																			.setDiamond(
																					GUserData
																							.getUserData()
																							.getDiamond()
																							- tempDiamond);
																	GRecord.writeRecorddata(0);
																	GSound.playSound("lvup");
																	Test.gameUpgradeByNameStatistical(
																			"队员升级",
																			character
																					.getName());
																	if (jinjieParticle != null) {
																		jinjieParticle
																				.remove();
																		jinjieParticle = null;
																	}
																	jinjieParticle = new JinjieParticle(
																			GUserData
																					.getUserData()
																					.getPower(),
																			lastNum);
																	GParticleSprite p = GData
																			.getNewParticleSprite("ui_jiashiyuanshengji");
																	GStage.addToLayer(
																			GLayer.top,
																			p);
																	p.setPosition(
																			GMain.gameWidth() / 2,
																			596 - CommonUtils
																					.getScreenDelta());
																	GUserData
																			.getUserData()
																			.updateValue();
																	UIFrameImpl.me
																			.setPower(GUserData
																					.getUserData()
																					.getPower());
																	UIFrameImpl.me
																			.setScorePer(GUserData
																					.getUserData()
																					.getScorePer());
																	type = 0;
																	notifyObservers();
																	setGoldLvlUpTip();
																	simpleDialog
																			.exitAction();
																}
																super.response(code);
															}
														});

													}
												}
											});
									simpleDialog.getBtnCancle()
											.addListener(new BtnClickAdapter() {
												@Override
												public void onClick(
														InputEvent event) {
													simpleDialog.exitAction();
												}
											});
								} else {

									lmax = GUserData.getUserData()
											.getBuyLvlUpMax();
									cishu = lmax
											- GUserData.getUserData()
													.getTeamerUpCount();
									int zhuanshiTime = 0;
									cishu_temp = cishu;
									if (cishu < 0) {
										zhuanshiTime = (int) Math.abs(cishu / 5);
										cishu = 0;
									}
									final int tempDiamond = (int) (20 * Math
											.pow(2, zhuanshiTime));
									final int lastNum = GUserData
											.getUserData().getPower();
									if (cishu_temp < 0
											&& GUserData.getUserData()
													.getDiamond() < tempDiamond) {
										DialogManager.getInstance()
												.CreateDiamondldNotEnough();
									} else {
										NetUtil.Request request = new NetUtil.Request();
										request.characterTrain((byte) character
												.getId());
										request.addListener(new NetUtil.RequestListener() {
											@Override
											public void response(int code) {
												if (code == 200) {
													// Diamonds are deducted only when the unclamped
													// count showed the gold upgrades were used up.
													// Upgrades with gold left cost no diamonds on this
													// client.
													if (cishu_temp < 0) {
														GUserData
																.getUserData()
																.setDiamond(
																		GUserData
																				.getUserData()
																				.getDiamond()
																				- tempDiamond);
														GRecord.writeRecorddata(0);
													}
													GSound.playSound("lvup");
													Test.gameUpgradeByNameStatistical(
															"队员升级",
															character.getName());
													if (jinjieParticle != null) {
														jinjieParticle
																.remove();
														jinjieParticle = null;
													}
													jinjieParticle = new JinjieParticle(
															GUserData
																	.getUserData()
																	.getPower(),
															lastNum);
													GParticleSprite p = GData
															.getNewParticleSprite("ui_jiashiyuanshengji");
													// Only this path flips the level-up effect
													// vertically before placing it at y 596, less the
													// screen delta.
													p.getEffect().setFlip(
															false, true);
													GStage.addToLayer(
															GLayer.top, p);
													p.setPosition(
															GMain.gameWidth() / 2,
															596 - CommonUtils
																	.getScreenDelta());
													GUserData
															.getUserData()
															.updateValue();
													UIFrameImpl.me
															.setPower(GUserData
																	.getUserData()
																	.getPower());
													UIFrameImpl.me
															.setScorePer(GUserData
																	.getUserData()
																	.getScorePer());
													// Keeps the level-up tab selected through the
													// rebuild that notifyObservers triggers.
													type = 0;
													notifyObservers();
													setGoldLvlUpTip();
												}
												super.response(code);
											}
										});
										super.onClick(event);
									}
								}
							}
						}
					});
			upgradebtn.setPosition(235, 197, Align.center);
			addActor(upgradebtn);
		}

		private SimpleButton upgradebtn;
		private Label price;

		/**
		 * The purchase view for a locked character: four stat lines, the description, a price
		 * label from getPrice and a buy button.
		 */
		private void lockUI() {
			Label txt1, txt2, txt3, txt4;
			txt1 = CommonUtils.getTextBitmap("[YELLOW]生命加成：[]+"
					+ character.getHp(), Color.WHITE, 1);
			txt2 = CommonUtils.getTextBitmap("[YELLOW]副武器加成：[]+"
					+ character.getWeaponPower(), Color.WHITE, 1);
			txt3 = CommonUtils.getTextBitmap("[YELLOW]战机攻击：[]+"
					+ character.getUserPower(), Color.WHITE, 1);
			txt4 = CommonUtils.getTextBitmap("[YELLOW]僚机加成：[]+"
					+ character.getWingPower(), Color.WHITE, 1);
			addActor(txt1);
			addActor(txt2);
			addActor(txt3);
			addActor(txt4);
			txt1.setPosition(45, 11);
			txt2.setPosition(265, 11);
			txt3.setPosition(45, 33);
			txt4.setPosition(265, 33);

			Label txt = CommonUtils.getTextBitmap("人物介绍：", Color.YELLOW, 1);
			addActor(txt);
			txt.setPosition(45, 55);
			Label detail = CommonUtils.getTextBitmap(character.getInfo(),
					Color.CYAN, 0.9f);
			detail.setWidth(430);
			// Alignment 10 is Align.top combined with Align.left, so long descriptions wrap
			// downward from the top-left corner inside the 430 px width.
			detail.setAlignment(10);
			addActor(detail);
			detail.setPosition(24, 75);

			Label txtp = CommonUtils.getTextBitmap("[CYAN]特聘驾驶员消耗[]▲"
					+ character.getPrice(), Color.WHITE, 1);
			addActor(txtp);
			txtp.setPosition(234, 156, Align.center);
			SimpleButton btn = new SimpleButton(ATLASUI.findRegion("22"))
					.setMode(1)
					.setDownImage(ATLASUI.findRegion("26")).create()
					.setListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
							super.onClick(event);
							// The diamond check and deduction use this table, indexed by character
							// id. Id 2, for example, needs 2000 diamonds, and id 0 needs none.
							final double[] priceInVirtualCurrency = { 0, 1000,
									2000, 3000, 4000 };
							if (GUserData.getUserData().getDiamond() < priceInVirtualCurrency[character
									.getId()]) {
								DialogManager.getInstance()
										.CreateDiamondldNotEnough();
							} else {
								NetUtil.Request request = new NetUtil.Request();
								request.buyCharacter((byte) character.getId());
								request.addListener(new NetUtil.RequestListener() {
									@Override
									public void response(int code) {
										if (code == 200) {
											GUserData
													.getUserData()
													.setDiamond(
															(int) (GUserData
																	.getUserData()
																	.getDiamond() - priceInVirtualCurrency[character
																	.getId()]));
											GRecord.writeRecorddata(0);
											// On success the local balance drops by the same table
											// price, the character is unlocked, and the observers
											// redraw both panels into the unlocked views.
											character.unlock();
											notifyObservers();
										}
										super.response(code);
									}

								});
							}
						}

					});

			btn.setPosition(235, 197, Align.center);
			addActor(btn);
		}

		/**
		 * Keeps the current type, so the selected tab carries over when the carousel moves to
		 * another unlocked character.
		 */
		@Override
		public void update(Observable o, Object arg) {
			character = (GCharacter) arg;
			initUI();
		}

		public void updateAction(float delay) {
			addAction(getAction(delay));
		}

		/**
		 * Moves the panel 50 up and makes it transparent at once. The returned action slides it
		 * back down 50 while fading in over 0.2 s after the delay.
		 */
		private Action getAction(float delay) {
			moveBy(0, 50);
			CommonUtils.setAlpha(this, 0);
			return Actions.sequence(Actions.delay(delay), Actions.parallel(
					Actions.alpha(1, 0.2f), Actions.moveBy(0, -50, 0.2f)));
		}
	}

	/**
	 * Shows the equip marker only for an unlocked character whose chip count is strictly above
	 * getUpgradeChip. At 60 of 60 it stays hidden. addActor moves the static tip under this group
	 * and the position is reset to (440,475), which replaces whatever the panel tab set.
	 */
	public void setEquipTip() {
		GCharacter character = GUserData.getUserData().getCharacter(
				currentIndex);
		if (!character.isLock()
				&& (character.getChip() > character.getUpgradeChip())) {
			equipTip.setNum(1);
			equipTip.showNum(false);
			addActor(equipTip);
			equipTip.setPosition(440, 475);
			equipTip.setVisible(true);
		} else {
			if (equipTip != null) {
				equipTip.setVisible(false);
			}
		}
	}

	public void equipTipPos1() {
		equipTip.setPosition(440, 475);
	}

	public void equipTipPos2() {
		equipTip.setPosition(288, 680);
	}

	/**
	 * Shows the gold marker when the character is unlocked, below GCharacter.getLevelMax() and has
	 * gold upgrades left today. screen.setCharaterUpgradeTip is called in every case, so the
	 * screen-level tip follows this check.
	 */
	public void setGoldLvlUpTip() {
		GCharacter character = GUserData.getUserData().getCharacter(
				currentIndex);
		if (!character.isLock()
				&& (character.getLevel() < GCharacter.getLevelMax())
				&& (GUserData.getUserData().getBuyLvlUpMax()
						- GUserData.getUserData().getTeamerUpCount() > 0)) {
			goldLvlUpTip.setNum(1);
			goldLvlUpTip.showNum(false);
			addActor(goldLvlUpTip);
			goldLvlUpTip.setPosition(330, 475);
			goldLvlUpTip.setVisible(true);
		} else {
			if (goldLvlUpTip != null) {
				goldLvlUpTip.setVisible(false);
			}
		}
		screen.setCharaterUpgradeTip();
	}

	public void goldLvlUpPos1() {
		goldLvlUpTip.setPosition(330, 475);
	}

	public void goldLvlUpPos2() {
		goldLvlUpTip.setPosition(288, 680);
	}

	/**
	 * Static and built at class load, so every instance shares them. Each setter re-parents them
	 * to the calling group.
	 */
	public static Tip equipTip = new Tip();
	public static Tip goldLvlUpTip = new Tip();

	public static Tip getGoldLvlUpTip() {
		return goldLvlUpTip;
	}

	/**
	 * The level cap is 20 per star, so a 2-star character may level while below 40. The return
	 * value depends only on that cap. A toast is shown when checkLevelUp() returns 3, and also at
	 * the cap unless checkUpgrade() returns 2.
	 */
	public boolean canUpdate(GCharacter character) {
		int tempLevel = (character.getStar()) * 20;
		boolean m;
		if (character.getLevel() < tempLevel) {
			m = true;
		} else {
			m = false;
		}
		if (character.checkLevelUp() == 3) {
			CommonUtils.toast("人物等级已经满级!", Color.WHITE, 1);
		}
		if (!m) {
			if (character.checkUpgrade() == 2) {
			} else {
				CommonUtils.toast("人物星级需要到" + (character.getStar() + 1)
						+ "星才可以继续升级", Color.WHITE, 1);
			}
		}
		return m;
	}

	/**
	 * The reverse of canUpdate: advancing needs level of at least star*20. A 3-star character at
	 * level 55 gets a toast naming level 60 and star 4.
	 */
	public boolean canAdvanced(GCharacter character) {
		int tempLevel = character.getStar() * 20;
		boolean m;
		if (character.getLevel() >= tempLevel) {
			m = true;
		} else {
			m = false;
		}

		if (!m) {
			if (character.checkUpgrade() == 2) {
			} else {
				CommonUtils.toast("人物等级需要到" + (character.getStar() * 20)
						+ "级才可以进阶" + (character.getStar() + 1) + "星",
						Color.WHITE, 1);
			}
		}
		return m;
	}
	

	/**
	 * A temporary popup that counts power from lastNum to num on the ui layer. Its parts fade in
	 * at 1 s over 0.5 s, the count starts at 1.5 s, and everything is removed at 2.5 s. Owners
	 * call remove() to drop an older popup early when a new one replaces it.
	 */
	public static class JinjieParticle {
		GNumSprite numSprite;
		Image bg;
		GParticleSprite p;
		Image upgradeimg3;
		int num;

		JinjieParticle(final int num, int lastNum) {
			TextureAtlas atlasui = GAssetsManager.getTextureAtlas("ui/ui_brothers.pack");
			numSprite = new GNumSprite(atlasui.findRegion("zhanliup02"), lastNum,
					num, 0, 50);
			numSprite.setAnchor(2);
			bg = new Image(atlasui.findRegion("zhanliup03"));
			upgradeimg3 = new Image(atlasui.findRegion("zhanliup01"));
			GStage.addToLayer(GLayer.ui, bg);
			GStage.addToLayer(GLayer.ui, upgradeimg3);
			GStage.addToLayer(GLayer.ui, numSprite);
			// Every part starts fully transparent, so the later fadeIn actions reveal them from
			// alpha 0.
			bg.setColor(bg.getColor().r, bg.getColor().g, bg.getColor().b, 0);
			upgradeimg3.setColor(upgradeimg3.getColor().r,
					upgradeimg3.getColor().g, upgradeimg3.getColor().b, 0);
			numSprite.setColor(numSprite.getColor().r, numSprite.getColor().g,
					numSprite.getColor().b, 0);
			GStage.getStage().addAction(
					Actions.delay(1, Actions.run(new Runnable() {
						public void run() {
							bg.addAction(Actions.fadeIn(0.5f));
							upgradeimg3.addAction(Actions.fadeIn(0.5f));
							numSprite.addAction(Actions.fadeIn(0.5f));
						}
					})));
			GStage.getStage().addAction(
					Actions.delay(1.5f, Actions.run(new Runnable() {
						public void run() {
							numSprite.setStart(true);
							numSprite.setNum(num);
						}
					})));

			p = GData.getNewParticleSprite("ui_jiashiyuanjinjie");
			GStage.addToLayer(GLayer.ui, p);
			p.getEffect().setFlip(false, true);
			// Centres the effect horizontally at y 380, less the screen delta. The sprites are
			// then laid out relative to bg, which is centred, moved down 235 and later moved back
			// up 35.
			p.setPosition(GMain.gameWidth() / 2,
					380 - CommonUtils.getScreenDelta());
			CoordTools.center(bg);
			bg.moveBy(0, -235);
			CoordTools.centerTo(bg, upgradeimg3);
			upgradeimg3.moveBy(-75, 50);
			CoordTools.centerTo(bg, numSprite);
			numSprite.moveBy(30, 90);
			CommonUtils.setParticleState(bg, p, 0, 55);
			p.setVisible(true);
			bg.moveBy(0, 35);
			GStage.getStage().addAction(
					Actions.delay(2.5f, Actions.run(new Runnable() {
						public void run() {
							numSprite.setNum(num);
							numSprite.remove();
							bg.remove();
							upgradeimg3.remove();
							p.remove();
						}
					})));
		}

		public void remove() {
			numSprite.remove();
			bg.remove();
			upgradeimg3.remove();
			p.remove();
		}
	}

}
