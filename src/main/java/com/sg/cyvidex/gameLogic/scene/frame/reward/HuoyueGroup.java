/*
 * Builds a panel whose header shows the player's active points, the points left to the next
 * 20-point step and five reward tiers, above a clipped list of tasks from GTask.getAllTask((byte)
 * 3) that the player drags vertically. The constructor creates the header first because initItems
 * adds it and places it against the list. It runs initActions last, so every row already exists
 * for the staggered entry animation. Each list row shows count against countMax as a clipped bar
 * and as text, plus the award icon and a button that switches screens by the number stored in the
 * task description. Each tier row reads its state from user data and claims its award through a
 * CompleteActive request.
 */
package com.sg.cyvidex.gameLogic.scene.frame.reward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil.Request;
import com.sg.quaroro.NetUtil.RequestListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.gameLogic.flyer.base.GImage;
import com.sg.cyvidex.gameLogic.game.GDailyAwards;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.group.RewardGroup;

import java.util.ArrayList;
import com.badlogic.gdx.utils.Align;

public class HuoyueGroup extends ManageGroup {

	private GClipGroup		itemGroup;
	private Top			top;
	/**
	 * Filled by initItems and read by initActions for the entry animation.
	 */
	private ArrayList<HuoyueItem>	items	= new ArrayList<HuoyueItem>();
	private TextureAtlas		atlas;
	private UIFrameImpl		screen;
	/**
	 * Atlas region names for the tier marks, indexed by a HuoyueRewardUI's id.
	 */
	String	    marks[]	= { "68", "67", "66", "65", "64" };
	private Table tab;
	
	private GNumSprite numHuoyue;
	private GNumSprite numLeftHuoyue;

	public HuoyueGroup(TextureAtlas atlas, UIFrameImpl screen) {
		this.atlas = atlas;
		this.screen = screen;
		initTop();
		initItems();
		initActions();
	}

	private void initTop() {
		top = new Top(atlas);
		CoordTools.horizontalCenter(top);
	}

	/**
	 * Each row starts invisible, jumps 200 to the right after 0.01 s and waits 0.1 s times its
	 * position. It then fades in over 0.3 s while sliding back over 0.2 s; the fourth row (i = 3)
	 * starts moving after 0.31 s.
	 */
	private void initActions() {
		int i = 0;
		for (HuoyueItem item : items) {
			CommonUtils.setAlpha(item, 0);
			item.addAction(Actions.sequence(
					Actions.delay(0.01f),
					Actions.moveBy(200, 0),
					Actions.delay(0.1f * i),
					Actions.parallel(
							Actions.alpha(1, 0.3f),
							Actions.moveBy(-200, 0, 0.2f)
							)
					));
			i++;
		}
	}

	private void initItems() {
		itemGroup = new GClipGroup();
		addActor(itemGroup);
		addActor(top);
		// The visible area is 484 wide and 200 minus the screen delta tall; the drag limits below
		// use the same height.
		itemGroup.setBounds(0, 0, 484, 200-CommonUtils.getScreenDelta());
		itemGroup.setClipArea(0, 0, 484, 200-CommonUtils.getScreenDelta());

		tab = new Table();
		int height = 0;
		Array<GTask> t = GTask.getAllTask((byte) 3);
		for (GTask data : t) {
			HuoyueItem item = new HuoyueItem(data);
			items.add(item);
			tab.add(item);
			tab.row();
			// Rows overlap by 4 through the negative bottom padding, so each row adds its height
			// minus 4 and one 4 is added back: three rows 80 tall give 3 × 76 + 4 = 232.
			height += item.getHeight()-4;
		}
		height += 4;
		tab.setBounds(0, 0, GMain.gameWidth(), height);
		tab.top();
		CommonUtils.reSizeTabPad(tab, 0, 0, 0,-4);
		tab.layout();
		itemGroup.addActor(tab);

		// Drag scrolling: y = 0 is the top limit and (200 − screen delta) − table height is the
		// bottom limit. pan moves the table, records the last delta and notes whether the table
		// ended past a limit. touchUp then either eases the table back to the crossed limit or
		// lets it glide on.
		tab.addListener(new ActorGestureListener() {
			int state;
			float deltaY = 0;

			int PANTOP = 0;
			int PANDOWN = 1;
			int FLIP = 2;

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				tab.addAction(new Action() {
					@Override
					public boolean act(float delta) {
						boolean result = true;
						// Glide: each frame moves the table by deltaY and shrinks deltaY by 1
						// toward zero, returning false to keep the action alive. It stops once
						// |deltaY| ≤ 2 or a limit is reached, in which case the table is snapped
						// to that limit. A last pan delta of 6 moves 6, 5, 4 and 3, 18 in all,
						// before stopping at 2.
						if (state == FLIP) {// 当前状态为拖动
							if (deltaY > 0 && tab.getY() >= 0) {
								deltaY = 0;
								tab.setPosition(0, 0);
							} else if (deltaY < 0 && tab.getY() <= 200 - CommonUtils.getScreenDelta() - tab.getHeight()) {
								deltaY = 0;
								tab.setPosition(0, 200 - CommonUtils.getScreenDelta() - tab.getHeight());
							} else if (Math.abs(deltaY) <= 2) {
								deltaY = 0;
							} else {
								result = false;
								tab.moveBy(0, deltaY);

								if (deltaY > 0) {
									deltaY--;
								} else {
									deltaY++;
								}
							}

						} else if (state == PANDOWN) {
							// Past either limit, the action returns true at once, leaving a 0.2 s
							// moveTo to bring the table back to that limit.
							tab.addAction(Actions.moveTo(0, 200 - CommonUtils.getScreenDelta() - tab.getHeight(), 0.2f));
						} else if (state == PANTOP) {
							tab.addAction(Actions.moveTo(0, 0, 0.2f));
						}
						return result;
					}
				});
				super.touchUp(event, x, y, pointer, button);
			}

			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				tab.moveBy(0, deltaY);

				if (tab.getY() >= 0) {
					state = PANTOP;
				} else if (tab.getY() <= 200 - CommonUtils.getScreenDelta() - tab.getHeight()) {
					state = PANDOWN;
				} else {
					state = FLIP;
				}

				// Stores the pan delta in the listener's own field, which the parameter shadows
				// here, for the glide in touchUp.
				this.deltaY = deltaY;
				super.pan(event, x, y, deltaX, deltaY);
			}
		});

		CoordTools.MarginBottomTo(top, itemGroup, 0);

	}

	class HuoyueItem extends ManageGroup {
		private GTask		data;
		private Image		bg;
		private Label		title;
		private Actor		icon;
		private SimpleButton	imgGo;
		private GImage		imgProgress;
		private Label		numProgress;

		public HuoyueItem(GTask data) {
			this.data = data;
			initUI();
		}

		private void initUI() {
			bg = new Image(atlas.findRegion("38"));
			CommonUtils.fill(this, bg);
			addActor(bg);
			title = CommonUtils.getTextBitmap(data.getTitle(), Color.WHITE, 1);
			addActor(title);
			CoordTools.locateTo(bg, title, 39, 18);

			imgProgress = new GImage(atlas.findRegion("37"));
			addActor(imgProgress);
			CoordTools.locateTo(bg, imgProgress, 37, 47);

			numProgress = CommonUtils.getTextBitmap(data.getCount()+"/"+data.getCountMax(), Color.WHITE, 0.8f);
			// Bar width scales with count over countMax: a 200-wide bar at 3 of 5 is clipped to
			// 120.
			imgProgress.setClip(0, 0, (int) (imgProgress.getWidth() * data.getCount() / data.getCountMax()), (int) imgProgress.getHeight());

			addActor(numProgress);
			CoordTools.locateTo(bg, numProgress, 232, 43);

			icon = data.getAwardsItem().getIconCopy('l');
			CoordTools.locateTo(bg, icon, 285, 10);
			addActor(icon);

			imgGo = new SimpleButton(atlas.findRegion("36")).addListener(new BtnClickAdapter() {
				public void onClick(InputEvent event) {
					// Parses the task description as a screen code. Codes 0 to 7 close the reward
					// panel through RewardGroup.getMe().del() and switch the screen with setUI.
					// Code 8 opens the treasure view without closing the panel, and any other
					// number does nothing. A non-numeric description makes parseInt throw
					// NumberFormatException.
					switch (Integer.parseInt(data.getDiscription())) {// 跳转界面id
					case 0:
						screen.setUI(MainUI.RANKSELECT);
						RewardGroup.getMe().del();
						break;
					case 1:
						screen.setUI(MainUI.BLESSGROUP);
						RewardGroup.getMe().del();
						break;
					case 2:
						RewardGroup.getMe().del();
						screen.setUI(MainUI.UPGRADE);
						break;
					case 3:
						RewardGroup.getMe().del();
						screen.setUI(MainUI.BLESSGROUP);
						break;
					case 4:
						RewardGroup.getMe().del();
						screen.setUI(MainUI.CHARACTORS);
						break;
					case 5:
						RewardGroup.getMe().del();
						screen.setUI(MainUI.CHARACTORS);
						break;
					case 6:
						RewardGroup.getMe().del();
						screen.setUI(MainUI.BOSSRANK);
						break;
					case 7:
						RewardGroup.getMe().del();
						screen.setUI(MainUI.CHARACTORS);
						break;
					case 8:
						UIFrameImpl.me.openTreasure();
						break;
					}
				}
			}).create();
			addActor(imgGo);
			CoordTools.locateTo(bg, imgGo, 355, 28);
		}

	}

	class Top extends ManageGroup {
		private Image		bg;
		private TextureAtlas	atlas;

		public Top(TextureAtlas atlas) {
			this.atlas = atlas;
			initUI();
		}

		private void initUI() {
			bg = new Image(atlas.findRegion("31"));
			addActor(bg);
			CommonUtils.fill(this, bg);

			// Five tier rows with ids 0 to 4, stacked 55 apart starting at y = 58.
			for (int i = 0; i < 5; i++) {
				HuoyueRewardUI item = new HuoyueRewardUI(atlas, i);
				item.setPosition(0, i * 55 + 58);
				addActor(item);
			}

			initTxt();
		}

		private void initTxt() {
			// Also assigns the outer numHuoyue and numLeftHuoyue fields.
			int huoyue = GUserData.getUserData().getActivePoint();
			numHuoyue = new GNumSprite(atlas.findRegion("27"), huoyue, -5);
			// Points left to the next multiple of 20: 47 gives 13, an exact multiple such as 60
			// gives 20, and from 100 up it is 0.
			int leftHuoyue = 20 - huoyue%20;
			if (huoyue >= 100) {
				leftHuoyue = 0;
			}
			numLeftHuoyue = new GNumSprite(atlas.findRegion("27"), leftHuoyue, -5);
			numLeftHuoyue.setAnchor(4);
			
			addActor(numHuoyue);
			addActor(numLeftHuoyue);
			CoordTools.locateTo(this, numHuoyue, 137, 13);
			CoordTools.locateTo(this, numLeftHuoyue, 84, 40);
		}
	}

	class HuoyueRewardUI extends ManageGroup {
		private Image		mark;
		private TextureAtlas	atlas;
		private int				id;
		private Actor end;

		public HuoyueRewardUI(TextureAtlas atlas, int id) {
			this.atlas = atlas;
			this.id = id;
			// id picks the mark and the points threshold. As 4 − id, it also picks the award slot
			// passed to GDailyAwards, getActiveStatus and CompleteActive, so id 0 pairs with slot
			// 4 and 100 points.
			setBounds(0, 0, 400, 55);
			initUI();
		}

		private void updateUI() {
			// Group.clear removes children, actions and listeners, so the rebuild after a claim
			// starts from an empty row and rereads the claimed status.
			clear();
			initUI();
		}

		private void initUI() {
			mark = new Image(atlas.findRegion(marks[id]));
			addActor(mark);
			mark.setPosition(62, id + 23, Align.center);

			// Award icons sit 56 apart from x = 120, with quantities shown for item types 4, 5 and
			// 6.
			for (int i = 0; i < GDailyAwards.getActiveAwardsItem(4 - id).size; i++) {
				Item item = GDailyAwards.getActiveAwardsItem(4 - id).get(i);
				Icon icon = item.getIconCopy('s');
				icon.setCanShowDetail();
				addActor(icon);
				icon.setPosition(i * 56 + 120, id + 2);
				if (item.getItemType() == 4 || item.getItemType() == 6 || item.getItemType() == 5) {
					icon.showNum(true);
				}
			}
			int points[] = { 100, 80, 60, 40, 20 };
			int activePoint = GUserData.getUserData().getActivePoint();
			mark.setVisible(false);
			int state = 0;// 0未激活,1可激活,2已激活
			// Worked case: with 65 active points and unclaimed slots, id 2 (60 points) becomes
			// claimable while id 1 (80 points) stays locked. A claimed slot takes state 2 whatever
			// the points.
			if (GUserData.getUserData().getActiveStatus(4 - id)) {
				state = 2;
			} else if (activePoint >= points[id]) {
				state = 1;
			}

			switch (state) {
			case 0:
				end = new Image(atlas.findRegion("29"));
				end.setPosition(320, 17);
				break;
			case 1:
				// On a 200 response, the row rebuilds itself, shows the award toast and updates
				// the reward tip. The mark is shown for claimable and claimed tiers only.
				end = new SimpleButton(atlas.findRegion("14")).create().addListener(new BtnClickAdapter() {
					public void onClick(InputEvent event) {
						Request request = new Request();
						request.CompleteActive(4 - id);
						request.addListener(new RequestListener() {
							@Override
							public void response(int code) {
								if (code == 200) {
									updateUI();
									CommonUtils.toastAward(GameAward.getAwardItems());
									RewardGroup.getMe().updateTip();
								}
								super.response(code);
							}
						});
					};
				});
				end.setPosition(320, 10);
				mark.setVisible(true);
				break;
			case 2:
				end = new Image(atlas.findRegion("74"));
				end.setPosition(320, 17);
				mark.setVisible(true);
				break;
			}
			addActor(end);

		}

	}
}
