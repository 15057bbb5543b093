/*
 * Holds one resource table row split from a '$'-separated line: resourceId and quality are
 * converted from columns 0 and 2, while name, info and icon keep columns 1, 3 and 4 as text. Empty
 * text columns in the middle of the line stay as empty strings.
 */
package com.sg.garrobex.entity;

/**
 * 资源表
 */
public class StaticResourceInfo implements Entity{
    private short resourceId;

    private String name;

    private byte quality;

    private String info;

    private String icon;

    public StaticResourceInfo(String lineText) {
        String[] items = lineText.split("[$]");
        resourceId=TypeConvertUtil.toShort(items[0]);
        name=items[1];
        quality=TypeConvertUtil.toByte(items[2]);
        info=items[3];
        icon=items[4];
    }

    public short getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }

    public byte getQuality() {
        return quality;
    }

    public String getInfo() {
        return info;
    }

    public String getIcon() {
        return icon;
    }
}
