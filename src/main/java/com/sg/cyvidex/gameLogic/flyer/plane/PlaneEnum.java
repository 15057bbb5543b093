/*
 * Lists the plane kinds, each pairing a label, a pool size limit, a sub type and the class to
 * build. Each constant's constructor calls GPool.get with itself. The byte codes match the sub
 * types of the four constants, and T_BOMB is a fifth code with no constant of its own.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.sg.cyvidex.gameLogic.flyer.base.FlyerEnum;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;
import com.sg.cyvidex.gameLogic.game.GPool;

public enum PlaneEnum implements FlyerType {
    user("主机", 1, 0, UserPlane.class),
    enemy("小兵", 50, 1, EnemyPlane.class),
    boss("BOSS", 1, 2, Boss.class),
    wing("僚机", 6, 3, WingPlane.class),
    ;

    public static final byte T_USER = 0;
    public static final byte T_ENEMY = 1;
    public static final byte T_BOSS = 2;
    public static final byte T_WING = 3;
    public static final byte T_BOMB = 4;

    String name;
    int max;
    int subType;
    Class classType;

    private <T> PlaneEnum(String name, int max, int subType, Class<T> classType) {
        this.name = name;
        this.max = max;
        this.subType = subType;
        this.classType = classType;
        // Runs once per constant as the enum class loads.
        GPool.get(this);
    }

    @Override
    public FlyerEnum getMainType() {
        return FlyerEnum.PLANE;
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
        return max;
    }

}
