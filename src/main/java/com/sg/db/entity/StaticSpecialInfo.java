/*
 * Holds one row of fifteen values: int ranking and level numbers, short formula values, boss level
 * and id, and two text fields awards and weekDay. The string constructor reads them and toString
 * writes them in one shared '$'-separated order. Setters assign the value and then call the
 * inherited update(). The string constructor sets every field, so the initializers below matter
 * only for objects made with the no-argument constructor.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticSpecialInfo extends EntityHandle {
    private int specialId;
    /**
     * rankModel and rankLevel default to 0, and capacity, vitality and rankOpen are left at Java's
     * default of 0.
     */
    private int rankModel = 0;
    private int rankLevel = 0;
    private int capacity;
    private int vitality;
    private int rankOpen;
    /**
     * The three formula fields are shorts defaulting to 1, so setters need short arguments and
     * values above 32767 do not fit.
     */
    private short formulaM = 1;
    private short formulaL = 1;
    private short formulaS = 1;
    /**
     * enemyLv defaults to 1, while bossLv and bossId below default to 0.
     */
    private int enemyLv = 1;
    private short formulaBoss = 1;
    private int bossLv = 0;
    private short bossId = 0;
    /**
     * awards and weekDay are the only text fields and take the last two positions of the string
     * form.
     */
    private String awards;
    private String weekDay;

    public StaticSpecialInfo() {
    }

    public StaticSpecialInfo(String entityStr) {
        // Needs fifteen pieces. Positions 0 to 5 become ints, 6 to 8 shorts, 9 int, 10 short, 11
        // int and 12 short, and 13 and 14 are kept as raw strings. A '$' inside awards pushes part
        // of it into weekDay's slot, and an empty weekDay at the end is dropped by split, so
        // temp[14] throws.
        String[] temp = entityStr.split("[$]");
        specialId = TypesUtils.toInt(temp[0]);
        rankModel = TypesUtils.toInt(temp[1]);
        rankLevel = TypesUtils.toInt(temp[2]);
        capacity = TypesUtils.toInt(temp[3]);
        vitality = TypesUtils.toInt(temp[4]);
        rankOpen = TypesUtils.toInt(temp[5]);
        // For a row whose pieces 6 to 8 are "3$2$1", formulaM becomes 3, formulaL 2 and formulaS
        // 1.
        formulaM = TypesUtils.toShort(temp[6]);
        formulaL = TypesUtils.toShort(temp[7]);
        formulaS = TypesUtils.toShort(temp[8]);
        enemyLv = TypesUtils.toInt(temp[9]);
        formulaBoss = TypesUtils.toShort(temp[10]);
        bossLv = TypesUtils.toInt(temp[11]);
        bossId = TypesUtils.toShort(temp[12]);
        // Taken unconverted, so any inner formatting of awards and weekDay is left to their
        // readers.
        awards = temp[13];
        weekDay = temp[14];
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
        this.update();
    }

    public int getSpecialId() {
        return specialId;
    }

    public void setRankModel(int rankModel) {
        this.rankModel = rankModel;
        this.update();
    }

    public int getRankModel() {
        return rankModel;
    }

    public void setRankLevel(int rankLevel) {
        this.rankLevel = rankLevel;
        this.update();
    }

    public int getRankLevel() {
        return rankLevel;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
        this.update();
    }

    public int getCapacity() {
        return capacity;
    }

    public void setVitality(int vitality) {
        this.vitality = vitality;
        this.update();
    }

    public int getVitality() {
        return vitality;
    }

    public void setRankOpen(int rankOpen) {
        this.rankOpen = rankOpen;
        this.update();
    }

    public int getRankOpen() {
        return rankOpen;
    }

    public void setFormulaM(short formulaM) {
        this.formulaM = formulaM;
        this.update();
    }

    public short getFormulaM() {
        return formulaM;
    }

    public void setFormulaL(short formulaL) {
        this.formulaL = formulaL;
        this.update();
    }

    public short getFormulaL() {
        return formulaL;
    }

    public void setFormulaS(short formulaS) {
        this.formulaS = formulaS;
        this.update();
    }

    public short getFormulaS() {
        return formulaS;
    }

    public void setEnemyLv(int enemyLv) {
        this.enemyLv = enemyLv;
        this.update();
    }

    public int getEnemyLv() {
        return enemyLv;
    }

    public void setFormulaBoss(short formulaBoss) {
        this.formulaBoss = formulaBoss;
        this.update();
    }

    public short getFormulaBoss() {
        return formulaBoss;
    }

    public void setBossLv(int bossLv) {
        this.bossLv = bossLv;
        this.update();
    }

    public int getBossLv() {
        return bossLv;
    }

    public void setBossId(short bossId) {
        this.bossId = bossId;
        this.update();
    }

    public short getBossId() {
        return bossId;
    }

    public void setAwards(String awards) {
        this.awards = awards;
        this.update();
    }

    public String getAwards() {
        return awards;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
        this.update();
    }

    public String getWeekDay() {
        return weekDay;
    }

    @Override
    public String toString() {
        // Writes all fifteen fields in the positions the string constructor reads, with awards and
        // weekDay last.
        return new StringBuffer().append(this.javaToString(specialId)).append("$")
                .append(this.javaToString(rankModel)).append("$")
                .append(this.javaToString(rankLevel)).append("$")
                .append(this.javaToString(capacity)).append("$")
                .append(this.javaToString(vitality)).append("$")
                .append(this.javaToString(rankOpen)).append("$")
                .append(this.javaToString(formulaM)).append("$")
                .append(this.javaToString(formulaL)).append("$")
                .append(this.javaToString(formulaS)).append("$")
                .append(this.javaToString(enemyLv)).append("$")
                .append(this.javaToString(formulaBoss)).append("$")
                .append(this.javaToString(bossLv)).append("$")
                .append(this.javaToString(bossId)).append("$")
                .append(this.javaToString(awards)).append("$")
                .append(this.javaToString(weekDay)).toString();
    }
}
