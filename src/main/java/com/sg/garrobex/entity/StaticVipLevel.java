/*
 * Holds one VIP level row from a '$'-separated line, with getters only. vipLevel and needExp are
 * converted from columns 0 and 1 as ints, and giftInfo, info and name keep columns 2 to 4 as text.
 */
package com.sg.garrobex.entity;

/**
 * VIP等级表
 */
public class StaticVipLevel implements Entity {
    private int vipLevel;

    private int needExp;

    private String giftInfo;

    private String info;

    private String name;

    public StaticVipLevel(String lineText) {
        String[] items = lineText.split("[$]");
        vipLevel=TypeConvertUtil.toInt(items[0]);
        needExp=TypeConvertUtil.toInt(items[1]);
        giftInfo=items[2];
        info=items[3];
        name=items[4];
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getNeedExp() {
        return needExp;
    }

    public String getGiftInfo() {
        return giftInfo;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }
}
