/*
 * Holds one teamer table row parsed from a '$'-separated line. It has a byte id, a name, price and
 * scoreDelta, four pairs of base and "A" columns for hp, plane, weapon and wing, and then info and
 * icon text. Fields are fixed after construction and read through getters.
 */
package com.sg.garrobex.entity;

/**
 * 队员表
 */
public class StaticTeamer implements Entity {
    private byte teamerId;

    private String name;

    private int price;

    private int scoreDelta;

    private int baseHp;

    private int hpA;

    private int basePlane;

    private int planeA;

    private int baseWeapon;

    private int weaponA;

    private int baseWing;

    private int wingA;

    private String info;

    private String icon;

    public StaticTeamer(String lineText) {
        // Each stat pair puts the base value first and its A value second, in the order hp, plane,
        // weapon and wing across columns 4 to 11. For example, 100 in column 4 and 5 in column 5
        // give baseHp 100 and hpA 5.
        String[] items = lineText.split("[$]");
        teamerId=TypeConvertUtil.toByte(items[0]);
        name=items[1];
        price=TypeConvertUtil.toInt(items[2]);
        scoreDelta=TypeConvertUtil.toInt(items[3]);
        baseHp=TypeConvertUtil.toInt(items[4]);
        hpA=TypeConvertUtil.toInt(items[5]);
        basePlane=TypeConvertUtil.toInt(items[6]);
        planeA=TypeConvertUtil.toInt(items[7]);
        baseWeapon=TypeConvertUtil.toInt(items[8]);
        weaponA=TypeConvertUtil.toInt(items[9]);
        baseWing=TypeConvertUtil.toInt(items[10]);
        wingA=TypeConvertUtil.toInt(items[11]);
        info=items[12];
        // Icon is the last column, so a row with an empty icon loses it in split and items[13]
        // throws ArrayIndexOutOfBoundsException.
        icon=items[13];
    }

    public byte getTeamerId() {
        return teamerId;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getScoreDelta() {
        return scoreDelta;
    }

    public int getBaseHp() {
        return baseHp;
    }

    public int getHpA() {
        return hpA;
    }

    public int getBasePlane() {
        return basePlane;
    }

    public int getPlaneA() {
        return planeA;
    }

    public int getBaseWeapon() {
        return baseWeapon;
    }

    public int getWeaponA() {
        return weaponA;
    }

    public int getBaseWing() {
        return baseWing;
    }

    public int getWingA() {
        return wingA;
    }

    public String getInfo() {
        return info;
    }

    public String getIcon() {
        return icon;
    }
}
