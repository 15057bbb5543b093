/*
 * Holds one boss drop table row parsed from a '$'-separated line into eight short fields:
 * equipmentId, type, then three base values, each followed by its Double counterpart. It has
 * getters only and no setters.
 */
package com.sg.garrobex.entity;

/**
 * 物品掉落
 * Boss掉落
 * 掉落表
 */
public class StaticProbabilityBoss implements Entity {
    private short equipmentId;

    private short type;

    private short simply;

    private short simplyDouble;

    private short ordinary;

    private short ordinaryDouble;

    private short difficulty;

    private short difficultyDouble;

    public StaticProbabilityBoss(String lineText) {
        // Columns 2 to 7 alternate base and Double values for simply, ordinary and difficulty in
        // that order, so "5$1$10$20$30$40$50$60" gives simply 10, simplyDouble 20, ordinary 30 and
        // difficultyDouble 60.
        String[] items = lineText.split("[$]");
        equipmentId=TypeConvertUtil.toShort(items[0]);
        type=TypeConvertUtil.toShort(items[1]);
        simply=TypeConvertUtil.toShort(items[2]);
        simplyDouble=TypeConvertUtil.toShort(items[3]);
        ordinary=TypeConvertUtil.toShort(items[4]);
        ordinaryDouble=TypeConvertUtil.toShort(items[5]);
        difficulty=TypeConvertUtil.toShort(items[6]);
        difficultyDouble=TypeConvertUtil.toShort(items[7]);
    }

    public short getEquipmentId() {
        return equipmentId;
    }

    public short getType() {
        return type;
    }

    public short getSimply() {
        return simply;
    }

    public short getSimplyDouble() {
        return simplyDouble;
    }

    public short getOrdinary() {
        return ordinary;
    }

    public short getOrdinaryDouble() {
        return ordinaryDouble;
    }

    public short getDifficulty() {
        return difficulty;
    }

    public short getDifficultyDouble() {
        return difficultyDouble;
    }
}
