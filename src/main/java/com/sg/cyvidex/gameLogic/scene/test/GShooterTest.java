/*
 * A test screen for shooter patterns: it places one enemy plane at the screen centre with a
 * full-screen red crosshair and a user plane near the bottom. It then lets static calls edit a
 * list of child shooters that the enemy fires with. Each child has a marker image in flagGroup at
 * the same index, and every add, swap, remove and clear changes both lists so the indexes stay
 * matched. The static methods all reach the screen through the `me` instance set in the
 * constructor, so they work only after construction and after init() has made the enemy, region
 * and groups. Touch input drags the enemy (button 0) or the user plane (other buttons).
 */
package com.sg.cyvidex.gameLogic.scene.test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GShapeTools;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.ChildShooter;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.GImage;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GShooterTest extends GScreen {
	/**
	 * Set by the constructor; each static method reads it, so a second instance replaces the
	 * first.
	 */
	private static GShooterTest me;
	
	
	private UserPlane user;
	private EnemyPlane enemy;
	private CrossLine crossLine;
	/**
	 * Index i here matches child i of flagGroup.
	 */
	private Array<ChildShooter> childrenShooter = new Array<ChildShooter>();
	private Group shooterFlags;
	/**
	 * Positioned at the enemy, so marker positions copied from child shooters are relative to the
	 * enemy.
	 */
	private Group flagGroup = new Group();
	
	private TextureAtlas.AtlasRegion region;
	
	/**
	 * The button of the current press, or -1 when none is down, so drags know which plane to move.
	 */
	private int downButton = -1;
	float time = 0;
	public GShooterTest() {
		super();
		me = this;
		
		
		GMap.setGameMode((byte) -1);
	}
	
	
	@Override
	public void init() {
		region = GRes.loadTextureAtlas("crossline.pack").findRegion("0");
		shooterFlags = new Group();
		
		enemy = (EnemyPlane) Flyer.createFlyer(PlaneEnum.enemy);
		enemy.setPosition(GMain.centerX(), GMain.centerY());
		// Sized to the whole game area; its default centre offsets are half that size, which
		// matches the enemy's centre position.
		crossLine = new CrossLine(GMain.gameWidth(), GMain.gameHeight(), Color.RED);
		crossLine.setPosition(enemy.getX(), enemy.getY());
		GStage.addToLayer(GLayer.sprite, crossLine);
		GScene.addEnemyPlane(enemy);
		GStage.addToLayer(GLayer.sprite, shooterFlags);
		GScene.initGroup();
		flagGroup.setPosition(enemy.getX(), enemy.getY());
		GStage.addToLayer(GLayer.sprite, flagGroup);
		
		
		user = (UserPlane) Flyer.createFlyer(PlaneEnum.user);
		GScene.addRolePlane(user);
		user.setHp(1000);
		// The user plane is drawn as the crosshair region tinted magenta, with origin 4,4 as its
		// centre.
		GImage userFlag = new GImage(region);
		userFlag.setOrigin(4, 4);
		user.setPosition(GMain.centerX(), 100);
		user.setDrawActor(userFlag);
		user.setColor(Color.MAGENTA);
		
		
	}
	
	
	/**
	 * Swaps shooter and marker together so index i still pairs them.
	 */
	public static void swapChild(int first, int second){
		me.childrenShooter.swap(first, second);
		me.flagGroup.swapActor(first, second);
	}
	
	public static void addChild(ChildShooter child){
		me.childrenShooter.add(child);
		// A new marker starts yellow, the colour select() gives to unselected entries.
		GImage flag = new GImage(me.region);
		flag.setColor(Color.YELLOW);
		flag.setOrigin(4, 4);
		flag.setPosition(child.getX(), child.getY());
		me.flagGroup.addActor(flag);
	}
	public static ChildShooter getChild(int id){
		return me.childrenShooter.get(id);
	}
	public static Array<ChildShooter> getChildren(){
		return me.childrenShooter;
	}
	public static void remove(int id){
		me.childrenShooter.removeIndex(id);
		// The marker is removed by the same index, so both lists must already match.
		me.flagGroup.getChildren().get(id).remove();
	}
	public static void clear(){
		me.childrenShooter.clear();
		me.flagGroup.clear();
	}
	
	
	/**
	 * Colours the marker at id green and every other marker yellow; an id of -1 or out of range
	 * leaves all of them yellow.
	 */
	public static void select(int id){
		SnapshotArray<Actor> flags = me.flagGroup.getChildren();
		for(int i = 0; i < flags.size; i++){
			Actor flag = flags.get(i);
			flag.setColor((i == id)?Color.GREEN:Color.YELLOW);
		}
	}
	/**
	 * Re-registers every child shooter under a numbered name and rebuilds the enemy's shooter set
	 * from them. With three children, they are registered as "/test/0" to "/test/2", each as a
	 * one-element array, and the enemy gets three ShooterData entries in list order.
	 */
	public static void updateShooter(){
		String testName = "/test/";
		Shooter.ShooterData[] data = new Shooter.ShooterData[me.childrenShooter.size];
		int i = 0;
		// drop every previously registered test shooter
		while(GData.removeChildShooter(testName+i++)){};
		for(i = 0; i < me.childrenShooter.size; i++){
			data[i] = new Shooter.ShooterData();
			String name = testName+(i);
			ChildShooter[] children = {me.childrenShooter.get(i)};
			GData.putChildShooter(name, children);
			data[i].setChildrenName(name);
		}
		me.enemy.initShooter(data);
	}
	
	
	public static void updateFlagPosition(int id){
		Actor flag = me.flagGroup.getChildren().get(id);
		ChildShooter child = me.childrenShooter.get(id);
		// Copies the shooter offset into its marker; flagGroup already sits at the enemy, so no
		// offset is added here.
		flag.setPosition(child.getX(), child.getY());
	}
	
	
	public static void startShoot(){
		me.enemy.startShoot();
	}
	public static void startShoot(int... id){
		me.enemy.startShoot(id);
	}
	public static void stopShoot(){
		me.enemy.stopShoot();
	}
	public static void resumeShoot(){
		me.enemy.resumeShoot();
	}
	
	
	private static void movePlane(int x, int y){
		me.enemy.setPosition(x, y);
		// Setting the offsets to the new position makes the lines start at 0 and run the full
		// width and height. For example, x=200 with ox=200 draws the horizontal line from 0 to
		// gameWidth.
		me.crossLine.setOXY(x, y);
		me.crossLine.setPosition(x, y);
		me.flagGroup.setPosition(x, y);
	}
	
	
	
	@Override
	@Deprecated
	public void run(float delta) {
	}
	
	
	@Override
	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		 // Remembered so drags and the matching release go to the same plane.
		 downButton = button;
		if(button == 0)
			movePlane(screenX, screenY);
		else
			user.setPosition(screenX, screenY);
		return true;
	}

	@Override
	public boolean gTouchDragged(int screenX, int screenY, int pointer) {
		// Only buttons 0 and 1 move a plane while dragging, even though a press of any other
		// button moves the user plane.
		if(downButton == 0)
			movePlane(screenX, screenY);
		else if(downButton == 1)
			user.setPosition(screenX, screenY);
		return false;
	}

	@Override
	public boolean gTouchUp(int screenX, int screenY, int pointer, int button) {
		// A release of another button leaves the current drag in place.
		if(button == downButton)
		downButton = -1;
		return true;
	}

	@Override
	public void dispose() {
		
	}
	public static void clearBullets(){
		GScene.clearEnemyBullet();
	}
	
	
	/**
	 * Draws a horizontal and a vertical line that cross at the actor's position; ox and oy set how
	 * far each line reaches before that point.
	 */
	public static class CrossLine extends Actor{
		int ox;
		int oy;
		public CrossLine(int w, int h, Color color){
			this(w, h, w/2, h/2, color);
		}
		public CrossLine(int w, int h, int ox, int oy, Color color){
			setWidth(w);
			setHeight(h);
			setColor(color);
			this.ox = ox;
			this.oy = oy;
		}
		public void setOXY(int ox, int oy){
			this.ox  = ox;
			this.oy  = oy;
		}
		@Override
		public void draw(Batch batch, float parentAlpha) {
			Color color = getColor();
			float x = getX();
			float y = getY();
			float w = getWidth();
			float h = getHeight();
			// Runs from x-ox to x-ox+w at height y.
			GShapeTools.drawLine(batch, color, x - ox, y, x - ox + w, y);
			GShapeTools.drawLine(batch, color, x, y - oy, x, y - oy + h);
		}
	}

}
