/*
 * Sets up the game: it holds static logical screen dimensions (default 480 by 848) with helpers
 * that compute positions from them. On create it unpacks data for the given version, registers
 * device key handling, fits the logical size to the screen's aspect ratio, initialises the stage
 * and opens StartLoadScreen. init rewrites GAME_WIDTH or GAME_HEIGHT, so the position helpers
 * return different values before and after create.
 */
package com.sg.cyvidex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GDevice;
import com.sg.cyvidex.core.util.GDirectedGame;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GScreenshotFactory;
import com.sg.cyvidex.core.util.GShapeTools;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.Util;
import com.sg.cyvidex.gameLogic.game.GPool;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.LoadingScreen;
import com.sg.cyvidex.gameLogic.scene.StartLoadScreen;
import com.sg.cyvidex.gameLogic.scene.frame.CrossInterface;
import com.sg.cyvidex.gameLogic.scene.frame.MoreGame;

/** 主逻辑入口
 * @Description: 主逻辑
 */
public class GMain extends GDirectedGame {
	/**
	 * 游戏标记
	 */
	// 是否是debug模式
	public static boolean isDebug = false;
	// 判断是否在线上版本
	public static boolean online = false;

	/**
	 * 定义游戏界面
	 */
	public static final byte ACHIVEMENT_ID = 0;
	public static final byte MENU_ID = 1;
	public static final byte SELECT_PLANE_ID = 2;
	public static final byte SELECT_RANK_ID = 3;
	public static final byte SELECT_BOSS_ID = 4;
	public static final byte MAGIC_PALNE_ID = 5;
	public static final byte STRENGHTEN_PLANE_ID = 6;
	public static final byte PLAYUI_ID = 7;
	public static final byte EVALUATION_ID = 8;

	private static int GAME_WIDTH = 480;
	private static int GAME_HEIGHT = 848;
	private static final int STANDARD_HEIGHT = 848;
	public static GMain me;
	public static boolean isTest = false;
	public static int testType = 4;
	public static GScreen testScreen;
	public static int screenHeight;
	public static int screenId = -1;


	public static void setGameWidth(int gameWidth) {
		GAME_WIDTH = gameWidth;
	}
	
	public static void setGameHeight(int gameHeight) {
		GAME_HEIGHT = gameHeight;
	}
	public static int gameWidth() {
		return GAME_WIDTH;
	}

	public static int gameHeight() {
		return GAME_HEIGHT;
	}

	public static int centerX() {
		return GAME_WIDTH / 2;
	}

	public static int percentX(float percent) {
		return (int) (GAME_WIDTH * percent);
	}

	public static int centerY() {
		return GAME_HEIGHT / 2;
	}

	public static int bottomY(int h) {
		return GAME_HEIGHT - h;
	}

	/** 获得y相对848的高度距离 */
	public static int relativeY(int height) {
		// Scales a height laid out for an 848-tall screen to the current height, multiplying
		// before dividing so integer division loses less; e.g. GAME_HEIGHT 1066 and height 100
		// give 106600 / 848 = 125.
		return GAME_HEIGHT * height / STANDARD_HEIGHT;
	}

	public static int percentY(float percent) {
		return (int) (GAME_HEIGHT * percent);
	}

	public static int rightX(int w) {
		return GAME_WIDTH - w;
	}

	/** 主游戏屏幕 */
	public static GScreen gameScreen() {
		return new GMainScene();
	}

	// 过场屏幕
	public static GScreen loadScreen() {
		return new LoadingScreen();
	}



	public static final int TEST_CHILD_SHOOTER = 0;
	public static final int TEST_SHOOTER_DATA = 1;
	public static final int TEST_PARTICLE = 2;
	public static final int TEST_MAP = 3;
	public static final int TEST_HIT_DEBUG = 4;
	String version;
	
	public static CrossInterface crossInterface;
	public static MoreGame moreGame;
	
	/**
	 * Stores itself in the static me so static code can reach the running game; the last
	 * constructed instance wins.
	 */
	public GMain(String version) {
		this.version = version;
		me = this;
	}

	private void init() {
		// Landscape only when width exceeds height; with the 480 by 848 default this is false.
		boolean landScape = (float) GAME_WIDTH / GAME_HEIGHT > 1 ? true : false;
		float glWidth = Gdx.graphics.getWidth();
		float glHeight = Gdx.graphics.getHeight();

		// Portrait keeps the width and stretches the height to the device ratio, e.g. a 1080 by
		// 2400 screen gives 480 * 2400 / 1080 = 1066; landscape keeps the height instead. Test
		// mode skips this and keeps the fixed size.
		if (!isTest) { // 按屏幕比例调整游戏尺寸
			if (landScape) {
				GAME_WIDTH = (int) (GAME_HEIGHT * glWidth / glHeight);
			} else
				GAME_HEIGHT = (int) (GAME_WIDTH * glHeight / glWidth);
		}
		final Color color = Color.BLACK;
		// Recorded after the adjustment, so it holds the device-fitted height.
		screenHeight = GAME_HEIGHT;
		// Each border callback fills two black rectangles with a width or height of -borderDiff,
		// one starting at borderDiff and one starting at the far game edge (GAME_WIDTH or
		// GAME_HEIGHT).
		GStage.init(GAME_WIDTH, GAME_HEIGHT,0,0, new GStage.GStageBorder() {
			
			@Override
			public void drawVerticalBorder(SpriteBatch batch,
					float updateWorldHeight, float borderDiff) {
				GShapeTools.drawRectangle(batch, color, borderDiff,
						0, -borderDiff, updateWorldHeight, true);
				GShapeTools.drawRectangle(batch, color, GAME_WIDTH, 0,
						-borderDiff, updateWorldHeight, true);
			}
			
			@Override
			public void drawHorizontalBorder(SpriteBatch batch,
					float updateWorldWidth, float borderDiff) {
				GShapeTools.drawRectangle(batch,color, 0,
				borderDiff, updateWorldWidth, -borderDiff, true);
				GShapeTools.drawRectangle(batch,color,
				0,GAME_HEIGHT, updateWorldWidth, -borderDiff, true);
			}
		});
	}

	@Override
	public void create() {
		Util.unzipToLocal(version);
		// The back key goes to whichever screen is current; custom key code 45 saves a screenshot,
		// and any other code does nothing.
		GDevice.setDeviceKeyListener(new int[] { 45 }, new GDevice.GDeviceKeyListener(false, true) {
			@Override
			public void runMenuKey() {
			}

			@Override
			public void runBackKey() {
				currScreen.backKeyPressed();
			}

			@Override
			public void runCustomKey(int keyCode) {
				switch (keyCode) {
				case 45:
					GScreenshotFactory.saveScreenshot();
					break;
				}
			}
		});
		/** 加载屏幕的分辨率适应*/
		init();
		setScreen(new StartLoadScreen());
	}

	@Override
	public void dispose() {
		// Pools are saved and the stage is cleared before the shape tools and assets are released;
		// the stage itself is disposed last.
		GPool.saveAllFreeMin();
		GStage.clearStage();
		GShapeTools.dispose();
		GAssetsManager.dispose();
		GStage.dispose();
	}
}
