/*
 * Shows the daily sign-in reward popup: a dimmed full-screen mask and a panel listing seven day
 * rows, each with its reward icons and two claim buttons. The constructor builds the panel and its
 * rows, then starts the open animation. A row's state comes from the user's login-day count and
 * today's login flag. A claim sends a network request, shows the awards and closes the popup.
 * Follow-up work is put in a static list shared by all instances; this class only adds to it and
 * clears it, and callers read it through getOrderRunnables.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GDailyAwards;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.sg.cyvidex.gameTest.Test;

import java.util.ArrayList;

/**
 * 每日登陆界面
 */
public class LoginGroup extends ManageGroup {

	/**
	 * Static, so tasks queued by any popup outlive it until clearOrderRunnable is called; nothing
	 * here runs them.
	 */
	private static Array<Runnable> orderRunnables = new Array<Runnable>(1);

	protected Actor mask;
	private UI ui;

	/**
	 * initUI must run first because initActions animates the mask and panel it creates.
	 */
	public LoginGroup() {
		initUI();
		initActions();
	}

	/**
	 * The mask fades from the 0 alpha it was made with to 0.85 over 0.2s. The panel opens
	 * vertically from 20% height to full over 0.1s, scaled about its bottom-left origin.
	 */
	protected void initActions() {
		mask.addAction(Actions.alpha(0.85f, 0.2f));
		CommonUtils.setOrigin(ui, 0f, 0f);
		ui.setScaleY(0.2f);
		ui.addAction(Actions.scaleTo(1.0f, 1.0f, 0.1f));
	}

	/**
	 * The group and mask are sized to the full screen before the panel is centred, and the panel
	 * is then raised 130 units.
	 */
	protected void initUI() {
		mask = CommonUtils.createImgMask(0f);
		addActor(mask);
		CommonUtils.fullScreen(this);
		CommonUtils.fullScreen(mask);
		ui = new UI();
		addActor(ui);
		CoordTools.horizontalCenter(ui);
		ui.moveBy(0, 130);
		initTeach();
	}

	/**
	 * The mask fade and panel collapse finish within 0.2s; the 0.3s delay lets both end before the
	 * group removes itself from the stage.
	 */
	public void exitAction() {
		mask.addAction(Actions.alpha(0.0f, 0.2f));
		ui.addAction(Actions.scaleTo(1.0f, 0.0f, 0.1f));
		addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
	}

	/**
	 * The guide runs only when the day-one single-claim button is attached, which happens only
	 * when the user's double-reward value is 0, and only while the user's max rank is 1.
	 */
	public void initTeach() {
		if (ui.getTeachButton().getParent() != null) {
			if (GUserData.getUserData().getMaxRank() == 1) {
				UITeach teach = new UITeach(-1);
				teach.begin();
				teach.delay(0.3f);
				teach.blackBg();
				teach.pointTo(ui.getTeachButton());
				teach.end();
			}
		}
	}

	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}

	/**
	 * Always returns true, even for a null or repeated task, which is appended again.
	 */
	public static boolean addOrderScuess(Runnable runnable) {
		orderRunnables.add(runnable);
		return true;
	}

	public static void clearOrderRunnable() {
		orderRunnables.clear();
	}
	
	/**
	 * Panel content that shares one texture atlas with all its rows. The atlas is registered to be
	 * disposed when the game ends.
	 */
	class UI extends Group {
		private TextureAtlas atlas;
		private Image bg;
		private Image bgTop;
		ArrayList<SlidingList.SlidingItem> items;
		private SlidingList list;

		private Image txt;

		/**
		 * Assumes the list holds at least one row and that the first is a BuyItem, which the
		 * constructor always ensures.
		 */
		public SimpleButton getTeachButton() {
			return ((BuyItem) items.get(0)).getBtnGet();
		}

		public UI() {
			atlas = GAssetsManager.getTextureAtlas("ui/ui_login.pack");
			DisposeTools.addATLASToDisposeWhileEnd("ui/ui_login.pack");
			bg = new Image(atlas.findRegion("01"));
			CommonUtils.fill(this, bg);
			addActor(bg);
			
			bgTop=new Image(atlas.findRegion("71"));
			addActor(bgTop);
			CoordTools.horizontalCenter(bgTop);
			// The net y is -140 + 13 = -127.
			bgTop.setY(-140);
			bgTop.moveBy(0, 13);
			
			items = new ArrayList<SlidingList.SlidingItem>();
			// Builds one row for each day index 0 to 6, in order, so the row for day i sits at
			// list position i.
			for (int i = 0; i < 7; i++) {
				items.add(new BuyItem(LandRewardUtil.getLandData(i)));
			}
			list = new SlidingList(480, 848, -8, items);
			addActor(list);
			list.setPosition(0, 45);
			txt = new Image(atlas.findRegion("72"));
			addActor(txt);
			txt.setPosition(85, 565);
			Label fagongsi =CommonUtils.getTextBitmap("选择双倍礼包，送VIP礼包", Color.WHITE, 0.8f);
			addActor(fagongsi);
			// top | left
			fagongsi.setAlignment(10);
			CoordTools.locateTo(bg, fagongsi, 150,605);
		}

		/**
		 * One day's row. bgExpc, mark, the buttons and the claimed or not-yet images are switched
		 * by updateState to match the current day.
		 */
		class BuyItem extends SlidingList.SlidingItem {
			private int id;
			private Image bgCommon;
			private Actor bgExpc;
			private Image mark;
			private SimpleButton btnGet;
			private SimpleButton btnGet2;
			private Image imgGeted;
			private Image imgNotGet;

			/**
			 * id is the day index 0 to 6, which is compared against the login-day count.
			 */
			public BuyItem(final LandData data) {
				super();
				id = data.getDay();
				bgCommon = new Image(atlas.findRegion("43"));
				CommonUtils.fill(this, bgCommon);
				addActor(bgCommon);
				bgExpc = new Image(atlas.findRegion("44"));
				CommonUtils.fill(this, bgExpc);
				addActor(bgExpc);
				// Shows the 1-based day, so id 0 shows 1 and id 6 shows 7.
				GNumSprite day = new GNumSprite(atlas.findRegion("47"),
						(id + 1), -2);
				addActor(day);
				day.setPosition(41, 17);

				ArrayList<Icon> icons = data.getIcon();

				for (int i = 0; i < icons.size(); i++) {

					Icon icon = icons.get(i);
					// Icons run left to right 59 units apart from x=108, so the third icon (i=2)
					// sits at x=226.
					icon.setPosition(i * 59 + 108, 18);

					addActor(icon);
				}

				mark = new Image(atlas.findRegion("49"));
				addActor(mark);
				mark.setPosition(22, 46);
				// Single claim: sends the land7 request, and on any failure or a 200 response
				// refreshes the row and closes the popup.
				btnGet = new SimpleButton(atlas.findRegion("14")).create()
						.addListener(new BtnClickAdapter() {
							public void onClick(InputEvent event) {
								NetUtil.Request request = new NetUtil.Request();
								request.land7();
								request.addListener(new NetUtil.RequestListener() {

									@Override
									public void response(int error) {

									// Only a 200 status logs the statistic, shows the awards and
									// closes; other statuses go straight to the parent handler.
									if (error == 200) {
											Test.gameBlessGroupStatistical("登陆奖励");
										CommonUtils.toastAward(GameAward
												.getAwardItems());
										updateState();
										exitAction();
									}
										super.response(error);
									}

									// A failed request still refreshes the row and closes the
									// popup, so the user isn't left on a stale panel.
									@Override
									public void failed(int error) {

										updateState();
										exitAction();
									}

								});
								super.onClick(event);
							}
						});
				// The button is always built, but it is attached only when the double-reward value
				// is 0. When it is not attached, getParent is null and initTeach skips the guide.
				if (GUserData.getUserData().getDoubleReward() == 0) {
					addActor(btnGet);
				}
				btnGet.setPosition(234, 28);

				// Double claim: the result depends on the user's double-reward value at click
				// time.
				btnGet2 = new SimpleButton(atlas.findRegion("15")).create()
						.addListener(new BtnClickAdapter() {
							public void onClick(InputEvent event) {
								// With the value at 1, it sends the same land7 request. A 200
								// response also queues an extra award request for the day.
								if (GUserData.getUserData().getDoubleReward() == 1) {
									NetUtil.Request request = new NetUtil.Request();
									request.land7();
									request.addListener(new NetUtil.RequestListener() {

										@Override
										public void response(int error) {

											if (error == 200) {
												Test.gameBlessGroupStatistical("双倍登陆奖励");
												CommonUtils.toastAward(GameAward
														.getAwardItems());
												updateState();
												exitAction();

												// The queued task picks the extra awards by the
												// login-day count at the time it runs, not when it
												// was queued.
												addOrderScuess(new Runnable() {

													@Override
													public void run() {
														NetUtil.Request request = new NetUtil.Request();
														// Only counts 0 to 6 have a case. For any other
														// count the array stays null and null is passed to
														// getAward.
														String[] string = null;
														switch (GUserData
																.getUserData()
																.getLoginDays()) {
														// String concatenation gives "Equipment@3@-1@1" and
														// "Diamond@288" for count 0.
														case 0:
															string = new String[] {
																	"Equipment@"
																			+ 3
																			+ "@"
																			+ -1
																			+ "@"
																			+ 1,
																	"Diamond@"
																			+288 };
															break;
														case 1:
															string = new String[] { "Gold@"
																	+ 2000 };
															break;
														case 2:
															string = new String[] { "Fragment@"
																	+ 2
																	+ "@"
																	+ 10 };
															break;
														case 3:
															string = new String[] {
																	"Equipment@"
																			+ 2
																			+ "@"
																			+ -1
																			+ "@"
																			+ 1,
																	"Fragment@"
																			+ 2
																			+ "@"
																			+ 10 };
															break;
														case 4:
															string = new String[] { "Diamond@" +200 };
															break;
														case 5:
															string = new String[] {
																	"Gold@"
																			+ 2000,
																	"Equipment@"
																			+ 51
																			+ "@"
																			+ -1
																			+ "@"
																			+ 1 };
															break;
														case 6:
															string = new String[] { "Fragment@"
																	+ 2
																	+ "@"
																	+ 20 };
															break;

														}

														// The award call is static and does not use the
														// request built above. The listener below is
														// attached to that separate request object.
														NetUtil.Request.getAward(string);
														request.addListener(new NetUtil.RequestListener() {

															@Override
															public void response(
																	int error) {
																if (error == 200) {
																	updateState();
																	exitAction();
																}
															}
														});
														// Written after the award call whatever its outcome,
														// since the call's result isn't checked here.
														GRecord.writeRecorddata(0);
													}
												});

											}
											super.response(error);
										}

										@Override
										public void failed(int error) {
											updateState();
											exitAction();
										}

									});
								} else {

									// With any other value, a gift panel opens on the top layer
									// instead of a claim, and a task is queued that detaches the
									// single-claim button from this row.
									RankSelectGroup.GiftGroup giftGroup = new RankSelectGroup.GiftGroup(5);
									GStage.addToLayer(GLayer.top, giftGroup);

									addOrderScuess(new Runnable() {

										@Override
										public void run() {
											removeActor(btnGet);
										}
									});
								}
								super.onClick(event);
							}
						});
				addActor(btnGet2);
				btnGet2.setPosition(324, 28);
				// The claimed and not-yet images share btnGet2's spot; updateState shows at most
				// one of the three.
				imgGeted = new Image(atlas.findRegion("42"));
				addActor(imgGeted);
				imgGeted.setPosition(324, 28);
				imgNotGet = new Image(atlas.findRegion("29"));
				addActor(imgNotGet);
				imgNotGet.setPosition(324, 28);

				updateState();
			}

			public SimpleButton getBtnGet() {
				return btnGet;
			}

			/**
			 * Only swaps the reference: the old button stays attached and keeps its listener, and
			 * the new one isn't added to the row.
			 */
			public void setBtnGet(SimpleButton btnGet) {
				this.btnGet = btnGet;
			}

			/**
			 * Adds a new particle child on each call.
			 */
			private void initParticle() {
				GParticleSprite p = GData
						.getNewParticleSprite("ui_JiangLi_DengLu");
				addActor(p);
				CommonUtils.setParticleState(this, p);
			}

			/**
			 * Runs at build time and after each claim result. A call on the current-day row adds
			 * another particle effect.
			 */
			private void updateState() {
				if (id == LandRewardUtil.getCurDay()) {
					bgCommon.setVisible(false);
					bgExpc.setVisible(true);
					initParticle();
				} else {
					bgCommon.setVisible(true);
					bgExpc.setVisible(false);
				}

				// Example with a login count of 2: rows 0–1 show claimed, row 2 is highlighted
				// with buttons unless already logged in today, and rows 3–6 show not-yet.
				if (id < LandRewardUtil.getCurDay()) {
					imgGeted.setVisible(true);
					imgNotGet.setVisible(false);
					btnGet.setVisible(false);
					btnGet2.setVisible(false);
					mark.setVisible(false);
				} else if (id == LandRewardUtil.getCurDay()) {
					mark.setVisible(true);
					// The today flag marks the current day as already claimed, so both buttons
					// hide.
					if (LandRewardUtil.isLoginToday()) {
						imgGeted.setVisible(true);
						imgNotGet.setVisible(false);
						btnGet.setVisible(false);
						btnGet2.setVisible(false);
					} else {
						imgGeted.setVisible(false);
						imgNotGet.setVisible(false);
						btnGet.setVisible(true);
						btnGet2.setVisible(true);
					}

				} else {
					imgGeted.setVisible(false);
					imgNotGet.setVisible(true);
					btnGet.setVisible(false);
					btnGet2.setVisible(false);
					mark.setVisible(false);
				}
			}
		}

	}

	/**
	 * Day's reward data, loaded from GDailyAwards by day index when it is built.
	 */
	static class LandData {
		private int day;
		private Array<Item> rewards;
		private String name;

		public LandData(int day) {
			this.day = day;
			this.rewards = GDailyAwards.getWeekAwardsItem(day);
			this.name = GDailyAwards.getWeekName(day);
		}

		public int getDay() {
			return day;
		}

		public Array<Item> getRewards() {
			return rewards;
		}

		public String getName() {
			return name;
		}

		/**
		 * Builds fresh small ('s') icons with counts on every call, so each row gets its own
		 * actors.
		 */
		public ArrayList<Icon> getIcon() {
			ArrayList<Icon> icons = new ArrayList<Icon>();

			for (int i = 0; i < rewards.size; i++) {

				Icon icon = rewards.get(i).getIcon('s');
				icon.showNum(true);
				icons.add(icon);
			}

			return icons;
		}
	}

	/**
	 * Thin wrappers over the user data, so the rows read the live login-day count and today flag
	 * each time.
	 */
	static class LandRewardUtil {
		public static int getCurDay() {
			return GUserData.getUserData().getLoginDays();
		}

		public static boolean isLoginToday() {
			return GUserData.getUserData().isLoginToday();
		}

		public static LandData getLandData(int day) {
			return new LandData(day);
		}

	}
}
