/*
 * Holds one row of per-equipment probability values as five short fields, built either empty or
 * from a '$'-separated string whose positions match the order toString writes them back out. Each
 * setter stores its value and then calls the inherited update(), while the string constructor
 * assigns fields directly without calling it.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticProbabilityEquipment extends EntityHandle {
    /**
     * Position 0 of the string form; with the no-argument constructor it stays 0 like the four
     * probability fields.
     */
    private short equipmentId;
    private short probability1 = 0;
    private short probability1Vip = 0;
    private short probability2 = 0;
    private short probability3 = 0;

    public StaticProbabilityEquipment() {
    }

    public StaticProbabilityEquipment(String entityStr) {
        // The character class [$] makes split match a literal dollar sign, which would otherwise
        // act as an end anchor. For "12$3$0$5$7", temp holds five entries that go in order to
        // equipmentId 12 through probability3 7. Java's split drops trailing empty strings, so a
        // row ending in "$" yields fewer than five entries and temp[4] throws
        // ArrayIndexOutOfBoundsException.
        String[] temp = entityStr.split("[$]");
        equipmentId = TypesUtils.toShort(temp[0]);
        probability1 = TypesUtils.toShort(temp[1]);
        probability1Vip = TypesUtils.toShort(temp[2]);
        probability2 = TypesUtils.toShort(temp[3]);
        probability3 = TypesUtils.toShort(temp[4]);
    }

    public void setEquipmentId(short equipmentId) {
        this.equipmentId = equipmentId;
        this.update();
    }

    public short getEquipmentId() {
        return equipmentId;
    }

    public void setProbability1(short probability1) {
        this.probability1 = probability1;
        this.update();
    }

    public short getProbability1() {
        return probability1;
    }

    public void setProbability1Vip(short probability1Vip) {
        this.probability1Vip = probability1Vip;
        this.update();
    }

    public short getProbability1Vip() {
        return probability1Vip;
    }

    public void setProbability2(short probability2) {
        this.probability2 = probability2;
        this.update();
    }

    public short getProbability2() {
        return probability2;
    }

    public void setProbability3(short probability3) {
        this.probability3 = probability3;
        this.update();
    }

    public short getProbability3() {
        return probability3;
    }

    @Override
    public String toString() {
        // Writes the five fields in the same order the string constructor reads them, joined by
        // '$'.
        return new StringBuffer().append(this.javaToString(equipmentId)).append("$")
                .append(this.javaToString(probability1)).append("$")
                .append(this.javaToString(probability1Vip)).append("$")
                .append(this.javaToString(probability2)).append("$")
                .append(this.javaToString(probability3)).toString();
    }
}
