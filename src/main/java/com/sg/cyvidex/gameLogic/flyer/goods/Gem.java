/*
 * Drives a gem that is thrown out and then falls, spinning, is drawn toward a nearby player and
 * adds its score when it reaches them. The vertical speed follows a shared linear curve over
 * DROP_TIME, from a random negative start speed to 1000. An optional delay hides the gem and holds
 * back all movement until it runs out.
 */
package com.sg.cyvidex.gameLogic.flyer.goods;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.MathUtils;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class Gem extends Goods {
    private static final String ANIMATION_PACK = "sucai";
    private static final String[] ANIMATION_NAME = {"baoshi1",
            "baoshi3",
            "baoshi2"};
    private static final int[] SCORE = {5, 20, 50};

    /**
     * Curve shared by all gems: scaling goes linearly from 0 to 1 over the timeline. Only
     * getLowMin/getLowMax (-300, -100), used as the start-speed range, and getHighMax (1000), the
     * final speed, are read.
     */
    private static final ParticleEmitter.ScaledNumericValue speedValueY = new ParticleEmitter.ScaledNumericValue();
    private static final float DROP_TIME = 1.5f;
    private static final int ABSORB_R = 240;

    static {
        speedValueY.setHigh(800, 1000);
        speedValueY.setLow(-300, -100);
        speedValueY.setTimeline(new float[]{0, 1});
        speedValueY.setScaling(new float[]{0, 1});
    }

    private float startSpeed;
    private float delay;


    @Override
    public void init(int type) {
        super.init(type);
        initAnimation(ANIMATION_PACK, ANIMATION_NAME[type], (byte) 2);
        startSpeed = MathUtils.random(speedValueY.getLowMin(), speedValueY.getLowMax());
        delay = 0;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    @Override
    public void run(float delta) {
        // While delayed, run returns before super.run, so the gem neither moves nor ages.
        if (delay > 0) {
            delay -= delta;
            return;
        }
        float per = runTime / DROP_TIME;
        // Spins through 0..360 degrees once every two seconds.
        setRotation(runTime % 2 * 180);
        // getScale stops at 1 past the end of the timeline, so v ends at 1000. With startSpeed
        // -200 at runTime 0.75, per is 0.5 and v = 0.5 * 1200 - 200 = 400.
        float v = speedValueY.getScale(per) * (speedValueY.getHighMax() - startSpeed) + startSpeed;
        UserPlane userPlane = GScene.getUserPlane();
        int dx = (int) (userPlane.getX() - getX());
        int dy = (int) (userPlane.getY() - getY());
        int r = dx * dx + dy * dy;
        // The gem can only be drawn in once v is positive, and only within 240 units (r <= 57600).
        if (v > 0 && r <= ABSORB_R * ABSORB_R) {//进入吸附范围
            isAborb = true;
        }
        if (isAborb && (userPlane.isAlive() || GMap.isRush())) {//准备被吸收的时候，运动方式改为弹向人物
            // Homing moves at least 500 per second, or faster while v is higher.
            float s = Math.max(v, 500) * delta;
            float absR = Math.abs(s) + 20;
            if (absR * absR >= r) {//获得物品在下一帧的运动范围
                GPlayData.addScore(SCORE[model]);
                free();
                GSound.playSound("gem");
            }
            float d = GMath.getDegree(getX(), getY(), userPlane.getX(), userPlane.getY());
            moveBy(s * MathUtils.cosDeg(d), -s * MathUtils.sinDeg(d));
        } else {
            moveBy(0, v * delta);
        }

        super.run(delta);

        outScreenFree();
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // A gem still waiting on its delay is not drawn.
        if (delay <= 0) {
            super.draw(batch, parentAlpha);
        }
    }


    public static int getGemScore(int model) {
        return SCORE[model];
    }
}
