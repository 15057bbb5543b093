/*
 * Holds one row of the lottery table, parsed by the constructor from a single '$'-separated text
 * line into fourteen typed fields that getters expose read-only; there are no setters, so an
 * instance keeps the values of its line.
 */
package com.sg.garrobex.entity;

/**
 * 抽奖表
 */
public class StaticLottery implements Entity {
    private int lotteryId;

    private byte type;

    private short equipmentId;

    private byte number;

    private int singleTeach;

    private int single;

    private int singleOne;

    private int singleTwo;

    private int singleTen;

    private int ten;

    private int tenOne;

    private int tenTwo;

    private int tenFive;

    private int tenTen;

    public StaticLottery(String lineText) {
        // The regex "[$]" matches a literal dollar sign, since a bare "$" would mean end of input
        // and leave the line unsplit. Columns are positional: 0 lotteryId, 1 type, 2 equipmentId,
        // 3 number, then 4 to 13 fill the ten int fields in declaration order.
        String[] items = lineText.split("[$]");
        lotteryId=TypeConvertUtil.toInt(items[0]);
        type=TypeConvertUtil.toByte(items[1]);
        equipmentId=TypeConvertUtil.toShort(items[2]);
        number=TypeConvertUtil.toByte(items[3]);
        singleTeach=TypeConvertUtil.toInt(items[4]);
        single=TypeConvertUtil.toInt(items[5]);
        singleOne=TypeConvertUtil.toInt(items[6]);
        singleTwo=TypeConvertUtil.toInt(items[7]);
        singleTen=TypeConvertUtil.toInt(items[8]);
        ten=TypeConvertUtil.toInt(items[9]);
        tenOne=TypeConvertUtil.toInt(items[10]);
        tenTwo=TypeConvertUtil.toInt(items[11]);
        tenFive=TypeConvertUtil.toInt(items[12]);
        // Columns past index 13 are ignored; a line with fewer than 14 columns throws
        // ArrayIndexOutOfBoundsException.
        tenTen=TypeConvertUtil.toInt(items[13]);
    }
    public int getLotteryId() {
        return lotteryId;
    }
    public byte getType() {
        return type;
    }

    public short getEquipmentId() {
        return equipmentId;
    }

    public byte getNumber() {
        return number;
    }

    public int getSingleTeach() {
        return singleTeach;
    }

    public int getSingle() {
        return single;
    }

    public int getSingleOne() {
        return singleOne;
    }

    public int getSingleTwo() {
        return singleTwo;
    }

    public int getSingleTen() {
        return singleTen;
    }

    public int getTen() {
        return ten;
    }

    public int getTenOne() {
        return tenOne;
    }

    public int getTenTwo() {
        return tenTwo;
    }

    public int getTenFive() {
        return tenFive;
    }

    public int getTenTen() {
        return tenTen;
    }
}
