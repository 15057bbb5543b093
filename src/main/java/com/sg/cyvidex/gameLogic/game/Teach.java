/*
 * Runs a scripted in-game tutorial as a full-screen scene2d group on the top layer. initTeach
 * takes a sequence built from the static step actions here and appends a closing teachEnd step.
 * Steps coordinate through curStatus: talk and teach put up a UI child and set TALK or INFO, and
 * most other steps wait until that child calls setNullStatus to return to NULL. The nested groups
 * are that UI: TalkUI queues TalkDialog boxes in two slots and types them out, and the panel
 * classes pause the game, dim the screen through the mask drawn in draw, and clear the status on
 * OK or when their particle ends. Static isTeach, flyId and friendPlanes are shared with the rest
 * of the game, and NetUtil.isTeachA() chooses between an escort-plane flow and a flow that
 * re-equips the user plane by flyId.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.GImage;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.badlogic.gdx.scenes.scene2d.ui.bind.WidgetBinds;

public class Teach extends Group {

	/**
	 * Called once, from the closing teachEnd step, after this group has been removed from the
	 * stage.
	 */
	public interface TeachEndListener {
		void teachEnd();
	}

	private static final int DELAY = 3;

	private static final int INFO = 2;

	private static final int NULL = 0;

	private static final int TALK = 1;

	/**
	 * Set by initTeach and cleared by teachEnd. The HP-check steps also change it, so it reads
	 * false while one of them is held back by a UI step that is still showing.
	 */
	private static boolean isTeach;

	/**
	 * Picks the setup that the non-teachA branch of flyIn builds: 0 gives the basic plane, and 4
	 * gives the fully equipped plane with boss music.
	 */
	public static int flyId = 0;

	/**
	 * Slots for the escort planes that flyIn builds in the teachA flow. flyOut(id) sends one away
	 * and empties its slot.
	 */
	private static UserPlane[] friendPlanes = new UserPlane[4];

	public static int getFlyId() {
		return flyId;
	}

	public static void setFlyId(int _flyId) {
		flyId = _flyId;
	}

	public static boolean isTeach() {
		return isTeach;
	}

	private Color bgColor;
	/**
	 * NULL means no UI step is showing and the script may move on. talk and teach set TALK and
	 * INFO, and only setNullStatus clears them.
	 */
	private int curStatus = NULL;
	private Actor mask;

	private Actor teachActor;
	private TeachEndListener teachEndListener;

	/**
	 * When the caller's action is already a SequenceAction it is changed in place. Either way
	 * teachEnd runs last, so every script ends with cleanup.
	 */
	public void initTeach(Action action) {
		isTeach = true;
		setNullStatus();
		if (action instanceof SequenceAction) {
			((SequenceAction) action).addAction(teachEnd());
			addAction(action);
		} else {
			SequenceAction _action = Actions.sequence();
			_action.addAction(action);
			_action.addAction(teachEnd());
			addAction(_action);
		}
		GStage.addToLayer(GLayer.top, this);
		setWidth(GMain.gameWidth());
		setHeight(GMain.gameHeight());

		// Alpha starts at 0, so draw skips the mask until a panel calls setBgAlpha.
		bgColor = new Color(0);
		mask = CommonUtils.createImgMask(bgColor.r, bgColor.g, bgColor.b, bgColor.a);
	}

	public void setTeachEndListener(TeachEndListener listener) {
		teachEndListener = listener;
	}

	/**
	 * Every UI child calls this when it finishes. Clearing the children also removes that child,
	 * and the NULL status releases the steps waiting on it. bgColor is left unchanged.
	 */
	public void setNullStatus() {
		curStatus = NULL;
		teachActor = null;
		clearChildren();
	}

	/**
	 * Finishes only once status is NULL, so a talk or panel still on screen keeps the tutorial
	 * alive. When that test passes, it unpauses the game, gives the user plane back control and
	 * shooting in teachA, removes this group and only then calls the listener.
	 */
	public static Action teachEnd() {
		return new GSimpleAction() {
			@Override
			public boolean act(float delta) {
				boolean flag = false;
				Teach teach = (Teach) actor;
				if (teach.curStatus == 0) {
					isTeach = false;
					GScene.pauseGame(false);
					if (NetUtil.isTeachA()) {
						UserPlane user = GScene.getUserPlane();
						user.setUserCtrl(true);
						user.setCanShoot(true);
					}
					teach.remove();
					if (teach.teachEndListener != null) {
						teach.teachEndListener.teachEnd();
					}
					flag = true;
				}
				return flag;
			}
		};
	}

	/**
	 * Time only adds up on frames with NULL status. For example, delay(2) placed after a talk step
	 * starts counting when the talk boxes close, because the talk step itself completes at once.
	 */
	public static Action delay(final float duration) {
		return new GSimpleAction() {
			float time = 0;

			@Override
			public boolean act(float delta) {
				boolean flag = false;
				Teach teach = (Teach) actor;
				if (teach.curStatus == NULL) {
					time += delta;
					if (time >= duration) {
						flag = true;
					}
				}
				return flag;
			}
		};
	}

	public void setBgAlpha(float alpha) {
		bgColor.a = alpha;
	}

	/**
	 * The mask is drawn before the children, so it dims the game behind any panel.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (bgColor.a != 0) {
			mask.draw(batch, parentAlpha);
		}
		super.draw(batch, parentAlpha);
	}

	/**
	 * The percent uses integer math: hp 450 of max 1000 gives 45, which passes for value 50 but
	 * not for 40. The full-screen group is made untouchable while it waits and touchable again
	 * when the check fires.
	 */
	public static Action checkUserHp(final int value) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				boolean flag = false;
				Teach teach = (Teach) actor;
				teach.setTouchable(Touchable.disabled);
				if (teach.curStatus != NULL) {
					isTeach = false;
				} else {
					UserPlane userPlane = GScene.getUserPlane();
					if (userPlane != null) {
						if (userPlane.getHp() * 100 / userPlane.getHpMax() <= value) {
							teach.setNullStatus();
							teach.setTouchable(Touchable.enabled);
							isTeach = true;
							flag = true;
						}
					}
				}
				return flag;
			}
		});
	}

	/**
	 * Same test as checkUserHp, but against the current boss from GPlayData. With no boss it keeps
	 * waiting.
	 */
	public static Action checkBossHp(final int value) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				boolean flag = false;
				Teach teach = (Teach) actor;
				teach.setTouchable(Touchable.disabled);
				if (teach.curStatus != NULL) {
					isTeach = false;
				} else {
					Boss boss = GPlayData.getCurBoss();
					if (boss != null) {
						if (boss.getHp() * 100 / boss.getHpMax() <= value) {
							teach.setNullStatus();
							teach.setTouchable(Touchable.enabled);
							isTeach = true;
							flag = true;
						}
					}
				}
				return flag;
			}
		});
	}

	/**
	 * Runs whatever the status and finishes in the same frame. With no boss it does nothing.
	 */
	public static Action setBossHp(final int value) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				Boss boss = GPlayData.getCurBoss();
				if (boss != null) {
					boss.setHp(20000000);
				}
				return true;
			}
		});
	}

	/**
	 * Does not wait for NULL and clears any UI child, so it also ends a panel or talk that is
	 * still showing.
	 */
	public static Action pause(final boolean pause) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				Teach teach = (Teach) actor;
				GScene.pauseGame(pause);
				teach.setNullStatus();
				return true;
			}
		});
	}

	/**
	 * pos 0 gives an unmirrored box in the talkUp slot, and any other value a mirrored box in the
	 * talkDown slot. The first talk step creates the TalkUI. Later talk steps, while status is
	 * TALK, just queue into it, so back-to-back talk steps form one conversation that the next
	 * non-talk step waits out.
	 */
	public static Action talk(final int pos, final int faceId, final String name, final String dialog) {
		return new GSimpleAction() {
			@Override
			public boolean act(float delta) {
				boolean flag = false;
				Teach teach = (Teach) actor;
				if (teach.curStatus == NULL) {
					teach.curStatus = TALK;
					teach.teachActor = new TalkUI(teach);
					teach.addActor(teach.teachActor);
				}
				if (teach.curStatus == TALK) {
					TalkUI talkUI = (TalkUI) teach.teachActor;
					TalkDialog td = new TalkDialog(pos != 0, faceId, name, dialog);
					talkUI.addTalk(td);
					flag = true;
				}
				return flag;
			}
		};
	}

	/**
	 * Waits for NULL status and an unpaused game. init runs on the first counted frame, while time
	 * is still 0, and the step ends one second later, matching the 1 s moveBy.
	 */
	public static Action flyIn() {
		return new GSimpleAction() {
			float time = 0;

			@Override
			public boolean act(float delta) {
				boolean flag = false;
				Teach teach = (Teach) actor;
				if (teach.curStatus == NULL && !GScene.isGamePause()) {
					if (time == 0) {
						init();
					}
					time += delta;
					if (time >= 1) {
						flag = true;
					}
				}
				return flag;
			}

			private void init() {
				if (NetUtil.isTeachA()) {
					UserPlane user = GScene.getUserPlane();
					user.setPosition(GMain.centerX(), GMain.bottomY(-350));
					user.addAction(Actions.moveBy(0, -500, 1, Interpolation.pow3Out));

					// Each escort gets Equip id i + 1, so ids 1 to 4. Each one has user control
					// and shooting switched off before it is handed to GScene.
					for (int i = 0; i < friendPlanes.length; i++) {
						friendPlanes[i] = new UserPlane();
						friendPlanes[i].setUserCtrl(false);
						friendPlanes[i].setCanShoot(false);
						friendPlanes[i].updateUserEquip(new Equip((byte) 0, i + 1, (byte) 3, 0, 1));
						friendPlanes[i].addAction(Actions.moveBy(0, -500, 1, Interpolation.pow3Out));
						GScene.addFriendPlane(friendPlanes[i]);
					}

					// The positions mirror about the center: the outer pair sits at 18% and 82% of
					// the width, and the inner pair at 35% and 65%, each pair at its own bottomY
					// offset.
					friendPlanes[0].setPosition(GMain.percentX(0.18f), GMain.bottomY(-300));
					friendPlanes[1].setPosition(GMain.percentX(0.35f), GMain.bottomY(-200));
					friendPlanes[2].setPosition(GMain.percentX(0.65f), GMain.bottomY(-200));
					friendPlanes[3].setPosition(GMain.percentX(0.82f), GMain.bottomY(-300));

				} else {
					UserPlane user = null;
					// flyId 0 builds the basic teach plane and unloads two equipment slots. flyId
					// 4 clears the escorts, fills all three slots and a character, bursts for 200
					// and starts the boss music.
					if (Teach.getFlyId() == 0) {
						GPlayUI.getUI().teachFace(0);
						GScene.initTeachPlane();
						user = GScene.getUserPlane();
						Equip plane = new Equip((byte) 0, 5, (byte) 0, 0, 1);
						user.updateUserEquip(plane);
						user.unloadUserEquip((byte) 1, (byte) 2);

						user.initHitPoint();
					} else if (Teach.getFlyId() == 4) {
						Teach teach = (Teach) actor;
						teach.setTouchable(Touchable.enabled);
						GScene.clearFriendPlane();
						GPlayUI.getUI().teachFace(4);
						user = GScene.getUserPlane();
						Equip plane = new Equip((byte) 0, 5, (byte) 3, 3, 1);
						Equip weapon = new Equip((byte) 1, 5, (byte) 3, 3, 1);
						Equip wing = new Equip((byte) 2, 5, (byte) 3, 3, 1);
						GCharacter character = new GCharacter(4, 1, 5);
						user.updateUserEquip(plane, weapon, wing);
						user.updateCharacter(character);
						user.burst(200f);
						user.initHitPoint();
						GSound.initMusic(GSound.MUSIC_BOSS3);
						GSound.playMusic();
					}
					// Both branches then place the plane, slide it by -200 over one second, and
					// hand back control and shooting.
					user.setPosition(GMain.centerX(), GMain.bottomY(-350));
					user.addAction(Actions.moveBy(0, -200, 1, Interpolation.pow3Out));
					user.setUserCtrl(true);
					user.setCanShoot(true);
					user.startShoot();
				}
			}
		};
	}

	/**
	 * The leaving flyer gets a 0.5 s delay, a 0.8 s move of -900 on y, and then free(). The step
	 * itself ends after 1.5 s, just after the flyer is gone. Outside teachA the user plane leaves
	 * instead, losing its follow effect and shield, and this group stops taking touch.
	 */
	public static Action flyOut(final int id) {
		return new GSimpleAction() {
			float time = 0;

			@Override
			public boolean act(float delta) {
				boolean flag = false;
				Teach teach = (Teach) actor;
				if (teach.curStatus == 0 && !GScene.isGamePause()) {
					if (time == 0) {
						SequenceAction action = Actions.sequence();
						action.addAction(Actions.delay(0.5f));
						action.addAction(Actions.moveBy(0f, -900f, 0.8f, Interpolation.pow3In));
						action.addAction(new GSimpleAction() {

							@Override
							public boolean act(float delta) {
								((Flyer) getActor()).free();
								return true;
							}
						});
						if (NetUtil.isTeachA()) {
							friendPlanes[id].addAction(action);
							friendPlanes[id].burst(2f);
							// Emptying the slot means each id can be flown out once per flyIn.
							friendPlanes[id] = null;
						} else {
							UserPlane userPlane = GScene.getUserPlane();
							userPlane.addAction(action);
							userPlane.clearFollowEffect();
							userPlane.clearShield();
							teach.setTouchable(Touchable.disabled);
						}
					}
					time += delta;
					if (time >= 1.5f) {
						flag = true;
					}
				}
				return flag;
			}
		};
	}

	/**
	 * Waits while a UI step shows, then bursts the user plane and finishes in the same frame.
	 */
	public static Action burst(final int time) {
		return new GSimpleAction() {
			@Override
			public boolean act(float delta) {
				boolean flag = true;
				Teach teach = (Teach) actor;
				if (teach.curStatus != NULL) {
					flag = false;
				} else {
					UserPlane userPlane = GScene.getUserPlane();
					userPlane.burst(time);
				}
				return flag;
			}
		};
	}

	/**
	 * Builds the panel for type (0 hit, 1 item, 2 burst particle, 3 and 4 demo particles, 5 bomb),
	 * sets INFO and completes at once. Later steps then wait until the panel clears the status.
	 */
	public static Action teach(final int type) {
		return new GSimpleAction() {
			@Override
			public boolean act(float delta) {
				boolean flag = false;
				Teach teach = (Teach) actor;
				if (teach.curStatus == NULL) {
					UserPlane user = GScene.getUserPlane();
					switch (type) {
					case 0: {
						teach.teachActor = new HitTeach(teach);
						break;
					}
					case 1: {
						teach.teachActor = new ItemTeach(teach);
						break;
					}
					case 2: {
						teach.teachActor = new ParticleTeach(teach, type);
						user.burst();
						GSound.playSound("powerMax1");
						break;
					}
					case 3:
					case 4: {
						teach.teachActor = new ParticleTeach(teach, type);
						// The plane is centered and loses control while the demo particle plays.
						// ParticleTeach gives control back afterwards.
						user.setUserCtrl(false);
						user.stopShoot();
						user.setPosition(GMain.centerX(), GMain.centerY());
						break;
					}
					case 5: {
						teach.teachActor = new BombTeach(teach);
						break;
					}
					}
					teach.curStatus = INFO;
					teach.addActor(teach.teachActor);
					flag = true;
				}
				return flag;
			}
		};
	}

	/**
	 * Clears the bomb cooldown and pauses the game, then points an arrow particle at the bomb
	 * button. Pressing the button fires the bomb, frees the arrow and releases the script.
	 */
	public static class BombTeach extends Group {
		Teach teach;
		GPlayUI.BombButton button;
		GParticleSprite sprite;

		public BombTeach(Teach t) {
			teach = t;
			teach.setBgAlpha(0.7f);

			button = new GPlayUI.BombButton() {

				@Override
				public void buttonClicked() {
					GScene.initBomb();
					sprite.free();
					teach.setNullStatus();
				}
			};
			button.setPosition(10, GMain.bottomY(75));
			addActor(button);
			sprite = GData.getParticleSprite("ui_jiaoxue_jiantou2");
			sprite.setPosition(40, GMain.bottomY(40));
			addActor(sprite);
			GPlayData.clearBombCD();
			GScene.pauseGame(true);
		}
	}

	public static class ParticleTeach extends Group {

		private float time;
		private Teach teach;
		private int type;
		private GParticleSprite sprite;

		/**
		 * Only types 2 to 4 get a particle: type 2 is placed at 40% height, and types 3 and 4 at
		 * the screen center.
		 */
		public ParticleTeach(Teach teach, int type) {
			super();
			this.teach = teach;
			this.type = type;
			switch (type) {
			case 2: {
				sprite = GData.getParticleSprite("teach_burst");
				sprite.setPosition(GMain.centerX(), GMain.percentY(0.4f));
				break;
			}
			case 3: {
				sprite = GData.getParticleSprite("yanshi_fuwuqi");
				sprite.setPosition(GMain.centerX(), GMain.centerY());
				break;
			}
			case 4: {
				sprite = GData.getParticleSprite("yanshi_liaoji");
				sprite.setPosition(GMain.centerX(), GMain.centerY());
				break;
			}
			default:
				break;
			}
			addActor(sprite);
		}

		/**
		 * Everything here, including the particle's own act through super.act, halts while the
		 * game is paused.
		 */
		@Override
		public void act(float delta) {
			if (!GScene.isGamePause()) {
				super.act(delta);
				UserPlane user = GScene.getUserPlane();
				switch (type) {
				// Type 2 ends as soon as its particle is no longer active.
				case 2: {
					if (!sprite.isActive()) {
						sprite = null;
						teach.setNullStatus();
					}
					break;
				}
				case 3:
				case 4: {
					// time is not reset when the particle ends. For example, a 1.4 s particle
					// leaves time near 1.4, so the > 1 test passes on the next frame, and shooting
					// and control come back then.
					if (sprite == null) {
						time += delta;
						if (time > 1) {
							user.startShoot();
							teach.setNullStatus();
							user.setUserCtrl(true);
						}
					} else {
						if (!sprite.isActive()) {
							user.addAction(Actions.moveTo(GMain.centerX(), GMain.percentY(0.8f), 1, Interpolation.pow3Out));
							sprite = null;
						} else {
							// While the particle plays, slots 1 and 2 are re-equipped with id 0 on
							// every frame.
							time += delta;
							GUserData.getUserData();
							Equip equip = new Equip((byte) 1, 0, (byte) 0, 0, 1);
							user.updateUserEquip(equip);
							equip = new Equip((byte) 2, 0, (byte) 0, 0, 1);
							user.updateUserEquip(equip);
						}
					}
					break;
				}
				// Any other type ends straight away.
				default:
					teach.setNullStatus();
					break;
				}
			}
		}
	}

	/**
	 * A legend panel with a background, a scan line, and three item bubbles whose animations sit
	 * at the same coordinates, plus three scaled gem animations. It pauses the game and dims the
	 * screen until OK is pressed.
	 */
	public static class ItemTeach extends Group {

		private Teach teach;
		private ImageButton btnOK;

		public ItemTeach(Teach teach) {
			this.teach = teach;
			GScene.pauseGame(true);
			teach.setBgAlpha(0.7f);
			setPosition(84, GMain.centerY() - 164);
			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/teach.pack");
			Image bg = new Image(atlas.findRegion("item"));
			addActor(bg);

			PEffectGroup group = new PEffectGroup();
			addActor(group);
			GParticleSprite sprite;
			sprite = GData.getNewParticleSprite("scanLine3");
			sprite.setPosition(156, 164);
			addActor(sprite);

			sprite = GData.getNewParticleSprite("popo_powerUp");
			sprite.setPosition(55, 108);
			addActor(sprite);

			sprite = GData.getNewParticleSprite("popo_life");
			sprite.setPosition(55, 165);
			addActor(sprite);

			sprite = GData.getNewParticleSprite("popo_shield");
			sprite.setPosition(55, 225);
			addActor(sprite);

			GSimpleAnimation gemS = new GSimpleAnimation("sucai", "baoshi1");
			GSimpleAnimation gemM = new GSimpleAnimation("sucai", "baoshi3");
			GSimpleAnimation gemL = new GSimpleAnimation("sucai", "baoshi2");
			gemS.setPosition(44, 33);
			gemM.setPosition(70, 35);
			gemL.setPosition(57, 53);
			gemS.setScale(0.7f);
			gemM.setScale(0.7f);
			gemL.setScale(0.7f);
			addActor(gemS);
			addActor(gemM);
			addActor(gemL);
			GSimpleAnimation powerUp = new GSimpleAnimation("sucai", "daoju2");
			powerUp.setPosition(55, 108);
			addActor(powerUp);
			GSimpleAnimation life = new GSimpleAnimation("sucai", "daoju4");
			life.setPosition(55, 165);
			addActor(life);
			GSimpleAnimation shield = new GSimpleAnimation("sucai", "daoju1");
			shield.setPosition(55, 225);
			addActor(shield);
			TextureRegionDrawable up = new TextureRegionDrawable(atlas.findRegion("ok"));
			TextureRegionDrawable down = new TextureRegionDrawable(atlas.findRegion("ok"));
			down = WidgetBinds.tint(down, Color.GRAY);
			btnOK = new ImageButton(up, down);
			// The click binding names okClicked by string, so the string and the method name must
			// stay in step.
			btnOK.addListener(WidgetBinds.sound("sure"));
			btnOK.setPosition(105, 265);
			btnOK.addListener(WidgetBinds.click(this, "okClicked"));
			addActor(btnOK);

		}

		/**
		 * Clears the panel and the dim but not the pause. flyIn and flyOut do not start until a
		 * later pause(false) step or the closing teachEnd resumes the game.
		 */
		public void okClicked() {
			teach.setNullStatus();
			teach.setBgAlpha(0);
		}
	}

	public static class HitTeach extends Group {
		private Teach teach;
		private ImageButton btnOK;

		/**
		 * Same panel pattern as ItemTeach. It shows a plane animation with a hit-point particle
		 * drawn on the same spot.
		 */
		public HitTeach(Teach teach) {
			this.teach = teach;
			GScene.pauseGame(true);
			teach.setBgAlpha(0.7f);
			setPosition(53, GMain.centerY() - 88);
			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/teach.pack");
			Image bg = new Image(atlas.findRegion("bg_m"));
			addActor(bg);

			PEffectGroup effectGroup = new PEffectGroup();
			addActor(effectGroup);
			GParticleSprite scanLine2 = GData.getNewParticleSprite("scanLine2");
			scanLine2.setPosition(186, 88);
			effectGroup.addActor(scanLine2);

			Image word = new Image(atlas.findRegion("hitWord"));
			word.setPosition(82, 40);
			addActor(word);

			TextureRegionDrawable up = new TextureRegionDrawable(atlas.findRegion("ok"));
			TextureRegionDrawable down = new TextureRegionDrawable(atlas.findRegion("ok"));
			down = WidgetBinds.tint(down, Color.GRAY);
			btnOK = new ImageButton(up, down);
			btnOK.addListener(WidgetBinds.sound("sure"));
			btnOK.setPosition(150, 115);
			btnOK.addListener(WidgetBinds.click(this, "okClicked"));
			addActor(btnOK);

			// Nothing else loads the pack of the plane shown here.
			GData.loadAnimationBin("zhuji31");
			// Loading is completed here, before GSimpleAnimation reads zhuji31.
			GAssetsManager.finishLoading();
			GSimpleAnimation animation = new GSimpleAnimation("zhuji31", "daiji");
			animation.setPosition(54 + 6, 72);
			addActor(animation);

			GParticleSprite sprite = GData.getNewParticleSprite("hitPoint");
			sprite.setPosition(54 + 6, 72);
			addActor(sprite);
		}

		public void okClicked() {
			teach.setNullStatus();
			teach.setBgAlpha(0);
		}
	}

	/**
	 * Each box moves through IN, WORD, WAIT, OUT and END. nextStatus just adds one, so these
	 * constants must stay consecutive and in this order.
	 */
	public static class TalkDialog extends Actor {

		private static final int ST_IN = 0;
		private static final int ST_WORD = 1;
		private static final int ST_WAIT = 2;
		private static final int ST_OUT = 3;
		private static final int ST_END = 4;

		/**
		 * Seconds a finished line waits before isAutoSkip lets TalkUI move on. draw also uses it
		 * as the number of frames per step of the arrow bob.
		 */
		private static final int WORD_TIME = 4;

		float time;
		int curStatus = ST_IN;

		int faceId;
		boolean isRight;
		String name, dialog;
		GImage bg, face, next, name_bg;

		Label nameLabel, dialogLabel;

		int wordIndex;

		GParticleSprite scanLine;

		public boolean isAutoSkip() {
			return curStatus == ST_WAIT && time >= WORD_TIME;
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			time += delta;
			switch (curStatus) {
			case ST_IN: {
				// bg, face and name_bg are not children, so their scale and fade actions are
				// stepped by hand here.
				bg.act(delta);
				face.act(delta);
				name_bg.act(delta);
				// The 0.5 s intro covers the 0.3 s box scale and the 0.3 + 0.2 s fades. After it
				// the face and name plate are set to full color and the name and scan line appear.
				if (time >= 0.5f) {
					nextStatus();
					face.setColor(Color.WHITE);
					name_bg.setColor(Color.WHITE);
					nameLabel.setText(name);
					scanLine.setVisible(true);
				}
				break;
			}
			// One character is revealed per act call, so typing speed follows the frame rate.
			case ST_WORD: {
				if (wordIndex >= dialog.length()) {
					dialogLabel.setText(dialog);
					next.setVisible(true);
					nextStatus();
				} else {
					// a markup tag "[...]" is revealed at once; "[[" is an escaped bracket
					if (dialog.charAt(wordIndex) == '[') {
						wordIndex++;
						if (wordIndex < dialog.length() && dialog.charAt(wordIndex) == '[') {
							wordIndex++;
						} else {
							while (wordIndex < dialog.length() && dialog.charAt(wordIndex) != ']') {
								wordIndex++;
							}
							wordIndex++;
						}
					} else {
						wordIndex++;
					}
					// An unclosed tag runs wordIndex to the end and the last ++ one past it, which
					// is why the value is clamped. For example, "[RED]Hi" shows "[RED]" on the
					// first frame, then "[RED]H", then "[RED]Hi", and "[[x" shows "[[" and then
					// "[[x".
					wordIndex = Math.min(wordIndex, dialog.length());
					dialogLabel.setText(dialog.substring(0, wordIndex));
				}
				break;
			}
			// Matches the 0.5 s slide started in out(). The scan line is freed as the box reaches
			// END, and TalkUI removes the box.
			case ST_OUT: {
				if (time >= 0.5f) {
					nextStatus();
					scanLine.free();
					scanLine = null;
				}
				break;
			}
			}
			// The scan line is not a child either, so it is also stepped by hand.
			if (scanLine != null) {
				scanLine.act(delta);
			}
		}

		public int getFaceId() {
			return faceId;
		}

		public String getTalkName() {
			return name;
		}

		public String getDialog() {
			return dialog;
		}

		public boolean isEnd() {
			return curStatus == ST_END;
		}

		/**
		 * The box pops in by scaling y from 0 over 0.3 s, and the face and name plate fade in
		 * after it. Every part is drawn at the dialog's own position, so the origins set here are
		 * the only per-part offsets, mirrored for right boxes.
		 */
		public TalkDialog(boolean _isRight, int faceId, String name, String dialog) {
			this.faceId = faceId;
			this.isRight = _isRight;
			this.name = name;
			this.dialog = dialog;

			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/teach.pack");
			bg = new GImage(atlas.findRegion("bg_s"));
			int bgW = bg.getRegionWidth() / 2, bgH = bg.getRegionHeight() / 2;

			bg.setOrigin(bgW, bgH);
			bg.setScaleY(0);
			bg.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));

			// Face 1 uses its own region at scale 0.4. draw also raises the box by 300 and shifts
			// this face.
			if (faceId == 1) {
				face = new GImage(atlas.findRegion("jiaoxue",10));
				face.setScale(0.4f);
			} else {
				face = new GImage(atlas.findRegion("face" + faceId));
			}

			int faceW = face.getRegionWidth(), faceH = face.getRegionHeight();
			float faceX, faceY;
			if (isRight) {
				faceX = faceW + 7 - bgW;
			} else {
				faceX = bgW - 7;
			}
			faceY = faceH - bgH + 7;
			face.setOrigin(faceX, faceY);
			face.setColor(1f, 1f, 1f, 0f);
			SequenceAction action = Actions.sequence();
			action.addAction(Actions.delay(0.3f));
			action.addAction(Actions.fadeIn(0.2f));
			face.addAction(action);

			next = new GImage(atlas.findRegion("next"));
			float nextX;
			if (isRight) {
				nextX = bgW - 260;
			} else {
				nextX = bgW - 380;
			}
			next.setOrigin(nextX, bgH - 70);
			next.setVisible(false);

			name_bg = new GImage(atlas.findRegion("name_bg"));
			int nameW = name_bg.getRegionWidth();
			float nameOx, nameOy;
			if (isRight) {
				nameOx = nameW + 4 - bgW;
			} else {
				nameOx = bgW - 4;
			}
			nameOy = name_bg.getRegionHeight() - bgH + 5;
			name_bg.setOrigin(nameOx, nameOy);
			name_bg.setColor(1f, 1f, 1f, 0f);
			action = Actions.sequence();
			action.addAction(Actions.delay(0.3f));
			action.addAction(Actions.fadeIn(0.2f));
			name_bg.addAction(action);

			BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
			// Turns on color markup for this font, which is why the WORD state reveals [..] tags
			// whole.
			font.getData().markupEnabled = true;

			nameLabel = new Label("", new Label.LabelStyle(font, new Color(0x43ffdeff)));
			nameLabel.setFontScale(0.9f);
			nameLabel.setAlignment((isRight ? Align.right : Align.left) | Align.center);

			// Right boxes mirror their images horizontally.
			if (isRight) {
				bg.flip(true, false);
				face.flip(true, false);
				name_bg.flip(true, false);
			}
			dialogLabel = new Label("", new Label.LabelStyle(font, Color.WHITE));
			dialogLabel.setWrap(true);
			dialogLabel.setWidth(260);
			dialogLabel.setFontScale(0.9f);
			dialogLabel.setAlignment(Align.top | Align.left);

			wordIndex = 0;
			scanLine = GData.getParticleSprite("scanLine1");
			scanLine.setVisible(false);


		}

		public void focusOff() {
			next.setVisible(false);
		}

		/**
		 * Reuses a waiting box for the same speaker's next line: it sets the new text and goes
		 * back to WORD, with typing restarted from 0. It does nothing outside WAIT.
		 */
		public void updateDialog(String name, String dialog) {
			if (curStatus == ST_WAIT) {
				this.name = name;
				this.dialog = dialog;
				nameLabel.setText(name);
				dialogLabel.setText("");
				curStatus = ST_WORD;
				time = 0;
				wordIndex = 0;
			}
		}

		private void nextStatus() {
			time = 0;
			curStatus++;
		}

		/**
		 * A tap during typing shows the whole line and goes straight to WAIT.
		 */
		public void skipWord() {
			if (curStatus == ST_WORD) {
				nextStatus();
				dialogLabel.setText(dialog);
				next.setVisible(true);
			}
		}

		/**
		 * Slides the box a full game width, toward negative x for right boxes, over the same 0.5 s
		 * that ST_OUT waits.
		 */
		public void out() {
			if (curStatus == ST_WAIT) {
				nextStatus();
				next.setVisible(false);
				addAction(Actions.moveBy(isRight ? -GMain.gameWidth() : GMain.gameWidth(), 0, 0.5f, Interpolation.swingIn));
			}
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			float x = getX(), y = getY();
			if (faceId == 1) {
				y += 300;
			}
			bg.setPosition(x, y);
			bg.draw(batch, parentAlpha);
			// The scan line is drawn additively, and normal alpha blending is restored for the
			// parts drawn after it.
			if (scanLine != null && scanLine.isVisible()) {
				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				scanLine.setPosition(x, y);
				scanLine.draw(batch, parentAlpha);
				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
			face.setPosition(x, y);
			if (faceId == 1) {
				face.moveBy(-120, 30);
			}
			face.draw(batch, parentAlpha);
			if (curStatus == ST_WAIT) {
				// time / (1/60) counts frames. Every WORD_TIME frames the index steps through
				// 0..8, and abs(4 - index) turns that into a 4,3,2,1,0,1,2,3,4 pixel bounce. For
				// example, at 0.5 s about 30 frames / 4 = 7, 7 % 9 = 7, so the offset is 3.
				int index = (int) (time / (1f / 60)) / WORD_TIME % 9;
				index = Math.abs(4 - index);
				next.setPosition(x, y + index);
				next.draw(batch, parentAlpha);
			}
			name_bg.setPosition(x, y);
			name_bg.draw(batch, parentAlpha);
			int rw = bg.getRegionWidth();
			// x, y is the box center, and sx, sy is that center moved back by half the region
			// width and height.
			float sx = x - rw / 2, sy = y - bg.getRegionHeight() / 2, nameX, nameY;
			if (isRight) {
				nameX = rw + sx - 25;
			} else {
				nameX = sx + 25;
			}
			nameY = sy + 88;
			// The name is drawn four times, one pixel off each way, in the outline color, then
			// once on top in the fill color, which gives an outlined name.
			nameLabel.getColor().set(0x121fcdff);
			nameLabel.setPosition(nameX - 1, nameY);
			nameLabel.draw(batch, parentAlpha);
			nameLabel.setPosition(nameX + 1, nameY);
			nameLabel.draw(batch, parentAlpha);
			nameLabel.setPosition(nameX, nameY - 1);
			nameLabel.draw(batch, parentAlpha);
			nameLabel.setPosition(nameX, nameY + 1);
			nameLabel.draw(batch, parentAlpha);
			nameLabel.setPosition(nameX, nameY);
			nameLabel.getColor().set(0x43ffdeff);
			nameLabel.draw(batch, parentAlpha);
			// Left boxes start the text 130 in to leave room for the face, and right boxes start
			// it 20 in.
			dialogLabel.setPosition(isRight ? 20 + sx : 130 + sx, 20 + sy);
			dialogLabel.draw(batch, parentAlpha);
		}
	}

	/**
	 * Plays queued TalkDialogs in two slots: talkUp holds unmirrored boxes at 30% height and
	 * talkDown holds mirrored ones at 60%. curTalk is the box being typed or read, and while it is
	 * null runTalk pulls the next queued line.
	 */
	public static class TalkUI extends Group {

		private Array<TalkDialog> talks = new Array<TalkDialog>();
		private TalkDialog talkUp, talkDown, curTalk;
		private boolean islastRight;
		private Teach teach;

		public TalkUI(Teach teach) {
			super();
			setWidth(GMain.gameWidth());
			setHeight(GMain.gameHeight());
			this.teach = teach;

			// A tap skips the typing on the current box, or releases the box early once it is
			// waiting.
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (curTalk != null) {
						switch (curTalk.curStatus) {
						case TalkDialog.ST_WORD: {
							curTalk.skipWord();
							break;
						}
						case TalkDialog.ST_WAIT: {
							skip();
							break;
						}
						}
					}
				}
			});
		}

		public void addTalk(TalkDialog talk) {
			talks.add(talk);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			runTalk(delta);
		}

		/**
		 * Each frame this drops boxes that reached END. With no current talk, the next line takes
		 * its free slot, reuses the box if the same face spoke last on that side, or sends the
		 * occupying box out and retries on later frames until that box ends. For example, left
		 * face 2, left face 2, right face 3: the second line reuses the first box, and the third
		 * opens the other slot beside it. An empty queue sends both boxes out, and once both are
		 * gone setNullStatus removes this group and frees the script.
		 */
		public void runTalk(float delta) {
			if (talkUp == null && talkDown == null && talks.size == 0) {
				teach.setNullStatus();
			} else {
				if (talkUp != null && talkUp.isEnd()) {
					talkUp.remove();
					talkUp = null;
				}
				if (talkDown != null && talkDown.isEnd()) {
					talkDown.remove();
					talkDown = null;
				}
				if (curTalk == null) {
					if (talks.size > 0) {
						TalkDialog talk = talks.get(0);
						if (talk.isRight) {
							if (talkDown == null) {
								talks.removeIndex(0);
								talkDown = talk;
								curTalk = talk;
								addActor(talkDown);
								talkDown.setPosition(GMain.centerX(), GMain.percentY(0.6f));
								islastRight = talk.isRight;
							} else {
								if (islastRight && talk.faceId == talkDown.faceId) {
									talks.removeIndex(0);
									curTalk = talkDown;
									talkDown.updateDialog(talk.getTalkName(), talk.getDialog());
								} else {
									talkDown.out();
								}
							}
						} else {
							if (talkUp == null) {
								talks.removeIndex(0);
								talkUp = talk;
								curTalk = talk;
								addActor(talkUp);
								talkUp.setPosition(GMain.centerX(), GMain.percentY(0.3f));
								islastRight = talk.isRight;
							} else {
								if (!islastRight && talk.faceId == talkUp.faceId) {
									talks.removeIndex(0);
									curTalk = talkUp;
									talkUp.updateDialog(talk.getTalkName(), talk.getDialog());
								} else {
									talkUp.out();
								}
							}
						}
					} else {
						if (talkUp != null) {
							talkUp.out();
						}
						if (talkDown != null) {
							talkDown.out();
						}
					}
				} else {
					// A box that has waited WORD_TIME seconds is released as if tapped.
					if (curTalk.isAutoSkip()) {
						skip();
					}
				}
			}
		}

		/**
		 * Only hides the arrow and frees curTalk for the next line. The box stays until runTalk
		 * sends it out, and every caller ensures curTalk is set.
		 */
		public void skip() {
			curTalk.focusOff();
			curTalk = null;
		}
	}
}
