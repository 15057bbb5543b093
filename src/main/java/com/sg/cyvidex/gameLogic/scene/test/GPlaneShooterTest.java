/*
 * Provides an editing screen for an enemy plane's list of Shooter.ShooterData, with a yellow
 * marker for each entry in flagGroup at the same index. The add, remove, swap and clear methods
 * change both lists together so the indexes stay aligned. flagGroup sits at the enemy's position,
 * so a relative entry's marker lies at its own offset, while an absolute entry's marker subtracts
 * the group position to land on its screen point. updateShooter pushes the list to the enemy, and
 * the shoot methods start, stop or resume its firing. A left drag moves the enemy with its cross
 * and markers, and a right drag moves the user plane; all static methods go through `me`, set in
 * the constructor.
 */
package com.sg.cyvidex.gameLogic.scene.test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GShapeTools;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.GImage;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 角色发射器测试
 */
public class GPlaneShooterTest extends GScreen {
    private static GPlaneShooterTest me;
    private Array<Shooter.ShooterData> shooterDatas;
    private GMap.MapBg map;
    private CrossLine crossLine;
    private Group flagGroup;
    private Group shooterFlags;

    private EnemyPlane enemy;
    private UserPlane user;

    private TextureAtlas.AtlasRegion region;

    /**
     * -1 means no button is held; drags act only on the held button.
     */
    private int downButton = -1;
    private TouchListener touchListener;

    /**
     * Swaps the markers too, so each still shares its entry's index.
     */
    public static void swapShooterData(int f, int s) {
        me.shooterDatas.swap(f, s);
        me.flagGroup.swapActor(f, s);
    }

    /**
     * The marker is placed at the data's x/y inside flagGroup; updateFlagPosition and movePlane
     * reposition absolute entries.
     */
    public static void addShooterData(Shooter.ShooterData sd) {
        me.shooterDatas.add(sd);

        GImage actor = new GImage(me.region);
        actor.setColor(Color.YELLOW);
        actor.setOrigin(4, 4);
        actor.setPosition(sd.getX(), sd.getY());
        me.flagGroup.addActor(actor);
    }

    public static float getPlaneX() {
        return me.enemy.getX();
    }

    public static float getPlaneY() {
        return me.enemy.getY();
    }

    public static Shooter.ShooterData getShooterData(int id) {
        return me.shooterDatas.get(id);
    }

    public static Array<Shooter.ShooterData> getShooterDatas() {
        return me.shooterDatas;
    }

    /**
     * Removes the marker at the same index, so later markers shift down along with their data.
     */
    public static void removeShooterData(int id) {
        me.shooterDatas.removeIndex(id);
        me.flagGroup.getChildren().get(id).remove();
    }

    public static void clearShooterData() {
        me.shooterDatas.clear();
        me.flagGroup.clear();
    }

    /**
     * Colours marker id green and all others yellow; an id out of range leaves every marker
     * yellow.
     */
    public static void select(int id) {
        SnapshotArray<Actor> arr = me.flagGroup.getChildren();
        for (int i = 0; i < arr.size; i++) {
            Actor a = arr.get(i);
            a.setColor(i == id ? Color.GREEN : Color.YELLOW);
        }
    }

    /**
     * Hands the enemy a new array, so later list edits reach it only when this runs again.
     */
    public static void updateShooter() {
        Shooter.ShooterData[] datas = me.shooterDatas.toArray(Shooter.ShooterData.class);
        me.enemy.initShooter(datas);
    }

    public static void updateFlagPosition(int id) {
        Actor actor = me.flagGroup.getChildren().get(id);
        Shooter.ShooterData sd = me.shooterDatas.get(id);
        // Cancels the group offset: with the group at (200, 300) and data (50, 60), the local
        // position is (-150, -240), which lands on screen at (50, 60).
        if (sd.isAbsolute()) {
            actor.setPosition(-me.flagGroup.getX() + sd.getX(), -me.flagGroup.getY() + sd.getY());
        } else {
            actor.setPosition(sd.getX(), sd.getY());
        }
    }

    public static void setPlaneAnimation(String pack, String plane, byte mode) {
        me.enemy.initAnimation(pack, plane, mode);
    }

    /**
     * A null pack or name clears the background region.
     */
    public static void setMapBg(String pack, String bg) {
        TextureAtlas.AtlasRegion map;
        if (pack == null || bg == null) {
            map = null;
        } else {
            map = GAssetsManager.getAtlasRegion(pack, bg);
        }
        me.map.setRegion(map);
    }

    public static void setMapSpeed(int speed) {
        me.map.setSpeed(speed);
    }

    public static void startShoot() {
        me.enemy.startShoot();
    }

    public static void startShoot(int... ids) {
        me.enemy.startShoot(ids);
    }

    /**
     * Also clears the enemy's follow effect.
     */
    public static void stopShoot() {
        me.enemy.stopShoot();
        me.enemy.clearFollowEffect();
    }

    public static void resumeShoot() {
        me.enemy.resumeShoot();
    }

    /**
     * Setting the offsets to the position makes each line start at 0, so the cross keeps spanning
     * the whole screen wherever the plane is.
     */
    private static void movePlane(int x, int y) {
        me.enemy.setPosition(x, y);
        me.crossLine.setOXY(x, y);
        me.crossLine.setPosition(x, y);
        me.flagGroup.setPosition(x, y);
        // Relative markers move with the group; only absolute ones must be recomputed against the
        // new group position.
        for (int i = 0; i < me.shooterDatas.size; i++) {
            Shooter.ShooterData sd = me.shooterDatas.get(i);
            if (sd.isAbsolute()) {
                Actor actor = me.flagGroup.getChildren().get(i);
                actor.setPosition(-x + sd.getX(), -y + sd.getY());
            }
        }
    }

    public GPlaneShooterTest() {
        shooterDatas = new Array<>();
        flagGroup = new Group();
        me = this;
        GMap.setGameMode((byte) -1);
    }

    @Override
    public void init() {
        region = GRes.loadTextureAtlas("crossline.pack").findRegion("0");
        shooterFlags = new Group();
        map = new GMap.MapBg();
        GStage.addToLayer(GLayer.bottom, map);
        enemy = (EnemyPlane) Flyer.createFlyer(PlaneEnum.enemy);
        enemy.setPosition(GMain.centerX(), GMain.centerY());
        crossLine = new CrossLine(GMain.gameWidth(), GMain.gameHeight(), Color.RED);
        crossLine.setPosition(enemy.getX(), enemy.getY());
        GStage.addToLayer(GLayer.sprite, crossLine);

        // The enemy is added through GScene, not straight to a layer like the cross and markers.
        GScene.addEnemyPlane(enemy);
        GStage.addToLayer(GLayer.sprite, shooterFlags);
        GScene.initGroup();

        // Markers are children of this group, so their positions are offsets from the enemy.
        flagGroup.setPosition(enemy.getX(), enemy.getY());

        GStage.addToLayer(GLayer.sprite, flagGroup);
        user = (UserPlane) Flyer.createFlyer(PlaneEnum.user);
        GScene.addRolePlane(user);
        GImage userFlag = new GImage(region);
        userFlag.setOrigin(4, 4);
        user.setHp(1000);
        user.setPosition(GMain.centerX(), 100);
        user.setDrawActor(userFlag);
        user.setColor(Color.MAGENTA);
    }

    @Override
    public void dispose() {

    }

    @Deprecated
    @Override
    public void run(float delta) {

    }

    @Override
    public boolean gTouchDown(int x, int y, int pointer, int button) {
        // With a listener set, downButton is not updated, so later drags move nothing while it
        // stays -1.
        if (touchListener != null) {
            touchListener.touched(x, y, button);
        } else {
            downButton = button;
            if (button == Input.Buttons.LEFT) {
                movePlane(x, y);
            } else {
                user.setPosition(x, y);
            }
        }

        return true;
    }

    @Override
    public boolean gTouchDragged(int x, int y, int pointer) {
        if (downButton == Input.Buttons.LEFT) {
            movePlane(x, y);
        } else if (downButton == Input.Buttons.RIGHT) {
            user.setPosition(x, y);
        }
        return false;
    }

    @Override
    public boolean gTouchUp(int x, int y, int pointer, int button) {
        // Only releasing the button that began the press ends the drag.
        if (button == downButton) {
            downButton = -1;
        }
        return true;
    }

    /**
     * Also clears the enemy's follow effect with the bullets.
     */
    public static void clearBullets() {
        GScene.clearEnemyBullet();
        me.enemy.clearFollowEffect();
    }

    public static void setTouchListener(TouchListener l) {
        me.touchListener = l;
    }

    public interface TouchListener {
        void touched(int x, int y, int button);
    }

    /**
     * Draws the same cross as the map test's CrossLine; movePlane changes its offsets through
     * setOXY.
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
}
