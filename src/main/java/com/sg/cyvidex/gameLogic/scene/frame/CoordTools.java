/*
 * Static layout helpers that place scene2d actors relative to another actor, to the game screen,
 * or to a centre point. The code treats y as growing downward: an actor's top is getY() and its
 * bottom is getY() plus its height. The screen spans 0 to GMain's game width and height. Most
 * placements come in pairs. A setter moves the actor on one axis and returns it for chaining. A
 * matching get variant computes the same position as a new Vector2 without moving anything, taking
 * the other axis from the actor's current position.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.badlogic.gdx.utils.Align;

public class CoordTools {

    /**
     * Puts the target's origin at the base's origin plus the offsets, ignoring both actors' sizes.
     */
    public static Actor locateTo(Actor base, Actor target, float xOffset, float yOffset) {
        target.setPosition(base.getX() + xOffset, base.getY() + yOffset);
        return target;
    }

    /**
     * Centres the target on the base origin plus the offsets, and the (int) casts truncate toward
     * zero. For example, a base at (100, 50), offsets (20, 10) and a 30x20 target give (105, 50),
     * while a result of 12.5 would become 12.
     */
    public static Actor locateToByCenter(Actor base, Actor target, float xOffset, float yOffset) {
        target.setPosition((int)(base.getX() + xOffset - target.getWidth() / 2), (int)(base.getY() + yOffset - target.getHeight() / 2));
        return target;
    }

    /**
     * Moves the target's origin onto the base's centre plus the offsets. Unlike locateToByCenter,
     * the target's own size is not subtracted.
     */
    public static Actor setParticleToCenter(Actor base, GParticleSprite target, float xOffset, float yOffset) {
        target.setPosition(base.getX() + base.getWidth() / 2 + xOffset, base.getY() + base.getHeight() / 2 + yOffset);
        return target;
    }

    /**
     * 底对底
     */
    public static Actor MarginInnerBottomTo(Actor base, Actor target, float height) {
        // Aligns the two bottom edges with an inset. A base at y 100 with height 200, a 40-high
        // target and a margin of 10 give y = 300 - 40 - 10 = 250.
        target.setY(getActorBottom(base) - target.getHeight() - height);
        return target;
    }

    /**
     * 顶对顶
     */
    public static Actor MarginInnerTopTo(Actor base, Actor target, float height) {
        // The target's top sits height below the base's top edge.
        target.setY(base.getY() + height);
        return target;
    }

    /**
     * 左对左
     */
    public static Actor MarginInnerLeftTo(Actor base, Actor target, float width) {
        target.setX(base.getX() + width);
        return target;
    }

    /**
     * 右对右
     */
    public static Actor MarginInnerRightTo(Actor base, Actor target, float width) {
        // The target's right edge ends width short of the base's right edge.
        target.setX(getActorRight(base) - target.getWidth() - width);
        return target;
    }


    /**
     * Gives the same value as MarginInnerRightTo without moving the target, and y stays the
     * target's current y.
     */
    public static Vector2 getMarginInnerRightTo(Actor base, Actor target, float width) {
        return new Vector2(getActorRight(base) - target.getWidth() - width, target.getY());
    }

    public static Vector2 getMarginInnerBottomTo(Actor base, Actor target, float height) {
        return new Vector2(target.getX(), getActorBottom(base) - target.getHeight() - height);
    }

    public static Vector2 getMarginInnerTopTo(Actor base, Actor target, float height) {
        return new Vector2(target.getX(), base.getY() + height);
    }

    public static Vector2 getMarginInnerLeftTo(Actor base, Actor target, float width) {
        return new Vector2(base.getX() + width, target.getY());
    }

    /**
     * target在base之下
     */
    public static Actor MarginBottomTo(Actor base, Actor target, float height) {
        // Places the target's top at the base's bottom plus the gap, so it sits fully under the
        // base.
        target.setY(getActorBottom(base) + height);
        return target;
    }

    /**
     * target在base之上
     */
    public static Actor MarginTopTo(Actor base, Actor target, float height) {
        // Places the target above the base. For a base at y 100, a 40-high target and a gap of 10,
        // y = 100 - 40 - 10 = 50.
        target.setY(base.getY() - target.getHeight() - height);
        return target;
    }

    /**
     * target在base之左
     */
    public static Actor MarginLeftTo(Actor base, Actor target, float width) {
        // The target's right edge ends width to the left of the base's left edge.
        target.setX(base.getX() - target.getWidth() - width);
        return target;
    }

    /**
     * target在base之右
     */
    public static Actor MarginRightTo(Actor base, Actor target, float width) {
        target.setX(getActorRight(base) + width);
        return target;
    }

    /**
     * These get variants mirror the four Margin*To setters above: each returns a new vector and
     * leaves the target where it is.
     */
    public static Vector2 getMarginBottomTo(Actor base, Actor target, float height) {
        return new Vector2(target.getX(), getActorBottom(base) + height);
    }

    public static Vector2 getMarginTopTo(Actor base, Actor target, float height) {
        return new Vector2(target.getX(), base.getY() - target.getHeight() - height);
    }

    public static Vector2 getMarginLeftTo(Actor base, Actor target, float width) {
        return new Vector2(base.getX() - target.getWidth() - width, target.getY());
    }

    public static Vector2 getMarginRightTo(Actor base, Actor target, float width) {
        return new Vector2(getActorRight(base) + width, target.getY());
    }

    /**
     * 按照屏幕进行底对底
     */
    public static Actor MarginScreenBottom(Actor actor, float height) {
        // Gives y = game height - actor height - height, computed through getInnerScreenBottom.
        actor.setY(getInnerScreenBottom(actor).y - height);
        return actor;
    }

    /**
     * 按照屏幕进行顶对顶
     */
    public static Actor MarginScreenTop(Actor actor, float height) {
        // The screen top is y 0, so the margin itself is the y value; MarginScreenLeft uses x in
        // the same way.
        actor.setY(height);
        return actor;
    }

    /**
     * 按照屏幕进行左对左
     */
    public static Actor MarginScreenLeft(Actor actor, float width) {
        actor.setX(width);
        return actor;
    }

    /**
     * 按照屏幕进行右对右
     */
    public static Actor MarginScreenRight(Actor actor, float width) {
        // Gives x = game width - actor width - width, so the right edge ends width short of the
        // screen edge.
        actor.setX(getInnerScreenRight(actor).x - width);
        return actor;
    }

    public static Vector2 getMarginScreenBottom(Actor actor, float height) {
        return new Vector2(actor.getX(), getInnerScreenBottom(actor).y - height);
    }

    public static Vector2 getMarginScreenTop(Actor actor, float height) {
        return new Vector2(actor.getX(), height);
    }

    public static Vector2 getMarginScreenLeft(Actor actor, float width) {
        return new Vector2(width, actor.getY());
    }

    public static Vector2 getMarginScreenRight(Actor actor, float width) {
        return new Vector2(getInnerScreenRight(actor).x - width, actor.getY());
    }

    /**
     * 设置actor在屏幕外的底部
     */
    public static Actor setOutScreenBottom(Actor actor) {
        // The game height puts the actor's top edge on the screen's bottom edge, so it starts
        // fully out of view below.
        actor.setY(GMain.gameHeight());
        return actor;
    }

    /**
     * 设置actor在屏幕外的顶部
     */
    public static Actor setOutScreenTop(Actor actor) {
        // A negative height puts the actor's bottom edge on y 0, so it sits fully above the
        // screen.
        actor.setY(-actor.getHeight());
        return actor;
    }

    /**
     * 设置actor在屏幕外的左侧
     */
    public static Actor setOutScreenLeft(Actor actor) {
        actor.setX(-actor.getWidth());
        return actor;
    }

    /**
     * 设置actor在屏幕外的右侧
     */
    public static Actor setOutScreenRight(Actor actor) {
        actor.setX(GMain.gameWidth());
        return actor;
    }

    /**
     * 设置actor在屏幕内的底部
     */
    public static Actor setInnerScreenBottom(Actor actor) {
        // The actor's bottom edge touches the game height, keeping the whole actor visible.
        actor.setY(GMain.gameHeight() - actor.getHeight());
        return actor;
    }

    /**
     * 设置actor在屏幕内的顶部
     */
    public static Actor setInnerScreenTop(Actor actor) {
        actor.setY(0);
        return actor;
    }

    /**
     * 设置actor在屏幕内的左侧
     */
    public static Actor setInnerScreenLeft(Actor actor) {
        actor.setX(0);
        return actor;
    }

    /**
     * 设置actor在屏幕内的右侧
     */
    public static Actor setInnerScreenRight(Actor actor) {
        actor.setX(GMain.gameWidth() - actor.getWidth());
        return actor;
    }

    /**
     * 获取actor在屏幕内的底部
     */
    public static Vector2 getInnerScreenBottom(Actor actor) {
        // Each getInnerScreen* and getOutScreen* method returns what its set counterpart would
        // apply, keeping the untouched axis from the actor.
        return new Vector2(actor.getX(), GMain.gameHeight() - actor.getHeight());
    }

    /**
     * 获取actor在屏幕内的顶部
     */
    public static Vector2 getInnerScreenTop(Actor actor) {
        return new Vector2(actor.getX(), 0);
    }

    /**
     * 获取actor在屏幕内的左侧
     */
    public static Vector2 getInnerScreenLeft(Actor actor) {
        return new Vector2(0, actor.getY());
    }

    /**
     * 获取actor在屏幕内的右侧
     */
    public static Vector2 getInnerScreenRight(Actor actor) {
        return new Vector2(GMain.gameWidth() - actor.getWidth(), actor.getY());
    }


    /**
     * 获取屏幕外的底部
     */
    public static Vector2 getOutScreenBottom(Actor actor) {
        return new Vector2(actor.getX(), GMain.gameHeight());
    }

    /**
     * 获取屏幕外的顶部
     */
    public static Vector2 getOutScreenTop(Actor actor) {
        return new Vector2(actor.getX(), -actor.getHeight());
    }

    /**
     * 获取屏幕外的左侧
     */
    public static Vector2 getOutScreenLeft(Actor actor) {
        return new Vector2(-actor.getWidth(), actor.getY());
    }

    /**
     * 获取屏幕外的右侧
     */
    public static Vector2 getOutScreenRight(Actor actor) {
        return new Vector2(GMain.gameWidth(), actor.getY());
    }

    /**
     * 设置坐标是根据中心点
     * 设置actor的pos
     */
    public static Actor setPositionByCenter(Actor actor, float x, float y) {
        // Converts a centre point to the actor's origin by subtracting half its size and
        // truncating to int. A 50x30 actor centred at (240, 400) lands at (215, 385).
        actor.setPosition((int)(x - actor.getWidth() / 2), (int)(y - actor.getHeight() / 2));
        return actor;
    }

    /**
     * 设置坐标是根据中心点
     * 获取actor的pos
     */
    public static Vector2 getPositionByCenter(Actor actor, float x, float y) {
        // Uses the same conversion as setPositionByCenter but without truncation, so odd sizes
        // differ by a fraction. A 51-wide actor centred at x 240 gives 214.5 here and 214 there.
        return new Vector2(x - actor.getWidth() / 2, y - actor.getHeight() / 2);
    }

    public static float getActorBottom(Actor actor) {
        // Gives the bottom edge in this y-down layout; the bottom-alignment helpers build on it.
        return actor.getY() + actor.getHeight();
    }

    public static float getActorTop(Actor actor) {
        return actor.getY();
    }

    public static float getActorLeft(Actor actor) {
        return actor.getX();
    }

    public static float getActorRight(Actor actor) {
        // Gives the right edge; the right-alignment helpers build on it.
        return actor.getX() + actor.getWidth();
    }

    /**
     * 获取actor中心X
     */
    public static float getActorCenterX(Actor actor) {
        return actor.getX() + actor.getWidth() / 2;
    }

    /**
     * 获取actor中心Y
     */
    public static float getActorCenterY(Actor actor) {
        // Unlike getActorCenterX, this truncates to a whole number before returning a float. A y
        // of 10 and a height of 25 give 22, not 22.5.
        return (int)(actor.getY() + actor.getHeight() / 2);
    }

    /**
     * 获取actor框内中心X
     */
    public static float getActorCenterSelfX(Actor actor) {
        // Measures the centre from the actor's own origin, for use in its local coordinates.
        return actor.getWidth() / 2;
    }

    /**
     * 获取actor框内中心Y
     */
    public static float getActorCenterSelfY(Actor actor) {
        return actor.getHeight() / 2;
    }


    /**
     * 水平居中
     */
    public static Actor horizontalCenter(Actor actor) {
        // Keeps the current centre Y (truncated) and moves the centre X to half the game width.
        return setPositionByCenter(actor, GMain.gameWidth() / 2, getActorCenterY(actor));
    }

    public static Vector2 getHorizontalCenter(Actor actor) {
        return getPositionByCenter(actor, GMain.gameWidth() / 2, getActorCenterY(actor));
    }

    /**
     * 竖直居中
     */
    public static Actor verticalCenter(Actor actor) {
        return setPositionByCenter(actor, getActorCenterX(actor), GMain.gameHeight() / 2);
    }

    public static Vector2 getVerticalCenter(Actor actor) {
        return getPositionByCenter(actor, getActorCenterX(actor), GMain.gameHeight() / 2);
    }

    /**
     * 居中
     */
    public static Actor center(Actor actor) {
        // The vertical call reads the centre X that horizontalCenter has just set, so both axes
        // end up centred.
        horizontalCenter(actor);
        return verticalCenter(actor);
    }

    public static Vector2 getCenter(Actor actor) {
        // Takes x from the horizontal result and y from the vertical one, both computed from the
        // actor's unmoved position.
        return new Vector2(getHorizontalCenter(actor).x, getVerticalCenter(actor).y);
    }

    /**
     * actor根据base水平居中
     */
    public static Actor horizontalCenterTo(Actor base, Actor actor) {
        // Truncates the base's centre X to int before using it as the target's centre.
        return setPositionByCenter(actor, (int)(base.getX() + base.getWidth() / 2), getActorCenterY(actor));
    }

    public static Vector2 getHorizontalCenterTo(Actor base, Actor actor) {
        return getPositionByCenter(actor, (int)(base.getX() + base.getWidth() / 2), getActorCenterY(actor));
    }

    /**
     * actor根据base竖直居中
     */
    public static Actor verticalCenterTo(Actor base, Actor actor) {
        return setPositionByCenter(actor, getActorCenterX(actor), base.getY() + base.getHeight() / 2);
    }

    /**
     * actor根据base居中
     */
    public static Actor centerTo(Actor base, Actor actor) {
        horizontalCenterTo(base, actor);
        return verticalCenterTo(base, actor);
    }

    /**
     * actor根据父布局居中
     */
    public static void centerInnerParent(Actor actor) {
        // Align.center lands the actor's own centre on the parent's centre in the parent's local
        // coordinates. The actor must already have a parent, because getParent() returns null
        // otherwise and the call throws.
        actor.setPosition(actor.getParent().getWidth() / 2, actor.getParent().getHeight() / 2, Align.center);
    }

    /**
     * actor根据base居中并偏移x，y
     */
    public static Actor centerOffestTo(Actor base, Actor actor, int x, int y) {
        // Centres the actor on the base first, then passes the offset to CommonUtils.moveBy, so x
        // and y are relative to the centred position.
        horizontalCenterTo(base, actor);
        verticalCenterTo(base, actor);
        CommonUtils.moveBy(actor, x, y);
        return actor;
    }

    public static Vector2 getVerticalCenterTo(Actor base, Actor actor) {
        return getPositionByCenter(actor, getActorCenterX(actor), base.getY() + base.getHeight() / 2);
    }

    public static Vector2 getCenterTo(Actor base, Actor actor) {
        return new Vector2(getHorizontalCenterTo(base, actor).x, getVerticalCenterTo(base, actor).y);
    }

    /**
     * 根据百分比设置坐标
     */
    public static void localByPerX(Actor actor, float per) {
        // per is a fraction of the game width: 0.25 with a width of 480 gives x = 120.
        actor.setX(GMain.gameWidth() * per);
    }

    public static void localByPerY(Actor actor, float per) {
        actor.setY(GMain.gameHeight() * per);
    }

    /**
     * Sets each axis separately, as a percentage of the matching screen dimension.
     */
    public static void localByPer(Actor actor, float perX, float perY) {
        localByPerX(actor, perX);
        localByPerY(actor, perY);
    }
}
