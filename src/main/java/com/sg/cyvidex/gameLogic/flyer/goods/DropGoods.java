/*
 * Drifts a dropped item around the play area, bouncing off the edges, until the player comes near;
 * it then flies to the player and, on contact, grants an effect chosen by its type. init chooses
 * the image or animation by type and a random drift angle. Each run compares squared distances to
 * the player to decide between drifting and homing. Once homing is set it lasts until init runs
 * again.
 */
package com.sg.cyvidex.gameLogic.flyer.goods;

import com.badlogic.gdx.math.MathUtils;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class DropGoods extends Goods {
    /**
     * G物品 类型
     * 0:powerUp
     * 1:powerMax
     * 2:shield
     * 3:life
     * 4:treasure
     */
    private final static String ANIMATION_PACK = "sucai";
    private final static String[] ANIMATION_NAME = {"daoju2",
            "daoju3",
            "daoju1",
            "daoju4"};
    private final static String[] TYPE = {"powerUp", "powerMax", "shield", "life"};

    private final static int MOVE_SPEED = 150;
    private final static int ABSORB_SPEED = 500;
    private final static int ABSORB_R = 100;

    /**
     * Drift angle in degrees; movement is (cos, -sin) times speed, so 210..330 moves toward
     * increasing y.
     */
    private int degree;

    @Override
    public void init(int type) {
        super.init(type);
        // Types 4 to 7 use a still image rotated about 22,22; types 0 to 3 use an animation from
        // ANIMATION_NAME with a matching popo_ particle effect that follows the item.
        if (type == 6) {

            initImage("sucai.pack", "buji");
            drawActor.setOrigin(22, 22);
        } else if (type == 5) {

            initImage("sucai.pack", "suipian");
            drawActor.setOrigin(22, 22);
        } else if (type == 4) {

            initImage("sucai.pack", "treasure");
            drawActor.setOrigin(22, 22);
        } else if (type == 7) {

            initImage("sucai.pack", "hongbao");
            drawActor.setOrigin(22, 22);
        } else {
            initAnimation(ANIMATION_PACK, ANIMATION_NAME[type], (byte) 2);
            GParticleSprite ps = GData.getParticleSprite("popo_" + TYPE[type]);
            addFollowEffect(ps, GScene.getPEffectFG());
        }
        degree = MathUtils.random(210, 330);
    }

    @Override
    public void run(float delta) {
        UserPlane userPlane = GScene.getUserPlane();
        //计算出与用户距离
        int dx = (int) (userPlane.getX() - getX());
        int dy = (int) (userPlane.getY() - getY());
        int r = dx * dx + dy * dy;
        // Absorbing can only start after one second, and only within ABSORB_R, compared squared: r
        // <= 10000.
        if (runTime > 1 && r <= ABSORB_R * ABSORB_R) {//进入吸附范围
            isAborb = true;
        }
        //准备被吸收的时候，运动方式改为弹向人物
        if (isAborb && (userPlane.isAlive() || GMap.isRush())) {
            float s = ABSORB_SPEED * delta;
            float absR = Math.abs(s) + 20;
            // The item is taken once the player is within this frame's step plus 20. At a delta of
            // 0.016 the step is 8, so pickup happens within 28 units (r <= 784).
            if (absR * absR >= r) {//获得物品在下一帧的运动范围
                hitGoods();
                free();
            }
            float d = GMath.getDegree(getX(), getY(), userPlane.getX(), userPlane.getY());
            moveBy(s * MathUtils.cosDeg(d), -s * MathUtils.sinDeg(d));
        } else {
            float s = MOVE_SPEED * delta;
            moveBy(s * MathUtils.cosDeg(degree), -s * MathUtils.sinDeg(degree));

            float x = getX();
            float y = getY();

            // Mirrors the angle left to right when the item is past a side edge and still heading
            // outward; for example 210 becomes (540 - 210) % 360 = 330.
            if (x < 0 && degree > 90 && degree < 270 || x > GMain.gameWidth() && (degree < 90 || degree > 270)) {
                degree = (540 - degree) % 360;
            }

            // Mirrors the angle top to bottom when past the top or bottom edge and still heading
            // outward; for example 240 becomes 120.
            if (y < 0 && degree > 0 && degree < 180 || y > GMain.gameHeight() && degree > 180 && degree < 360) {
                degree = (360 - degree);
            }

        }

        super.run(delta);
    }

    //物品拾取
    private void hitGoods() {
        UserPlane userPlane = GScene.getUserPlane();
        // The effect follows model, the type given to init. Healing applies only to a live player;
        // types 5 to 7 show a word effect and add to a GPlayData counter, type 7 adding
        // GMap.addNum.
        switch (model) {
            case 0:
                userPlane.powerUp();
                break;
            case 1:
                userPlane.powerMax();
                break;
            case 2://shield
                userPlane.shield();
                break;
            case 3://recover
                if (userPlane.isAlive())
                    userPlane.recoverHP();
                break;
            case 4://宝箱

                userPlane.getTreasure();
                break;
            case 5:

                addEffect("word_treasure");
                GPlayData.addFboxCount();
                break;
            case 6:
                addEffect("word_treasure");
                GPlayData.addCboxCount();
                break;
            case 7:
                addEffect("cdjhuodehongbao");
                GPlayData.addhongbaoCount(GMap.addNum);
                break;


        }
    }
}
