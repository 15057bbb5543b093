/*
 * Companion shooter for the plane's weapon slot: updateEquip chooses a shooter from the equip's
 * rare and quality. Drops, boom sound and boom effect do nothing.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.sg.cyvidex.gameLogic.game.item.Equip;

public class Weapon extends Plane{

    public Weapon() {
        isFriend = true;
    }

    public void updateEquip(Equip equip){
        if(equip != null) {
            int id = equip.getRare() + 1;
            int quality = equip.getQuality() + 1;
            initShooter("fuwuqi" + id + "_" + quality);
        }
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
