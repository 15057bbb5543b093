/*
 * Builds the blessing screen shown before an endless run: a frame, a table of five purchasable
 * rows and, for the ENDLESS type only, a bottom bar with attack and back buttons, the current
 * blessing text and particle effects. Each row's buy button sends a prop request through NetUtil.
 * On a 200 response it either reveals the blessing text (row 0) or refreshes the row's count
 * badge. The attack button requests an endless match and, on success, switches music and play data
 * before opening GMainScene. Frame building reads atlasUI and publicAtlas, so initRes has to run
 * first, and initTeach needs the rows that initFrame creates.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.EndlessItem;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameTest.Test;

import java.util.ArrayList;
import com.badlogic.gdx.utils.Align;

public class BlessGroup extends UIFrameGroupImpl {
	/**
	 * Only ENDLESS changes the layout in initFrame; the other values build the frame and rows
	 * without the bottom bar.
	 */
	public static final int ENDLESS =0;
	public static final int GOLD = 1;
	public static final int ADVANCE_GOLD = 2;
	public static final int DIAMOND = 3;
	public static final int ADVANCE_DIAMOND = 4;
	/**
	 * Owning frame whose shared buttons and background initConfig changes, and which the back
	 * button disposes.
	 */
	private UIFrameImpl screen;
 
	/**
	 * Set through setType after construction and read in initFrame, so it has to be set before the
	 * frame is built.
	 */
	private int type;

	/**
	 * Rows in table order; index 0 is the row the tutorial points at.
	 */
	private ArrayList<BlessItem> blessItems = new ArrayList<BlessGroup.BlessItem>();
	private TextureAtlas atlasUI;
	private TextureAtlas atlasBG;
	private TextureAtlas publicAtlas;
	private Image line;
	private Image imgTxtbg;
	private SimpleButton btnAttack;
	private SimpleButton btnback;

	/**
	 * Returns this so it can be chained onto the constructor.
	 */
	public BlessGroup setType(int type) {
		this.type = type;
		return this;
	}
	
	public BlessGroup(UIFrameImpl screen) {
		this.screen = screen;
	}
	
	/**
	 * Creates a new particle sprite on every call and places it on imgTxtbg, which only initBottom
	 * creates.
	 */
	protected void showEffect() {
		pEffect = GData.getNewParticleSprite("ui_WuJin_DaoJu_ZhuFu");
		CommonUtils.setParticleState(imgTxtbg, pEffect);
		addActor(pEffect);
		
	}
	
	//数据初始化
	@Override
	public void initData() {
		super.initData();
		// Fires the endless leaderboard request; the response is not handled here.
		new NetUtil.Request().getEndLessListLeader();
	}
	
	//资源的加载
	@Override
	public void initRes() {
		super.initRes();
		atlasUI = getTextureAtlas("ui/ui_blessing.pack");
		// Each atlas is registered for disposal at the end so it outlives this group's own
		// removal.
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_blessing.pack");
		atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
		publicAtlas =  CommonUtils.getPublicAtlas();
	}
	
	@Override
	public void initBackground() { 
		super.initBackground();
	}
	
	//框架的初始化
	@Override
	public void initFrame() {
		
		super.initFrame();
		// The bottom image is added first so every later actor draws above it.
		initBottom2();
		initTop();
		initItemsUI();
		if (type==ENDLESS) {
			initBottom();
		}
		switch (type) {
		case ENDLESS:
			break;
		case GOLD:

			break;
		case ADVANCE_GOLD:

			break;
		case DIAMOND:

			break;
		case ADVANCE_DIAMOND:

			break;
		default:
			break;
		}

	}
	private Image bottom;
	private void initBottom2(){
		bottom = new Image(publicAtlas.findRegion("2"));
		addActor(bottom);
		// Subtracting getScreenDelta moves it up by the same amount as the other bottom-bar
		// elements.
		bottom.setY(600-CommonUtils.getScreenDelta());
		bottom.setTouchable(Touchable.disabled);		
	}
	
	private void initTop() {
		// The side frame is stretched to 430 high, starting at y 185 just below the title frame.
		line = new Image(publicAtlas.findRegion("kuang2"));
		line.setPosition(0, 185);
		line.setHeight(430);
		addActor(line);
		Image top = new Image(publicAtlas.findRegion("kuang1"));
		Image title = new Image(atlasUI.findRegion("01"));
		addActor(top);
		addActor(title);
		top.setPosition(GMain.gameWidth() / 2, 200, Align.center);
		title.setPosition(GMain.gameWidth() / 2 + 3, 163, Align.center);
		top.setTouchable(Touchable.disabled);
		title.setTouchable(Touchable.disabled);
		line.setTouchable(Touchable.disabled);
	}

	private void initBottom() {
		// Sends endlessAttack for the user's pursued ranking and waits for the response before
		// leaving the screen.
		btnAttack = new SimpleButton(atlasUI.findRegion("19")).setMode(1).setDownImage(atlasUI.findRegion("20")).
		addListener(new BtnClickAdapter(){
			@Override
			public void onClick(InputEvent event) {
				NetUtil.Request request = new NetUtil.Request();
				request.endlessAttack(GUserData.getUserData().getBePursuePaiming());
				request.addListener(new NetUtil.RequestListener() {
					@Override
					public void response(int code) {
						// Only code 200 starts the endless game; super.response runs for every
						// code, after the screen switch when the code is 200.
						if(code == 200) {
							Test.endlessOrConfirm = "无尽";
							GSound.initMusic(GSound.MUSIC_ENDLESS);
							GSound.playMusic();
							GPlayData.initEndlessMode();
							UIFrameImpl.me.setScreen(new GMainScene());
						}
						super.response(code);
					}
				});
			}
		}).create();
		CoordTools.horizontalCenterTo(this, btnAttack);
		
		imgTxtbg = new Image(atlasUI.findRegion("02"));
		CoordTools.horizontalCenterTo(this, imgTxtbg);
		addActor(btnAttack);
		addActor(imgTxtbg);
		// setPosition replaces the x set by horizontalCenterTo above, so the attack button sits at
		// x 241 and the back button at x 121.
		btnAttack.setPosition(241,693-CommonUtils.getScreenDelta());
		btnback= new SimpleButton(atlasUI.findRegion("17")).setMode(1).setDownImage(atlasUI.findRegion("18")).
		addListener(new BtnClickAdapter(){
			@Override
			public void onClick(InputEvent event) {
				// The screen is disposed and LeaderboardGroup.isBack is set before the endless
				// leaderboard is requested.
				screen.dispose();
				Test.endlessOrConfirm = "无尽";
				LeaderboardGroup.isBack = true;
				UIFrameImpl.me.setUI(MainUI.ENDLESS);
			}
		}).create();
		
		CoordTools.horizontalCenterTo(this, btnback);
		addActor(btnback);
		btnback.setPosition(121, 693-CommonUtils.getScreenDelta());
		
		imgTxtbg.setPosition(244, 680-CommonUtils.getScreenDelta(), Align.center);
		// A blessing id of -1 is treated as no blessing: the text background is hidden and the
		// label is emptied below.
		if(GUserData.getUserData().getBlessId() == -1){
			imgTxtbg.setVisible(false);
		}

		// The label starts with the info for the current id; the branch below then sets the same
		// info or an empty string.
		lable = CommonUtils.getTextBitmap(GPlayData.Bless.getInfo(GUserData.getUserData().getBlessId()), Color.YELLOW, 1);
		lable.setWidth(330);
		addActor(lable);
		// Left margin is gameWidth/2 minus half the preferred width, for example 240 - 100 = 140
		// for a 480-wide game and a 200-wide text.
		CoordTools.MarginScreenLeft(lable, GMain.gameWidth() / 2 - lable.getPrefWidth() / 2);
		lable.setY(GMain.gameHeight()-180);
		if(GUserData.getUserData().getBlessId() != -1){
			lable.setText(GPlayData.Bless.getInfo(GUserData.getUserData().getBlessId()));
		}else{
			lable.setText("");
		}
		
		pBtn = GData.getNewParticleSprite("ui_WuJin_PiPei_AnNiu");
		CommonUtils.setParticleState(btnAttack, pBtn);
		// Flips the button particle vertically so it matches the button's orientation.
		pBtn.getEffect().setFlip(false, true);
		addActor(pBtn);
		
	}
	private Label lable; 

	private Table tab;
	private void initItemsUI() {
		tab = new Table();
		// Rows get ids 0, 1, 2, 3 and 5; id 4 is skipped, so the fifth row uses the index-5 intro
		// and button regions.
		for (int i = 0; i < 5; i++) {
			blessItems.add(new BlessItem(atlasUI,i==4?5:i));
			tab.add(blessItems.get(i));
			tab.row();
		}
		addActor(tab);
		tab.setWidth(GMain.gameWidth());
		// The last padding argument is -8 - delta/4, for example -18 when the delta is 40, so rows
		// pack tighter on shorter screens.
		CommonUtils.reSizeTabPad(tab, 0, 0, 0, -8- CommonUtils.getScreenDelta()/4);
		tab.pack();
		tab.layout();
		CoordTools.horizontalCenter(tab);
		tab.setY(190);
	}
	
	private GParticleSprite pBtn;
	private GParticleSprite pEffect;
	
	class BlessItem extends ManageGroup{
	    /**
	     * Indexed by the row id, so these six entries cover ids 0 to 5.
	     */
	    private String[] intros={"12", "13","14","15","16","21"};
	    private String[] btns={"07", "08","09","10","06","22"};
	    private int[] prices={300, 200, 500, 800, 10};
		private Image bg;
		private Image imgIntro;
		Icon icon;
		Image numKuang;
		GNumSprite numSprite;
		private SimpleButton btnBuy;
		private TextureAtlas atlas;
		private int id;
		public BlessItem(TextureAtlas atlas,int id) {
			this.atlas = atlas;
			this.id=id;
			// The item is fetched by id first because the icon, count badge and toast text all
			// read from it.
			item = GUserData.getUserData().getEndlessItem(id);
			bg = new Image(atlas.findRegion("11"));
			addActor(bg);
			setBounds(0, 0, bg.getWidth(), bg.getHeight());
			imgIntro = new Image(atlas.findRegion(intros[id]));
			CoordTools.verticalCenterTo(this, imgIntro);
			imgIntro.setX(112);
			addActor(imgIntro);
			icon=item.getIconCopy('m');
			
			icon.setCanShowDetail();
			addActor(icon);
			// Row 0 gets no count badge, so numSprite stays null and setnumSprite does nothing for
			// it.
			if (id!=0) {
			    numKuang = new Image(atlas.findRegion("04"));
				CoordTools.locateTo(icon, numKuang , 5, 13);
				addActor(numKuang);
				numSprite=new GNumSprite(atlas.findRegion("05"), item.getNum(), 0);
				// The number's x offset is 8 for a count below 10 and 2 otherwise, shifting
				// two-digit counts left to stay inside the frame.
				CoordTools.locateTo(numKuang, numSprite, icon.getNum()<10?13-5:7-5, 0);
				addActor(numSprite);
				if (icon.getNum()>0) {
					numKuang.setVisible(true);
					numSprite.setVisible(true);
				}else {
					numKuang.setVisible(false);
					numSprite.setVisible(false);
				}
			}
			// The badge was placed before this move and scale, so it is positioned from the icon's
			// original location.
			icon.moveBy(18, 13);
			icon.setScale(0.65f);
			final GUserData user = GUserData.getUserData();
			icon.setAutoColor(false);
 
			
			btnBuy = new SimpleButton(atlas.findRegion(btns[id])).addListener(new BtnClickListener() {
				
				@Override
				public void onUp(InputEvent event) {
					
				}
				
				@Override
				public void onDown(InputEvent event) {
					
				}
				
				@Override
				public void onClick(InputEvent event) {
					// Only the id-5 row passes id >= 4. Below 30 diamonds it shows the shortage
					// dialog and sends no request.
					if(id >= 4 && GUserData.getUserData().getDiamond() < 30){
						DialogManager.getInstance().CreateDiamondldNotEnough();
						return;
					}
					NetUtil.Request request = new NetUtil.Request();
					// The id is narrowed through byte to short for the request.
					request.endlessProp(((short)(byte) id));
					request.addListener(new NetUtil.RequestListener() {

						@Override
						public void response(int code) {
							// Unlike the attack listener, the base response runs before the
							// success handling.
							super.response(code);
							if (code == 200) {
								// On success, id 0 shows the blessing, ids 1 to 3 refresh the
								// count, and id 5 also spends 30 diamonds locally.
								if(id<4)
								{
									if(id == 0){
										Test.gameBlessGroupStatistical("神圣祝福");
										imgTxtbg.setVisible(true);
										showEffect();
										// The label is updated after 0.6 seconds so the effect
										// plays first; act returns true, so it runs once, then
										// re-centers the label for the new text width.
										addAction(Actions.sequence(Actions.delay(0.6f), new Action() {
											
											@Override
											public boolean act(float delta) {
												lable.setText(GPlayData.Bless.getInfo(user.getBlessId()));
												CoordTools.MarginScreenLeft(lable, GMain.gameWidth() / 2 - lable.getPrefWidth() / 2);
												lable.setY(GMain.gameHeight()-180);
												return true;
											}
										}));
									
									}else{
										setnumSprite(GUserData.getUserData().getEndlessItem(id).getNum());
										CommonUtils.toast("操作成功 获得：" + item.getName() + "X1", Color.WHITE, 1);
										Test.gameBlessGroupStatistical(item.getName());
									}
								}
								else
								{
					
									// The 30-diamond cost is deducted locally only after the
									// server accepts, then saved with writeRecorddata.
									GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - 30);
									GRecord.writeRecorddata(0);
									CommonUtils.toast("操作成功 获得：" + item.getName() + "X1", Color.WHITE, 1);
									setnumSprite(GUserData.getUserData().getEndlessItem(id).getNum());
									Test.gameBlessGroupStatistical("分值提升", "999");
								}
							}
						}

					});

				}
			}).create();
			addActor(btnBuy);
			CoordTools.MarginInnerRightTo(this, btnBuy, 20);
			CoordTools.verticalCenterTo(this, btnBuy);

		}
		
		/**
		 * Shows the badge even if it was hidden for a zero count, then recomputes the offset for
		 * the new digit count.
		 */
		public void setnumSprite(int num) {
			if (numSprite!=null) {
				numSprite.setVisible(true);
				numKuang.setVisible(true);
				numSprite.setNum(num);
				CoordTools.locateTo(numKuang, numSprite, icon.getNum()<10?13-5:7-5, 0);
			}
		}

		private EndlessItem item;
		public SimpleButton getBtnBuy() {
			return btnBuy;
		}

	}

	@Override
	public void act(float delta) {

		super.act(delta);
	}
	
	//按钮加载
	@Override
	public void initButton() {
		super.initButton();
	}
	
	//粒子效果
	@Override
	public void initParticles() {
		super.initParticles();
	}
	
	//监听事件
	@Override
	public void initListener() {
		super.initListener();
	}
	
	//动作设置
	@Override
	public void initAction() {
		super.initAction();
	}
	
	//配置加载
	@Override
	public void initConfig() {
		super.initConfig();
		// Shows the shared message, VIP, option and treasure buttons, hides the shop and its
		// particle, and swaps in this screen's background.
		screen.getMessageBtn().setVisible(true);
		screen.getVipBtn().setVisible(true);
		screen.getOptionBtn().setVisible(true);
		screen.getTreasureBtn().setVisible(true);
		screen.getImgBottom().setVisible(false);
		
		screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
		screen.getShopBtn().setVisible(false);
		screen.getpShop().setVisible(false);
	}
	
	@Override
	public void whenRemove() {
	}
	
	@Override
	public void initTeach() {
		
		// Two tutorial variants with ids 6 and 19; the second runs only once the user's max rank
		// is at least 5.
		if (NetUtil.isTeachA()) {
			if (!UITeach.hasTeach(6)) {
				UITeach teach = new UITeach(6);
				teach.begin();
				
				teach.delay(0.5f);
				teach.blackBg();
				teach.showTalk(0,GStrRes.teach14.get());
				// Needs blessItems filled by initFrame, otherwise get(0) fails.
				teach.pointTo(blessItems.get(0).getBtnBuy(), true);
				teach.showTalk(0,GStrRes.teach15.get());
				teach.end();
			}
		}else {
			if (GUserData.getUserData().getMaxRank()>=5&&!UITeach.hasTeach(19)) {
				UITeach teach = new UITeach(19);
				teach.begin();
				teach.delay(0.5f);
				teach.blackBg();
				teach.showTalk(0,GStrRes.teach14.get());
				teach.pointTo(blessItems.get(0).getBtnBuy(), true);
				teach.showTalk(0,GStrRes.teach15.get());
				teach.end();
			}
		}
	}

}
