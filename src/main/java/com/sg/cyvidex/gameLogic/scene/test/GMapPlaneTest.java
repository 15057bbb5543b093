/*
 * Provides an editing screen for one enemy plane and a list of map plane data, which can then be
 * replayed on the map. Other code edits the list, the enemy's animation and hit area, and the map
 * through static methods that all go through `me`, so the constructor must run first. start or
 * start(int...) hands the data to GMap, hides the editing markers and sets startRun; update then
 * advances GMap each frame until it reports completion, and stop returns the screen to editing.
 * While editing, a left drag draws a hit rectangle relative to the enemy and a right press moves
 * the user plane, unless a TouchListener takes the touches.
 */
package com.sg.cyvidex.gameLogic.scene.test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GShapeTools;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.GImage;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 地图单位测试类
 */
public class GMapPlaneTest extends GScreen implements GStage.GUpdateService {
	/**
	 * Last id passed to reload.setSelection; start resets it to -1 so the first running frame
	 * always reports an id.
	 */
	int lastId = -1;
	private static GMapPlaneTest me;
	/**
	 * Applied to GMain.isDebug only while running; editing always keeps debug on.
	 */
	private static boolean showRect = false;// 调试时是否显示碰撞矩形
	/**
	 * True between start and stop; update advances the map only while it is set.
	 */
	private static boolean startRun;
	/**
	 * Ids passed to start(int...), or null after start(); getRunID uses it to map GMap's data
	 * index back to a planeDatas index.
	 */
	private static int[] runID;
	/**
	 * Frame counter for the typing effect of the running label; it wraps in update.
	 */
	private int runIndex;
	private Array<GMapPlaneData> planeDatas;
	private GMap.MapBg map;
	private CrossLine crossLine;
	private CrossLine flag;
	private TextureAtlas.AtlasRegion region;

	private EnemyPlane enemy;
	private UserPlane user;
	private TouchListener touchListener;
	private AreaListener areaListener;
	private Actor areaActor;
	/**
	 * hitX/hitY are the drag start as an offset from the enemy, and hitW/hitH are signed extents
	 * that may be negative mid-drag; a zero extent means there is no rectangle to draw.
	 */
	private static int hitX, hitW, hitH, hitY;
	/**
	 * -1 means no button is held.
	 */
	private int downButton = -1;
	private static GReload reload;

	private Label infoLabel;
	private Label runLabel;
	/**
	 * Seconds of running time summed in update, reset by start.
	 */
	float totalTime  ;

	public GMapPlaneTest() {
		planeDatas = new Array<>();
		me = this;
		GMap.setGameMode((byte) -1);
	}

	public static void setReload(GReload r){
		reload = r ;
	}

	@Override
	public void init() {
		// Editing shows debug drawing; start replaces it with showRect and stop sets it back to
		// true.
		GMain.isDebug = true;
		region = GRes.loadTextureAtlas("crossline.pack").findRegion("0");
		map = GMap.getMapBg();
		GStage.addToLayer(GLayer.bottom, map);
		enemy = new EnemyPlane();
		enemy.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2);
		// A full-screen sized cross with the default centre offsets, so its lines span one screen
		// width and one screen height through the enemy.
		crossLine = new CrossLine(GMain.gameWidth(), GMain.gameHeight(), Color.RED);
		crossLine.setPosition(enemy.getX(), enemy.getY());

		GStage.addToLayer(GLayer.sprite, crossLine);
		GStage.addToLayer(GLayer.sprite, enemy);
		GScene.initGroup();

		flag = new CrossLine(8, 8, Color.GREEN);
		flag.setPosition(enemy.getX(), enemy.getY());
		GStage.addToLayer(GLayer.sprite, flag);

		user = (UserPlane) Flyer.createFlyer(PlaneEnum.user);
		GScene.addRolePlane(user);
		user.setHp(1000);
		GImage userFlag = new GImage(region);
		userFlag.setOrigin(4, 4);
		user.setPosition(GMain.gameWidth() / 2, 100);
		user.setDrawActor(userFlag);
		user.setColor(Color.MAGENTA);
		// Registered under "screen" so update runs every frame; dispose removes it.
		GStage.registerUpdateService("screen", this);
		(areaActor = new Actor() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				// Draws the rectangle from its smallest corner: with hitX 10, hitW -30 and enemy x
				// 200, x = 10 + 200 - 30 = 180 and w = 30, covering 180 to 210.
				if (hitW != 0 && hitH != 0) {

					final float ax = enemy.getX();
					float x = hitX + ax + (hitW < 0 ? hitW : 0);
					float y = enemy.getY() + hitY + (hitH < 0 ? hitH : 0);
					int w = hitW > 0 ? hitW : -hitW;
					int h = hitH > 0 ? hitH : -hitH;

					GShapeTools.drawRectangle(batch, getColor(), x, y, w, h, true);
				}
			}
		}).setColor(1, 0, 0, 0.5f);
		GStage.addToLayer(GLayer.sprite, areaActor);
		infoLabel = GUI.creatLabel("Editing", null);
		runLabel = GUI.creatLabel("", null);
		runLabel.setPosition(5,40);
		runLabel.setFontScale(1.5f);
		runLabel.setAlignment(Align.left | Align.top, Align.left);
		infoLabel.setColor(Color.YELLOW);
		infoLabel.setPosition(5, 5);
		infoLabel.setFontScale(1.5f);
		GStage.addToLayer(GLayer.ui, infoLabel);
		GStage.addToLayer(GLayer.ui, runLabel);
	}

	public static void swapPlaneData(int f, int s) {
		me.planeDatas.swap(f, s);
	}

	/**
	 * Appends the data; its index in the list is the id used by select, getPlaneData and
	 * start(int...).
	 */
	public static void addPlaneData(GMapPlaneData data) {
		me.planeDatas.add(data);

		GImage flag = new GImage(me.region);
		flag.setColor(Color.YELLOW);
		flag.setOrigin(4, 4);
		flag.setPosition(data.getX(), data.getY());
	}

	public static float getPlaneX() {
		return me.enemy.getX();
	}

	public static float getPlaneY() {
		return me.enemy.getY();
	}

	public static void setPlanePosition(int x, int y) {
		me.enemy.setPosition(x, y);
	}

	public static GMapPlaneData getPlaneData(int id) {
		return me.planeDatas.get(id);
	}

	public static Array<GMapPlaneData> getPlaneDatas() {
		return me.planeDatas;
	}

	public static void removePlaneData(int id) {
		me.planeDatas.removeIndex(id);
	}

	public static void clearPlaneData() {
		me.planeDatas.clear();
	}

	/**
	 * Shows the entry's animation with play mode 2 and copies its hit area onto the enemy.
	 */
	public static void select(int id) {
		GMapPlaneData data = me.planeDatas.get(id);
		setPlaneAnimation(data.getAnimationPack(), data.getAnimationName(), data.getColorMark(), (byte) 2);
		me.enemy.setHitArea(data.getHitArea());
	}

	public static void setPlaneAnimation(String pack, String name, String colorMark, byte playMode) {
		// Uses the colour-marked animation only if a sample keyed "pack@name" exists; otherwise it
		// falls back to the pack with a null name.
		if (GAnimationManager.isAnimationSampleExist(pack + '@' + name)) {
			me.enemy.initAnimation(pack, name, colorMark, playMode);
		} else {
			me.enemy.initAnimation(pack, null, playMode);
		}
	}

	public static void setHitArea(int[][] area) {
		me.enemy.setHitArea(area);
	}

	/**
	 * A null pack or name passes null, clearing the background region.
	 */
	public static void setMapBg(String pack, String name) {
		TextureAtlas.AtlasRegion region = null;
		if (pack != null && name != null) {
			region = GAssetsManager.getAtlasRegion(pack, name);
		}
		me.map.setRegion(region);
	}

	public static void setMapSpeed(int speed) {
		me.map.setSpeed(speed);
	}

	public static void setMapMode(int mode) {
		me.map.setMode((byte) mode);
	}

	public static void setShowRect(boolean s) {
		showRect = s;

		// While editing, the change waits until the next start applies it.
		if (startRun)
			GMain.isDebug = showRect;
	}

	public static boolean isShowRect() {
		return showRect;
	}

	public static boolean isStartRun() {
		return startRun;
	}

	/**
	 * Runs every entry in list order; runID is cleared so getRunID returns planeDatas indexes
	 * directly.
	 */
	public static void start() {
		startRun = true;
		GMapPlaneData[] datas = me.planeDatas.toArray(GMapPlaneData.class);
		GScene.clearEnemyBullet();
		GScene.clearEnemyPlane();
		GMap.setPlaneData(datas);
		runID = null;
		me.enemy.setVisible(false);
		me.crossLine.setVisible(false);
		me.flag.setVisible(false);

		GMain.isDebug = showRect;
		me.totalTime = 0;
		me.lastId  = -1 ;
		me.initMapIndex(0);
	}

	/**
	 * A null or empty id list is ignored. Otherwise only the listed entries run, in the given
	 * order, and each id must be a valid index or get throws.
	 */
	public static void start(int... ids) {
		if (ids == null || ids.length == 0) {
			return;
		}
		startRun = true;
		runID = ids;
		GMapPlaneData[] datas = new GMapPlaneData[ids.length];
		for (int i = 0; i < ids.length; i++) {
			datas[i] = me.planeDatas.get(ids[i]);
		}

		GScene.clearEnemyBullet();
		GScene.clearEnemyPlane();
		GMap.setPlaneData(datas);
		me.enemy.setVisible(false);
		me.crossLine.setVisible(false);
		me.flag.setVisible(false);

		GMain.isDebug = showRect;
		me.totalTime = 0;
		me.lastId = -1;
		// Starts the scroll at the first listed id, not at index 0.
		me.initMapIndex(ids[0]);
	}

	/**
	 * In roll mode, moves the background to where it would be after the delays of all entries
	 * before id: delays 2 and 3 with speed 50 and id 2 give time 5 and index 250. Other modes are
	 * left as they are.
	 */
	private void initMapIndex(int id) {
		if (me.map.getMode() == GMap.MapBg.MODE_ROLL) {
			float time = 0;
			for (int i = 0; i < id; i++) {
				time += planeDatas.get(i).getDelay();
			}
			me.map.setBgIndex(me.map.getSpeed() *time);
		}
	}

	/**
	 * Clears enemies and bullets, shows the editing markers again and restores the editing labels.
	 */
	public static void stop() {
		startRun = false;
		GScene.clearEnemyBullet();
		GScene.clearEnemyPlane();
		me.enemy.setVisible(true);
		me.crossLine.setVisible(true);
		me.flag.setVisible(true);

		GMain.isDebug = true;
		me.infoLabel.setText("Editing");
		me.infoLabel.setColor(Color.YELLOW);
		me.runLabel.setText("");
	}

	private static void movePlane(int x, int y) {
		me.enemy.setPosition(x, y);
		me.flag.setPosition(x, y);
	}

	@Override
	public boolean gTouchDown(int x, int y, int pointer, int button) {
		// A listener takes over touches; the enemy and its flag follow the pointer and return to
		// the centre on touch up.
		if (touchListener != null) {
			touchListener.touchDown(x, y, button);
			enemy.setPosition(x, y);
			flag.setPosition(x, y);
		} else {
			this.downButton = button;
			if (button == Input.Buttons.LEFT) {
				// Stores the start point as an offset from the enemy, so the rectangle stays
				// relative to it.
				hitX = x - (int) enemy.getX();
				hitY = y - (int) enemy.getY();
			} else {
				user.setPosition(x, y);
			}
		}

		return true;
	}

	@Override
	public boolean gTouchDragged(int x, int y, int pointer) {
		if (touchListener != null) {
			touchListener.touchDraged(x, y, pointer);
			enemy.setPosition(x, y);
			flag.setPosition(x, y);
		} else {

			if (downButton == Input.Buttons.LEFT) {
				// Signed extent from the drag start: a start offset of 40 and a pointer 15 pixels
				// left of it give hitW -15.
				hitW = x - hitX - (int) enemy.getX();
				hitH = y - hitY - (int) enemy.getY();
			} else if (downButton == Input.Buttons.RIGHT) {
				user.setPosition(x, y);
			}
		}

		return false;
	}

	@Override
	public boolean gTouchUp(int x, int y, int pointer, int button) {
		if (touchListener != null) {
			touchListener.touchUp(x, y, button);
			enemy.setPosition(GMain.centerX(), GMain.centerY());
			flag.setPosition(GMain.centerX(), GMain.centerY());
		} else {
			// Only releasing the button that began the press ends it; other releases are ignored.
			if (button == downButton) {
				if (downButton == Input.Buttons.LEFT) {
					if (areaListener != null) {
						// Turns negative extents into a positive size at the smaller corner: hitX
						// 40 with hitW -15 becomes hitX 25 with hitW 15.
						if (hitW < 0) {
							hitX += hitW;
							hitW = -hitW;
						}
						if (hitH < 0) {
							hitY += hitH;
							hitH = -hitH;
						}
						// A zero-width or zero-height drag is not reported.
						if (hitW != 0 && hitH != 0)
							areaListener.newArea(hitX, hitY, hitW, hitH);
					}
					// Cleared even without a listener, so areaActor stops drawing the rectangle.
					hitH = hitW = 0;
				}
				downButton = -1;
			}
		}
		return true;
	}

	public static void clearBullets() {
		GScene.clearEnemyBullet();
	}

	/**
	 * Walks the enemy list from the end, so if free removes a plane from it, no unvisited entry is
	 * skipped; each actor is cast to EnemyPlane.
	 */
	public static void reduceHp(int hp) {
		Array<Actor> arr = GScene.getEnemy();
		for (int i = arr.size - 1; i >= 0; i--) {
			EnemyPlane e = (EnemyPlane) arr.get(i);
			e.setHp(e.getHp() - hp);
			if (e.getHp() <= 0) {
				e.free();
			}
		}
	}

	@Override
	public void dispose() {
		GStage.removeUpdateService(this);
	}

	@Deprecated
	@Override
	public void run(float delta) {
	}

	public static void setTouchListener(TouchListener l) {
		me.touchListener = l;
	}

	public static void setAreaListener(AreaListener l) {
		me.areaListener = l;
	}

	public static int getRunID() {
		// Uses runID set by start(int...), or the planeDatas index after start(). The index is
		// clamped to 0..length-1, so a data index of 0 maps to the first id.
		int index = MathUtils.clamp(GMap.getDataIndex() - 1, 0, (runID == null ? me.planeDatas.size : runID.length) - 1);
		// With runID {4, 7, 9} and a data index of 2, the clamped index is 1 and the result is 7.
		return runID == null ? index : runID[index];
	}

	public static void setPauseInfo() {
		me.infoLabel.setText("Pause");
		me.infoLabel.setColor(Color.ORANGE);
	}

	@Override
	public boolean update(float delta) {
		final String runningInfo = "Running...";
		if (startRun) {
			// The text has 10 characters, so runIndex cycles 0..21 and each prefix length from 0
			// to 10 shows for two frames.
			runIndex = (runIndex + 1) % (runningInfo.length() * 2 + 2);
			infoLabel.setText(runningInfo.substring(0, runIndex / 2));
			infoLabel.setColor(Color.GREEN);
			// A true result means the run has finished, so the screen returns to editing and
			// reload is told to stop.
			if (GMap.runMapPlane(delta)) {
				stop();
				if(reload != null){
					reload.stop();
				}
			}else{
			    totalTime += delta;
			    int id = getRunID();
			    // The selection is reported only on the frame the id changes; on other frames the
			    // info label is refreshed instead.
			    if(lastId != id){
			    	lastId = id ;
					if(reload != null){
						reload.setSelection(id);
					}
				} else {
					// timeCount is truncated to one decimal: 3.47 becomes 34.7, then 34, then 3.4.
					String  runInfo = "id : " + id +"\r\n"+
	                       "timeCount : " +(int)(totalTime *10f) / 10f +"\r\n"+
	                        "SpeedScale : " + GStage.getSpeedScale() +"\r\n"
							;
					runLabel.setText(runInfo);
					runLabel.setColor(Color.GREEN);
				}
			}


		}
		return false;
	}

	/**
	 * Draws a horizontal line of the actor's width starting ox to the left of its position, and a
	 * vertical line of its height starting oy below it, so the two cross at the position.
	 */
	public static class CrossLine extends Actor {
		int ox, oy;

		public CrossLine(int w, int h, Color color) {
			this(w, h, w / 2, h / 2, color);
		}

		public CrossLine(int w, int h, int ox, int oy, Color color) {
			this.setWidth(w);
			this.setHeight(h);
			this.setColor(color);
			this.ox = ox;
			this.oy = oy;
		}

		public void setOXY(int ox, int oy) {
			this.ox = ox;
			this.oy = oy;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			Color c = getColor();
			float x = getX();
			float y = getY();
			float w = getWidth();
			float h = getHeight();
			GShapeTools.drawLine(batch, c, x - ox, y, x - ox + w, y);
			GShapeTools.drawLine(batch, c, x, y - oy, x, y - oy + h);
		}
	}

	/**
	 * When set, receives raw touches in place of the hit-area and user-plane handling.
	 */
	public interface TouchListener {
		void touchDown(int x, int y, int button);

		void touchDraged(int x, int y, int pointer);

		void touchUp(int x, int y, int button);

	}

	/**
	 * Receives the finished rectangle as a positive size, with x and y relative to the enemy.
	 */
	public interface AreaListener {
		void newArea(int x, int y, int w, int h);
	}

}
