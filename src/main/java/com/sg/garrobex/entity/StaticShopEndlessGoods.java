/*
 * Holds one endless shop goods row parsed from a '$'-separated line into eight numeric fields in
 * column order. It carries the same first eight columns as StaticShopGoods but has no
 * manualProbability column.
 */
package com.sg.garrobex.entity;

/**
 * 商店
 * 无尽商店
 */
public class StaticShopEndlessGoods implements Entity{

    private int goodsId;

    private byte type;

    private short id;

    private byte number;

    private byte payType;

    private int price;

    private byte grid; //格子

    private byte gridProbability;

    public StaticShopEndlessGoods(String lineText) {
        // Columns 0 to 7 map to goodsId, type, id, number, payType, price, grid and
        // gridProbability; a ninth column, if present, is ignored here.
        String[] items = lineText.split("[$]");
        goodsId=TypeConvertUtil.toInt(items[0]);
        type=TypeConvertUtil.toByte(items[1]);
        id=TypeConvertUtil.toShort(items[2]);
        number=TypeConvertUtil.toByte(items[3]);
        payType=TypeConvertUtil.toByte(items[4]);
        price=TypeConvertUtil.toInt(items[5]);
        grid=TypeConvertUtil.toByte(items[6]);
        gridProbability=TypeConvertUtil.toByte(items[7]);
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
}
