/*
 * Shows the loading screen and, through a LoadingGroup listener, drives all startup loading. init
 * sets the scene state, hides frame buttons for players whose max rank is at least 3, builds the
 * background, panel and percentage readout, attaches the loading group and registers named colors.
 * The listener's begin queues atlases, UI animations, particles, data packs and fonts, and starts
 * the network layer. update redraws the percentage. end initializes user data, restores saved
 * records, loads story scripts, particles, sound, tasks and daily awards, registers server entity
 * handlers and sends a network request.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.entity.DynamicActivity;
import com.sg.garrobex.entity.Time;
import com.sg.garrobex.entity.UserBoss;
import com.sg.garrobex.entity.UserBossPattern;
import com.sg.garrobex.entity.UserDataExtend;
import com.sg.garrobex.entity.UserDayStatistics;
import com.sg.garrobex.entity.UserDepotCore;
import com.sg.garrobex.entity.UserEquipmentCore;
import com.sg.garrobex.entity.UserPhoto;
import com.sg.garrobex.entity.UserShop;
import com.sg.garrobex.entity.UserShopEndless;
import com.sg.garrobex.entity.UserSpecial;
import com.sg.garrobex.entity.UserVip;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.game.GDailyAwards;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.GTimeManager;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.CommonScreen;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.OtherData;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class LoadingScreen extends CommonScreen {

    /**
     * 是否是测试模式
     */
    public static boolean isLoadingTest = false;
    public static boolean isFirst = true;
	private LoadingGroup loadingGroup;
	private TextureAtlas ATLAS;
	private String[] talks;
	private GNumSprite num;
	private Label text;
	private Image baifenhao;
	private Image imgLoadingBG;
	
	
	@Override
	public void init() {
		super.init();
		
		GScene.runing = 2;
		
		// Hides every button of the current UI frame only when a frame exists, it has buttons, and
		// the player's max rank is 3 or more; otherwise the buttons keep their visibility.
		if (UIFrameImpl.me != null && UIFrameImpl.me.getBtns() != null && GUserData.getUserData().getMaxRank() >= 3) {
			for(int i = 0; i < UIFrameImpl.me.getBtns().length; i++) {
				UIFrameImpl.me.getBtns()[i].setVisible(false);
			}
		}
		// Order matters: initUI sets ATLAS and baifenhao, which updateProgressUI needs, and the
		// loading group's update callback calls updateProgressUI, so initUI must run before
		// initLoadingGroup.
		initData();
		initUI();
		initLoadingGroup();
		initColor();
	}
	
	/**
	 * Registers these names in libGDX's global Colors table, so markup text anywhere can use them
	 * as [BtitleColour] and so on.
	 */
	private void initColor() {
		Colors.put("BtitleColour", new com.badlogic.gdx.graphics.Color(getColor(0, 255, 0)));
		Colors.put("StitleColour", new   com.badlogic.gdx.graphics.Color(getColor(0, 186, 255)));
		Colors.put("contentColour", new  com.badlogic.gdx.graphics.Color(getColor(255, 255, 255)));
		Colors.put("keyColour", new com.badlogic.gdx.graphics.Color(getColor(0, 252, 0)));
		Colors.put("timeColour", new com.badlogic.gdx.graphics.Color(getColor(255, 238, 0)));
		Colors.put("giftColour", new com.badlogic.gdx.graphics.Color(getColor(0, 252, 0)));
		Colors.put("otherColour", new com.badlogic.gdx.graphics.Color(getColor(192, 0, 255)));
	}
	
	private int getColor(int r, int g, int b){
		// Packs the channels as RGBA8888 with alpha always 0xff, e.g. (0, 186, 255) gives
		// 0x00BAFFFF, which the libGDX Color(int) constructor reads back.
		return r << 24 | g << 16 | b << 8 | 0xff;
	}

	private void initData() {
		talks = new String[] {
				"提升驾驶员等级，可使用更高等级的战机和战机装备。",
				"战机和战机装备的材料可在关卡中获得。",
				"可聘请不同类型的驾驶员，配合战机使用，会有意向不到的效果。",
				"进阶装备可大幅提升装备能力。",
				"获得驾驶员碎片可对驾驶员进行进阶，按百分比提升驾驶员的能力。",
				"琉璃----幽默、睿智、宇宙联盟特级战斗指导员，并被指派各危险任务",
				"克丽丝----年仅16岁就被选拔进入宇宙联盟，学习能力超强，悟性极高",
				"巴特利----机智，果敢，具有非凡的勇气",
				"加载条是不是很烦人呢，据说读完我，加载就结束了！"	
		};
	}

	private void initUI() {
		ATLAS = getTextureAtlas("ui/ui_loading.pack");
		TextureAtlas atlasBg = GAssetsManager.getTextureAtlas("ui/ui_openbg.pack");
		// loading 背景
		Image bg = new Image(atlasBg.findRegion("bg"));
		addToLayer(GLayer.ui, bg);
		
		imgLoadingBG = new Image(ATLAS.findRegion("08"));
		addToLayer(GLayer.ui, imgLoadingBG);
		CoordTools.center(imgLoadingBG);
		// After centering, moves the panel 50 units right and 100 units up, since libGDX's y axis
		// points up.
		imgLoadingBG.moveBy(50, 100);
		
		// %
		baifenhao = new Image(ATLAS.findRegion("05"));
		addToLayer(GLayer.ui, baifenhao);
		// Draws a 0 readout at once, so the number and the % sign are placed before any progress
		// arrives.
		updateProgressUI(0);
		
	}

	/**
	 * Rebuilds the readout on each call instead of changing a value: it removes the previous
	 * number sprite from its layer and creates a new one from region "06" holding the given value.
	 * It then centers the sprite, offsets it, and aligns it with the % image. It also hides button
	 * 0 again under the same frame and rank condition as init.
	 */
	private void updateProgressUI(int progress) {
		if (UIFrameImpl.me != null && UIFrameImpl.me.getBtns() != null && GUserData.getUserData().getMaxRank() >= 3) {
			UIFrameImpl.me.getBtns()[0].setVisible(false);
		}
		int stage = -1;
		if (num != null) {
			num.remove();
		}
		num = new GNumSprite(ATLAS.findRegion("06"), progress, stage);
		addToLayer(GLayer.ui, num);
		
		CoordTools.center(num);
		num.moveBy(-10, 135);
		
		CoordTools.MarginRightTo(num, baifenhao, 0); 
		CoordTools.verticalCenterTo(num, baifenhao);
		// 微调
		baifenhao.moveBy(0, 3);
	}

	private void initLoadingGroup() {
		loadingGroup = new LoadingGroup();
		
		// LoadingGroup calls begin to queue work, update with the current progress, and end once
		// loading finishes; only end may use what begin queued.
		loadingGroup.addLoadingListener(new LoadingGroup.LoadingListener() {
			
			@Override
			public void begin() {
				loadOtherATLAS();
				GData.loadUIAnim();
				loadAllParticles();
				loadAllData();
				
				CommonUtils.loadFont();
				// Started in begin so the network layer is ready before end builds its request.
				NetUtil.initNet();
			}

			@Override
			public void end() {
				// Builds the fresh user data that the saved records, the rank JSON and the entity
				// handlers below all write into, so it must come first.
				GUserData.getUserData().init();
				// The saved records restore into the ranks, pilots and bag that init() has just built.
				GRecord.readRecord(0);
				GRecord.readRecorddata(0);
				CommonUtils.loadRankJson();
				loadJuqingUI();
				
				GData.initParticles();
				SoundManager.initSoundManager();
				// Handlers are registered only after the saved records are read, so entity updates
				// handled afterwards land on the restored user data.
				LoadingScreen.registerEntity();
				GTask.initTask();
				GDailyAwards.init();

				SoundManager.mainBgm();
				GUserData.getUserData();
				GUserData.initBossChallengeInfo();
				NetUtil.Request request = new NetUtil.Request();
				request.downloadFail();
				request.addListener(new NetUtil.RequestListener() {
					@Override
					public void response(int id) {
						// Only status 200 triggers the jump; in auto mode it also writes the
						// user-id record with 99. super.response runs for every id.
						if (id == 200) {
								NetUtil.jump();
									if (OpenScreen.isAuto) {
										GRecord.writeUserIdRecord(99);
									}
						}
						super.response(id);
					}
				});
			}
			
			@Override
			public void update(float progress) {	
					// The float progress is truncated, not rounded: 42.9 shows as 42.
					updateProgressUI((int)progress);
			}
		});
		addToLayer(GLayer.ui, loadingGroup);
	}

	/**
	 * Maps each server entity class to a handler that HttpClient runs when that entity arrives.
	 * Most handlers merge the entity into GUserData through its matching updateData overload. Time
	 * instead updates GTimeManager, and UserShop also shows the black shop and sets the shop tip
	 * flag.
	 */
	protected static void registerEntity() {
		HttpClient.registUpdateEntity(Time.class, new HttpClient.UpdateEntity<Time>() {
			public void update(Time entity) {
				GTimeManager.updateTime(entity.getTime());
			};
		});
		HttpClient.registUpdateEntity(UserShop.class, new HttpClient.UpdateEntity<UserShop>() {
			public void update(UserShop entity) {
				GUserData.getUserData().updateData(entity);
				GUserData.getUserData().getBlackShop().shopShow();
				OtherData.instance().setShowShopTip(true);
			};
		});
		HttpClient.registUpdateEntity(UserVip.class, new HttpClient.UpdateEntity<UserVip>() {
			@Override
			public void update(UserVip entity) {
				GUserData.getUserData().updateData(entity);
				
			}
		});
		HttpClient.registUpdateEntity(UserDayStatistics.class, new HttpClient.UpdateEntity<UserDayStatistics>() {
			@Override
			public void update(UserDayStatistics entity) {
				GUserData.getUserData().updateData(entity);
			}
		});
		HttpClient.registUpdateEntity(UserBoss.class, new HttpClient.UpdateEntity<UserBoss>() {
			@Override
			public void update(UserBoss entity) {
				GUserData.getUserData().updateData(entity);
			}
		});
		HttpClient.registUpdateEntity(UserBossPattern.class, new HttpClient.UpdateEntity<UserBossPattern>() {
			@Override
			public void update(UserBossPattern entity) {
				GUserData.getUserData().updateData(entity);
			}
		});
		HttpClient.registUpdateEntity(UserSpecial.class, new HttpClient.UpdateEntity<UserSpecial>() {
			@Override
			public void update(UserSpecial entity) {
				GUserData.getUserData().updateData(entity);
			}
		});
		HttpClient.registUpdateEntity(DynamicActivity.class, new HttpClient.UpdateEntity<DynamicActivity>() {
			@Override
			public void update(DynamicActivity entity) {
				GUserData.getUserData().updateData(entity);
			}
		});
		HttpClient.registUpdateEntity(UserPhoto.class, new HttpClient.UpdateEntity<UserPhoto>() {
			@Override
			public void update(UserPhoto entity) {
				GUserData.getUserData().updateData(entity);
			}
		});
		HttpClient.registUpdateEntity(UserDataExtend.class, new HttpClient.UpdateEntity<UserDataExtend>() {
			@Override
			public void update(UserDataExtend entity) {
				GUserData.getUserData().updateData(entity);
			}
		});
		// Runs directly during registration, not inside a handler, so bag item 8 is removed once
		// per call of registerEntity.
		GUserData.getUserData().removeBagItem(8);
		HttpClient.registUpdateEntity(UserDepotCore.class, new HttpClient.UpdateEntity<UserDepotCore>() {
			@Override
			public void update(UserDepotCore entity) {
				GUserData.getUserData().updateData(entity);
			}
		});
		HttpClient.registUpdateEntity(UserEquipmentCore.class, new HttpClient.UpdateEntity<UserEquipmentCore>() {
			@Override
			public void update(UserEquipmentCore entity) {
				GUserData.getUserData().updateData(entity);
			}
		});
		HttpClient.registUpdateEntity(UserShopEndless.class, new HttpClient.UpdateEntity<UserShopEndless>() {
			@Override
			public void update(UserShopEndless entity) {
				GUserData.getUserData().updateData(entity);
			}
		});
	}
	
	/**
	 * The script must be loaded before it is initialized; both calls use the same file name.
	 */
	protected void loadJuqingUI() {
		GData.loadActionScript("juqing.json");
		GData.initActionScript("juqing.json");
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}

	private void loadAllUIATLAS() {
		GAssetsManager.loadTextureAtlas("ui/ui_account.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_account_bg.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_advance.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_advance_bg.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_icon.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_icon2.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_iteminfo.pack");
		GAssetsManager.loadTextureAtlas("ui/menu.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_myplane_bg.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_rankinfo.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_ranselect.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_rankbg.pack");
		GAssetsManager.loadTextureAtlas("ui/main.pack");
		GAssetsManager.loadTextureAtlas("ui/frame_bg.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_jiaoxue.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_warehouse.pack");
	}

	/**
	 * Queues five atlases through GAssetsManager; begin calls it first, before animations,
	 * particles and data.
	 */
	private void loadOtherATLAS() {
		GAssetsManager.loadTextureAtlas("sucai.pack");
		GAssetsManager.loadTextureAtlas("p0.pack");
		GAssetsManager.loadTextureAtlas("p1.pack");
		GAssetsManager.loadTextureAtlas("p2.pack");
		GAssetsManager.loadTextureAtlas("p3.pack");
	}

	private void loadAllParticles() {
		GData.loadParticles();
	}

 
	private void loadAllData() {
		GData.loadDB();
		GData.loadChildShooterPak();
		GData.loadShooterPak();
	}
	
	/**
	 * Package-private static wrapper around GData.initSound, callable without a LoadingScreen
	 * instance.
	 */
	static void loadAllSound() {
		GData.initSound();
	}
	
	
	
	
}
