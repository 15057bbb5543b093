/*
 * Holds one plane shop row parsed from a '$'-separated line into four numeric fields read by
 * position, each converted with TypeConvertUtil to the type of its field.
 */
package com.sg.garrobex.entity;

/**
 * 飞机商店表
 */
public class StaticPlanShop implements Entity{
    private byte planeShopId;

    private short equipmentId;

    private byte payType;

    private int price;

    public StaticPlanShop(String lineText) {
        String[] items = lineText.split("[$]");
        // Columns map in order: 0 planeShopId, 1 equipmentId, 2 payType, 3 price.
        planeShopId = TypeConvertUtil.toByte(items[0]);
        equipmentId = TypeConvertUtil.toShort(items[1]);
        payType = TypeConvertUtil.toByte(items[2]);
        price = TypeConvertUtil.toInt(items[3]);
    }

    public byte getPlaneShopId() {
        return planeShopId;
    }

    public short getEquipmentId() {
        return equipmentId;
    }

    public byte getPayType() {
        return payType;
    }

    public int getPrice() {
        return price;
    }
}
