/*
 * One of the plane's two side wings, left or right depending on isRight. updateEquip sets its
 * animation and shooter from the wing equip and mirrors the right wing. burst, burstOver and
 * resetWing follow the owner's burst phases, and effect names come from the owner's slot-2 equip.
 * Drops, boom sound and boom effect do nothing.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.lang.ref.WeakReference;

public class WingPlane extends Plane {

    private static final String A_STOP = "daiji";
    private static final String A_BURST1 = "baozou1";
    private static final String A_BURST2 = "baozou2";
    private static final String A_BURST3 = "baozou3";

    /**
     * The right wing uses shooter variant 1 and a mirrored sprite and burst effects.
     */
    boolean isRight;

    /**
     * Must be set before addBurstEffect runs; the shorter constructors leave it null until
     * setUserPlane.
     */
    UserPlane userPlane;

    protected WeakReference<GParticleSprite> burstEffect;

    public WingPlane() {
        this(null);
    }

    public WingPlane(UserPlane user) {
        this(user, false);
    }

    public WingPlane(UserPlane user, boolean isRight) {
        userPlane = user;
        this.isRight = isRight;
        isFriend = true;
    }

    public void setUserPlane(UserPlane userPlane) {
        this.userPlane = userPlane;
    }

    public void updateEquip(Equip equip) {
        // Sets attack to the raw equip power; UserPlane then replaces it with its own scaled
        // value.
        setAttack(equip.getPower());
        int id = equip.getRare() + 1;
        int quality = equip.getQuality() + 1;
        String name = "liaoji" + id + quality;
        initAnimation(name, A_STOP, (byte) 2);
        initShooter("liaoji" + id + "_" + quality, (byte) (isRight ? 1 : 0));
        if (isRight) {
            drawActor.setScaleX(-1);
        }
    }

    public void burst() {
        setAnimation(A_BURST1);
        setNextAnimation(A_BURST2);
        addBurstEffect('a');
    }

    public void burstOver(){
        setAnimation(A_BURST3);
        setNextAnimation(A_STOP);
        if(burstEffect != null) {
            removeFollowEffect(burstEffect.get());
        }
        addBurstEffect('c');
    }

    /**
     * Reads the owner's slot 2 rather than a stored equip. Only the 'b' sprite is tracked, so
     * burstOver can remove it.
     */
    public void addBurstEffect(char c){
        Equip equip = userPlane.getEquip((byte) 2);
        if (equip != null) {
            String effName = getBurstEffectName(equip.getRare(), equip.getQuality(), c, isRight);
            GParticleSprite sprite = GData.getParticleSprite(effName);
            addFollowEffect(sprite, GScene.getPEffectFG());
            if(isRight){
                sprite.scaleEffect(-1, 1);
            }
            if(c == 'b'){
                burstEffect = new WeakReference<>(sprite);
            }
        }
    }

    private String getBurstEffectName(int rare, int quality, char suffix, boolean isRight){
        // isRight is not part of the name; the right wing is mirrored with scaleEffect instead.
        return "burstWing" + (rare + 1) + (quality + 1) + suffix;
    }

    public void resetWing(){
        clearFollowEffect();
        setAnimation(A_STOP);
        setNextAnimation(null);
    }

    @Override
    public void dropGoods() {

    }

    @Override
    public void addBoomSound() {

    }

    @Override
    public void addBoomEffect() {

    }
}
