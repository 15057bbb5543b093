/*
 * Holds one challenge table row parsed from a '$'-separated line into fifteen fields. The numeric
 * columns cover rank, capacity, vitality, enemy formulas, enemy and boss levels and a boss id, and
 * two text columns follow. Fields are set only in the constructor, and each getter returns its
 * field unchanged.
 */
package com.sg.garrobex.entity;

/**
 * 挑战表
 */
public class StaticSpecialInfo implements Entity {
    private int specialId;

    private int rankModel;

    private int rankLevel;

    private int capacity;

    private int vitality;

    private int rankOpen;

    private short formulaM;

    private short formulaL;

    private short formulaS;

    private int enemyLv;

    private short formulaBoss;

    private int bossLv;

    private short bossId;

    private String awards;

    private String weekDay;

    public StaticSpecialInfo(String lineText) {
        // Types change by column: 0 to 5 are int, 6 to 8 are short (formulaM, formulaL, formulaS),
        // 9 is int, 10 short, 11 int and 12 short. Awards and weekDay keep columns 13 and 14 as
        // raw strings.
        String[] items = lineText.split("[$]");
        specialId=TypeConvertUtil.toInt(items[0]);
        rankModel=TypeConvertUtil.toInt(items[1]);
        rankLevel=TypeConvertUtil.toInt(items[2]);
        capacity=TypeConvertUtil.toInt(items[3]);
        vitality=TypeConvertUtil.toInt(items[4]);
        rankOpen=TypeConvertUtil.toInt(items[5]);
        formulaM=TypeConvertUtil.toShort(items[6]);
        formulaL=TypeConvertUtil.toShort(items[7]);
        formulaS=TypeConvertUtil.toShort(items[8]);
        enemyLv=TypeConvertUtil.toInt(items[9]);
        formulaBoss=TypeConvertUtil.toShort(items[10]);
        bossLv=TypeConvertUtil.toInt(items[11]);
        bossId=TypeConvertUtil.toShort(items[12]);
        awards=items[13];
        // If weekDay is empty and last in the line, split discards it and items[14] throws
        // ArrayIndexOutOfBoundsException.
        weekDay=items[14];
    }

    public int getSpecialId() {
        return specialId;
    }

    public int getRankModel() {
        return rankModel;
    }

    public int getRankLevel() {
        return rankLevel;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getVitality() {
        return vitality;
    }

    public int getRankOpen() {
        return rankOpen;
    }

    public short getFormulaM() {
        return formulaM;
    }

    public short getFormulaL() {
        return formulaL;
    }

    public short getFormulaS() {
        return formulaS;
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

    public String getAwards() {
        return awards;
    }

    public String getWeekDay() {
        return weekDay;
    }
}
