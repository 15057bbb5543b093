/*
 * Holds one material table row parsed by position from a '$'-separated line: numeric columns 0, 2,
 * 3 and 6 go through TypeConvertUtil, while text columns 1, 4 and 5 are kept as is.
 */
package com.sg.garrobex.entity;

/**
 *  材料表
 */
public class StaticMaterialInfo implements Entity {
    private short materialId;

    private String name;

    private byte quality;

    private int experience;

    private String info;

    private String icon;

    private int price;

    public StaticMaterialInfo(String lineText) {
        // For example "7$Ore$2$50$text$ore.png$100" yields materialId 7, name "Ore", quality 2,
        // experience 50, info "text", icon "ore.png" and price 100.
        String[] items = lineText.split("[$]");
        materialId=TypeConvertUtil.toShort(items[0]);
        name=items[1];
        quality=TypeConvertUtil.toByte(items[2]);
        experience=TypeConvertUtil.toInt(items[3]);
        info=items[4];
        icon=items[5];
        price=TypeConvertUtil.toInt(items[6]);
    }

    public short getMaterialId() {
        return materialId;
    }

    public String getName() {
        return name;
    }

    public byte getQuality() {
        return quality;
    }

    public int getExperience() {
        return experience;
    }

    public String getInfo() {
        return info;
    }

    public String getIcon() {
        return icon;
    }

    public int getPrice() {
        return price;
    }
}
