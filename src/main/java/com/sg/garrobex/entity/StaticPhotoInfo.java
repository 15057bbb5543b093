/*
 * Holds one album table row: three int columns and an icon string, split from a '$'-separated
 * line.
 */
package com.sg.garrobex.entity;

/**
 * 相册表
 */
public class StaticPhotoInfo implements Entity {
    private int photoId;

    private int state;

    private int day;

    private String icon;

    public StaticPhotoInfo(String lineText) {
        String[] items = lineText.split("[$]");
        photoId=TypeConvertUtil.toInt(items[0]);
        state=TypeConvertUtil.toInt(items[1]);
        day=TypeConvertUtil.toInt(items[2]);
        // A line ending in an empty icon column, such as "1$0$3$", is cut to three items by split,
        // so items[3] throws ArrayIndexOutOfBoundsException.
        icon=items[3];
    }
    public int getPhotoId() {
        return photoId;
    }

    public int getState() {
        return state;
    }

    public int getDay() {
        return day;
    }

    public String getIcon() {
        return icon;
    }

}
