/*
 * Runs a scripted tutorial overlay on the top stage layer. Calls must come in a fixed order:
 * begin() or begin(boolean) creates the sequence, each command method then queues a step, and
 * end() queues the overlay's own removal and starts the whole sequence. Each queued CustomAction
 * blocks until the shared static next flag turns true. A tap on a talk bubble or a guided actor, a
 * NetUtil teach callback, or the end of a mask fade sets that flag. Guide steps lift the target
 * actor into this group above the dimming mask and put it back once the step is done.
 */
package com.sg.cyvidex.gameLogic.scene.frame.teach;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.group.widget.HouseItem;

public class UITeach extends ManageGroup {

	/**
	 * Created only by begin(); begin(boolean) leaves it unset, so the mask commands depend on the
	 * first variant.
	 */
	protected MaskTeach maskTeach;
	private SequenceAction seAction;
	/**
	 * When true, taps on a guided actor do not set next, so the step waits for some other trigger
	 * such as the NetUtil teach callback.
	 */
	private boolean isNet = false;
	private UITeach me;
	private static boolean hasTeached;
	private boolean isTeach = false;
	/**
	 * 是否达到动作的条件 ，
	 */
	private static boolean next;
	public static final int POINT0 = 0, POINT1 = 1, POINT2 = 2, POINT3 = 3,
			POINT4 = 4, POINT5 = 5, POINT6 = 6, POINT7 = 7, POINT8 = 8,
			POINT9 = 9, POINT10 = 10, POINT11 = 11, POINT12 = 12,
			POINT13 = 13, POINT14 = 14, POINT15 = 15, POINT16 = 16,
			POINT17 = 17, POINT18 = 18, POINT19 = 19, POINT20 = 20,
			POINT21 = 21, POINT22 = 22, POINT23 = 23, POINT24 = 24;
	public static int POINT50 = 0, POINT51 = 0, POINT52 = 0;
	public static int rank2Start = 0;
	/**
	 * Read and written by GuideTeach. A value of 1 makes reverse() shift the restored actor 23
	 * left, and a value of 2 makes the three-argument guide put the second actor in place of the
	 * target. reverse() always resets it to 0.
	 */
	int teshu;

	/**
	 * 
	 * 检测某个教学是不是学过了 ！
	 * 
	 * @param params
	 *            任务管理器内的任务标志号 --- 不是任务编号 id
	 */
	public static boolean hasTeach(int params) {
		// The flag is 4000 above the given value, so hasTeach(3) checks task 4003. A missing task
		// counts as not yet taught.
		hasTeached = false;
		GTask tmp_task = GTask.getTask(params + 4000);
		if (tmp_task != null) {
			hasTeached = tmp_task.isFinish();
		}
		return hasTeached;
	}

	public UITeach(int params) {
		GStage.addToLayer(GLayer.top, this);
	}

	public void act(float delta) {
		// An index past the last child puts this group at the end of its parent's children, so
		// each frame it is drawn over anything added to the top layer since.
		setZIndex(100);
		super.act(delta);
	}

	public void begin() {
		// Creates a new sequence, which drops anything queued before. Every command method and
		// end() need this to have run first.
		seAction = new SequenceAction();
		seAction.addAction(new Action() {

			public boolean act(float delta) {
				me = UITeach.this;
				maskTeach = new MaskTeach();
				me.addActor(maskTeach);
				next = false;
				isTeach = true;
				return true;
			}
		});
	}

	/**
	 * The flag is not read, and no mask is added here, so the scene behind the tutorial is not
	 * dimmed.
	 */
	public void begin(boolean need) {
		seAction = new SequenceAction();
		seAction.addAction(new Action() {

			public boolean act(float delta) {
				me = UITeach.this;
				next = false;
				// init NoMask ;
				isTeach = true;
				return true;
			}
		});
	}

	public void end() {
		seAction.addAction(new Action() {

			public boolean act(float delta) {
				isTeach = false;
				UITeach.this.remove();
				return true;
			}
		});
		// Nothing queued runs until this line attaches the sequence to the group.
		addAction(seAction);
	}

	/**
	 * The supplied action blocks the sequence until its handler, or something it starts, sets
	 * next.
	 */
	public void newCommand(CustomAction params) {
		seAction.addAction(params);
	}

	public void delay(float params) {
		seAction.addAction(Actions.delay(params));
	}

	public void blackBg() {
		// The step finishes only when the mask fade's end action calls endCommand().
		seAction.addAction(new CustomAction() {

			public void handle(float delta) {
				maskTeach.getBlackAction();
			}
		});
	}

	public void blackBg(final float params) {
		seAction.addAction(new CustomAction() {

			public void handle(float delta) {
				maskTeach.getBlackAction(params);
			}
		});
	}

	public void transBg() {
		seAction.addAction(new CustomAction() {

			public void handle(float delta) {
				maskTeach.getTransAction();
			}
		});
	}

	public void showTalk(final int charactor, final String context) {
		seAction.addAction(new CustomAction() {

			public void handle(float delta) {
				addActor(new TalkTeach(charactor, context));
			}

		});
	}

	public void showTalk(final int charactor, final String context,
			final boolean baishe, final int place) {
		seAction.addAction(new CustomAction() {

			public void handle(float delta) {
				addActor(new TalkTeach(charactor, context, baishe, place));
			}

		});
	}

	public void pointTo(Actor des) {
		pointTo(des, false);
	}

	/**
	 * The boolean is ignored.
	 */
	public void pointTo(Actor des, Actor fuzhiActor, boolean fuzhi) {
		pointTo1(des, fuzhiActor);
	}

	/**
	 * Uses the two-actor guide, which lifts both actors into the overlay at the first actor's
	 * stage position. A null target queues nothing.
	 */
	public void pointTo1(final Actor des, final Actor fuzhiActor) {
		if (des != null) {
			seAction.addAction(new CustomAction() {

				public void handle(float delta) {
					GuideTeach gt = new GuideTeach(des, fuzhiActor);
					gt.addListener();
					addActor(gt);
				}

			});
		}
	}

	public void pointTo(final Actor des, final boolean isNet) {
		if (des != null) {
			seAction.addAction(new CustomAction() {

				public void handle(float delta) {
					// Assigned when the step runs rather than when it is queued, and the value
					// stays for later guides until another call here changes it.
					UITeach.this.isNet = isNet;
					GuideTeach gt = new GuideTeach(des);
					gt.addListener();
					addActor(gt);
				}

			});
		}
	}

	/**
	 * The isNet argument is ignored. The talk bubble becomes a child of the guide, so it
	 * disappears when the guide removes itself.
	 */
	public void pointTo(final Actor des, boolean isNet, final int talkID,
			final String string, final int place) {
		if (des != null) {
			seAction.addAction(new CustomAction() {

				public void handle(float delta) {
					GuideTeach gt = new GuideTeach(des, talkID, string, place);
					gt.addListener();
					addActor(gt);
				}

			});
		}
	}

	/**
	 * Unlike the other variants there is no null check. des2 is passed as the guide's second,
	 * clickable actor.
	 */
	public void pointTo(final Actor des1, final Actor des2) {
		seAction.addAction(new CustomAction() {

			public void handle(float delta) {
				addActor(new GuideTeach(des1, des2, true));
			}

		});
	}

	/**
	 * On its first act call it clears next and runs handle once. After that it returns next every
	 * frame, so the enclosing SequenceAction stays on this step until next turns true.
	 */
	public static abstract class CustomAction extends Action {

		private boolean first = true;

		public boolean act(float delta) {
			if (first) {
				first = false;
				next = false;
				handle(delta);
			}
			return next;
		}

		// 子类实现的接口
		public abstract void handle(float delta);
	}

	public static class CommonTeach extends ManageGroup {

		protected boolean isEnd = false;
		private int id;

		public CommonTeach() {
		}

		public CommonTeach(int id_temp) {
			id = id_temp;
		}

		public void hasTeach() {
		};

		public void setId(int params) {
			id = params;
		}

		public int getId() {
			return id;
		}
	}

	/**
	 * Full-screen speech bubble with a role image and text that slide in from the side. In the
	 * one-argument-pair constructor, a tap slides them out and then advances the tutorial.
	 */
	class TalkTeach extends CommonTeach {

		private Image imgTalikngBg;
		private Image imgRole;
		private Label talking;
		private int charactor;
		private int place;
		private TextureAtlas ATLAS;

		public void act(float delta) {
			super.act(delta);
		}

		public TalkTeach(int charactor, String talks) {
			// The steps depend on this order: the atlas must be loaded before the images are
			// built, and the bubble must exist before the text and role are positioned against it.
			CommonUtils.fullScreen(this);
			this.charactor = charactor;
			initRes();
			initimgBG();
			setTxt(talks);
			initRole();
			initParticles();
			initActions();
			initListener();
			setTouchable(Touchable.enabled);
		}

		public TalkTeach(final int charactor, String talks, boolean baishe,
				final int _place) {
			CommonUtils.fullScreen(this);
			this.charactor = charactor;
			// The given character is overwritten, so this variant always slides from the left. No
			// click listener is installed, so the bubble stays until its parent is removed.
			this.charactor = 0;
			this.place = _place;
			initRes();
			initimgBG();
			setTxt(talks);
			initRole();
			initParticles();
			initActions();
		}

		private void initListener() {
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The exit runs for 0.1 s delay, 0.3 s slide and 0.1 s delay on the text, so
					// next is set about 0.5 s after the tap.
					int dis;
					if (charactor == 0) {
						dis = -400;
					} else {
						dis = 400;
					}
					imgRole.addAction(Actions.parallel(Actions.alpha(0, 0.3f),
							Actions.moveBy(dis, 0, 0.3f,
									Interpolation.swingIn)));
					CommonUtils.setOrigin(talking, 0, 0);
					imgTalikngBg.addAction(Actions.sequence(Actions.delay(0.1f),
							Actions.parallel(
									Actions.moveBy(dis, 0, 0.3f,
											Interpolation.swingIn), Actions
											.alpha(0, 0.3f, Interpolation.pow5In))));
					talking.addAction(Actions.sequence(Actions.delay(0.1f),
							Actions.parallel(
									Actions.moveBy(dis, 0, 0.3f,
											Interpolation.swingIn), Actions
											.alpha(0, 0.3f, Interpolation.pow5In)), Actions.delay(0.1f),
									new Action() {
										@Override
										public boolean act(float delta) {
											UITeach.next = true;
											dismiss();
											return true;
										}
									}));
					super.clicked(event, x, y);
				}
			});
		}

		private void initParticles() {
		}

		protected void initActions() {
			// Each part is first moved by dis and then tweened back by -dis, so the net position
			// is unchanged. For character 0, for example, each part starts 200 to the left and
			// slides 200 right over 0.3 s, with the role starting 0.2 s later.
			int dis;
			if (charactor == 0) {
				dis = -200;
			} else {
				dis = 200;
			}
			imgTalikngBg.moveBy(dis, 0);
			CommonUtils.setAlpha(imgTalikngBg, 0);
			imgTalikngBg.addAction(Actions.parallel(Actions.alpha(1, 0.3f),
					Actions.moveBy(-dis, 0, 0.3f)));
			talking.moveBy(dis, 0);
			CommonUtils.setAlpha(talking, 0);
			talking.addAction(Actions.parallel(Actions.alpha(1, 0.3f),
					Actions.moveBy(-dis, 0, 0.3f)));
			imgRole.moveBy(dis, 0);
			CommonUtils.setAlpha(imgRole, 0);
			imgRole.addAction(Actions.sequence(Actions.delay(0.2f), Actions
					.parallel(Actions.alpha(1, 0.3f),
							Actions.moveBy(-dis, 0, 0.3f,
									Interpolation.swingOut))));
		}

		public TalkTeach setTxt(String txt) {
			talking = CommonUtils.getTextBitmap(txt, Color.WHITE, 1.0f);
			talking.setWidth(320);
			// 10 is libGDX Align.top | Align.left (2 | 8).
			talking.setAlignment(10);
			addActor(talking);
			CoordTools.locateTo(imgTalikngBg, talking, 30, 22);
			return this;
		}

		private void initimgBG() {
			imgTalikngBg = new Image(ATLAS.findRegion("6"));
			addActor(imgTalikngBg);
			CoordTools.centerTo(this, imgTalikngBg);
			imgTalikngBg.setScale(.95f, .6f);
			CoordTools.MarginInnerBottomTo(this, imgTalikngBg, 330f);
			// Place 0 lifts the bubble 200 and place 2 lifts it 300, while every case shifts it 70
			// right. Any other value leaves it where the margin put it.
			switch (place) {
			case 0:
				imgTalikngBg.moveBy(0 + 70, 200);
				break;
			case 1:
				imgTalikngBg.moveBy(0 + 70, 0);
				break;
			case 2:
				imgTalikngBg.moveBy(0 + 70, 300);
				break;
			}
		}

		/**
		 * 调整规则 ，如果还要改坐标 ，也可以在此处加上规则 。
		 */
		private void initRole() {
			TextureRegion temp = ATLAS.findRegion("10");
			// The filter is set on the atlas page texture, so it applies to every region sharing
			// that page.
			temp.getTexture().setFilter(
					Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
			imgRole = new Image(temp);

			addActor(imgRole);
			imgRole.setScale(0.5f);
			CoordTools.MarginScreenRight(imgRole, 0);
			CoordTools.MarginTopTo(imgTalikngBg, imgRole, -7);
			// Inserting the role at the bubble's index pushes the bubble one step up, so the role
			// is drawn just beneath it.
			imgRole.setZIndex(imgTalikngBg.getZIndex());
			imgRole.moveBy(-100, 370);
		}

		private void initRes() {
			ATLAS = GAssetsManager
					.getTextureAtlas("ui/ui_jiaoxue.pack");
			// Registers the atlas so it is disposed of later rather than by this bubble.
			DisposeTools
					.addATLASToDisposeWhileEnd("ui/ui_jiaoxue.pack");
		}

		public void dismiss() {
			remove();
		}
	}

	class GuideTeach extends CommonTeach {
		private GParticleSprite pFinger;
		private float originX;
		private float originY;
		private int tmpZIndex1, tmpZIndex2;
		private Group tmpParent1, tmpParent2;
		private Actor actor1, actor2;
		private Actor fuzhi;
		private ClickListener guideListener;

		/**
		 * When NetUtil fires this callback, it advances the tutorial and restores the target even
		 * if isNet suppressed the tap.
		 */
		public void addListener() {
			NetUtil.Request.addTeachListener(new NetUtil.TeachListener() {

				public void doSomthing() {
					next = true;
					reverse();
					remove();
				}
			});
		}

		public GuideTeach(Actor des) {
			actor1 = des;
			tiCeng();
			initlisteners();
			initParticles();
		}

		public GuideTeach(final Actor des, final Actor fuzhi, boolean desXY) {
			actor1 = des;
			this.fuzhi = fuzhi;
			tiCeng();
			initlisteners();
			if (isTeshu() == 2) {
				// tiCeng has already moved des into this group at stage coordinates, so the second
				// actor lands over it.
				fuzhi.setPosition(des.getX(), des.getY());
				fuzhi.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						reverse();
						remove();
						if (!isNet) {
							next = true;
						}
						if (actor1 instanceof HouseItem) {
							actor1.setVisible(true);
						}
						if (des instanceof HouseItem) {
							des.setVisible(true);
						}
						super.clicked(event, x, y);
					}
				});
				// HouseItem targets stay hidden while the second actor covers them, and the tap on
				// that actor shows them again.
				if (actor1 instanceof HouseItem) {
					actor1.setVisible(false);
				}
				if (des instanceof HouseItem) {
					des.setVisible(false);
				}
				addActor(fuzhi);
				initParticles_temp();
			} else {
				initParticles();
			}
		}

		public GuideTeach(Actor des1, Actor des2) {
			actor1 = des1;
			actor2 = des2;
			tiCeng();
			initlisteners();
			initParticles();
		}

		public GuideTeach(Actor des, int talkID, String string, int place) {
			actor1 = des;
			tiCeng();
			initlisteners();
			initParticles();
			addActor(new TalkTeach(talkID, string, true, place));
		}

		private void initParticles() {
			pFinger = GData.getNewParticleSprite("ui_jiaoxue_jiantou2");

			addActor(pFinger);
			// Places the finger particle on the target with no offset.
			CommonUtils.setParticleState(actor1, pFinger, 0, 0);
		}
		private void initParticles_temp() {
			pFinger = GData.getNewParticleSprite("ui_jiaoxue_jiantou2");

			addActor(pFinger);
			CommonUtils.setParticleState(fuzhi, pFinger, 0, 0);
		}

		private void initlisteners() {
			// Kept in a field so reverse() can detach exactly this listener.
			guideListener = new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					reverse();
					remove();
					if (!isNet) {
						next = true;
					}
					super.clicked(event, x, y);
				}
			};
			actor1.addListener(guideListener);
		}

		/**
		 * 把目标移到本层，并按其在舞台上的坐标放置
		 */
		private void tiCeng() {
			// Only parent translations are summed; parent scale or rotation is not applied. For
			// example, an actor at (10, 20) inside a group at (100, 50) that sits on the root ends
			// up at (110, 70). The loop expects the actor to have an ancestor chain that reaches
			// the stage root.
			tmpZIndex1 = actor1.getZIndex();
			tmpParent1 = actor1.getParent();
			Actor tmpActor = actor1;
			originX = actor1.getX();
			originY = actor1.getY();
			float xStage = originX;
			float yStage = originY;
			while (true) {
				if (tmpActor.getParent().equals(
						GStage.getStage().getRoot())) {
					break;
				} else {
					xStage += tmpActor.getParent().getX();
					yStage += tmpActor.getParent().getY();
					tmpActor = tmpActor.getParent();
				}
			}
			// Adding the actor here removes it from its old parent, which is why that parent and
			// the z-index were saved first.
			addActor(actor1);
			actor1.setPosition(xStage, yStage);
			if (actor2 != null) {
				tmpZIndex2 = actor2.getZIndex();
				tmpParent2 = actor2.getParent();
				addActor(actor2);
				// The second actor gets the first actor's stage position, not its own.
				actor2.setPosition(xStage, yStage);
			}
		}

		protected void reverse() {
			actor1.removeListener(guideListener);
			// Must run before remove(), otherwise the target would leave the stage together with
			// this guide.
			tmpParent1.addActor(actor1);
			actor1.setZIndex(tmpZIndex1);
			actor1.setPosition(originX, originY);
			if (isTeshu() == 1) {
				actor1.moveBy(-23, 0);
			}
			if (actor2 != null) {
				tmpParent2.addActor(actor2);
				actor2.setZIndex(tmpZIndex2);
				actor2.setPosition(originX, originY);
			}
			setTeshu(0);
		}

	}

	/**
	 * Dimming layer: a fully opaque mask inside a group whose alpha starts at 0, so fading the
	 * group's alpha sets how dark the screen becomes.
	 */
	class MaskTeach extends CommonTeach {

		private Actor mask;

		public MaskTeach() {
			mask = CommonUtils.createImgMask(1f);
			CommonUtils.setAlpha(this, 0f);
			addActor(mask);
		}

		public void getBlackAction() {
			// After a 0.05 s fade to 0.7 alpha, the end action releases the waiting step.
			addAction(Actions.sequence(Actions.alpha(0.7f, .05f),
					getEndAction()));
		}

		public void getBlackAction(final float params) {
			addAction(Actions
					.sequence(Actions.alpha(params, .05f), getEndAction()));
		}

		public void getTransAction() {
			addAction(Actions.sequence(Actions.alpha(0, .05f), getEndAction()));
		}
	}

	public int isTeshu() {
		return teshu;
	}

	public void setTeshu(int teshu) {
		this.teshu = teshu;
	}

	private Action getEndAction() {
		// Runs after each mask fade; it sets next and writes record 0 every time a fade ends.
		return new Action() {
			public boolean act(float delta) {
				endCommand();
				GRecord.writeRecord(0);
				return true;
			}
		};
	}

	/**
	 * Releases whichever CustomAction is currently waiting, since all of them share the one static
	 * flag.
	 */
	public void endCommand() {
		next = true;
	}
}
