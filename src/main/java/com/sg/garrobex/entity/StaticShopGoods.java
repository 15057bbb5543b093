/*
 * Holds one fixed shop goods row parsed from a '$'-separated line into nine numeric fields. They
 * are read by position and exposed through getters with no setters. Its layout matches
 * StaticShopEndlessGoods, with manualProbability added in column 8.
 */
package com.sg.garrobex.entity;

/**
 * 商店
 * 固定商店
 */
public class StaticShopGoods implements Entity {

    private int goodsId;

    private byte type;

    private short id;

    private byte number;

    private byte payType;

    private int price;

    private byte grid; //格子

    private byte gridProbability;

    private byte manualProbability;

    public StaticShopGoods(String lineText) {
        // All nine columns are required; a line carrying only the eight endless-shop columns
        // throws ArrayIndexOutOfBoundsException at items[8].
        String[] items = lineText.split("[$]");
        goodsId = TypeConvertUtil.toInt(items[0]);
        type = TypeConvertUtil.toByte(items[1]);
        id = TypeConvertUtil.toShort(items[2]);
        number = TypeConvertUtil.toByte(items[3]);
        payType = TypeConvertUtil.toByte(items[4]);
        price = TypeConvertUtil.toInt(items[5]);
        grid = TypeConvertUtil.toByte(items[6]);
        gridProbability = TypeConvertUtil.toByte(items[7]);
        // For "4$1$200$5$2$300$1$50$20", id is 200, number 5, price 300, grid 1, gridProbability
        // 50 and manualProbability 20.
        manualProbability = TypeConvertUtil.toByte(items[8]);
    }

    public int getGoodsId() {
        return goodsId;
    }

    public byte getType() {
        return type;
    }

    public short getId() {
        return id;
    }

    public byte getNumber() {
        return number;
    }

    public byte getPayType() {
        return payType;
    }

    public int getPrice() {
        return price;
    }

    public byte getGrid() {
        return grid;
    }

    public byte getGridProbability() {
        return gridProbability;
    }

    public byte getManualProbability() {
        return manualProbability;
    }
}
