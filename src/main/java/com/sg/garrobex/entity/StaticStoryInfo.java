/*
 * Holds one stage table row parsed from a '$'-separated line into seventeen fields that mix byte,
 * short, int and string columns, each exposed through a getter. Several fields are named like
 * those of StaticSpecialInfo (capacity, formulas, enemy and boss levels, bossId, vitality) but sit
 * in a different column order. It adds drop ids, a refresh limit, an info text and three node and
 * factor values at the end.
 */
package com.sg.garrobex.entity;

/**
 * 关卡表
 */
public class StaticStoryInfo implements Entity {
    private byte storyId;

    private String name;

    private int capacity;

    private short formulaM;

    private short formulaL;

    private int enemyLv;

    private short formulaBoss;

    private int bossLv;

    private short bossId;

    private short dropResourceId;

    private short dropMaterialId;

    private short refreshLimit;

    private byte vitality;

    private String info;

    private int capacityNodeValue;

    private int teamerNodeValue;

    private int teamerControlFactor;

    public StaticStoryInfo(String lineText) {
        // Column order is fixed: 0 storyId, 1 name, 2 capacity, 3 and 4 formulaM and formulaL, 5
        // enemyLv, 6 formulaBoss, 7 bossLv, 8 bossId, 9 and 10 the drop ids, 11 refreshLimit, 12
        // vitality, 13 info, and 14 to 16 the node and factor values. There is no formulaS column,
        // unlike StaticSpecialInfo.
        String[] items = lineText.split("[$]");
        storyId=TypeConvertUtil.toByte(items[0]);
        name=items[1];
        capacity=TypeConvertUtil.toInt(items[2]);
        formulaM=TypeConvertUtil.toShort(items[3]);
        formulaL=TypeConvertUtil.toShort(items[4]);
        enemyLv=TypeConvertUtil.toInt(items[5]);
        formulaBoss=TypeConvertUtil.toShort(items[6]);
        bossLv=TypeConvertUtil.toInt(items[7]);
        bossId=TypeConvertUtil.toShort(items[8]);
        dropResourceId=TypeConvertUtil.toShort(items[9]);
        dropMaterialId=TypeConvertUtil.toShort(items[10]);
        refreshLimit=TypeConvertUtil.toShort(items[11]);
        // Vitality is a byte here, while StaticSpecialInfo stores its vitality as an int.
        vitality=TypeConvertUtil.toByte(items[12]);
        info=items[13];
        capacityNodeValue=TypeConvertUtil.toInt(items[14]);
        teamerNodeValue=TypeConvertUtil.toInt(items[15]);
        teamerControlFactor=TypeConvertUtil.toInt(items[16]);
    }

    public byte getStoryId() {
        return storyId;
    }

    public String getName() {
        return name;
    }

    public int getCapacity() {
        return capacity;
    }

    public short getFormulaM() {
        return formulaM;
    }

    public short getFormulaL() {
        return formulaL;
    }

    public int getEnemyLv() {
        return enemyLv;
    }

    public short getFormulaBoss() {
        return formulaBoss;
    }

    public int getBossLv() {
        return bossLv;
    }

    public short getBossId() {
        return bossId;
    }

    public short getDropResourceId() {
        return dropResourceId;
    }

    public short getDropMaterialId() {
        return dropMaterialId;
    }

    public short getRefreshLimit() {
        return refreshLimit;
    }

    public byte getVitality() {
        return vitality;
    }

    public String getInfo() {
        return info;
    }

    public int getCapacityNodeValue() {
        return capacityNodeValue;
    }

    public int getTeamerNodeValue() {
        return teamerNodeValue;
    }

    public int getTeamerControlFactor() {
        return teamerControlFactor;
    }
}
