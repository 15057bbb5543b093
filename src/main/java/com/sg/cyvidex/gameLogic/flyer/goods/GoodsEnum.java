/*
 * Lists the collectable item kinds for the pool, each with its class, subtype and largest pool
 * size.
 */
package com.sg.cyvidex.gameLogic.flyer.goods;

import com.sg.cyvidex.gameLogic.flyer.base.FlyerEnum;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;
import com.sg.cyvidex.gameLogic.game.GPool;

public enum GoodsEnum implements FlyerType {
    dropGoods("dropGoods", 0, DropGoods.class, 5),
    gem("gem", 1, Gem.class, 100),;
    /**
     * These byte constants equal the subType values of dropGoods and gem.
     */
    public final static byte T_DROPGOODS = 0, T_GEM = 1;
    String name;
    int subType, size;
    Class classType;


    <T> GoodsEnum(String name, int subType, Class<T> classType, int poolSize) {
        this.name = name;
        this.subType = subType;
        this.classType = classType;
        this.size = poolSize;
        // Each constant passes itself to GPool.get while it is being built, so this runs when the
        // enum class is loaded.
        GPool.get(this);
    }

    @Override
    public FlyerEnum getMainType() {
        return FlyerEnum.GOODS;
    }

    @Override
    public Class getClassType() {
        return classType;
    }

    @Override
    public int getSubType() {
        return subType;
    }


    @Override
    public int getPoolMaxSize() {
        return size;
    }
}
