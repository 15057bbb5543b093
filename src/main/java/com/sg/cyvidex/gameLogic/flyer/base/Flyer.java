/*
 * Abstract pooled scene2d actor for game flyers that holds one draw actor (frame animation,
 * particle sprite or image) and mirrors its own position, origin, scale, rotation, color and
 * visibility onto it, while most transform getters read back from the draw actor when one is set.
 * Each unpaused act calls run, which advances runTime, acts the draw actor, fires the shooters and
 * prunes dead follow effects, then runFree, which counts down a delayed recycle. Moves are passed
 * as deltas to shooters' bullets and fire effects and to follow effects, so they travel with the
 * flyer. Collision tests hitArea entries by outer circle, inner circle, then corner containment
 * and edge crossing of the rotated rectangles. The static scratch buffers (point, tempPoint,
 * tempArea, tempArea2, needCheckArea) are shared by every flyer, so each call overwrites what the
 * previous one left there.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GShapeTools;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.game.GPool;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.util.HashMap;

/**
 * 有关飞行物体的一些参数定义
 */
public abstract class Flyer extends Actor implements Pool.Poolable {

    /**
     * Value of drawType while no draw actor is attached; setDrawActor picks one of these constants
     * from the draw actor's class and freeDrawActor returns it to this one.
     */
    public static final byte TYPE_NULL = -1;

    /**
     * 帧动画
     */
    public static final byte TYPE_ANIMATION = 0;

    /**
     * 粒子动画
     */
    public static final byte TYPE_PARTICLE = 1;

    /**
     * 单图
     */
    public static final byte TYPE_IMAGE = 2;

    /**
     * 其它
     */
    public static final byte TYPE_OTHER = 3;

    /**
     * Kept in step with drawActor only by setDrawActor and freeDrawActor.
     */
    protected byte drawType = TYPE_NULL;

    /**
     * 敌机级别
     */
    protected int level = 1;

    /**
     * 血量
     */
    protected int hp;

    /**
     * 最大血量
     */
    protected int hpMax;

    /**
     * World point of the most recent hit on this flyer; the attacking flyer's hit methods write it
     * into the target, and hited(String) spawns its particle there.
     */
    protected float hitedX;

    protected float hitedY;

    /**
     * 是否可被击打
     */
    protected boolean canHited;

    /**
     * 是否是己方飞机
     */
    protected boolean isFriend;

    /**
     * 动画模式
     */
    protected short model;

    /**
     * 能量值,能量槽和炮台模式
     */
    protected short power;

    protected int attack;

    protected int defence;

    /**
     * 飞机持续时间
     */
    protected float duration;

    /**
     * 自身绘制内容
     */
    protected Actor drawActor;

    /**
     * 死亡时表现
     */
    protected String boomEffect;

    protected GParticleSprite partical;

    /**
     * 粒子效果的坐标,相对飞机坐标的偏移值
     */
    protected float particalX;

    protected float particalY;

    /**
     * Grows by delta in run; act forwards to Actor.act (the action queue) only while this is
     * non-negative, so a negative start value delays actions while run still ticks upward towards
     * zero.
     */
    protected float runTime;

    /**
     * 动画播放完后,下一个动画名
     */
    protected String nextAnimation;

    /**
     * 飞机是否可以发射子弹
     */
    protected boolean canShoot = true;

    /**
     * 飞机死亡后,隔多久回收到对象池中
     */
    protected float freeWaitTime = -1;

    /**
     * 子弹发射器
     */
    protected Array<Shooter> shooters = new Array<Shooter>();

    /**
     * 对象池
     */
    private Pool<Flyer> pool;

    /**
     * Scratch vector reused by hit(float, float, int[]) for the point converted into local
     * coordinates.
     */
    private static Vector2 point = new Vector2();

    /**
     * Buffer returned by getRealPosition; callers must read or copy it before the next call on any
     * flyer.
     */
    private static float[] tempPoint = new float[2];

    /**
     * 伴随飞行物飞行的绘制粒子特效
     */
    protected Array<GParticleSprite> followEffects = new Array<GParticleSprite>();

    /**
     * Maps a caller's key to a follow effect so removeFollowEffect(String) can find it; a repeated
     * key replaces the map entry while the older sprite stays in followEffects.
     */
    protected HashMap<String, GParticleSprite> effectMap = new HashMap<String, GParticleSprite>();

    /**
     * 暂停
     */
    protected boolean pause;

    /**
     * 是否有在进行攻击,如果正在攻击,就是会发射子弹
     */
    protected boolean isShooting;

    /***
     * 一些攻击区域定义
     * hitArea[0][0],hitArea[0][1]碰撞矩形顶点相对于飞机中心点的坐标
     * hitArea[0][2],hitArea[0][3]碰撞长宽
     * hitArea[0][4]碰撞外圆半径
     * hitArea[0][5]碰撞内圆半径
     */
    protected int[][] hitArea;

    /***
     * 触发区域,默认启用所有区域
     */
    protected boolean[] enableArea;

    /**
     * Read by hit(int[], Flyer, int[]) as four x,y corner pairs of this flyer's hit area, treated
     * as a closed quadrilateral; tempArea2 holds the target's corners the same way.
     */
    protected static final float[] tempArea = new float[8];

    protected static final float[] tempArea2 = new float[8];

    /**
     * Indices of target hit areas that passed the outer-circle screen but not the inner-circle
     * test, waiting for the polygon test against one own area.
     */
    private static final IntArray needCheckArea = new IntArray(30);

    /**
     * 图片的绘制对象池
     */
    private static GPool<GImage> imagePool = GPool.get(GImage.class, 200);

    /**
     * 动画的绘制对象池
     */
    private static GPool<FlyerAnimation> animationPool = GPool.get(FlyerAnimation.class, 20);

    /**
     * Only stores the model; drawing, shooters and hit areas are set up through their own calls.
     */
    public void init(int model) {
        setModel(model);
    }

    @Override
    public void act(float delta) {
        // While paused nothing advances: no actions, no runTime, no shooting and no freeWaitTime
        // countdown.
        if (!pause) {
            if (runTime >= 0) {
                super.act(delta);
            }

            // run and runFree happen every unpaused frame whatever the sign of runTime.
            run(delta);
            runFree(delta);
        }
    }

    public void pause(boolean value) {
        pause = value;
    }

    /**
     * Adds the effect without an offset or key, so it starts on the flyer's position.
     */
    public void addFollowEffect(GParticleSprite sprite, Group parent) {
        addFollowEffect(sprite, parent, 0, 0, null);
    }

    public void addFollowEffect(GParticleSprite sprite, Group parent, float offsetX, float offsetY) {
        addFollowEffect(sprite, parent, offsetX, offsetY, null);
    }

    /***
     * 添加一个伴随飞行的粒子效果
     */
    public void addFollowEffect(GParticleSprite sprite, Group parent, float offsetX, float offsetY, String key) {
        // A null sprite is ignored; parent must not be null because the sprite is attached to it
        // directly.
        if (sprite != null) {
            followEffects.add(sprite);
            // Placed at the flyer plus the offset once; afterwards positionChanged moves it by the
            // same deltas, which keeps that offset.
            sprite.setPosition(getX() + offsetX, getY() + offsetY);
            parent.addActor(sprite);
            if (key != null) {
                effectMap.put(key, sprite);
            }
        }
    }

    /**
     * Drops effects that are no longer active without freeing them; walking backwards keeps
     * removeIndex from skipping the element after a removed one. Entries in effectMap are left as
     * they are.
     */
    public void checkFollowEffect() {
        for (int i = followEffects.size - 1; i >= 0; --i) {
            if (!followEffects.get(i).isActive()) {
                followEffects.removeIndex(i);
            }
        }
    }

    /**
     * Frees the sprite and removes it by identity, so an equal but different sprite in the list is
     * untouched.
     */
    public void removeFollowEffect(GParticleSprite sprite) {
        if (sprite != null) {
            sprite.free();
            followEffects.removeValue(sprite, true);
        }
    }

    /**
     * An unknown key yields null, which removeFollowEffect(GParticleSprite) ignores, and removing
     * the missing key changes nothing.
     */
    public void removeFollowEffect(String key) {
        GParticleSprite effect = effectMap.get(key);
        removeFollowEffect(effect);
        effectMap.remove(key);
    }

    /**
     * Frees every follow effect before emptying both the list and the key map, so no keyed lookup
     * can reach a freed sprite.
     */
    public void clearFollowEffect() {
        for (int i = followEffects.size - 1; i >= 0; --i) {
            followEffects.get(i).free();
        }

        followEffects.clear();
        effectMap.clear();
    }

    /**
     * 添加粒子特效
     *
     * @param effName 特效名
     */
    public void addPEffect(String effName) {
        // One-off particle on the PEffectFG layer at the current position; it is not a follow
        // effect, so later moves leave it behind. An unresolved name adds nothing.
        GParticleSprite effect = GData.getParticleSprite(effName);
        if (effect != null) {
            effect.setPosition(getX(), getY());
            GScene.getPEffectFG().addActor(effect);
        }
    }

    /***
     * 给个特效
     * @param effName 特效名
     */
    public void addEffect(String effName) {
        // One-off particle on the EffectFG layer at the current position; it does not follow the
        // flyer afterwards.
        GParticleSprite effect = GData.getParticleSprite(effName);
        effect.setPosition(getX(), getY());
        GScene.getEffectFG().addActor(effect);
    }

    /***
     * 给个特效
     * @param effName 特效名
     */
    public void addEffect1(String effName) {
        // Same steps as addEffect: a one-off particle on EffectFG at the flyer's current position.
        GParticleSprite effect = GData.getParticleSprite(effName);
        effect.setPosition(getX(), getY());
        GScene.getEffectFG().addActor(effect);
    }

    /**
     * Takes deltas, not positions, and shifts every shooter's follow bullets and fire effect and
     * every follow effect by them. The setters call it before updating the flyer, so getX still
     * gives the old spot: at (100, 50), setPosition(110, 45) passes (10, -5).
     */
    public void positionChanged(float moveX, float moveY) {
        for (Shooter shooter : shooters) {
            shooter.moveFollowBullets(moveX, moveY);
            shooter.moveFireEffect(moveX, moveY);
        }

        for (GParticleSprite effect : followEffects) {
            effect.moveBy(moveX, moveY);
        }
    }

    public void setModel(int model) {
        // Stored as a short, so values outside the short range wrap.
        this.model = (short) model;
    }

    public int getModel() {
        return this.model;
    }

    public boolean isCanHited() {
        return canHited;
    }

    public void setCanHited(boolean canHited) {
        this.canHited = canHited;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public int getHp() {
        return hp;
    }

    /**
     * True once hp has fallen to the given value or below, e.g. hp 0 with checkHp(0).
     */
    public boolean checkHp(int value) {
        return hp <= value;
    }

    /**
     * Integer percent, rounded down: hp 30 and hpMax 120 give 3000 / 120 = 25, so checkHpPer(25)
     * is true and checkHpPer(24) is false.
     */
    public boolean checkHpPer(int per) {
        //防止hpMax为0时除零
        return hpMax == 0 || hp * 100 / hpMax <= per;
    }

    public int getHpMax() {
        return hpMax;
    }

    public void setPower(int value) {
        // Stored as a short, so values outside the short range wrap.
        power = (short) value;
    }

    public int getPower() {
        return power;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    public void setCanShoot(boolean value) {
        canShoot = value;
    }

    public boolean isCanShoot() {
        return canShoot;
    }

    public boolean isShooting() {
        return isShooting;
    }

    /**
     * isShooting is cleared every call and stays false while GMap.isRush() is true, when no
     * shooter runs at all.
     */
    public void runShooter(float delta) {
        isShooting = false;
        if (!GMap.isRush()) {

            if (canShoot) {
                for (Shooter shooter : shooters) {
                    // runShoot is evaluated before the OR, so every shooter still runs after an
                    // earlier one has reported a shot.
                    isShooting = shooter.runShoot(delta) || isShooting;
                }
            } else {
                // With shooting disabled the shooters are not stopped; only their fire effects are
                // released each frame.
                for (Shooter shooter : shooters) {
                    shooter.freeFireEffect();
                }
            }
        }
    }

    public byte getDrawType() {
        return drawType;
    }

    public void setFreeWaitTime(float time) {
        freeWaitTime = time;
    }

    /**
     * Frees the particle and drops the reference, so a second call does nothing.
     */
    public void removePartical() {
        if (partical != null) {
            partical.free();
            partical = null;
        }
    }

    /***
     * 回收
     */
    public void free() {
        // pool is set only by createFlyer; handing the flyer back to a libGDX Pool resets Poolable
        // objects, and clearing pool makes a second free fall through to a plain reset instead of
        // returning the flyer twice.
        if (pool != null) {
            pool.free(this);
            pool = null;
        } else {
            reset();
        }
    }

    /**
     * 设定pool对象
     */
    private void setPool(Pool<Flyer> pool) {
        this.pool = pool;
    }

    /***
     * 仅重置
     */
    public void reset() {
        // resetValue runs first so visibility, rotation, scale and color also reach the draw actor
        // before it is released; the flyer is then removed from its parent. hp, hpMax, attack,
        // defence, level, runTime and hitArea are not touched.
        resetValue();
        freeDrawActor();
        clearActions();
        clearShooter();
        clearFollowEffect();
        remove();
    }

    /**
     * 重置相关可变数据
     */
    public void resetValue() {
        setVisible(true);
        setRotation(0);
        setScale(1, 1);
        setColor(Color.WHITE);
        canShoot = true;
        // A null enableArea makes hit and the debug drawing treat every hit area as enabled.
        enableArea = null;
        // -1 switches the runFree countdown off.
        freeWaitTime = -1;
        pause = false;
        nextAnimation = null;
    }

    /**
     * Skin name from the last initAnimation call that gave a resource pack; the four-argument
     * overload without a skin passes it on again.
     */
    protected String colorMark;

    /**
     * Hands the draw actor back according to its class: particle sprites free themselves, a
     * GSimpleAnimation goes to animationPool as a FlyerAnimation, a GImage to imagePool; any other
     * actor is just dropped.
     */
    public void freeDrawActor() {
        drawType = TYPE_NULL;
        colorMark = null;

        if (drawActor != null) {
            if (drawActor instanceof GParticleSprite) {
                ((GParticleSprite) drawActor).free();
            } else if (drawActor instanceof GSimpleAnimation) {
                animationPool.free((FlyerAnimation) drawActor);
            } else if (drawActor instanceof GImage) {
                imagePool.free((GImage) drawActor);
            }

            drawActor = null;
        }
    }

    /**
     * The pool is chosen by flyer type and kept on the flyer, so free later returns it to that
     * same pool.
     */
    public static Flyer createFlyer(FlyerType type) {
        Pool<Flyer> pool = GPool.get(type);
        Flyer flyer = pool.obtain();
        flyer.setPool(pool);
        return flyer;
    }

    /**
     * 初始化动画
     */
    public void initAnimation(String respackName, String animationName, byte playMode) {
        // Reuses the current colorMark, so the flyer keeps its skin when only the animation
        // changes.
        initAnimation(respackName, animationName, colorMark, playMode);
    }

    /**
     * 初始化动画
     */
    public void initAnimation(String respackName, String animationName, String randomSkin, byte playMode) {

        // A null animation name removes the current draw actor instead of animating.
        if (animationName == null) {
            freeDrawActor();
        } else {
            FlyerAnimation drawActor;
            // An existing FlyerAnimation is reused, which skips a pool round trip and leaves size,
            // transform and color as they are; otherwise setDrawActor frees the old actor and
            // copies the flyer's state onto the new one.
            if (this.drawActor instanceof FlyerAnimation) { //对同类对象复用
                drawActor = (FlyerAnimation) this.drawActor;
            } else {
                drawActor = animationPool.obtain();
                setDrawActor(drawActor);
            }

            drawActor.setFlyer(this);
            // A null pack keeps the pack already loaded in the animation and leaves colorMark
            // unchanged; the completion listener switches animations this way.
            if (respackName == null) {
                drawActor.changeAnimation(drawActor.getAnimationPack(), animationName, playMode, randomSkin);
            } else {
                colorMark = randomSkin;
                // Null or empty skins use the overload without a skin.
                if (randomSkin == null || randomSkin.equals("")) {
                    drawActor.changeAnimation(respackName, animationName, playMode);
                } else {
                    drawActor.changeAnimation(respackName, animationName, playMode, randomSkin);
                }
            }

            // Set on every call so a reused or newly pooled animation always reports back to this
            // flyer.
            drawActor.setCompleteListener(animationCompleteListener);
        }
    }

    public void initPartical(String respackName) {
        // If the particle cannot be obtained the current draw actor is kept.
        GParticleSprite p = GData.getParticleSprite(respackName);
        if (p != null) {
            setDrawActor(p);
            p.setTransform(false);
            p.setPosition(getX(), getY());
        }
    }

    /**
     * 初始化单张图片
     */
    public void initImage(String respackName, String name) {
        // Looks up the region first, then either retargets an existing GImage or takes one from
        // imagePool. On reuse the flyer's width and height are not refreshed from the new region.
        TextureAtlas.AtlasRegion region = GAssetsManager.getAtlasRegion(respackName, name);

        if (this.drawActor instanceof GImage) { //对同类对象复用
            GImage img = (GImage) this.drawActor;
            img.setRegion(region);
        } else {
            GImage img = imagePool.obtain();
            img.setRegion(region);
            setDrawActor(img);
        }
    }

    /**
     * Releases the previous draw actor first, which also resets drawType and colorMark.
     * GSimpleAnimation is tested before GParticleSprite, so the first matching class decides
     * drawType.
     */
    public void setDrawActor(Actor drawActor) {
        freeDrawActor();
        this.drawActor = drawActor;

        if (drawActor == null) {
            drawType = TYPE_NULL;
        } else {
            if (drawActor instanceof GSimpleAnimation) {
                drawType = TYPE_ANIMATION;
            } else if (drawActor instanceof GParticleSprite) {
                drawType = TYPE_PARTICLE;
            } else if (drawActor instanceof GImage) {
                drawType = TYPE_IMAGE;
            } else {
                drawType = TYPE_OTHER;
            }

            // super getters are needed here: the overridden ones would now read the new draw
            // actor's own values instead of the flyer's stored state.
            drawActor.setPosition(super.getX(), super.getY());
            drawActor.setRotation(super.getRotation());
            drawActor.setScale(super.getScaleX(), super.getScaleY());
            drawActor.setColor(super.getColor());

            // The flyer's size follows the draw actor's size at the moment it is attached.
            setWidth(drawActor.getWidth());
            setHeight(drawActor.getHeight());
        }
    }

    /**
     * 获得Flyer身上的繪制Actor
     */
    public Actor getDrawActor() {
        return this.drawActor;
    }

    /**
     * shooters.get throws when the index is not below the shooter count.
     */
    public Shooter getShooter(int i) {
        return shooters.get(i);
    }

    /**
     * Indices at or above the shooter count are skipped.
     */
    public void startShoot(int... index) {
        for (int i : index) {
            if (i < shooters.size)
                shooters.get(i).start();
        }
    }

    public void startShoot() {
        for (int i = 0; i < shooters.size; ++i) {
            shooters.get(i).start();
        }
    }

    public void stopShoot(int... index) {
        for (int i : index) {
            if (i < shooters.size)
                shooters.get(i).stop();
        }
    }

    public void stopShoot() {
        for (int i = 0; i < shooters.size; ++i) {
            shooters.get(i).stop();
        }
    }

    /**
     * Unlike startShoot and stopShoot, each index goes straight to shooters.get with no size
     * check.
     */
    public void resumeShoot(int... index) {
        for (int i : index) {
            shooters.get(i).resume();
        }
    }

    public void resumeShoot() {
        for (int i = 0; i < shooters.size; ++i) {
            shooters.get(i).resume();
        }
    }

    /**
     * Shooters are stopped before being dropped so none keeps firing after the list is cleared.
     */
    public void clearShooter() {
        stopShoot();
        shooters.clear();
    }

    /**
     * 改变血量
     */
    public void setHp(int value) {
        this.hp = value;
    }

    /**
     * Subtracts without applying defence; reaching zero or below destroys the flyer, e.g. hp 10
     * and reduceHp(15) leaves -5 and calls destroy.
     */
    public void reduceHp(int value) {
        hp -= value;

        if (hp <= 0) {
            destroy();
        }
    }

    /***
     * 是否存活
     */
    public boolean isAlive() {
        return hp > 0;
    }

    /***
     * 获得攻击力
     */
    public int getAttack() {
        return attack;
    }

    /***
     * 无条件杀死自己
     */
    public void destroy() {
        // Goes straight to free, which recycles or resets the flyer and takes it off the stage.
        free();
    }

    /**
     * 设置攻击力
     */
    public void setAttack(int attack) {
        this.attack = attack;
    }

    /***
     * 获得防御力
     */
    public int getDefence() {
        return defence;
    }

    /***
     * 设置防御力
     */
    public void setDefence(int defence) {
        this.defence = defence;
    }

    public String getNextAnimation() {
        return nextAnimation;
    }

    public void setNextAnimation(String nextAnimation) {
        this.nextAnimation = nextAnimation;
    }

    public String getBoomEffect() {
        return boomEffect;
    }

    public void setBoomEffect(String boomEffect) {
        this.boomEffect = boomEffect;
    }

    public GParticleSprite getParticle() {
        return this.partical;
    }

    public void setParticalPosition(float x, float y) {
        particalX = x;
        particalY = y;
    }

    public float getRunTime() {
        return runTime;
    }

    public void setRunTime(float value) {
        runTime = value;
    }

    public void setHitArea(int[][] array) {
        this.hitArea = array;
    }

    public void setHitArea(int index, int[] array) {
        this.hitArea[index] = array;
    }

    public int[][] getHitArea() {
        return hitArea;
    }

    public float getHitedX() {
        return hitedX;
    }

    public float getHitedY() {
        return hitedY;
    }

    public void setEnableArea(boolean[] value) {
        enableArea = value;
    }

    public boolean[] getEnableArea() {
        return enableArea;
    }

    /***
     * 动画播放完毕监听
     */
    GAnimationManager.GAnimationCompleteListener animationCompleteListener =
            new GAnimationManager.GAnimationCompleteListener() {
                // When an animation ends and a follow-up is queued, it switches to that name in
                // the current pack with play mode 2 and clears the queue, so the follow-up starts
                // only once.
                public void complete(Actor animation) {
                    if (nextAnimation != null) {
                        initAnimation(null, nextAnimation, (byte) 2);
                        nextAnimation = null;
                    }
                }

            };

    /**
     * The delta is measured from getX and getY, which read the draw actor's position when one is
     * set.
     */
    @Override
    public void setPosition(float x, float y) {
        positionChanged(x - getX(), y - getY());
        super.setPosition(x, y);
        if (drawActor != null) {
            drawActor.setPosition(x, y);
        }
    }

    /**
     * The form libGDX's moveTo actions set the position in (with the bottom-left alignment, the point itself).
     */
    public void setPosition(float x, float y, int alignment) {
        // The alignment is ignored; x and y are always used as the flyer's position itself.
        setPosition(x, y);
    }

    /**
     * Origins are forwarded so the draw actor rotates and scales about the same point as the
     * flyer.
     */
    public void setOriginX(float originX) {
        super.setOriginX(originX);
        if (drawActor != null) {
            drawActor.setOriginX(originX);
        }
    }

    public void setOriginY(float originY) {
        super.setOriginY(originY);
        if (drawActor != null) {
            drawActor.setOriginY(originY);
        }
    }

    public void setOrigin(float originX, float originY) {
    	this.setOriginX(originX);
    	this.setOriginY(originY);
    }
    
    /**
     * While a draw actor is set, its values are returned rather than the flyer's own fields; the
     * same holds for the other overridden getters.
     */
    public float getOriginX() {
        return drawActor == null ? super.getOriginX() : drawActor.getOriginX();
    }

    public float getOriginY() {
        return drawActor == null ? super.getOriginY() : drawActor.getOriginY();
    }

    /**
     * Only the x delta is passed on, so attached bullets and effects move horizontally alone.
     */
    public void setX(float x) {
        positionChanged(x - getX(), 0);
        super.setX(x);
        if (drawActor != null) {
            drawActor.setX(x);
        }
    }

    public void setY(float y) {
        positionChanged(0, y - getY());
        super.setY(y);
        if (drawActor != null) {
            drawActor.setY(y);
        }
    }

    public float getX() {
        return drawActor == null ? super.getX() : drawActor.getX();
    }

    public float getY() {
        return drawActor == null ? super.getY() : drawActor.getY();
    }

    /**
     * The delta is passed on as given, then applied to the flyer and the draw actor alike.
     */
    public void moveBy(float x, float y) {
        positionChanged(x, y);
        super.moveBy(x, y);
        if (drawActor != null) {
            drawActor.moveBy(x, y);
        }
    }

    /**
     * Scale is copied to the draw actor so drawing, hit tests and getRealPosition all use one
     * scale.
     */
    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        if (drawActor != null) {
            drawActor.setScale(scaleX, scaleY);
        }
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        if (drawActor != null) {
            drawActor.setScale(scale);
        }
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
        if (drawActor != null) {
            drawActor.setScaleX(scaleX);
        }
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
        if (drawActor != null) {
            drawActor.setScaleY(scaleY);
        }
    }

    public float getScaleX() {
        return drawActor == null ? super.getScaleX() : drawActor.getScaleX();
    }

    public float getScaleY() {
        return drawActor == null ? super.getScaleY() : drawActor.getScaleY();
    }

    @Override
    public void setRotation(float degrees) {
        super.setRotation(degrees);
        if (drawActor != null) {
            drawActor.setRotation(degrees);
        }
    }

    /**
     * Hit tests and the debug drawing rotate by this value, so it follows the draw actor when one
     * is set.
     */
    @Override
    public float getRotation() {
        return drawActor == null ? super.getRotation() : drawActor.getRotation();
    }

    /**
     * The draw actor receives the same color as the flyer.
     */
    @Override
    public void setColor(Color color) {
        super.setColor(color);
        if (drawActor != null) {
            drawActor.setColor(color);
        }
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        if (drawActor != null) {
            drawActor.setColor(r, g, b, a);
        }
    }

    /**
     * getColor returns the live Color of the draw actor or the flyer, so changing its alpha edits
     * it in place before setColor passes it on. Each follow effect then gets the flyer's color
     * with this alpha as well.
     */
    public void setAlpha(float value) {
        Color color = getColor();
        color.a = value;
        setColor(color);

        for (GParticleSprite effect : followEffects) {
            color = getColor();
            color.a = value;
            effect.setColor(color);
        }
    }

    public float getAlpha() {
        return getColor().a;
    }

    @Override
    public Color getColor() {
        return drawActor == null ? super.getColor() : drawActor.getColor();
    }

    /**
     * Visibility is mirrored; isVisible then reads the draw actor, which decides whether draw
     * paints anything.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (drawActor != null) {
            drawActor.setVisible(visible);
        }
    }

    @Override
    public boolean isVisible() {
        return drawActor == null ? super.isVisible() : drawActor.isVisible();
    }

    public void hited() {
        hited(null);
    }

    /**
     * Spawns the named particle at hitedX and hitedY, the point saved by the last successful hit
     * test on this flyer; null or an unresolved name spawns nothing.
     */
    public void hited(String partical) {
        if (partical != null) {
            Group effectFG = GScene.getPEffectFG();

            GParticleSprite effect = GData.getParticleSprite(partical);
            if (effect != null) {
                effectFG.addActor(effect);
                effect.setPosition(hitedX, hitedY);
            }
        }
    }

    /**
     * Returns the shared buffer itself, so its contents change with the next hit test by any
     * flyer.
     */
    public static float[] getTempArea() {
        return tempArea;
    }

    /**
     * Both flyers need non-null hitArea arrays, and any enableArea must be at least as long as its
     * hitArea. The test runs on the squared distance between the two positions; own areas that are
     * disabled or have zero width or height are skipped.
     */
    public boolean hit(Flyer target) {
        float distX = getX() - target.getX();
        float distY = getY() - target.getY();
        float squareR = distX * distX + distY * distY;

        for (int i = 0; i < hitArea.length; ++i) {
            int[] ary = hitArea[i];
            //可触发
            if (enableArea != null && !enableArea[i]) {
                continue;
            } else if (ary[2] <= 0 || ary[3] <= 0) {
                continue;
            }

            boolean checkMode = true;
            needCheckArea.clear();
            for (int j = 0; j < target.hitArea.length; ++j) {
                int[] targetAry = target.hitArea[j];
                //目标可触发
                if (target.enableArea != null && !target.enableArea[j]) {
                    continue;
                } else if (targetAry[2] <= 0 || targetAry[3] <= 0) {
                    continue;
                }

                // Once one target area passes the outer test (sum of index-4 radii), checkMode
                // stays false and the remaining target areas skip it. Example: distance 30 gives
                // squareR 900; outer radii 20 + 15 = 35 gives 1225, so the pair goes on.
                if (checkMode) {
                    int checkR = ary[4] + targetAry[4];
                    if (squareR >= checkR * checkR) { //不在可碰撞范围内
                        continue;
                    }

                    checkMode = false;
                }

                //可确定碰撞圆
                //内切圆相交
                int checkR = ary[5] + targetAry[5];
                // Overlapping inner circles (index 5) decide a hit at once, with the impact point
                // halfway between the two positions; with inner radii 10 + 8 = 18 (324 < 900) the
                // pair is queued for the polygon test instead.
                if (squareR <= checkR * checkR) {
                    target.hitedX = (getX() + target.getX()) / 2f;
                    target.hitedY = (getY() + target.getY()) / 2f;
                    return true;
                }

                //检测进一步的多边形碰撞
                needCheckArea.add(j);
            }

            // If no target area passed the outer screen for this own area, it is skipped and the
            // remaining own areas are still tried.
            if (checkMode) { //完全没有交集
                continue;
            }

            //检测还可以碰撞的多边形
            GMath.getHitRect(this, ary, tempArea);
            // tempArea holds this area's corners for the whole loop, while tempArea2 is refilled
            // for each queued target area before the polygon test.
            for (int j = 0; j < needCheckArea.size; ++j) {
                int[] targetAry = target.hitArea[needCheckArea.get(j)];

                GMath.getHitRect(target, targetAry, tempArea2);

                if (hit(ary, target, targetAry)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Reads the corners from tempArea and tempArea2, which the caller must fill first. Their
     * bounding boxes are compared with strict inequalities, so boxes that only touch do not
     * collide.
     */
    protected boolean hit(int[] ary, Flyer target, int[] targetAry) {
        float minX1 = tempArea[0];
        float maxX1 = minX1;
        float minY1 = tempArea[1];
        float maxY1 = minY1;
        float minX2 = tempArea2[0];
        float maxX2 = minX2;
        float minY2 = tempArea2[1];
        float maxY2 = minY2;

        //范围交叉检测
        for (int i = 0; i < tempArea.length; i += 2) {
            minX1 = Math.min(minX1, tempArea[i]);
            maxX1 = Math.max(maxX1, tempArea[i]);
            minY1 = Math.min(minY1, tempArea[i + 1]);
            maxY1 = Math.max(maxY1, tempArea[i + 1]);
            minX2 = Math.min(minX2, tempArea2[i]);
            maxX2 = Math.max(maxX2, tempArea2[i]);
            minY2 = Math.min(minY2, tempArea2[i + 1]);
            maxY2 = Math.max(maxY2, tempArea2[i + 1]);
        }

        if (minX1 >= maxX2 || maxX1 <= minX2 ||
                minY1 >= maxY2 || maxY1 <= minY2) {
            return false;
        } else {
            // Set before the finer tests, so the impact point changes even when this method later
            // returns false. Example: x ranges 0..10 and 6..20 overlap on 6..10, giving hitedX 8.
            target.hitedX = (Math.max(minX1, minX2) + Math.min(maxX1, maxX2)) / 2f;
            target.hitedY = (Math.max(minY1, minY2) + Math.min(maxY1, maxY2)) / 2f;
        }

        //检测是否在矩形内部
        //Actor被hitActor包围
        if (minX1 <= minX2 && maxX1 >= maxX2 &&
                minY1 <= minY2 && maxY1 >= maxY2
                && hit(tempArea2[0], tempArea2[1], ary)) {
            return true;
        }

        //hitActor被Actor包围
        if (minX1 >= minX2 && maxX1 <= maxX2 &&
                minY1 >= minY2 && maxY1 <= maxY2
                && target.hit(tempArea[0], tempArea[1], targetAry)) {
            return true;
        }

        //两个多边形的边是否相交
        int i;
        int j;
        int next;
        // Tests all 4 × 4 edge pairs; index 6 wraps to 0 so the last edge closes each
        // quadrilateral, and next is reassigned before every use.
        for (i = 0; i < 8; i += 2) { //目标多边形
            float x1 = tempArea[i];
            float y1 = tempArea[i + 1];
            if (i == 6) {
                next = 0;
            } else {
                next = i + 2;
            }
            float x2 = tempArea[next];
            float y2 = tempArea[next + 1];

            for (j = 0; j < 8; j += 2) { //待检测多边形
                float x3 = tempArea2[j];
                float y3 = tempArea2[j + 1];
                if (j == 6) {
                    next = 0;
                } else {
                    next = j + 2;
                }
                float x4 = tempArea2[next];
                float y4 = tempArea2[next + 1];

                if (GMath.isCross(x1, y1, x2, y2,
                        x3, y3, x4, y4)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Converts the point into this flyer's local space and tests it against the rectangle with
     * half-open bounds: for ary {-10, -5, 20, 10}, local x 9.5 is inside and x 10 is not.
     */
    public boolean hit(float x, float y, int[] ary) {
        int hitX = ary[0];
        int hitY = ary[1];
        int hitWidth = ary[2];
        int hitHeight = ary[3];
        toLocalCoordinates(point.set(x, y));

        return point.x >= hitX && point.x < hitX + hitWidth && point.y >= hitY && point.y < hitY + hitHeight;
    }

    /**
     * Inverse of getRealPosition: subtracts the position, rotates by minus the rotation and
     * divides by the scale, using the position as pivot rather than the origin. At (100, 100) with
     * rotation 90 and scale 1, the point (100, 110) becomes (10, 0). A zero scale divides by zero.
     */
    public Vector2 toLocalCoordinates(Vector2 parentCoords) {
        float rotation = getRotation();
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        float childX = getX();
        float childY = getY();

        if (rotation == 0) {
            if (scaleX == 1 && scaleY == 1) {
                parentCoords.x -= childX;
                parentCoords.y -= childY;
            } else {
                parentCoords.x = (parentCoords.x - childX) / scaleX;
                parentCoords.y = (parentCoords.y - childY) / scaleY;
            }
        } else {
            final float cos = (float) Math.cos(rotation * MathUtils.degreesToRadians);
            final float sin = (float) Math.sin(rotation * MathUtils.degreesToRadians);
            final float tox = parentCoords.x - childX;
            final float toy = parentCoords.y - childY;
            parentCoords.x = (tox * cos + toy * sin) / scaleX;
            parentCoords.y = (-sin * tox + cos * toy) / scaleY;
        }

        return parentCoords;
    }

    /***
     * 根据飞行物真实坐标和缩放等因素,获得实际的位置
     */
    public float[] getRealPosition(float x, float y) {
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        float rotation = getRotation();
        float actorX = x;
        float actorY = y;
        float worldOriginX = this.getX();
        float worldOriginY = this.getY();

        if (scaleX != 1 || scaleY != 1) {
            actorX *= scaleX;
            actorY *= scaleY;
        }

        if (rotation != 0) {
            final float cos = MathUtils.cosDeg(rotation);
            final float sin = MathUtils.sinDeg(rotation);

            float cos_actorX = cos * actorX;
            float sin_actorX = sin * actorX;
            float cos_actorY = cos * actorY;
            float sin_actorY = sin * actorY;

            tempPoint[0] = cos_actorX - sin_actorY + worldOriginX;
            tempPoint[1] = cos_actorY + sin_actorX + worldOriginY;
        } else {
            tempPoint[0] = actorX + worldOriginX;
            tempPoint[1] = actorY + worldOriginY;
        }

        return tempPoint;
    }

    /**
     * The draw actor acts before the shooters, so an animation that finishes this frame can switch
     * to its follow-up before any shooting. Pruning of follow effects comes last.
     */
    public void run(float delta) {
        runTime += delta;

        if (drawActor != null) {
            drawActor.act(delta);
        }

        runShooter(delta);
        checkFollowEffect();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only the draw actor is painted; without one the flyer is invisible.
        if (isVisible()) {
            if (drawActor != null) {
                drawActor.draw(batch, parentAlpha);
            }

            if (GMain.isDebug && hitArea != null) {
                for (int i = 0; i < hitArea.length; ++i) {
                    // The empty branch skips disabled areas.
                    if (enableArea != null && !enableArea[i]) {
                    } else {
                        int[] ary = hitArea[i];
                        if (ary == null || ary[2] <= 0 || ary[3] <= 0) {
                            continue;
                        }
                        // Debug rectangles are scaled from the area offsets, and the origin is set
                        // to minus the offset so the rotation pivots on the flyer's position:
                        // ary[0] = -10 at scale 2 gives x = getX() - 20 and originX = 20.
                        float x = ary[0] * getScaleX() + getX();
                        float y = ary[1] * getScaleY() + getY();
                        float width = ary[2] * getScaleX();
                        float height = ary[3] * getScaleY();
                        float originX = -ary[0] * getScaleX();
                        float originY = -ary[1] * getScaleY();
                        GShapeTools.drawRectangle(batch, Color.RED, x, y,
                                width, height,
                                originX, originY, getRotation(), false);
                    }
                }
            }
        }
    }

    /***
     * 是否在游戏地图区域之内(200像素偏移)
     */
    public boolean isInScreen() {
        // A margin of 200 on each side, so a flyer counts as on screen from -200 to gameWidth +
        // 200 horizontally and from -200 to stage height + 200 vertically, boundaries included.
        final int offset = 200;
        if (getX() > GMain.gameWidth() + offset || getX() < -offset) {
            return false;
        } else if (getY() < -offset || getY() > GStage.getHeight() + offset) {
            return false;
        } else return true;
    }

    public void runFree(float delta) {
        // Counts down only when the wait is zero or more: setFreeWaitTime(0) frees the flyer on
        // the next unpaused act, and the reset then puts the wait back to -1.
        if (freeWaitTime >= 0) {
            freeWaitTime -= delta;
            if (freeWaitTime <= 0) {
                free();
            }
        }
    }

    /**
     * Frees the flyer once it has left the margin that isInScreen allows.
     */
    public void outScreenFree() {
        if (!isInScreen()) {
            free();
        }
    }
}
