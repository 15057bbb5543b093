/*
 * Runs the in-game screen: it first shows a loading page whose percent readout is driven by a
 * LoadingGroup, then builds and ticks the game. The listener's begin queues shared and
 * mode-specific assets, update redraws the progress number, and end initialises boss particles and
 * equipment, calls initGame and tears down the loading widgets. initGame registers this screen
 * with GStage as the "runScreen" update service, so update then drives run each frame over map,
 * scene and UI, and dispose unregisters it. Touch drags become relative moves of the user plane.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GMainScene extends GScreen implements GStage.GUpdateService{

	public static int isShowAD=1;
	/**
	 * Static so other code can reach the play UI through getUi. It stays null until initGame runs,
	 * which is why pause checks it.
	 */
	static GPlayUI ui;
	
	public static GPlayUI getUi() {
		return ui;
	}
	public void setUi(GPlayUI ui) {
		GMainScene.ui = ui;
	}

	GMap map;
	@Override
	public void init() {
		initLoading();
	}

	private Image baifenhao;
	Image bgloading;
	private LoadingGroup loadingGroup;
	private Image imgLoadingBG;
	private GNumSprite num;

	private TextureAtlas ATLAS;
	/**
	 * Rebuilds the number sprite on every call, removing the previous one. It then places the
	 * sprite just left of the percent-sign image and centres it vertically on that image.
	 */
	private void updateProgressUI(int progress){
		if(num != null)
			num.remove();
		
		num = new GNumSprite(ATLAS.findRegion("06"), progress,-1);
		addToLayer(GLayer.ui, num);
		CoordTools.center(num);
		num.moveBy(-10, 135);
		CoordTools.MarginRightTo(num, baifenhao, 0);
		CoordTools.verticalCenterTo(num, baifenhao);
		baifenhao.moveBy(0, 3);
	}

	public void addToLayer(GLayer layer,Actor actor){
		GStage.addToLayer(layer, actor);
	}
	Image bg;
	Image role;
	private void initLoading(){
		// Hides the first frame button once the player's best rank is at least 3. Each link in the
		// chain is null-checked before use.
		if(UIFrameImpl.me!=null && UIFrameImpl.me.getBtns()!=null && GUserData.getUserData().getMaxRank()>=3){
			UIFrameImpl.me.getBtns()[0].setVisible(false);
		}
		//卸载不再需要的图集资源
		if(GAssetsManager.isLoaded(GRes.getTextureAtlasPath("spine/newCG2.atlas")))
			GAssetsManager.unloadTextureAtlas("spine/newCG2.atlas");
		if(GAssetsManager.isLoaded(GRes.getTextureAtlasPath("ui/ui_icon2.pack")))
			GAssetsManager.unloadTextureAtlas("ui/ui_icon2.pack");
		
		TextureAtlas atlasBg = GAssetsManager.getTextureAtlas("ui/ui_openbg.pack");
		bgloading =new Image(atlasBg.findRegion("bg"));
		addToLayer(GLayer.ui, bgloading);
		
		ATLAS = GAssetsManager.getTextureAtlas("ui/ui_loading.pack");
		// Registered with DisposeTools for later disposal, so its regions stay usable while the
		// loading page is shown.
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_loading.pack");
		imgLoadingBG = new Image(ATLAS.findRegion("08"));
		addToLayer(GLayer.ui, imgLoadingBG);
		CoordTools.center(imgLoadingBG);
		imgLoadingBG.moveBy(50, 100);

		baifenhao = new Image(ATLAS.findRegion("05"));
		addToLayer(GLayer.ui, baifenhao);
		
		updateProgressUI(0);
		loadingGroup = new LoadingGroup();
		loadingGroup.addLoadingListener(new LoadingGroup.LoadingListener() {
			public void update(float progress) {
				updateProgressUI((int) progress);
			}

			// Runs once, on the group's first frame, before asset updates start. Modes 1 to 3 also
			// queue boss animation and particles; other modes skip them.
			public void begin() {
				GPlayUI.initRes();
				GData.loadGameAnim();
				GData.unloadParticles(1);
				GData.clearEquipRes();
				//begin回调里面加载boss资源
				switch(GPlayData.getGameMode()){
				case 1:
				case 2:
				case 3:
				     GData.loadBossAnim();
					 GData.loadBossParticles();
					 break;
				}
		
	
			}

			// Runs once the queued assets are loaded. Boss particles are initialised only for the
			// same modes that loaded them in begin, and initGame runs before the loading widgets
			// are removed.
			public void end() {
				//end回调里面初始化
				switch(GPlayData.getGameMode()){
				case 1:
				case 2:
				case 3:
					 GData.initBossParticles();
					 break;
				}
			
				
				GScene.getUserPlane().loadCurEquipRes();
				initGame();
				loadingGroup.remove();
				bgloading.remove();
				imgLoadingBG.remove();
				baifenhao.remove();
				num.remove();
				//初始化游戏后 对无用的资源进行free
		        if(UIFrameImpl.me!=null)
					   UIFrameImpl.me.freeUI2();
			}
		});
		GStage.addToLayer(GLayer.ui, loadingGroup);
	}

	/**
	 * map, GScene and ui are set before registration, because from then on update calls run, which
	 * uses all three.
	 */
	private void initGame(){
		map = GMap.getMap();
		GScene.init(this);
		map.init(this);

		ui = GPlayUI.getUI();
		ui.init(this);

		GStage.registerUpdateService("runScreen",this);
		GScene.runing = 1;
	}


	@Override
	public void run(float dalta) {

		// While paused nothing advances; otherwise map, scene and UI tick in that order with the
		// same delta.
		if(GScene.isGamePause())
			return;

		map.run(dalta);
		GScene.run(dalta);
		ui.run(dalta);
	}

	@Override
	public void dispose() {
		// Clears the running flag, disposes the parts and unregisters the update service so GStage
		// stops calling run.
		GScene.runing = 0;
		map.dispose();
		GScene.dispose();
		ui.dispose();

		GStage.removeUpdateService("runScreen");
		GSound.initMusic(GSound.MUSIC_MENU);
		GSound.playMusic();
	}

	/**
	 * Reports every key press as handled.
	 */
	@Override
	public boolean gKeyDown(int keycode) {
		return true;
	}

	@Override
	public boolean gKeyUp(int keycode) {
		UserPlane user = GScene.getUserPlane();
		// Only A has an effect: releasing it calls debugShield on the user plane.
		switch (keycode) {
		case Keys.A:
			user.debugShield();
			break;
		}

		return false;
	}

	/**
	 * Last seen position for each of up to 10 touch pointers; higher pointer numbers are ignored.
	 */
	private static float[] downX = new float[10];
	private static float[] downY = new float[10];
	private void setDown(int pointer, float x, float y){
		if(pointer < downX.length){
			downX[pointer] = x;
			downY[pointer] = y;
		}
	}



	@Override
	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		boolean result = false;
		if(!GScene.isGamePause() && GScene.getUserPlane().isUserCtrl()){
			result = true;
			setDown(pointer, screenX, screenY);
		}
		
		return result;
	}

	@Override
	public boolean gTouchUp(int screenX, int screenY, int pointer, int button) {
		boolean result = false;
		// Releasing any finger stops the plane with a zero move, even while paused.
		if(GScene.getUserPlane().isUserCtrl()){
			result = true;
			GScene.getUserPlane().move(0, 0);
		}
		
		return result;
	}

	@Override
	public boolean gTouchDragged(int screenX, int screenY, int pointer) {
		boolean result = false;
		if(pointer < downX.length){

			// Moves are relative to the last recorded point. A touch down at (100, 200) followed
			// by a drag to (110, 190) gives move(10, -10), and the new point becomes the base for
			// the next drag. The base is updated even when paused or not under user control.
			float movx = screenX - downX[pointer];
			float movy = screenY - downY[pointer];

			setDown(pointer, screenX, screenY);

			UserPlane up = GScene.getUserPlane();
			if(up.isUserCtrl() && !GScene.isGamePause()){
				result = true;
				up.move(movx, movy);
			}
		}

		return result;
	}
	@Override
	public void pause() {
		if(ui!=null)ui.showPauseUI();
		super.pause();
	}
	@Override
	public void resume() {
		super.resume();
	}
	@Override
	public boolean update(float delta) {
		run(delta);
		return false;
	}
	
	
}
