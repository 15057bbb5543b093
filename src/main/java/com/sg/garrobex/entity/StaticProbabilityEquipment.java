/*
 * Holds one equipment drop row: five short columns split from a '$'-separated line and exposed
 * through getters.
 */
package com.sg.garrobex.entity;

/**
 * 物品掉落
 * 装备掉落
 * 掉落表
 */
public class StaticProbabilityEquipment implements Entity {
    private short equipmentId;

    private short probability1;

    private short probability1Vip;

    private short probability2;

    private short probability3;

    public StaticProbabilityEquipment(String lineText){
        // Column 2 holds probability1Vip, placed between probability1 and probability2, so the
        // data must keep that order; for "9$10$15$20$30", probability1 is 10, probability1Vip 15,
        // probability2 20 and probability3 30.
        String[] items=lineText.split("[$]");
        equipmentId=TypeConvertUtil.toShort(items[0]);
        probability1=TypeConvertUtil.toShort(items[1]);
        probability1Vip=TypeConvertUtil.toShort(items[2]);
        probability2=TypeConvertUtil.toShort(items[3]);
        probability3=TypeConvertUtil.toShort(items[4]);
    }

    public short getEquipmentId() {
        return equipmentId;
    }

    public short getProbability1() {
        return probability1;
    }

    public short getProbability1Vip() {
        return probability1Vip;
    }

    public short getProbability2() {
        return probability2;
    }

    public short getProbability3() {
        return probability3;
    }
}
