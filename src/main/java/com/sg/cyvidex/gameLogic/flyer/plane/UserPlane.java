/*
 * Runs the player's plane: a main body plus an optional weapon companion and a pair of side wings,
 * built from three equip slots and the current character. updateEquip rebuilds hp and attack from
 * those slots, scaled by GPlayData.getPropPer. startShoot, stopShoot, setColor, act and draw pass
 * each call on to the weapon and wings. Each frame, run places the companions and then acts on
 * curStatus; in ST_PLAY it applies queued movement and counts down the burst, shield,
 * invincibility and skill timers. Power-ups raise curPower toward BURST_POWER, where a timed burst
 * starts. destroy chooses between a rush, death or a minimum hp, and reborn and resetPlane bring
 * the plane back to play.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.game.GCharacter;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.lang.ref.WeakReference;

public class UserPlane extends Plane {

    private static final String A_STOP = "daiji";
    private static final String A_LEFT1 = "zuo1";
    private static final String A_RIGHT1 = "you1";
    private static final String A_LEFT2 = "zuo2";
    private static final String A_RIGHT2 = "you2";
    private static final String A_BURST1 = "baozou1";
    private static final String A_BURST2 = "baozou2";
    private static final String A_BURST3 = "baozou3";
    /**
     * Power level at which powerUp starts a burst; it is also the shot level used for the whole
     * burst.
     */
    private static final int BURST_POWER = 4;
    /**
     * Seconds a shield lasts once shield() runs; runShield counts it down.
     */
    private static final int SHIELD_TIME = 10;

    /**
     * Burst length in seconds that burst() passes to burst(float).
     */
    public static final int BURST_TIME = 5;

    /**
     * Status values kept in curStatus and handled by the switch in run; setStatus also resets
     * runTime on every change.
     */
    public static final byte
            ST_PLAY = 0,
            ST_TORUSH = 1,
            ST_RUSH = 2,
            ST_REBORN = 3,
            ST_DEAD = 4,
            ST_OUT = 5;

    protected GUserData userData;

    protected Equip[] equips = new Equip[3];
    protected Core[] cores = new Core[3];
    protected Weapon weapon;
    protected WingPlane wingL, wingR;

    protected GCharacter character;

    /**
     * Movement queued by move(float, float) between frames; move() clamps it, applies it and sets
     * it back to zero.
     */
    protected float moveX = 0, moveY = 0;
    /**
     * Fire level from 0 to BURST_POWER, passed to the shooters unless a burst is running.
     */
    protected int curPower;
    protected byte curStatus;
    /**
     * isUserCtrl needs both this flag and ST_PLAY.
     */
    protected boolean userCtrl = true;
    /**
     * Seconds of burst left; runBurst counts it down only while canShoot is true.
     */
    protected float burstTime;
    /**
     * Seconds of invincibility left: hited sets 3 and reborn sets 2.5.
     */
    protected float invincibleTime;
    // 血量下限（hpMax 的百分比）
    protected int lockHP;

    /**
     * True from burst(float) until burstOver, dead or resetPlane.
     */
    protected boolean isBurst;
    /**
     * Each reference keeps a followed particle sprite so it can be removed later with
     * removeFollowEffect.
     */
    protected WeakReference<GParticleSprite> shieldEffect;
    protected WeakReference<GParticleSprite> burstEffect;
    protected WeakReference<GParticleSprite> rushEffect;

    protected int[] curShooter;

    /**
     * Seconds since the current burst began; used to add the 'b' burst effect once, at 0.5 s.
     */
    float runBurstTime = 0;

    /**
     * Seconds of shield left; isShield is true while this is positive.
     */
    protected float shieldTime;

    /**
     * Count of move() frames in a row with no sideways movement; at 3, a full tilt animation eases
     * back to rest.
     */
    int index = 0;

    public int getLockHP() {
        return lockHP;
    }

    public void setLockHP(int lockHP) {
        this.lockHP = lockHP;
    }

    /**
     * Resetting runTime makes the timed checks in run (1.5 s before rush, 1 s of reborn, 2 s dead)
     * count from this status change.
     */
    public void setStatus(byte status) {
        curStatus = status;
        runTime = 0;
    }

    public boolean isUserCtrl() {
        // 0 is ST_PLAY, so the player has no control in any other status even when userCtrl is
        // true.
        return curStatus == 0 && userCtrl;
    }

    public void setUserCtrl(boolean userCtrl) {
        this.userCtrl = userCtrl;
    }

    public UserPlane() {
        // One 10 by 10 hit box starting at -5,-5, so it is centred on the plane's position.
        hitArea = new int[][]{{-5, -5, 10, 10, 0, 0}};
        GMath.getR(hitArea[0]);
        isFriend = true;
    }

    /**
     * Must be called before updateUserEquip(), updateUserCore or burst, since they read userData.
     */
    public void setUserData(GUserData data) {
        userData = data;
        updateUserEquip();
    }

    /**
     * Takes all three equip slots and the current character from userData, loads their resources,
     * then rebuilds the stats.
     */
    public void updateUserEquip() {
        equips[0] = userData.getEquip((byte) 0);
        equips[1] = userData.getEquip((byte) 1);
        equips[2] = userData.getEquip((byte) 2);
        character = userData.getCurCharacter();
        GData.loadEquipRes(equips);
        updateEquip();
    }

    /**
     * Refreshes cores and character but does not call updateEquip, so hp and attack keep their old
     * values until the next equip or character update.
     */
    public void updateUserCore() {
        cores[0] = userData.getCore((byte) 0);
        cores[1] = userData.getCore((byte) 1);
        cores[2] = userData.getCore((byte) 2);
        character = userData.getCurCharacter();
    }

    /**
     * Each equip goes into the slot given by its type, so the type must be 0 to 2; if two share a
     * type, the later one wins. Only the equips passed in get their resources loaded.
     */
    public void updateUserEquip(Equip... equips) {
        for (Equip equip : equips) {
            int type = equip.getType();
            this.equips[type] = equip;
        }
        GData.loadEquipRes(equips);
        updateEquip();
    }

    /**
     * Clearing slot 1 or 2 makes updateEquip discard the weapon or the wings.
     */
    public void unloadUserEquip(byte... types) {
        for (byte type : types) {
            equips[type] = null;
        }
        updateEquip();
    }

    public void updateCharacter(GCharacter character) {
        this.character = character;
        updateEquip();
    }

    public void loadCurEquipRes() {
        GData.loadEquipRes(equips);
    }

    /**
     * Returns -1 when no character is set.
     */
    public int getCharacterId() {
        return character != null ? (int) character.getId() : -1;
    }

    /**
     * Rebuilds the stats from scratch, and hp starts at 1, so hpMax stays 1 when there is no
     * character. The weapon and wings reuse their objects when the slot is filled and are dropped
     * when it is empty.
     */
    private void updateEquip() {
        this.hpMax = this.hp = 1;
        int propPer = GPlayData.getPropPer();
        updatePlane();
        Equip equip = equips[1];
        if (equip != null) {
            if (this.weapon == null) {
                weapon = new Weapon();
            }
            weapon.updateEquip(equip);
            int att = equip.getPower();
            if (character != null) {
                att += character.getWeaponPower();
            }
            // Weapon attack is (equip power + character weapon power) scaled by propPer percent;
            // for example 80 + 20 at propPer 150 gives 150.
            att = att * propPer / 100;
            weapon.setAttack(att);
        } else {
            weapon = null;
        }

        equip = equips[2];
        if (equip != null) {
            if (this.wingL == null) {
                wingL = new WingPlane(this, false);
                wingR = new WingPlane(this, true);
            }
            wingL.updateEquip(equip);
            wingR.updateEquip(equip);
            int att = equip.getPower();
            if (character != null) {
                att += character.getWeaponPower();
            }
            // Each wing gets half the scaled sum, so power 100 at propPer 100 gives each wing 50.
            att = att * propPer / 200;
            // This replaces the raw power that WingPlane.updateEquip set just above.
            wingL.setAttack(att);
            wingR.setAttack(att);
        } else {
            wingL = null;
            wingR = null;
        }

        if (character != null) {
            // hp and hpMax are both set here, so any equip or character change also fills hp; for
            // example 500 hp at propPer 120 gives 600.
            this.hp = this.hpMax = character.getHp() * propPer / 100;
        }
    }

    /**
     * Slot 0 chooses the body animation and shooter from its rare and quality, each plus 1, and
     * sets the body attack. With slot 0 empty, the animation is set up with nulls and the shooter
     * and attack are left as they were.
     */
    private void updatePlane() {
        int propPer = GPlayData.getPropPer();
        Equip equip = equips[0];
        if (equip == null) {
            initAnimation(null, null, (byte) 2);
        } else {
            int id = equip.getRare() + 1;
            int quality = equip.getQuality() + 1;
            String name = "zhuji" + id + quality;
            initAnimation(name, A_STOP, (byte) 2);
            initShooter("user" + id + "_" + quality);
            int att = equip.getPower();
            if (character != null) {
                att += character.getUserPower();
            }
            att = att * propPer / 100;
            setAttack(att);
        }
    }

    public int getWeaponAttack() {
        return weapon == null ? 0 : weapon.getAttack();
    }

    public int getWingAttack() {
        // Both wings are always created and cleared together, so checking wingL also covers wingR.
        return wingL == null ? 0 : wingL.getAttack() + wingR.getAttack();
    }

    public Equip getEquip(byte type) {
        return equips[type];
    }

    public GCharacter getCharacter() {
        return character;
    }

    /**
     * 加强火力
     */
    public void powerUp() {
        // Capped at BURST_POWER. Reaching the cap starts a burst instead of the usual feedback:
        // from level 3 the next pickup bursts. Every pickup at the cap calls burst again, which
        // keeps burstTime at BURST_TIME or more.
        curPower = Math.min(curPower + 1, BURST_POWER);
        if (curPower == BURST_POWER) {
            burst();
        } else {
            GSound.playSound("powerUp");
            addEffect("word_powerUp");
            startShoot();
        }
    }

    /**
     * Sets the level just below the cap, so the next powerUp bursts.
     */
    public void power4() {
        curPower = BURST_POWER - 1;
        startShoot();
    }

    /**
     * 弱化火力
     */
    public void powerDown() {
        // Never goes below 0. During a burst the shooters stay at burst level, so they are not
        // restarted.
        curPower = Math.max(curPower - 1, 0);
        if (!isBurst) {
            startShoot();
        }
    }

    /**
     * 火力全开
     */
    public void powerMax() {
        burst();
    }

    @Override
    public void act(float delta) {
        // The weapon and wings are advanced from here, so their actions keep time with the plane.
        super.act(delta);
        if (wingL != null) {
            wingL.act(delta);
            wingR.act(delta);
        }
        if (weapon != null) {
            weapon.act(delta);
        }
    }

    public boolean isBurst() {
        return isBurst;
    }

    @Override
    public void run(float delta) {
        super.run(delta);

        // Each frame the wings are placed 80 units to either side and the weapon on the plane
        // itself.
        float x = getX();
        float y = getY();
        if (wingL != null) {
            wingL.setPosition(x - 80, y);
            wingR.setPosition(x + 80, y);
        }
        if (weapon != null) {
            weapon.setPosition(x, y);
        }
        switch (curStatus) {
            case ST_PLAY:
                move();
                runBurst(delta);
                runShield(delta);
                runInvincible(delta);
                runSkill(delta);
                break;

            case ST_TORUSH:
                // Once 1.5 s have passed in ST_TORUSH, this call repeats every frame until the
                // status changes.
                if (runTime >= 1.5f) {
                    GMap.rush(GPlayData.getEndRush());
                }
                break;

            case ST_RUSH:
                break;

            case ST_REBORN:
                runReborn(delta);
                break;

            case ST_OUT:
                break;

            case ST_DEAD:
                runDead(delta);
                break;
        }
    }

    @Override
    public void setCanShoot(boolean canShoot) {
        super.setCanShoot(canShoot);
        // Turning shooting off also stops the weapon and wings through the override below; turning
        // it on does not restart anything.
        if (!canShoot) {
            stopShoot();
        }
    }

    @Override
    public void startShoot() {
        // Stops all patterns, then restarts body, weapon and wings at one shared level:
        // BURST_POWER during a burst, otherwise curPower.
        if (!isAlive() || !canShoot) {
            return;
        }
        stopShoot();
        int i = isBurst ? BURST_POWER : curPower;
        super.startShoot(i);
        if (weapon != null) {
            weapon.startShoot(i);
        }
        if (wingL != null) {
            wingL.startShoot(i);
            wingR.startShoot(i);
        }
    }

    @Override
    public void stopShoot() {
        super.stopShoot();
        if (weapon != null) {
            weapon.stopShoot();
        }
        if (wingL != null) {
            wingL.stopShoot();
            wingR.stopShoot();
        }
    }

    @Override
    public void addBoomSound() {
        GSound.playSound("boom_user");
    }

    @Override
    public void addBoomEffect() {
        addPEffect("boom_s");
    }

    private void runBurst(float delta) {
        if (isBurst) {
            runBurstTime += delta;
            // True only on the frame runBurstTime passes 0.5 s: with delta 0.2 it goes 0.4 then
            // 0.6, and 0.6 - 0.2 is below 0.5.
            if (runBurstTime >= 0.5f && runBurstTime - delta < 0.5f) {
                addBurstEffect('b');
                if (wingL != null) {
                    wingL.addBurstEffect('b');
                    wingR.addBurstEffect('b');
                }
            }
            // The burst timer pauses while canShoot is false. burstOver runs on the first counted
            // frame after burstTime reaches zero or less.
            if (canShoot) {
                if (burstTime > 0) {
                    burstTime -= delta;
                } else {
                    burstOver();
                }
            }
        }
    }

    /**
     * Paused while canShoot is false. When the time runs out, the shield is removed, enemy bullets
     * are cleared and a burst effect plays. In the last 1.5 s the sprite blinks, shown when
     * shieldTime mod 0.2 is 0.1 or more: 1.25 gives 0.05 (hidden) and 1.15 gives 0.15 (shown).
     */
    public void runShield(float delta) {
        if (!canShoot || shieldTime <= 0) {
            return;
        }
        shieldTime -= delta;
        if (shieldTime <= 0) {
            clearShield();
            GScene.clearEnemyBullet(true);
            GParticleSprite sprite = GData.getParticleSprite("shield_bom");
            addFollowEffect(sprite, GScene.getPEffectFG());
        } else if (shieldTime <= 1.5f) {
            GParticleSprite sprite = shieldEffect.get();
            sprite.setVisible(shieldTime % 0.2f >= 0.1f);
        }
    }

    @Override
    public void reduceHp(int value) {
        // Damage is first adjusted by play data. Skill 2 may then halve any value above 1, and
        // skill 1 may turn a lethal hit into hp 1.
        value = GPlayData.getDamageRevise(value);
        if (value > 1 && checkCharacterSkill(2)) {
            value /= 2;
        }
        if (value >= hp && checkCharacterSkill(1)) {
            hp = 1;
        } else {
            super.reduceHp(value);
        }
        // Any hit powers up if the plane survives and skill 4 triggers. Otherwise, dead or not, it
        // loses one power level.
        if (isAlive() && checkCharacterSkill(4)) {
            powerUp();
        } else {
            powerDown();
        }
        // hp never stays below lockHP percent of hpMax: with hpMax 600 and lockHP 20, hp is raised
        // back to at least 120.
        hp = Math.max(hp, hpMax * lockHP / 100);
        GScene.shake(200);
    }

    public boolean isShield() {
        return shieldTime > 0;
    }

    /**
     * Removes the tracked shield sprite and drops the reference, so a later shield() creates a new
     * one.
     */
    public void clearShield() {
        shieldTime = 0;
        if (shieldEffect != null) {
            removeFollowEffect(shieldEffect.get());
        }
        shieldEffect = null;
    }

    /**
     * A new sprite is created only when no shield is active, none is tracked, or the tracked one
     * is hidden by the blink; otherwise the current sprite stays. The time is reset to
     * SHIELD_TIME, not added to.
     */
    public void shield() {
        if (!isShield() || shieldEffect == null || !shieldEffect.get().isVisible()) {
            GParticleSprite sprite = GData.getParticleSprite("shield");
            sprite.setVisible(true);
            shieldEffect = new WeakReference<>(sprite);
            addFollowEffect(sprite, GScene.getPEffectFG());
        }
        GSound.playSound("shield");
        addEffect("word_shield");
        shieldTime = SHIELD_TIME;
    }

    public void debugShield() {
        shield();
        // Sets a time so long that the shield never runs out in practice.
        shieldTime = 100000000;
    }

    public void recoverHP() {
        // Heals 30% of hpMax with integer maths, capped at hpMax: with max 600 and hp 500, 500 +
        // 180 is capped to 600.
        hp = Math.min(hp + hpMax * 3 / 10, hpMax);
        addEffect("word_life");
        GSound.playSound("life");
    }

    public void getTreasure() {
        addEffect("word_treasure");
        GPlayData.addTreasure();
    }

    public float getBurstTime() {
        return burstTime;
    }

    /**
     * Works only in ST_PLAY with control and a GSimpleAnimation body. Queued movement is clamped
     * so the position stays within 0 to gameWidth and 0 to gameHeight; at x 10, a move of -30
     * becomes -10.
     */
    public void move() {
        if (isAlive() && isUserCtrl() && drawActor instanceof GSimpleAnimation) {
            String cur = ((GSimpleAnimation) drawActor).getName();
            float x = getX();
            float y = getY();
            this.moveX = Math.max(-x, Math.min(moveX, GMain.gameWidth() - x));
            this.moveY = Math.max(-y, Math.min(moveY, GMain.gameHeight() - y));

            if (moveX == 0) {
                index++;
            } else {
                index = 0;
            }
            // Tilt animations run only outside a burst. From rest, more than 2 units sideways
            // starts a tilt with its follow-on frame. After three still frames, a full tilt plays
            // its first frame again and then returns to rest.
            if (!isBurst) {
                if (A_STOP.equals(cur)) {
                    if (moveX < -2) {
                        setAnimation(A_LEFT1);
                        setNextAnimation(A_LEFT2);
                    } else if (moveX > 2) {
                        setAnimation(A_RIGHT1);
                        setNextAnimation(A_RIGHT2);
                    }
                } else if (index >= 3 && !A_STOP.equals(nextAnimation)) {
                    if (moveX >= 0 && A_LEFT2.equals(cur)) {
                        setAnimation(A_LEFT1, (byte) 3);
                        setNextAnimation(A_STOP);
                    } else if (moveX <= 0 && A_RIGHT2.equals(cur)) {
                        setAnimation(A_RIGHT1, (byte) 3);
                        setNextAnimation(A_STOP);
                    }
                }
            }

            moveBy(moveX, moveY);

            // Queued movement is used up every frame.
            this.moveX = this.moveY = 0;
        }
    }

    /**
     * Adds to the queued movement, so several calls in one frame add up.
     */
    public void move(float moveX, float moveY) {
        this.moveX += moveX;
        this.moveY += moveY;
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
        if (wingL != null) {
            wingL.setColor(color);
            wingR.setColor(color);
        }
    }

    /**
     * burstTime only grows, taking the larger of the time left and the new time. The set-up
     * (shots, animation, effects, wing bursts) runs only when the burst starts; later calls just
     * extend it.
     */
    public void burst(float time) {
        curPower = BURST_POWER;
        burstTime = Math.max(burstTime, time);
        if (!isBurst) {
            runBurstTime = 0;
            isBurst = true;
            startShoot();
            setAnimation(A_BURST1);
            setNextAnimation(A_BURST2);
            Equip equip = equips[0];
            if (equip != null) {
                addBurstEffect('a');
            }
            if (wingL != null) {
                userData.getEquip((byte) 2);
                wingL.burst();
                wingR.burst();
            }
        }
    }

    /**
     * The effect name comes from the slot-0 rare and quality plus a phase letter: 'a' at start,
     * 'b' at 0.5 s, 'c' at the end. Only 'b' is tracked, so burstOver can remove it.
     */
    public void addBurstEffect(char c) {
        Equip equip = equips[0];
        if (equip != null) {
            int id = equip.getRare() + 1;
            int quality = equip.getQuality() + 1;
            GParticleSprite sprite = GData.getParticleSprite("burst" + id + quality + c);
            addFollowEffect(sprite, GScene.getPEffectFG());
            if (c == 'b') {
                burstEffect = new WeakReference<>(sprite);
            }
        }
    }

    /**
     * Sound and text play only when a burst starts; skill 32 may add a shield on every call.
     */
    public void burst() {
        if (!isBurst) {
            GSound.playSound("powerMax" + MathUtils.random(1, 2));
            addEffect("word_burst");
        }
        if (checkCharacterSkill(32)) {
            shield();
        }
        burst(BURST_TIME);
    }

    /**
     * isBurst is cleared first so that powerDown restarts the shooters one level down, from 4 to
     * 3.
     */
    private void burstOver() {
        isBurst = false;
        powerDown();
        setAnimation(A_BURST3);
        setNextAnimation(A_STOP);
        if (burstEffect != null) {
            removeFollowEffect(burstEffect.get());
        }
        addBurstEffect('c');
        if (wingL != null) {
            wingL.burstOver();
            wingR.burstOver();
        }
    }

    @Override
    public void hited() {
        // Every hit gives 3 s of invincibility.
        setInvincibleTime(3);
    }

    /**
     * Fully resets the plane, then starts it at GMain.bottomY(-100) and, after 0.5 s, moves it by
     * -250 on y over 0.5 s. ST_REBORN keeps control off until runReborn switches back to play.
     */
    public void reborn() {
        GSound.playSound("entry");
        resetPlane();
        setStatus(ST_REBORN);
        setPosition(GMain.centerX(), GMain.bottomY(-100));
        Action delay = Actions.delay(0.5f);
        Action move = Actions.moveBy(0, -250, 0.5f, Interpolation.pow3Out);
        addAction(Actions.sequence(delay, move));
        setInvincibleTime(2.5f);
        // resetPlane cleared all follow effects, so the hit-point marker is added again here.
        initHitPoint();
    }

    // 显示受击判定点特效
    public void initHitPoint() {
        GParticleSprite sprite = GData.getParticleSprite("hitPoint");
        addFollowEffect(sprite, GScene.getEffectFG());
    }

    /**
     * Invincibility keeps blinking during reborn; after 1 s the plane returns to ST_PLAY and
     * starts shooting again.
     */
    private void runReborn(float delta) {
        if (curStatus == ST_REBORN) {
            runInvincible(delta);
            if (runTime >= 1) {
                setStatus(ST_PLAY);
                startShoot();
            }
        }
    }

    /**
     * Hides the plane and stops it shooting. It ends the burst without burstOver's animation or
     * effects, and clears every follow effect.
     */
    private void dead() {
        hp = 0;
        setStatus(ST_DEAD);
        setVisible(false);
        addBoomSound();
        addBoomEffect();
        stopShoot();
        dropGoods();
        isBurst = false;
        if (wingL != null) {
            wingL.resetWing();
            wingR.resetWing();
        }
        clearFollowEffect();
    }

    /**
     * After 2 s dead, shows the revive UI; switching to ST_PLAY also stops this from firing again.
     */
    private void runDead(float delta) {
        if (curStatus == ST_DEAD && runTime >= 2) {
            GPlayUI.getUI().showReviveUI();
            setStatus(ST_PLAY);
        }
    }

    public void rush() {
        setStatus(ST_RUSH);
        // The plane moves to y 300, with x clamped between 30% and 70% of the width: an x at 10%
        // becomes 30%.
        float x = MathUtils.clamp(getX(), GMain.percentX(0.3f), GMain.percentX(0.7f));
        addAction(Actions.moveTo(x, 300, 1, Interpolation.pow2Out));
        GParticleSprite sprite = GData.getParticleSprite("rush");
        rushEffect = new WeakReference<>(sprite);
        addFollowEffect(sprite, GScene.getPEffectFG());
    }

    /**
     * A living plane returns to the bottom centre and only goes back to ST_PLAY when that move
     * ends; a dead plane goes to dead().
     */
    public void endRush() {
        if (rushEffect != null) {
            removeFollowEffect(rushEffect.get());
        }
        if (isAlive()) {
            SequenceAction action = Actions.sequence();
            action.addAction(Actions.moveTo(GMain.centerX(), GMain.bottomY(200), 1, Interpolation.pow3Out));
            // Runs after the move finishes; returning true ends the action after one step.
            action.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    setStatus(ST_PLAY);
                    return true;
                }
            });
            addAction(action);
        } else {
            dead();
        }

    }

    /**
     * Takes away control and shooting, then after 0.5 s flies to y -200.
     */
    public void out() {
        setStatus(ST_OUT);
        canShoot = false;
        Action moveTo = Actions.moveTo(getX(), -200, 1, Interpolation.pow3In);
        addAction(Actions.sequence(Actions.delay(0.5f), moveTo));
    }

    public void setInvincibleTime(float time) {
        invincibleTime = time;
    }

    public boolean isInvincible() {
        return invincibleTime > 0;
    }

    /**
     * Blinks with alpha 0.5 + |5 - (int)(t * 20) % 10| / 10, between 0.5 and 1.0, over a 0.5 s
     * cycle. At t = 2.4: 48 % 10 = 8, |5 - 8| = 3, so alpha is 0.8. Alpha goes back to 1 when the
     * time runs out.
     */
    public void runInvincible(float delta) {
        if (invincibleTime > 0) {
            invincibleTime -= delta;
            invincibleTime = Math.max(0, invincibleTime);
            int time = (int) (invincibleTime * 20) % 10;
            time = Math.abs(5 - time);
            if (invincibleTime > 0) {
                setAlpha(0.5f + time / 10f);
            } else {
                setAlpha(1);
            }
        }
    }

    /**
     * Skill 16 heals getRecoverHp per second. It adds the change in the whole part of runTime
     * times the rate, so fractions carry across frames: at rate 3, runTime 0.3 to 0.4 takes 0.9 to
     * 1.2 and adds 1. Capped at hpMax.
     */
    public void runSkill(float delta) {
        if (!isAlive()) {
            return;
        }
        if (checkCharacterSkill(16)) {
            int before = (int) ((runTime - delta) * character.getRecoverHp());
            int now = (int) (runTime * character.getRecoverHp());
            hp = Math.min(hp + now - before, hpMax);
        }
    }

    /**
     * False with no character or when the skill is not owned. Marks 1, 2, 4 and 32 then need a
     * further check: an hp-percent threshold, or a percent roll where random(99) < 30 passes for
     * 30 of its 100 values. Any other owned mark, such as 16, is always true.
     */
    public boolean checkCharacterSkill(int skillMark) {
        if (character == null || !character.checkSkill(skillMark)) {
            return false;
        }
        switch (skillMark) {
            case 1:
                return hp * 100 / hpMax >= character.getResistKillHitHpPer();
            case 2:
                return MathUtils.random(99) < character.getDamageReducePer();
            case 4:
                return MathUtils.random(99) < character.getHitedPowerUpPer();
            case 32:
                return MathUtils.random(99) < character.getBurstShieldPer();
        }
        return true;
    }

    @Override
    public void dropGoods() {
        // Drops id 0 four times and id 2 once.
        int[] ids = {0, 0, 0, 0, 2};
        for (int id : ids) {
            dropGoods(id);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (wingL != null) {
            wingL.draw(batch, parentAlpha);
            wingR.draw(batch, parentAlpha);
        }
    }

    @Override
    public void destroy() {
        // Below max rank 4 the plane is not destroyed and hp is set to 10. Otherwise, with an end
        // rush available and no revive used, it waits in ST_TORUSH; in all other cases it dies.
        if (GUserData.getUserData().getMaxRank() < 4) {
            setHp(10);
        } else {
            int endRush = GPlayData.getEndRush();
            int revive = GPlayData.getReviveCount();
            if (endRush > 0 && revive == 0) {
                stopShoot();
                setStatus(ST_TORUSH);
            } else {
                dead();
            }
        }
    }

    /**
     * Puts all play state back to start: status, control, shield, power, burst, timers, lockHP and
     * animation. hp is refilled to hpMax and follow effects, actions and the wings are reset.
     */
    public void resetPlane() {
        userCtrl = true;
        setStatus(ST_PLAY);
        stopShoot();
        clearShield();
        setColor(Color.WHITE);
        setVisible(true);
        moveY = 0;
        moveX = 0;
        index = curPower = 0;
        isBurst = false;
        burstTime = invincibleTime = 0;
        lockHP = 0;
        hp = hpMax;
        clearFollowEffect();
        clearActions();
        resetValue();
        setAnimation(A_STOP);
        setNextAnimation(null);
        if (wingL != null) {
            wingL.resetWing();
            wingR.resetWing();
        }
    }
}
