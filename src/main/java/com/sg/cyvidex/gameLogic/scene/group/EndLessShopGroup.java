/*
 * Builds the endless-mode shop screen: six goods in a two-row table, a sports-gold counter, a paid
 * refresh button and a countdown to the next refresh. The goods live in the static
 * SellItemDataUtil array, which initData fills from StaticShopEndlessGoods entities and the buy
 * flags kept by GEndlessShop; updateItemsUI turns each entry into a SellItem cell. Purchases and
 * refreshes go out as NetUtil requests, and local state changes only when the response code is
 * 200. The countdown is the static preEndTime, which initTime sets and act lowers every frame.
 * Most actors are placed relative to the goods table, so it must be built first.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.garrobex.entity.StaticShopEndlessGoods;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GEndlessShop;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;

import java.util.ArrayList;
import java.util.Calendar;
import com.badlogic.gdx.utils.Align;

public class EndLessShopGroup extends UIFrameGroupImpl{
	private TextureAtlas publicAtlas;
	private TextureAtlas atlasUI;
	private TextureAtlas atlasBG;
	
	private Image bg;
	
	private Image top;
	private Image bottom;
	private Image line;
	private Image title;
	private Image endBg;// 底图
	private Image imgRole;// 角色
	private Image imgTalkBg;// 对话框图
	private Image imgKuang;
	private Label txt;// 对话框文本
	private SimpleButton btnRefresh;// 刷新商店按钮
	private GNumSprite endTime;// 剩余时间
	private SimpleButton backButton;
	private GParticleSprite pBtn;
	
	private Table tab;
	private Label freshText;
	
	/**
	 * Static so that the purchase listener inside the static SellItem class can update it; it is
	 * assigned in initTop, so a purchase response expects this screen to have been built already.
	 */
	static GNumSprite endlessMoneyGNumSprite;// 竞技币数量
	private StringBuffer timeString = new StringBuffer();
	String ATLAS_ENDLESSSHOP = "ui/endlessshop.pack";
	/**
	 * Vertical offset shared by the title, role, gold counter and countdown, so the whole top
	 * block moves together.
	 */
	int kbzY = 67;
	boolean isStop;
	private int leftHour;// 剩余时间：时
	private int leftMin;// 剩余时间：分
	private int leftSec;// 剩余时间：秒
	private static long preRefreshTime;//距离下次刷新的剩余时间
	/**
	 * Static, so the countdown carries over when the screen is rebuilt; initTime sets it and act
	 * lowers it by the frame time.
	 */
	private static long preEndTime;//倒计时剩余毫秒数
	private static boolean needRefresh = true;//是否需要刷新
	/**
	 * Start hours of the four six-hour refresh windows, read by timeRange.
	 */
	private static int[] time = {3,9,15,21};
	private static final int ITEM_COUNT = 6;
	private static boolean[] buyStatus = new boolean[ITEM_COUNT];//是否已买
	private UIFrameImpl screen;
	
	/**
	 * The host screen is kept for the back button's navigation and for the button and background
	 * changes in initConfig.
	 */
	public EndLessShopGroup(UIFrameImpl screen) {
		this.screen = screen;
	}
	
	@Override
	public void initData() {
		super.initData();
	}
	
	@Override
	public void initRes() {
		super.initRes();
		publicAtlas = CommonUtils.getPublicAtlas();
		atlasUI = this.getTextureAtlas(ATLAS_ENDLESSSHOP);
		// Both atlases are registered for disposal when the screen ends, so they are not released
		// here.
		DisposeTools.addATLASToDisposeWhileEnd(ATLAS_ENDLESSSHOP);
		atlasBG = this.getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
	}
	
	@Override
	public void initBackground() {
	}

	@Override
	public void initFrame() {
		super.initFrame();
		// The table is built first because initTop, imgKuang and the back button all take their
		// positions from it.
		updateItemsUI();
		initTop();
		initBottom();
		imgKuang = new Image(atlasUI.findRegion("6"));
		addActor(imgKuang);
		// The frame sits over the goods, so it must ignore touches or it would block the buy
		// buttons and icons.
		imgKuang.setTouchable(Touchable.disabled);
		CoordTools.MarginBottomTo(tab, imgKuang, 0);
		backButton = new SimpleButton(atlasUI.findRegion("8"));
		backButton.setDownImage(atlasUI.findRegion("7"));
		backButton = new SimpleButton(atlasUI.findRegion("8")).setMode(1).setDownImage(atlasUI.findRegion("7")).create().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				screen.setUI(MainUI.BLESSGROUP);
			}
		});
		addActor(backButton);
		CoordTools.MarginInnerLeftTo(tab, backButton, 357f);
		CoordTools.MarginInnerTopTo(tab, backButton, 485f);
	}

	/**更新商品栏*/
	private void updateItemsUI() {
		// Detaches the previous table so that a refresh replaces the goods instead of stacking a
		// second table; the new one takes its place among the actors, under the frames and buttons.
		int z = getChildren().size;
		if(tab!=null) {
			z = tab.getZIndex();
			tab.remove();
		}
		tab = new Table();
		// Every one of the ITEM_COUNT slots is read, so SellItemDataUtil.initData must have filled
		// all of them before this runs.
		SellItemData[] datas = SellItemDataUtil.getDatas();
 		for(int i = 0;i < ITEM_COUNT;i++){
			// Starting a new row at index 3 gives two rows of three cells.
			if(i==3){
				tab.row();
			}
			tab.add(new SellItem(atlasUI, datas[i]));
		}
		
		tab.setPosition(0, 238);
		addActorAt(z, tab);
		
		tab.setWidth(GMain.gameWidth());
		tab.setHeight(500);
		
		// The pad values include a term based on screen delta, so the spacing between rows shrinks
		// on taller screens.
		CommonUtils.reSizeTabPad(tab, -7, -7, 95, -5f-CommonUtils.getScreenDelta()/5 - 1f*20-20);
		
		tab.pack();
		tab.layout();
	}
	
	private void initTop(){
		line = new Image(publicAtlas.findRegion("kuang2"));
		line.setPosition(0, 135);
		line.setHeight(484f);
		addActor(line);
		
		top = new Image(publicAtlas.findRegion("kuang1"));
		title = new Image(atlasUI.findRegion("01"));
		addActor(top);
		addActor(title);
		
		top.setPosition(GMain.gameWidth()/2, kbzY+135, Align.center);
		title.setPosition(GMain.gameWidth()/2, kbzY+98, Align.center);
		
		
		line.setTouchable(Touchable.disabled);
		top.setTouchable(Touchable.disabled);
		
		imgRole = new Image(atlasUI.findRegion("02"));
		addActor(imgRole);
		// The role image is placed above the table, and the speech bubble and refresh button are
		// then placed relative to the role.
		CoordTools.MarginTopTo(tab, imgRole, -29-kbzY);
		
		endBg = new Image(atlasUI.findRegion("03"));
		addActor(endBg);
		CoordTools.MarginInnerLeftTo(tab, endBg, 296f);
		CoordTools.MarginInnerTopTo(tab, endBg, -135f+kbzY);
		
		// Shows the sports-gold balance read when the screen is built; a successful purchase
		// updates it again.
		endlessMoneyGNumSprite = new GNumSprite(atlasUI.findRegion("10"),GUserData.getSportsGold() , 0);
		addActor(endlessMoneyGNumSprite);//显示竞技币数量
		CoordTools.MarginInnerLeftTo(tab, endlessMoneyGNumSprite,360f); 
		CoordTools.MarginInnerTopTo(tab, endlessMoneyGNumSprite,kbzY-115); 
		
		
		imgTalkBg = new Image(atlasUI.findRegion("4"));
		txt = CommonUtils.getTextBitmap("快去兑换吧~竞技币不够的话，\n可以去无尽模式获得噢~",Color.CYAN,0.8f);
		addActor(imgTalkBg);
		CoordTools.MarginRightTo(imgRole, imgTalkBg, -40f);
		CoordTools.MarginInnerTopTo(imgRole, imgTalkBg, 50f);
		addActor(txt);
		CoordTools.locateTo(imgTalkBg, txt, 61f, 25f);
 		
		//刷新按钮
		btnRefresh = new SimpleButton(atlasUI.findRegion("04")).create().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				SoundManager.sure();
				GEndlessShop endLessShop = GUserData.getUserData().getEndLessShop();
				int refreshLeft = endLessShop.getRefreshLeft();
				// The remaining-refresh count is checked before any dialog opens, so no request is
				// sent once it reaches zero.
				if(refreshLeft <= 0) {
					CommonUtils.toast("刷新次数已经用完", Color.WHITE,1);
					return;
				}
				
				DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
				dialog.setTxt("是否消耗▲[YELLOW]X100[]刷新商品？\n(本日剩余次数[YELLOW]"+refreshLeft+"[]次)");
				final GUserData data = GUserData.getUserData();
				
				dialog.getBtnBuy().addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						// The client checks for the 100 diamonds named in the dialog text before
						// it sends the request.
						if(data.getDiamond()<100){
							DialogManager.getInstance().CreateDiamondldNotEnough();
						}else{
							dialog.exitAction();
							//发送刷新商品请求
							NetUtil.Request re = new NetUtil.Request();
							re.refreshWujing((byte)1);
							re.addListener(new NetUtil.RequestListener() {
								@Override
								public void response(int rsp) {
									// Only a 200 response changes local state; any other code just
									// reaches the base response handler.
									if(rsp == 200){
										// The 100-diamond cost is taken off locally and saved
										// through GRecord, matching the price shown in the dialog.
										data.setDiamond(data.getDiamond() - 100);
										GRecord.writeRecorddata(0);
										// The table is rebuilt from the static goods array as it
										// stands when the response arrives.
										updateItemsUI();
										
										CommonUtils.toast("商品已经刷新！", Color.WHITE, 1.0f);
										
										// The countdown restarts from the time left that
										// GEndlessShop now reports.
										SellItemDataUtil.initTime();
									}
									
								super.response(rsp);
								}
							});
						}
						}
					});
				dialog.getBtnCancle().addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						dialog.exitAction();
					}
				});
				
			}
		});
		
		addActor(btnRefresh);
		CoordTools.MarginBottomTo(imgTalkBg, btnRefresh,5f);
		btnRefresh.setX(290f);
		
		//剩余时间
		endTime = new GNumSprite(atlasUI.findRegion("05"), "10:10", ":", -3, 0);
		addActor(endTime);
		// The countdown is placed by the screen delta instead of by the table, so it stays level
		// with the bottom bar on taller screens.
		endTime.setPosition(105, 247-CommonUtils.getScreenDelta()+kbzY);
		
	}
	
	private void initBottom(){
		bottom = new Image(publicAtlas.findRegion("kuang6"));
		addActor(bottom);
		bottom.setY(620-CommonUtils.getScreenDelta());
		bottom.setTouchable(Touchable.disabled);
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		//刷新时间截取
		leftHour = (int) (preEndTime/(1*60*60*1000)); //h
		leftMin = (int) ((preEndTime - leftHour*60*60*1000)/(1*60*1000));//min
		leftSec = (int) ((preEndTime - leftHour*60*60*1000 - leftMin*60*1000)/(1*1000));
		
		timeString.setLength(0);
		timeString.append("0" + leftHour + ":");
		if(leftMin < 10) {
			timeString.append("0" + leftMin + ":");
		}else {
			timeString.append(leftMin + ":");
		}
		// Only the seconds are clamped at zero once the countdown runs past its end.
		if(leftSec <= 0){
			leftSec = 0;
		}
		if(leftSec < 10){
			timeString.append("0"+leftSec);
		}else{
			timeString.append(leftSec );
		}
		
		endTime.setNum(timeString.toString());
		
		// The value is lowered after it is shown, so the first frame shows the full time set by
		// initTime.
		preEndTime -= delta*1000;
		
		
	}
	
	@Override
	public void initButton() {
		super.initButton();
	}
	
	@Override
	public void initParticles() {
		
		pBtn = GData.getNewParticleSprite("ui_HeiShi_AnNiu");
		addActor(pBtn);
		// The particle is anchored to btnRefresh, so initParticles must run after initFrame has
		// created that button.
		CommonUtils.setParticleState(btnRefresh, pBtn);
		pBtn.getEffect().setFlip(false, true);
		pBtn.moveBy(0, 2);
		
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
		setUIID(MainUI.ENDLESSSHOP);
		// Uses atlasBG from initRes, so initRes must run before initConfig; the screen's shop
		// button and its particle are hidden while this UI is shown.
		this.screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
		this.screen.getShopBtn().setVisible(false);
		this.screen.getOptionBtn().setVisible(true);
		this.screen.getTreasureBtn().setVisible(true);
		this.screen.getVipBtn().setVisible(true);
		this.screen.getpShop().setVisible(false);
	}
	
	/**
	 * One shop cell: background, name, icon with a quantity strip, price and a buy button that
	 * switches to a bought mark.
	 */
	static class SellItem extends ManageGroup{
		private Image bg;
		private GNumSprite price;
		private SimpleButton btnBuy;
		private Actor numBg;
		private Icon icon;
		int index;
		private String name;
		private Label nameActor;
		private TextureAtlas atlas;
		private SellItemData itemData;
		private GParticleSprite pBtn;
		private GParticleSprite pKuang;
		private GNumSprite txt;
		private Image imgHasBuy;
		
		public SellItem(TextureAtlas atlas,SellItemData itemData) {
			this.atlas = atlas;
			this.itemData = itemData;
			initUI();
			index ++;
		}
		
		private  void setParticle() {
			pKuang = GData.getNewParticleSprite("ui_HeiShi_Kuang");
			addActor(pKuang);
			CommonUtils.setParticleState(this, pKuang);
		}
		
		private void initUI(){
			bg = new Image(atlas.findRegion("09"));
			addActor(bg);
			CommonUtils.fill(this, bg);
			
			price = new GNumSprite(atlas.findRegion("10"),itemData.getPrice() , 0);
			// The price sits in its own group, centred on the buy button and made untouchable, so
			// taps on the price still reach the button.
			ManageGroup group = new ManageGroup();
			group.addActor(price);
			CoordTools.verticalCenterTo(group, price);
			CoordTools.MarginInnerLeftTo(this, price, -10f);
			GUserData g = GUserData.getUserData();
			name = ((Item) itemData.getItem()).getName();
			nameActor = CommonUtils.getTextBitmap(name, Color.WHITE, 0.9f);
			addActor(nameActor);
			CoordTools.centerTo(this, nameActor);
			nameActor.moveBy(0, 44);
			btnBuy = new SimpleButton(atlas.findRegion("08")).create().addListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					NetUtil.Request re = new NetUtil.Request();
					re.buyWujingGood(itemData.getId());
					re.addListener(new NetUtil.RequestListener() {
						@Override
						public void response(int rsp) {
							// Only a 200 response marks the item bought; no currency is taken off
							// here, and the counter is reread from GUserData.
							if(rsp==200){
								CommonUtils.toast("购买成功", Color.WHITE, 1.0f);
								
								endlessMoneyGNumSprite.setNum(GUserData.getSportsGold());
								// itemData is the same object held in the static array, so a later
								// table rebuild keeps this item shown as sold.
								itemData.setHasBuy(true);
								btnBuy.setVisible(false);
								imgHasBuy = new Image(atlas.findRegion("11"));
								addActor(imgHasBuy);
								CoordTools.locateTo(btnBuy, imgHasBuy, 0, 0);
								
								// The countdown is restarted from GEndlessShop after each
								// purchase, just as after a refresh.
								SellItemDataUtil.initTime();
							}
						super.response(rsp);
						}
					});
					
				}});
			btnBuy.setName("btn");
			addActor(btnBuy);
			
			// Large icon copy, scaled to 70%; the level label is hidden on equipment icons.
			icon = itemData.getItem().getIconCopy('L');
			icon.setCanShowDetail();
			icon.setScale(0.7f);
			addActor(icon);
			if(icon instanceof Equip.EquipIcon){
				Equip.EquipIcon eicon = (Equip.EquipIcon) icon;
				eicon.showLevel(false);
			}
			CoordTools.horizontalCenterTo(this, btnBuy);
			CoordTools.MarginInnerBottomTo(this, btnBuy, -25f);
			CoordTools.centerTo(btnBuy, group);
			addActor(group);
			group.setTouchable(Touchable.disabled);
			
			CoordTools.centerTo(this, icon);
			icon.moveBy(15, 0);
			numBg = CommonUtils.createImgMask(0.0f);
			// A strip a third of the icon's height along its bottom edge, which the quantity
			// number is anchored to.
			numBg.setBounds(0, 0, icon.getWidth(),icon.getHeight()/3f );
			CoordTools.horizontalCenterTo(icon, numBg);
			CoordTools.MarginInnerBottomTo(icon,  numBg,0);
			addActor(numBg);
			
			txt = new GNumSprite(atlas.findRegion("10"),itemData.getNum() , 0);
			addActor(txt);
			CoordTools.MarginInnerRightTo( numBg,txt,35f);
			CoordTools.MarginInnerBottomTo( numBg,txt,35f);
			// A quantity of 1 is not shown; only stacks of more than one show a number.
			if(itemData.getNum()==1){
				txt.setVisible(false);
			}
			//如果购买过
			if(itemData.isHasBuy()){
				btnBuy.setVisible(false);
				imgHasBuy = new Image(atlas.findRegion("11"));
				addActor(imgHasBuy);
				CoordTools.locateTo(btnBuy, imgHasBuy, 0, 0);
 			}	
		}
		
		/**
		 * 检查货币是否足够，足够则扣除，否则弹出提示
		 */
		protected boolean checkPrice(){
			GUserData g = GUserData.getUserData();
			boolean flag = true;
			if(itemData.getPriceType()==0){
				if(g.getGold()>=this.itemData.getPrice()){
					g.addGold(-this.itemData.getPrice());
					
				}else {
					DialogManager.getInstance().CreateGoldNotEnough();
					flag = false;
				}
			}else{
				if(g.getDiamond()>=itemData.getPrice()){
					g.addDiamond(-itemData.getPrice());
					
				}else{
					DialogManager.getInstance().CreateDiamondldNotEnough();
					flag = false;
				}
			}
			
			return flag;
		}
		
	}
	
	
	//购买物品信息
	static class SellItemData {
		private int id;
		private Icon.IconInterface item;
		private int price;
		private int priceType;// 0.金钱;其他.钻石
		private boolean hasBuy;// 是否已经买了,已买,则不能再买
		/**
		 * Quantity granted per purchase, shown on the icon when it is above 1.
		 */
		private int num;
		
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public Icon.IconInterface getItem() {
			return item;
		}
		public void setItem(Icon.IconInterface item) {
			this.item = item;
		}
		public int getPrice() {
			return price;
		}
		public void setPrice(int price) {
			this.price = price;
		}
		public int getPriceType() {
			return priceType;
		}
		public void setPriceType(int priceType) {
			this.priceType = priceType;
		}
		public boolean isHasBuy() {
			return hasBuy;
		}
		public void setHasBuy(boolean hasBuy) {
			this.hasBuy = hasBuy;
		}
		public int getNum() {
			return num;
		}
		public void setNum(int num) {
			this.num = num;
		}
		
	}
	
	/**
	 * 商品数据管理
	 */
	public static class SellItemDataUtil {
		
		
		/**
		 * Shared by every instance of the screen; initData overwrites the entries in place, and
		 * the screen reads them when it builds the table.
		 */
		private static SellItemData[] datas = new SellItemData[ITEM_COUNT];
		
		
		public static SellItemData[] getDatas() {
			return datas;
		}
		
		/**
		 * Creates a new entry for each entity in list order; the list must not hold more than
		 * ITEM_COUNT entries, and each entry's id is its index, which is what buyWujingGood sends.
		 */
		public static void initData(ArrayList<StaticShopEndlessGoods> entitys){
			GEndlessShop shop = GUserData.getUserData().getEndLessShop();
			//刷新数据
			for(int i  = 0;i<entitys.size();i++){
				datas[i] = new SellItemData();
				// The bought flag comes from GEndlessShop by the same index, so the server list
				// order and the buy flags must line up.
				datas[i].setHasBuy(shop.getBuyStatus(i));
				byte type = entitys.get(i).getType();
				short id = entitys.get(i).getId();
				Item.newItem(type, id);
				datas[i].setItem(Item.newItem(type, id));
				datas[i].setPriceType(entitys.get(i).getPayType());
				datas[i].setPrice(entitys.get(i).getPrice());
				datas[i].setNum(entitys.get(i).getNumber());
				datas[i].setId(i);//以下标作为商品id
			}
		}
		
		public static void initTime(){
			//计算剩余时间，给定刷新时间
			preRefreshTime = GUserData.getUserData().getEndLessShop().getRefreshTimeLeft();
			
			// Both fields get the same remaining time; act then counts preEndTime down.
			preEndTime = preRefreshTime;
		}
		/***
		 * 计算距离刷新时刻的剩余毫秒数
		 * @return
		 */
		public static long getTime(){
			//计算剩余时间
			Calendar calendar = Calendar.getInstance();
			// Measures against 15:00 today: at 16:00 the result is 21,600,000 − 3,600,000 =
			// 18,000,000 ms, that is 5 h until 21:00; before 15:00 the result is more than six
			// hours.
			calendar.set(Calendar.HOUR_OF_DAY, 15);
			
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
		    calendar.getTime();
			long h = 21600000L - (System.currentTimeMillis()-calendar.getTimeInMillis());//六小时，毫秒
			
			return h;
		}
		
		static int timeRange(int hour){
			// Maps an hour to the start of its window: 10 → 9 and 16 → 15, while 22 and 1 both
			// fall in the 21–3 window and give 21.
			if(hour>=3&&hour<21){
			if(hour<9){/*时间范围 3-9*/
				return time[0];
			}else if(hour<15){/*时间范围 9-15*/
				return time[1];
			}else { /*时间范围 15-21*/
				return time[2];
			}
			}else{/*时间范围 21-3*/
				return time[3];
			}
		}
	}
	
	@Override
	public void whenRemove() {
	}
	
	@Override
	public void initTeach() {
		
	}
	
}
