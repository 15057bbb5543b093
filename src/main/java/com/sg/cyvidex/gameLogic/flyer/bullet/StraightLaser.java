/*
 * Draws a straight laser from its shooter whose length each frame is set by the closest thing it
 * hits, and deals damage that builds up with its run time. checkHitEnemy resets the nearest
 * target, then calls hit on every live enemy plane and every enemy bullet that can be hit. Each
 * hit either damages at once, for a piercing shot, or records a candidate length through
 * setNearest. run then draws the length found on the last check and resets distance to the full
 * length, so the next round of checks can shorten it again.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.gameLogic.flyer.base.ChildShooter;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class StraightLaser extends Bullet {
    /**
     * Full laser length, taken from the shooter's hit area height in init; setLaserH does not
     * change it.
     */
    private int laserH;
    /**
     * Length found by the last round of checks; run draws it and then resets it to laserH.
     */
    private float distance;
    private Flyer nearestFlyer;//激光命中的最近目标
    /**
     * runTime as it was when run started, so getFrameHurt can charge only the time that passed
     * since then.
     */
    private float lastTime;//上一帧的时间
    private GParticleSprite hitEffect;
    int addEffectTime;

    @Override
    public void init(ChildShooter shooter) {
        super.init(shooter);
        // Registers with the source shooter as a bullet that follows it.
        srcShooter.addFollowBullet(this);
        if (hitEffectName != null) {
            hitEffect = GData.getParticleSprite(hitEffectName);
            addFollowEffect(hitEffect, GScene.getPEffectFG());
        }
        laserH = shooter.getHitAreaH();
        // Starts at zero length, so nothing is drawn until the first frame's checks have set
        // distance.
        setLaserH(0);
    }

    @Override
    public void run(float delta) {
        lastTime = runTime;
        // Order matters: draw the length found by the last checks first, then reset to full
        // length, so a frame that hits nothing gives a laser of length laserH.
        setLaserH((int) distance);
        distance = laserH;
        super.run(delta);
    }

    @Override
    public void initImage(String pack, String name) {
        LaserDrawActor drawActor = new LaserDrawActor();
        drawActor.setRegion(GAssetsManager.getAtlasRegion(pack, name));
        setDrawActor(drawActor);
        // The drawn height starts as the height of the first hit area.
        drawActor.setHeight(hitArea[0][3]);
    }

    @Override
    public void move(float delta, float totalTime) {
        // Speed comes from the shooter's curve at totalTime and is scaled by the shooter's percent
        // rate with integer maths; for example 400 * 150 / 100 gives 600.
        com.badlogic.gdx.graphics.g2d.ParticleEmitter.ScaledNumericValue totalValue = childShooter.getSpeedValue();//无论是定值时还是随时间变化时，时间轴用的都是totalTime
        int speed = (int) getCurValue(totalValue, speed0, speedLow, speedHigh, totalTime);
        speed = speed * srcShooter.getShooterData().getSpeedRate() / 100;
        setMoveSpeed(speed);
    }

    public void setMoveSpeed(int speed) {
        // Speed is only passed on when the draw actor is a LaserDrawActor; any other actor ignores
        // it.
        if (drawActor instanceof LaserDrawActor) {
            ((LaserDrawActor) drawActor).setSpeed(speed);
        }
    }

    public void setLaserH(int h) {
        drawActor.setHeight(h);
        if (hitEffect != null) {
            // The hit effect sits at the laser's far end, h units toward decreasing y from the
            // laser origin.
            hitEffect.setPosition(getX(), getY() - h);
        }
    }

    /**
     * Returns the laser length up to the target area's centre, clamped to 1..99999, or 1 when the
     * laser origin is inside the area. The code notes it as the perpendicular distance from the
     * centre to the laser line. With rotation 0 and the centre 100 units toward decreasing y (newX
     * 0, newY -100), acos gives 90, newY is not positive so a stays 90, and 100 * sin(90) gives
     * 100.
     */
    private float getDistance(Flyer target, int[] areaEnemy) {
        float a;
        float minA = 99999;
        if (!target.hit(getX(), getY(), areaEnemy)) {
            float[] temp = target.getRealPosition(areaEnemy[0] + areaEnemy[2] / 2, areaEnemy[1] + areaEnemy[3] / 2);
            float newX = temp[0] - getX();
            float newY = temp[1] - getY();
            float c = (float) Math.sqrt(newX * newX + newY * newY);
            a = (float) Math.acos(newX / c) * MathUtils.radiansToDegrees;
            // acos only gives 0..180, so a positive newY is mapped to the other half of the
            // circle.
            if (newY > 0) {
                a = 360 - a;
            }
            a = c * MathUtils.sinDeg(getRotation() + a);//目标中心到激光线的垂直距离
            a = Math.max(a, 1);
            a = Math.min(a, minA);
        } else {
            a = 1;
        }
        return a;

    }

    /**
     * The smallest h seen since the last resetNearest wins; on a tie the first flyer is kept.
     */
    public void setNearest(Flyer flyer, float h) {//h就是表示横向距离最短
        if (nearestFlyer == null) {
            nearestFlyer = flyer;
            distance = h;
        } else if (h < distance) {
            nearestFlyer = flyer;
            distance = h;
        }
    }

    public void resetNearest() {
        this.nearestFlyer = null;
    }

    public Flyer getNearest() {
        return nearestFlyer;
    }

    public void addAction() {

    }

    /**
     * Damage grows in step with runTime, maxHurt per unit of time, and each frame pays the
     * difference of the truncated totals, with at least 1. With maxHurt 30, lastTime 1.0 and
     * runTime 1.1 this gives 33 - 30 = 3. With lastTime 0.50 and runTime 0.52 it gives 15 - 15 =
     * 0, which is raised to 1.
     */
    private int getFrameHurt(Flyer target) {
        int maxHurt = GPlayData.getAttackRevise(this.getAttack() - target.getDefence());
        int hurtNow = (int) (runTime * maxHurt);
        int hurtPre = (int) (lastTime * maxHurt);
        int hurt = hurtNow - hurtPre;
        return Math.max(hurt, 1);
    }

    @Override
    public boolean hit(Flyer target) {
        // An almost transparent laser hits nothing.
        if (getAlpha() < 0.1f) {
            return false;
        }
        boolean hited = false;
        for (int[] thisArea : hitArea) {
            // Areas with zero or negative width or height are skipped on both sides, as are enemy
            // areas switched off in getEnableArea.
            if (thisArea[2] <= 0 || thisArea[3] <= 0) continue;
            GMath.getHitRect(this, thisArea, tempArea);
            for (int i = 0; i < target.getHitArea().length; i++) {
                int[] areaEnemy = target.getHitArea()[i];
                if (areaEnemy[2] <= 0 || areaEnemy[3] <= 0) continue;
                boolean[] f = target.getEnableArea();
                if (f != null) {
                    if (!f[i]) {
                        continue;
                    }
                }
                GMath.getHitRect(target, areaEnemy, tempArea2);
                if (hit(thisArea, target, areaEnemy)) {
                    // A piercing laser damages on the first overlapping pair and returns at once,
                    // so each target takes at most one charge per check. A blocking laser only
                    // records its candidate length here and is charged in checkHitEnemy.
                    if (childShooter.isThrough()) {
                        int hurt = getFrameHurt(target);
                        target.reduceHp(hurt);
                        target.hited();
                        return true;
                    } else {
                        hited = true;
                        float a = getDistance(target, areaEnemy);
                        setNearest(target, a);
                    }
                }
            }
        }
        return hited;
    }

    public void checkHitEnemy() {
        Array<Bullet> enemyBullets = GScene.getEnemyBullets();
        Array<Actor> enemy = GScene.getEnemy();

        resetNearest();
        //飞机碰撞检测
        for (int index = enemy.size - 1; index >= 0; index--) {
            // Walks both lists backward. A shielded boss only plays its hit effect and is neither
            // damaged nor able to shorten the laser.
            EnemyPlane target = (EnemyPlane) enemy.get(index);
            if (target instanceof Boss) {
                if (((Boss) target).isShield()) {
                    ((Boss) target).hitEff();
                    continue;
                }
            }
            if (!target.isAlive()) continue;
            hit(target);
        }
        //与子弹碰撞测试
        for (int i = enemyBullets.size - 1; i >= 0; i--) {
            Bullet target = enemyBullets.get(i);
            if (!target.canHited)
                continue;

            hit(target);
        }
        Flyer nearestFlyer = getNearest();
        // A piercing laser has already dealt its damage in hit and never sets a nearest target, so
        // it keeps full length.
        if (childShooter.isThrough()) return;
        if (nearestFlyer != null) {
            // Counts 0 to 9 and wraps round on each frame that something blocks the laser.
            addEffectTime = (++addEffectTime) % 10;

            if (nearestFlyer instanceof Boss) {
                if (((Boss) nearestFlyer).isShield()) {
                    ((Boss) nearestFlyer).hitEff();
                    return;
                }
            }
            // Only the single nearest blocker is hurt, and the hit effect shows only while
            // something blocks.
            nearestFlyer.hited();
            int hurt = getFrameHurt(nearestFlyer);
            nearestFlyer.reduceHp(hurt);
            if (hitEffect != null)
                hitEffect.setVisible(true);
        } else {
            if (hitEffect != null) {
                hitEffect.setVisible(false);
            }
        }
    }

    @Override
    public void outScreenFree() {
    }

    @Override
    public void resetValue() {
        super.resetValue();
        // init only sets hitEffect when hitEffectName is present, so clearing it stops a reused
        // instance from keeping a previous effect.
        hitEffect = null;
    }

}
