/*
 * Shows the results screen after a run. initData copies the score, the score bonus percent, the
 * run's gold, the high score and a combined treasure count from GPlayData and GUserData. initRes
 * loads the two account atlases. initFrame reads those values and ATLASAccount, so it relies on
 * both having run first. If the treasure count is nonzero it shows an award popup on the top
 * layer, otherwise it may show a red-packet popup; it then lays out the score panel and the
 * continue button. initConfig sets the host screen's side buttons and background, and initTeach
 * can run a one-time tutorial that removes the award popup.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameTest.Test;

public class EndlessAcountGroup extends UIFrameGroupImpl {
	private UIFrameImpl screen;
	private int numAccountAddition = 0;
	private int numAccount = 0;
	private int numCoin = 0;
	/**
	 * Set in initData; zero sends initFrame to the red-packet branch instead of the treasure
	 * branch.
	 */
	private int numTreasure;
	private int numHistory;
	private TextureAtlas ATLASAccount;
	private TextureAtlas ATLASBG;
	private Image imgTopBG;
	private Image imgBottomBG;
	private Image imgIcon;
	private Image imgHistory;
	private Label txt1;
	private GNumSprite txt2;
	private GNumSprite txt3;
	private GNumSprite txt4;
	private SimpleButton btnContinue;
	private Item[] items;
	/**
	 * Stays null when the award list is empty, which is why the tutorial step checks it before
	 * removing.
	 */
	private TreasureHuntGroup.GetItemGroup box;
	private TreasureHuntGroup.HongbaoGroup hongbaoGroup;
	int[] types = {334, 333, 333};
	int[] rares = {300, 350, 100, 100, 100, 50};
	int[] qualitys = {900, 100, 0};
	int level = 1;

	public EndlessAcountGroup(UIFrameImpl mainUI) {
		this.screen = mainUI;
	}

	@Override
	public void initData() {
		super.initData();

		numAccountAddition = GPlayData.getScorePer();
		numAccount = GPlayData.getScore();
		numCoin = GPlayData.getRankPassGold();
		numHistory = GUserData.getUserData().getHighScore();
		// Sums three counters, e.g. 0 treasures, 1 C box and 0 F boxes gives 1, which is enough to
		// pick initTreasure.
		numTreasure = GPlayData.getTreasureCount() + GPlayData.getCboxCount() + GPlayData.getFboxCount();

		// Reports the run's gold under this label string through Test.gameSuccessStatistical.
		Test.gameSuccessStatistical(numCoin, "无尽金币");
	}

	@Override
	public void initRes() {
		super.initRes();
		ATLASAccount = getTextureAtlas("ui/ui_account.pack");
		// Each atlas is registered right after loading so it is freed when the screen ends.
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account.pack");
		ATLASBG = getTextureAtlas("ui/ui_account_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account_bg.pack");
	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	@Override
	public void initFrame() {
		super.initFrame();

		// With a zero total, initHongbao still shows nothing unless the red-packet count is
		// positive, so a run may end with no popup at all.
		if (numTreasure != 0) {
			initTreasure();
		} else {
			initHongbao();
		}

		setAccountBG();
		setBtn();

	}

	/**
	 * The array is sized by numTreasure and filled in order from GameAward's award list. Slots
	 * past the end of that list stay null.
	 */
	private void initTreasure() {
		items = new Item[numTreasure];
		Array<Item> tmps = GameAward.getAwardItems();
		for (int i = 0; i < tmps.size; i++) {
			items[i] = tmps.get(i);
		}

		if (tmps.size > 0) {
			box = new TreasureHuntGroup.GetItemGroup(items);
			GStage.addToLayer(GLayer.top, box);
		}
	}

	private void initHongbao() {
		if (GPlayData.getHongbaoCount() > 0) {
			// Only the first entry of NetUtil.awards_temp2 is passed to the red-packet popup.
			hongbaoGroup = new TreasureHuntGroup.HongbaoGroup(NetUtil.awards_temp2[0]);
			GStage.addToLayer(GLayer.top, hongbaoGroup);
		}
	}

	private void setBtn() {
		btnContinue = new SimpleButton(ATLASAccount.findRegion("9")).setListener(new BtnClickListener() {
			@Override
			public void onUp(InputEvent event) {
			}

			@Override
			public void onDown(InputEvent event) {
			}

			@Override
			public void onClick(InputEvent event) {
				// Disposes the current screen content and plays the confirm sound before switching
				// the host to BLESSGROUP.
				screen.dispose();
				SoundManager.sure();

				screen.setUI(MainUI.BLESSGROUP);
			}
		}).create();
		CoordTools.center(btnContinue);
		addActor(btnContinue);
		// Centering first sets the x position; this call then sets the vertical offset of 110 from
		// this group's bottom.
		CoordTools.MarginInnerBottomTo(this, btnContinue, 110);

	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	/**
	 * Builds a chain of actors, each placed relative to the one before it with MarginBottomTo: the
	 * top banner at y 205, the bonus label, the score, the gold, the bottom panel and the history
	 * row. This order matters because each placement reads the position of an actor placed
	 * earlier.
	 */
	private void setAccountBG() {

		imgTopBG = new Image(ATLASAccount.findRegion("18"));
		CoordTools.center(imgTopBG);
		imgTopBG.setY(205);
		addActor(imgTopBG);

		// The [GREEN]...[] markup colors only the value, e.g. a bonus of 15 shows 15% in green
		// after the white prefix.
		txt1 = CommonUtils.getTextBitmap("分数加成：[GREEN]" + numAccountAddition + "%[]", Color.WHITE, 1f);
		txt2 = new GNumSprite(ATLASAccount.findRegion("22"), numAccount, -2);
		txt3 = new GNumSprite(ATLASAccount.findRegion("12"), numCoin, -2);
		addActor(txt1);
		addActor(txt2);
		addActor(txt3);

		CoordTools.horizontalCenter(txt1);
		CoordTools.horizontalCenter(txt2);
		CoordTools.horizontalCenter(txt3);

		CoordTools.MarginBottomTo(imgTopBG, txt1, 10);
		CoordTools.MarginBottomTo(txt1, txt2, 10);
		CoordTools.MarginBottomTo(txt2, txt3, 10);

		imgIcon = new Image(ATLASAccount.findRegion("100"));
		addActor(imgIcon);
		// The coin icon sits 2 units to the left of the gold number, aligned with its top edge.
		CoordTools.MarginLeftTo(txt3, imgIcon, 2);
		CoordTools.MarginInnerTopTo(txt3, imgIcon, 2);

		imgBottomBG = new Image(ATLASAccount.findRegion("19"));
		CoordTools.center(imgBottomBG);
		CoordTools.MarginBottomTo(txt3, imgBottomBG, 40);
		addActor(imgBottomBG);

		imgHistory = new Image(ATLASAccount.findRegion("20"));
		addActor(imgHistory);
		CoordTools.MarginBottomTo(imgBottomBG, imgHistory, 10);

		txt4 = new GNumSprite(ATLASAccount.findRegion("11"), numHistory, -2);
		addActor(txt4);
		CoordTools.MarginBottomTo(imgBottomBG, txt4, 11);

		// These absolute adjustments run after the relative placement and replace its x position
		// for the history image and shift the high-score number.
		imgHistory.setX(78);
		txt4.moveBy(227, 3);
	}

	@Override
	public void initButton() {
		super.initButton();
	}

	@Override
	public void initParticles() {
		super.initParticles();
	}

	@Override
	public void initListener() {
		super.initListener();
	}

	@Override
	public void initAction() {
		super.initAction();
	}

	@Override
	public void initConfig() {
		super.initConfig();
		// Tags this UI as ACCOUNT, shows four host buttons and hides both shop buttons. The
		// background uses ATLASBG, so initRes must have run before this.
		setUIID(MainUI.ACCOUNT);
		screen.getMessageBtn().setVisible(true);
		screen.getTreasureBtn().setVisible(true);
		screen.getVipBtn().setVisible(true);
		screen.getOptionBtn().setVisible(true);
		
		screen.getShopBtn().setVisible(false);
		screen.getpShop().setVisible(false);

		screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("1")));
	}

	@Override
	public void whenRemove() {
	}

	@Override
	public void initTeach() {
		// The shop tip is shown every time; tutorial 7 runs only when NetUtil.isTeachA() is true
		// and that tutorial has not been done yet.
		CommonUtils.showBlackShopTip();
		if (NetUtil.isTeachA()) {
			if (!UITeach.hasTeach(7)) {
				final UITeach teach = new UITeach(7);
				teach.begin();

				// The queued steps run in this order: wait 0.5 s, dim the screen, show the teach17
				// text, remove the popup, then point at the host's button at index 1.
				teach.delay(0.5f);

				teach.blackBg();
				teach.showTalk(0, GStrRes.teach17.get());

				teach.newCommand(new UITeach.CustomAction() {

					@Override
					public void handle(float delta) {
						if(box != null)
							box.remove();
						// endCommand marks this custom step as finished so the tutorial can move
						// to the next step.
						teach.endCommand();
					}
				});

				teach.pointTo(screen.getBtns()[1]);

				teach.end();
			}
		}
	}
}
