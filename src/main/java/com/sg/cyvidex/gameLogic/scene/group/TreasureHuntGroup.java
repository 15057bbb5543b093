/*
 * Builds a modal treasure-hunt panel over the current screen: a dimming mask plus a sliding list
 * of up to three hunt entries. Tapping an entry sends a server request; on a 200 reply the client
 * deducts diamonds locally and shows the awarded items in a GetItemGroup on the top layer.
 * Dismissing that reward view opens a HongbaoGroup when the pending count is positive. The inner
 * UI class needs the atlas loaded before anything else, and it fills the hunts array before the
 * tutorial script points at hunts[1]. TreasureUtil holds weighted random rolls and a static
 * counter shared across calls; the Treasure subclasses use these to grant rewards locally.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.ExpItem;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.game.item.KeyItem;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.sg.cyvidex.gameTest.Test;

import java.util.ArrayList;
import java.util.Random;

public class TreasureHuntGroup extends ManageGroup {
	/** 紅包UI*/
	private static HongbaoGroup hongbaoGroup;
	
	private TextureAtlas atlasUI;
	private Image imgBg2;
	private Actor mask;
	private UI ui;
	private UIFrameImpl screen;
	/**
	 * Filled by ListTreasureHunt. Slot 0 stays null when the first entry is hidden, so code that
	 * reads hunts[0] must check the same VIP and black-shop condition.
	 */
	private HuntUI[] hunts = new HuntUI[3];
	
	/**
	 * These arrays run in parallel and are indexed by HuntUI id (0 to 2); each entry is an atlas
	 * region name or a pixel offset for that id. A null in icons makes HuntUI use an empty Image.
	 */
	private static final String[] bgs = {"9","02","11"};
	private static final String[] icons = {null,"04","10"};
	private static final String[] iconBgs = {"5","03","09"};
	private static final String[] iconTxts = {"6","05","12"};
	private static final String[] txts = {"4","01","08"};
	private static final int[][] bgOffsetXY = {{-10,10},{0,0},{0,0}};
	private static final int[] offsetY1 = {-20,-10,-2};
	private static final int[] offsetY2 = {0,-10,-15};
	
	/** 屏幕里的toBeContinueUI*/
	private Image toBeContinue;
	
	/** 赢得GetItemGroup*/
	protected GetItemGroup treasureGroup ;
	
	/**
	 * The screen is stored before initUI because the tutorial built inside UI calls
	 * screen.getBtns().
	 */
	public TreasureHuntGroup(UIFrameImpl screen) {
		this.screen = screen;
		initUI();
		initActions();
	}
	
	
	/**
	 * Entry animation: the mask fades from 0 to 0.8 alpha over 0.2s, and the panel starts squashed
	 * to 0.2 vertical scale and grows back to full size in 0.1s.
	 */
	private void initActions() {
		mask.addAction(Actions.alpha(0.8f, 0.2f));
		
		CommonUtils.setOrigin(ui, 0, 0);
		ui.setScaleY(0.2f);
		Action toBig = Actions.scaleTo(1f, 1f,  0.1f);
		ui.addAction(toBig);
	}

	private void initUI() {
		mask = CommonUtils.createImgMask(0f);
		addActor(mask);
		// Both the group and the mask cover the screen, so a tap anywhere outside the panel
		// reaches the mask listener and closes the panel.
		CommonUtils.fullScreen(this);
		CommonUtils.fullScreen(mask);
		mask.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				exitAction();
				super.clicked(event, x, y);
			}
		});
		
		ui = new UI();
		addActor(ui);
		CoordTools.horizontalCenter(ui);
		ui.moveBy(0, 50);
	}

	/**
	 * Runs the entry animation in reverse (mask to 0 alpha in 0.2s, panel scaled vertically to 0
	 * in 0.1s), then removes the whole group after 0.3s, once both animations are done.
	 */
	protected void exitAction() {
		mask.addAction(Actions.alpha(0f, 0.2f));
		Action toSmall = Actions.scaleTo(1f, 0f,  0.1f);
		ui.addAction(toSmall);
		
		Action remove = Actions.removeActor();
		addAction(Actions.sequence(Actions.delay(0.3f),remove));
	}


	class UI extends Group{
		private Image bgTop;
		private Image bgBottom;
		private SlidingList list;
		private SimpleButton btnClose;
		
		/**
		 * Order matters here: initRes loads atlasUI, which every later init reads, and initFrame
		 * creates the hunt entries and btnClose that initTeach points at.
		 */
		public UI() {
			initRes();
			initBackground();
			
			initFrame();
			
			initAction();
			initTeach();
		}
		
		public void initRes(){
			atlasUI = GAssetsManager.getTextureAtlas("ui/ui_treasure.pack");
			DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure.pack");
		}
		
		public void initBackground(){
			imgBg2 = new Image(atlasUI.findRegion("16"));
			this.addActor(imgBg2);
			// These bounds are temporary; initFrame replaces them with a fixed 472x706 size.
			setBounds(0,0,imgBg2.getWidth(),imgBg2.getHeight());
			CommonUtils.setOrigin(this, 0,40);
		}
		
		public void initFrame(){
			bgTop = new Image(atlasUI.findRegion("17"));
			this.addActor(bgTop);
			setBounds(0,0,472,706);
			bgTop.setY(-10);
			CoordTools.horizontalCenterTo(this, bgTop);
			
		
			btnClose = new SimpleButton(atlasUI.findRegion("14")).create().setListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					exitAction();
				}
			});
			this.addActor(btnClose);
			btnClose.setPosition(414,10);

			ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();
			items.add(new ListTreasureHunt());
			// The list holds one item, ListTreasureHunt. Its isMove() flag is checked by every
			// entry listener so that a drag is not taken as a tap.
			list = new SlidingList(480,600,0,items);
			this.addActor(list);
			CoordTools.horizontalCenterTo(this, list);
			list.moveBy(0, 60);
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
		}
		
		public void initAction(){
		}
		
		
		/**
		 * Queues a one-time tutorial. The two branches differ only in the tutorial id (3 or 16)
		 * and the talk text, and the choice depends on NetUtil.isTeachA(). When hasTeach reports
		 * the id as already present, nothing is queued.
		 */
		public void initTeach(){
			if(NetUtil.isTeachA()){
				if (UITeach.hasTeach(3)) return;
				
				final UITeach teach = new UITeach(3);
				teach.begin();
				teach.delay(0.5f);
				teach.blackBg();

				// The commands run in the order queued: set the tutorial flag, point at the middle
				// hunt entry, wait 2s, show the talk, remove any reward popup, point at the close
				// button and then at screen button 2, and finally clear the flag.
				teach.newCommand(new UITeach.CustomAction() {
					@Override
					public void handle(float dt) {
						TreasureUtil.setTeach(true);
						teach.endCommand();
					}
				});
				teach.pointTo(hunts[1]);
				
				teach.transBg();
				teach.delay(2f);
				teach.blackBg();
				teach.showTalk(0,GStrRes.teach20.get());
				
				teach.newCommand(new UITeach.CustomAction() {
					@Override
					public void handle(float dt) {
						// treasureGroup is set only after a successful middle-entry hunt, so it
						// can still be null when this command runs.
						if (treasureGroup!=null){
							treasureGroup.remove();
						}
						teach.endCommand();
					}
				});
				teach.pointTo(btnClose);
				teach.pointTo(screen.getBtns()[2]);
				teach.newCommand(new UITeach.CustomAction() {
					@Override
					public void handle(float dt) {
						TreasureUtil.setTeach(false);
						teach.endCommand();
					}
				});
				teach.end();
			}else{
				// Same script as the branch above, under tutorial id 16 and with the teach33 text.
				if (UITeach.hasTeach(16)) return;
				final UITeach teach = new UITeach(16);
				teach.begin();
				teach.delay(0.5f);
				teach.blackBg();

				teach.newCommand(new UITeach.CustomAction() {
					@Override
					public void handle(float dt) {
						TreasureUtil.setTeach(true);
						teach.endCommand();
					}
				});
				teach.pointTo(hunts[1]);
				
				teach.transBg();
				teach.delay(2f);
				teach.blackBg();
				teach.showTalk(0,GStrRes.teach33.get());
				
				teach.newCommand(new UITeach.CustomAction() {
					@Override
					public void handle(float dt) {
						if (treasureGroup!=null){
							treasureGroup.remove();
						}
						teach.endCommand();
					}
				});
				teach.pointTo(btnClose);
				teach.pointTo(screen.getBtns()[2]);
				teach.newCommand(new UITeach.CustomAction() {
					@Override
					public void handle(float dt) {
						TreasureUtil.setTeach(false);
						teach.endCommand();
					}
				});
				teach.end();
			}
		}
		
		public class ListTreasureHunt extends SlidingList.SlidingItem{
			public ListTreasureHunt() {
				this.setBounds(0, 0,480, 698);
				this.setClipArea(0, 0,480, 698);
				
				toBeContinue = new Image(atlasUI.findRegion("3"));
				
				final GUserData userdata = GUserData.getUserData();
				// isHide is true when the VIP level is below 5 and the black shop is not showing.
				// In that case entry 0 is skipped and the other entries move up one 194-pixel row.
				boolean isHide = GUserData.getUserData().getVipLv()<5&&!userdata.getBlackShop().isShow();
				
				for (int i = 0; i < hunts.length; i++) {
					if(isHide&&i==0){
						
					}else{
						hunts[i] = new HuntUI(atlasUI,i);
						addActor(hunts[i]);
						// Rows are 194 pixels apart. With isHide, entry 1 sits at y=0 and entry 2
						// at y=194; otherwise the entries sit at y=0, 194 and 388.
						hunts[i].setPosition(40, (isHide?i-1:i)*194+0);
						GParticleSprite p = GData.getNewParticleSprite("ui_XunBao_B");
						addActor(p);
						// Each entry gets its own particle sprite, which is added to the list item
						// and placed relative to that entry.
						CommonUtils.setParticleState(hunts[i], p);
					}

				}
				
				addActor(toBeContinue);
				// The placeholder image goes in the row after the last entry: y=388 when entry 0
				// is hidden, otherwise y=582.
				toBeContinue.setPosition(40, (GUserData.getUserData().getVipLv()<5&&!userdata.getBlackShop().isShow()?2:3)*194+0);

				// This is the exact opposite of isHide, so hunts[0] is never null inside this
				// block.
				if(GUserData.getUserData().getVipLv()>=5||userdata.getBlackShop().isShow()){
					hunts[0].addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x,float y) {
							if (!list.isMove()){
								{								
									// Asks the server to refresh the black shop. Only a 200 reply
									// switches the screen to the black shop and closes this panel.
									NetUtil.Request request = new NetUtil.Request();
									request.addListener(new NetUtil.RequestListener(){
										@Override
										public void response(int code) {
											if(code == 200){
												screen.setUI(MainUI.BLACKSHOP);
												exitAction();
											}
											super.response(code);
										}
									});
									request.refreshBlackShop((byte) 0);
								}
								super.clicked(event, x, y);
							}
						}
					});
				}
				
				hunts[1].addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x,float y) {
						// The 288-diamond check runs before the drag check, so the not-enough
						// dialog can appear even while the list is moving.
						if(GUserData.getUserData().getDiamond()<288){
							DialogManager.getInstance().CreateDiamondldNotEnough();
						} else if (!list.isMove()){
							{								
								NetUtil.Request request = new NetUtil.Request();
								request.treasureHunt1();
								request.addListener(new NetUtil.RequestListener(){
									@Override
									public void response(int code) {
										if(code == 200){
											// Applies the 288-diamond cost and saves the record
											// only after the server confirms with 200. The popup
											// then shows only the first parsed award item.
											GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond()-288);
											GRecord.writeRecorddata(0);
											Test.gameTreasureHunt("强化晶体");
											Array<?> tmps = GameAward.getAwardItems();
											treasureGroup = new GetItemGroup((Item) tmps.get(0));
											GStage.addToLayer(GLayer.top, treasureGroup);
											CommonUtils.toast("获得强化晶体*1",Color.WHITE,1);
										}
										super.response(code);
									}
								});
							}
							super.clicked(event, x, y);
						}
					}
				});
				
				hunts[2].addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x,float y) {
						// Ten-draw entry: it costs 3000 diamonds and checks funds before the drag
						// check, in the same way as the single draw.
						if(GUserData.getUserData().getDiamond()<3000){
							DialogManager.getInstance().CreateDiamondldNotEnough();
						} else if (!list.isMove()){
							{								
								NetUtil.Request request = new NetUtil.Request();
								request.treasureHunt10();
								request.addListener(new NetUtil.RequestListener(){
									@Override
									public void response(int code) {
										if(code == 200){
											GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond()-3000);
											GRecord.writeRecorddata(0);
											Test.gameTreasureHunt("超级强化晶体");
											Array<?> tmps = GameAward.getAwardItems();
											// Copies every award item except the last one. For
											// example, 11 parsed awards give 10 icons. A list of 0
											// awards would make the array size negative.
											Item[] tmp2s = new Item[tmps.size-1];
											for (int i = 0; i < tmps.size-1; i++) {
												tmp2s[i] = (Item) tmps.get(i);
											}
											treasureGroup = new GetItemGroup(tmp2s);
											GStage.addToLayer(GLayer.top, treasureGroup);
											CommonUtils.toast("获得超级强化晶体*1",Color.WHITE,1);
										}
										super.response(code);
									}
								});
							}
							super.clicked(event, x, y);
						}
					}
				});
				
			}	
		}
	}

	/**
	 * Full-screen reward popup. The single-item constructor shows one large icon, and the array
	 * constructor shows up to two rows of five small icons. In both cases taps are ignored until
	 * canTouch is set by an action at the end of the reveal animation.
	 */
	public static class GetItemGroup extends ManageGroup{
		private boolean canTouch = false;
		private Actor mask;
		private Icon icon;
		private Item item;
		private Label iconName;
		
		private ArrayList<Icon> icons;
		private ArrayList<Label> iconNames;
		private Item[] items;
		
		public GetItemGroup(Item item){
            this.item = item;
			CommonUtils.fullScreen(this);
			GSound.playSound("luck");
			initUI();
			initActions();
			mask.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (canTouch){
						dismiss();
						// After the popup closes, a positive red-packet count opens a HongbaoGroup
						// built from the first entry of NetUtil.awards_temp2.
						if(GPlayData.getHongbaoCount() > 0){
							hongbaoGroup = new HongbaoGroup(NetUtil.awards_temp2[0]);
							GStage.addToLayer(GLayer.top, hongbaoGroup);
						}
					}
					super.clicked(event, x, y);
				}
			});
		}
		
		public GetItemGroup(Item[] items){
            this.items = items;
			CommonUtils.fullScreen(this);
			GSound.playSound("luck");
			initUI10();
			initActions10();
			mask.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (canTouch){
						dismiss();
						if(GPlayData.getHongbaoCount() > 0){
							hongbaoGroup = new HongbaoGroup(NetUtil.awards_temp2[0]);
							GStage.addToLayer(GLayer.top, hongbaoGroup);
						}
					}
					super.clicked(event, x, y);
				}
			});
		}
		
		/**
		 * Fades the popup out over 0.3s and then detaches it. It does not reset canTouch, so
		 * further taps during the fade call dismiss again.
		 */
		private void dismiss(){
			this.addAction(Actions.sequence(Actions.alpha(0f, 0.3f),Actions.removeActor()));
		}

		private void initActions() {
			CommonUtils.setAlpha(mask, 0);
			CommonUtils.setAlpha(icon,0);

			CommonUtils.setOrigin(icon, 0, 0);
			icon.setScale(0);
			
			mask.addAction(Actions.alpha(0.8f, 0.3f));
			GParticleSprite p = CommonUtils.pBlueTreasure();
			this.addActor(p);
			CommonUtils.setParticleState(this, p, 0, 200);
			// The icon waits 1s, then fades to 0.8 alpha while scaling from 0 to full size over
			// 0.3s. Only after that is the popup touchable and the name label attached, which is
			// why iconName is created in initUI but not added there.
			icon.addAction(Actions.sequence(Actions.delay(1f),Actions.parallel(Actions.alpha(0.8f, 0.3f),Actions.scaleTo(1f, 1f,  0.3f)),new Action(){
				@Override
				public boolean act(float delta) {
					canTouch =true;
					addActor(iconName);
					return true;
				}}));
		}

		private void initUI() {
			CommonUtils.fullScreen(this);
			mask = CommonUtils.createImgMask(0.8f);
			CommonUtils.fullScreen(mask);
			this.addActor(mask);
			icon = item.getIconCopy('L');
			icon.setCanShowDetail();
			this.addActor(icon);
			CoordTools.centerTo(this, icon);
			
			String name = item.getName();
			iconName = CommonUtils.getTextBitmap(name,CommonUtils.getColor(0), 1f);
			// Key items also show a hunt count badge, moved to the icon's corner.
			if(item instanceof KeyItem){
				icon.showTreasureHuntNum(true);
				icon.getTreasureHuntnum().moveBy(29, 25);
			}
			
			CoordTools.centerTo(icon, iconName);
			// Puts the name label half the icon height plus 20 pixels away from the icon's centre,
			// on the vertical axis.
			iconName.moveBy(0, icon.getHeight()/2+20);
		}
		
		private void initActions10() {
			CommonUtils.setAlpha(mask, 0);
			mask.addAction(Actions.alpha(0.8f, 0.3f));
			GParticleSprite p = CommonUtils.pBlueTreasure();
			this.addActor(p);
			CommonUtils.setParticleState(this, p, 0, 200);
			// Icons and their names appear in a stagger 0.2s apart, each starting 1s in. For
			// example, icon 4 starts at 1.8s and ends at 2.1s, scaling to 0.7 of full size.
			for (int i = 0; i < icons.size(); i++) {
				CommonUtils.setAlpha(icons.get(i),0);
				CommonUtils.setOrigin(icons.get(i), 0, 0);
				icons.get(i).setScale(0);
				icons.get(i).addAction(Actions.sequence(Actions.delay(1f+i*0.2f),Actions.parallel(Actions.alpha(0.8f, 0.3f),Actions.scaleTo(0.7f, 0.7f,  0.3f))));
			
				CommonUtils.setAlpha(iconNames.get(i),0);
				CommonUtils.setOrigin(iconNames.get(i), 0, 0);
				iconNames.get(i).setScale(0);
				iconNames.get(i).addAction(Actions.sequence(Actions.delay(1f+i*0.2f),Actions.parallel(Actions.alpha(0.8f, 0.3f),Actions.scaleTo(0.7f, 0.7f,  0.3f))));
			}
			
		
			// Touch is enabled on a fixed 3s timer that does not depend on how many items are
			// shown.
			this.addAction(Actions.sequence(Actions.delay(3f), new Action(){
				@Override
				public boolean act(float delta) {
					canTouch =true;
					return true;
				}}));
		}

		private void initUI10() {
			CommonUtils.getPublicAtlas();
			mask = CommonUtils.createImgMask(0.8f);
			CommonUtils.fullScreen(mask);
			this.addActor(mask);
			// All icons and labels go into one child group, so the whole grid can be centred at
			// once after layout.
			ManageGroup gorupIcons = new ManageGroup();
			addActor(gorupIcons);
			
			icons = new ArrayList<Icon>();
			iconNames = new ArrayList<Label>();
			for (int i = 0; i < items.length; i++) {
				icons.add(items[i].getIconCopy('m'));
				gorupIcons.addActor(icons.get(i));
				// Items from index 5 onward go in a second row, 160 pixels up.
				if(i>4)
					icons.get(i).setY(160);
				// Each row starts at x=0. When the whole list has 1, 2 or 3 items, the first icon
				// starts further right (x=200, 150 or 100) so the short row sits nearer the
				// middle.
				if(i%5==0){
					icons.get(i).setX(0);
					if(items.length==1){
						icons.get(i).setX(200);
					}
					if(items.length==2){
						icons.get(i).setX(150);
					}
					if(items.length==3){
						icons.get(i).setX(100);
					}
				}
				else{
					// Every other icon is placed relative to the previous one, using a margin of
					// minus one fifth of its own width.
					CoordTools.MarginRightTo(icons.get(i-1), icons.get(i), -icons.get(i).getWidth()/5);
				}
				if(items[i] instanceof KeyItem){
					icons.get(i).showTreasureHuntNum(true);
					icons.get(i).getTreasureHuntnum().moveBy(15, 210);
				}
				icons.get(i).setCanShowDetail();
				String name = items[i].getName();
				Label  txt = CommonUtils.getTextBitmap(name,CommonUtils.getColor(0), 0.8f);
				iconNames.add(txt);
				CoordTools.centerTo(icons.get(i), txt);
				txt.moveBy(10, icons.get(i).getHeight()/2+20);
				gorupIcons.addActor(iconNames.get(i));
			}
			// The group spans the game width and is 460 tall, so centring it centres the grid
			// horizontally no matter how many icons are shown.
			gorupIcons.setBounds(0, 0, GMain.gameWidth(), 460);
			CoordTools.center(gorupIcons);
		}
	}
	
	
	/**
	 * Holds the random reward rolls. times is static and shared across all calls, and it drives
	 * the boosted tables in generateAny.
	 */
	public static class TreasureUtil{
		private static boolean isTeach;
		private static int times = 0; 
		private static final int REFRESH_TIME = 9;

		public static boolean isTeach() {
			return isTeach;
		}
		public static void setTeach(boolean isTeach) {
		}

		/**
		 * Maps num to the index of the weight bucket whose running range contains it. For
		 * {340,330,330} and num=500: bucket 0 covers 0 to 339, bucket 1 covers 340 to 669, so the
		 * result is 1. If num is past the sum of all weights, num itself is returned unchanged.
		 */
		public static int generate(int[] chances,int num){
			int count = 0;
			for (int i = 0; i < chances.length; i++) {
				if(num>=count&&num<chances[i]+count){
					num = i; 
					break;
				}
				count+=chances[i];
			}
			return num;
		}
		/**
		 * Draws a value from 0 to 999, so the weight tables are meant to sum to 1000.
		 */
		public static int generateBy1000(int[] chances){
			int tmp = (int) (Math.random()*1000);
			return generate(chances, tmp);
		}
		
		private static int purpleTime;
		/**
		 * Rolls ten level-30, zero-star equips. One random slot from 0 to 9 is forced to quality
		 * 3; the rest roll quality 1 to 3 from the weights 450/500/50.
		 */
		public static Equip[] generateAny10(){
			Equip[] equips = new Equip[10];
			int[] types={340,330,330};
			int[] rares ={300,350,100,100,100,50};
			int[] qualitys={450, 500,50};
			purpleTime = new Random().nextInt(10);
			for (int i = 0; i < 10; i++) {
				int type = (int) (Math.random()*1000);
				int rare = (int) (Math.random()*1000);
				int quality = (int) (Math.random()*1000);
				int star = 0;
				int level = 30;
				type = generate(types, type);
				rare = generate(rares, rare);
				// The +1 shifts the bucket index to a quality from 1 to 3.
				quality = generate(qualitys, quality)+1;
				if(i==purpleTime){
					equips[i] = new Equip((byte)type,(byte)rare,(byte)3,star,level);
				}else{
					equips[i] = new Equip((byte)type,(byte)rare,(byte)quality,star,level);

				}
			}
			return  equips;
		}
		
		/**
		 * Rolls one level-30 equip. The static times counter acts as a pity timer: the first nine
		 * calls after a reset use the normal tables, and from the tenth call on the boosted tables
		 * are used, where rare 5 has weight 900 of 1000 and quality 3 has 900 of 1000.
		 */
		public static Equip generateAny(){
			int[] types={340, 330,330};
			int[] rares ={350,400,100,100,40, 10};

			int[] rares10 ={20,20,20,20,20,900};
			int[] qualitys={600, 390,10};
			int[] qualitys10={50,50,900};
			int type = (int) (Math.random()*1000);
			int rare = (int) (Math.random()*1000);
			int quality = (int) (Math.random()*1000);
			int star = 0;
			int level = 30;
			
			// In teach mode the type is always 2, and on the normal path the quality is always 2,
			// since num from 0 to 999 always falls into the second bucket of {0,1000}.
			if(isTeach){
				types = new int[ ]{0,0,1000};
				qualitys = new int[]{0,1000};
			}
			
			type = generate(types, type);
			times ++;
			// times resets to 0 whenever the roll lands on rare 5 or quality 3, on either path.
			// Until then, every later call keeps using the boosted tables.
			if(times>REFRESH_TIME){
				quality = generate(qualitys10, quality)+1;
				rare = generate(rares10, rare);
				if(rare==5||quality==3){
					times = 0;
				}
			}else{
				rare = generate(rares, rare);
				quality = generate(qualitys, quality)+1;
				if(rare==5||quality==3){
					times = 0;
				}
			}
			return new Equip((byte)type,(byte)rare,(byte)quality,star,level);
		}
	}
	
	/**
	 * Holds a diamond cost and a bonus item for a locally granted hunt. Subclasses decide what
	 * obtainTreasure adds to the bag.
	 */
	abstract static class Treasure{
		protected int costDiamond;
		protected Item itemGift;
		
		protected  Treasure(int costDiamond, Item itemGift) {
			this.costDiamond = costDiamond;
			this.itemGift = itemGift;
		}
		
		public int getCostDiamond() {
			return costDiamond;
		}

		public void setCostDiamond(int costDiamond) {
			this.costDiamond = costDiamond;
		}

		public Item getItemGift() {
			return itemGift;
		}
		
		public abstract boolean isFirst();
		public abstract void setFirst(boolean isfirst);
		public abstract void obtainTreasure();
		public abstract boolean checkCanGet();
		
	}
	
	static class BlueTreasure extends Treasure{
		private Equip equip;
		
		private BlueTreasure() {
			super(280, new ExpItem(1));
		}

		@Override
		public boolean isFirst() {
			return false;
		}

		@Override
		public void setFirst(boolean isfirst) {
		}

		/**
		 * Rolls one equip, deducts 280 diamonds, adds the equip and the ExpItem gift to the bag,
		 * and saves the record. It does not check the balance itself; checkCanGet does that.
		 */
		@Override
		public void obtainTreasure() {
			equip = TreasureUtil.generateAny();
			GUserData data = GUserData.getUserData();
			data.addDiamond(-this.getCostDiamond());
			data.addBagItem(equip);
			data.addBagItem(this.itemGift);
			GRecord.writeRecord(0);
		}
		
		public Equip getEquip() {
			return equip;
		}

		@Override
		public boolean checkCanGet() {
			return GUserData.getUserData().getDiamond()>=this.getCostDiamond();
		}
	}
	
	class PurpleTreasure extends Treasure{
		private Item[] items;
		
		private PurpleTreasure() {
			super(2500, new ExpItem(3));
		}

		@Override
		public boolean isFirst() {
			return false;
		}

		@Override
		public void setFirst(boolean isfirst) {
		}

		/**
		 * Adds the ten rolled equips and the gift, deducts 2500 diamonds, and saves the record.
		 */
		@Override
		public void obtainTreasure() {
			items = TreasureUtil.generateAny10();
			GUserData data = GUserData.getUserData();
			for (int i = 0; i < items.length; i++) {
				data.addBagItem(items[i]);
			}
			GUserData.getUserData().addDiamond(-costDiamond);
			data.addBagItem(this.getItemGift());
			GRecord.writeRecord(0);
		}

		public Item[] getEquips() {
			return items;
		}

		@Override
		public boolean checkCanGet() {
			return GUserData.getUserData().getDiamond()>=this.getCostDiamond();
		}
	}
	
	/**
	 * One hunt entry. id (0 to 2) selects its atlas regions and offsets from the static parallel
	 * arrays.
	 */
	static class HuntUI extends ManageGroup{
		private Image imgBg;
		private Image imgIcon;
		private Image imgIconBg;
		private Image imgIconTxt;
		private Image imgTxt;
		private int id;
		private TextureAtlas atlas;
		public HuntUI(TextureAtlas atlas,int id) {
			this.id=id;
			this.atlas =atlas;
			initUI();
			initActions();
		}

		private void initActions() {
			CommonUtils.setAlpha(imgIconBg, 0);
			CommonUtils.setAlpha(imgIconTxt, 0);
			CommonUtils.setAlpha(imgTxt, 0);
			
			CommonUtils.setOrigin(imgIcon,0,0);
			imgIcon.setScale(0);
			
			imgIconBg.addAction(Actions.alpha(1f, 0.3f));
			imgIconTxt.addAction(Actions.alpha(1f, 0.5f));
			
			// The text image is laid out first, then shifted 100 pixels left, then slid back 100
			// pixels after 0.8s. This means it comes to rest exactly at its layout position.
			imgTxt.moveBy(-100, 0);
			Action enter = Actions.parallel(Actions.alpha(1f, 0.3f), Actions.moveBy(100, 0,  0.3f,Interpolation.exp5Out));
			imgTxt.addAction(Actions.sequence(Actions.delay(0.8f),enter));
			
			// The icon grows from scale 0 after 0.5s, pivoting on the origin set just above.
			imgIcon.addAction(Actions.sequence(Actions.delay(0.5f),Actions.scaleTo(1, 1,  0.3f)));
		}

		private void initUI() {
			imgBg = new Image(atlas.findRegion(bgs[id]));
			
			// An id whose icon name is null gets an empty Image, so the layout and animation code
			// below can still treat imgIcon as non-null.
			if(icons[id]==null){
				imgIcon = new Image();
			}else{
				imgIcon = new Image(atlas.findRegion(icons[id]));
			}
			if(iconBgs[id] ==null){
				imgIconBg = new Image();
			}else{
				imgIconBg = new Image(atlas.findRegion(iconBgs[id]));
			}
			imgIconTxt = new Image(atlas.findRegion(iconTxts[id]));
			imgTxt = new Image(atlas.findRegion(txts[id]));
			addActor(imgBg);
			addActor(imgIconBg);
			addActor(imgIcon);
			addActor(imgIconTxt);
			addActor(imgTxt);
			
			CommonUtils.fill(this, imgBg);
			
			imgIconBg.setPosition(0, 0);
			imgIconBg.moveBy(bgOffsetXY[id][0], bgOffsetXY[id][1]);
			// With an icon background present, the icon and its text are placed against that
			// background. Otherwise they are placed against the main background with fixed inner
			// margins.
			if(iconBgs[id] !=null){
				CoordTools.horizontalCenterTo(imgIconBg, imgIcon);
				CoordTools.MarginInnerBottomTo(imgIconBg, imgIcon, 15);
				
				CoordTools.horizontalCenterTo(imgIconBg, imgIconTxt);
				CoordTools.MarginInnerTopTo(imgIconBg, imgIconTxt, 15);
			}else{
				CoordTools.MarginInnerLeftTo(imgBg, imgIcon, 28);
				CoordTools.MarginInnerBottomTo(imgBg, imgIcon, 10);
				
				CoordTools.MarginInnerLeftTo(imgBg, imgIconTxt, 18);
				CoordTools.MarginInnerTopTo(imgBg, imgIconTxt, 15);
			}
			CoordTools.verticalCenterTo(imgBg, imgTxt);
			CoordTools.MarginInnerRightTo(imgBg, imgTxt, 15);
			
			imgIconTxt.moveBy(0, offsetY1[id]);
			// Entry 1 gets 3 extra pixels on x; every entry then takes its own y offset from
			// offsetY2.
			imgTxt.moveBy(0+(id==1?3:0), offsetY2[id]+(id==1?-0:0));
		}
	}
	
	/**
	 * Red-packet reveal. A first particle plays at the screen centre, 380 pixels up after the
	 * screen-delta adjustment. After 0.8s the mask, a second particle and the award icon are
	 * added.
	 */
	public static class HongbaoGroup extends ManageGroup{
		public HongbaoGroup(final String awardString) {
			final Actor maskActor = CommonUtils.createImgMask(0.7f);
			
			final GParticleSprite p = GData.getNewParticleSprite("UI_HongBaoTongJi01");
			this.addActor(p);
			p.setPosition(GMain.gameWidth()/2, 380-CommonUtils.getScreenDelta());
			p.addAction(Actions.delay(0.8f,Actions.run(new Runnable(){
				public void run() {
					// The mask is added only inside the delayed action, so taps during the first
					// 0.8s cannot dismiss the group. It is added before p2 and the icon so those
					// draw above it.
					HongbaoGroup.this.addActor(maskActor);
					GParticleSprite p2 = GData.getNewParticleSprite("UI_HongBaoTongJi02");
					HongbaoGroup.this.addActor(p2);
					p2.setPosition(GMain.gameWidth()/2, 380-CommonUtils.getScreenDelta());
					p2.setTouchable(Touchable.disabled);
			
					// Only the first parsed award is shown, and its count is added to the user's
					// red-packet total when the reveal runs, before any tap.
					Item awardList = (Item) GameAward.parseAward(awardString).get(0);
					
					Icon icon = awardList.getIconCopy('m');
					icon.showNum(true);
					GUserData.getUserData().addHongbaoNum(icon.getNum());
					icon.setCanShowDetail();
					HongbaoGroup.this.addActor(icon);
					
					CoordTools.centerTo(p, icon);
					icon.moveBy(20, 15);
					icon.setTouchable(Touchable.disabled);
					
					maskActor.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							HongbaoGroup.this.remove();
							// Closing resets the pending red-packet count to 0, so the next reward
							// popup does not open another HongbaoGroup.
							GPlayData.setHongbaoCount(0);
						}
					});
				}}
				)));
		}
	}
}
