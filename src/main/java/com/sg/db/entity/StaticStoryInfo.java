/*
 * Holds one row of seventeen values: id, name, capacity, formula and enemy values, boss level and
 * id, drop ids, refresh limit, vitality, info text and three node or factor ints. The string
 * constructor reads them and toString writes them in one shared '$'-separated order. Setters
 * assign the value and then call the inherited update(). Field initializers apply only to objects
 * made with the no-argument constructor, because the string constructor sets every field.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticStoryInfo extends EntityHandle {
    /**
     * A byte, so story ids must lie in -128 to 127, matching the byte storyId in
     * StaticStoryChapterLock.
     */
    private byte storyId;
    private String name;
    private int capacity;
    /**
     * formulaM defaults to 1 and formulaL to 2. Every other numeric field starts at Java's default
     * of 0 and the strings at null.
     */
    private short formulaM = 1;
    private short formulaL = 2;
    private int enemyLv;
    private short formulaBoss;
    private int bossLv;
    private short bossId;
    private short dropResourceId;
    private short dropMaterialId;
    private short refreshLimit;
    /**
     * Stored here as a byte, while StaticSpecialInfo keeps its vitality as an int, so values above
     * 127 do not fit in this class.
     */
    private byte vitality;
    /**
     * info sits at position 13, in the middle of the row, so a '$' inside it shifts the three int
     * fields after it out of place.
     */
    private String info;
    private int capacityNodeValue;
    private int teamerNodeValue;
    private int teamerControlFactor;

    public StaticStoryInfo() {
    }

    public StaticStoryInfo(String entityStr) {
        // Needs seventeen pieces. Positions 1 and 13 stay strings and the rest are converted by
        // position to byte, int or short. A '$' in name shifts every later field. If the last
        // value is empty, split drops it and temp[16] throws.
        String[] temp = entityStr.split("[$]");
        storyId = TypesUtils.toByte(temp[0]);
        name = temp[1];
        capacity = TypesUtils.toInt(temp[2]);
        // For a row beginning "2$Gate$500$3$4$...", storyId is 2, name "Gate", capacity 500,
        // formulaM 3 and formulaL 4.
        formulaM = TypesUtils.toShort(temp[3]);
        formulaL = TypesUtils.toShort(temp[4]);
        enemyLv = TypesUtils.toInt(temp[5]);
        formulaBoss = TypesUtils.toShort(temp[6]);
        bossLv = TypesUtils.toInt(temp[7]);
        bossId = TypesUtils.toShort(temp[8]);
        dropResourceId = TypesUtils.toShort(temp[9]);
        dropMaterialId = TypesUtils.toShort(temp[10]);
        refreshLimit = TypesUtils.toShort(temp[11]);
        vitality = TypesUtils.toByte(temp[12]);
        info = temp[13];
        // The three trailing ints take positions 14 to 16, right after the info text.
        capacityNodeValue = TypesUtils.toInt(temp[14]);
        teamerNodeValue = TypesUtils.toInt(temp[15]);
        teamerControlFactor = TypesUtils.toInt(temp[16]);
    }

    public void setStoryId(byte storyId) {
        this.storyId = storyId;
        this.update();
    }

    public byte getStoryId() {
        return storyId;
    }

    public void setName(String name) {
        this.name = name;
        this.update();
    }

    public String getName() {
        return name;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
        this.update();
    }

    public int getCapacity() {
        return capacity;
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

    public void setDropResourceId(short dropResourceId) {
        this.dropResourceId = dropResourceId;
        this.update();
    }

    public short getDropResourceId() {
        return dropResourceId;
    }

    public void setDropMaterialId(short dropMaterialId) {
        this.dropMaterialId = dropMaterialId;
        this.update();
    }

    public short getDropMaterialId() {
        return dropMaterialId;
    }

    public void setRefreshLimit(short refreshLimit) {
        this.refreshLimit = refreshLimit;
        this.update();
    }

    public short getRefreshLimit() {
        return refreshLimit;
    }

    public void setVitality(byte vitality) {
        this.vitality = vitality;
        this.update();
    }

    public byte getVitality() {
        return vitality;
    }

    public void setInfo(String info) {
        this.info = info;
        this.update();
    }

    public String getInfo() {
        return info;
    }

    public void setCapacityNodeValue(int capacityNodeValue) {
        this.capacityNodeValue = capacityNodeValue;
        this.update();
    }

    public int getCapacityNodeValue() {
        return capacityNodeValue;
    }

    public void setTeamerNodeValue(int teamerNodeValue) {
        this.teamerNodeValue = teamerNodeValue;
        this.update();
    }

    public int getTeamerNodeValue() {
        return teamerNodeValue;
    }

    public void setTeamerControlFactor(int teamerControlFactor) {
        this.teamerControlFactor = teamerControlFactor;
        this.update();
    }

    public int getTeamerControlFactor() {
        return teamerControlFactor;
    }

    @Override
    public String toString() {
        // Writes the seventeen fields in the order the string constructor reads them, with name at
        // position 1 and info at position 13.
        return new StringBuffer().append(this.javaToString(storyId)).append("$")
                .append(this.javaToString(name)).append("$")
                .append(this.javaToString(capacity)).append("$")
                .append(this.javaToString(formulaM)).append("$")
                .append(this.javaToString(formulaL)).append("$")
                .append(this.javaToString(enemyLv)).append("$")
                .append(this.javaToString(formulaBoss)).append("$")
                .append(this.javaToString(bossLv)).append("$")
                .append(this.javaToString(bossId)).append("$")
                .append(this.javaToString(dropResourceId)).append("$")
                .append(this.javaToString(dropMaterialId)).append("$")
                .append(this.javaToString(refreshLimit)).append("$")
                .append(this.javaToString(vitality)).append("$")
                .append(this.javaToString(info)).append("$")
                .append(this.javaToString(capacityNodeValue)).append("$")
                .append(this.javaToString(teamerNodeValue)).append("$")
                .append(this.javaToString(teamerControlFactor)).toString();
    }
}
