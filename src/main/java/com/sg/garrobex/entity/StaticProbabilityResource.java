/*
 * Holds one resource drop row: resourceId from column 0 and probability1 from column 1 of a
 * '$'-separated line, both converted to short. Later columns are ignored.
 */
package com.sg.garrobex.entity;

/**
 * 掉资源
 */
public class StaticProbabilityResource implements Entity {
    private short resourceId;

    private short probability1;

    public StaticProbabilityResource(String lineText) {
        String[] items = lineText.split("[$]");
        resourceId=TypeConvertUtil.toShort(items[0]);
        probability1=TypeConvertUtil.toShort(items[1]);
    }

    public short getResourceId() {
        return resourceId;
    }

    public short getProbability1() {
        return probability1;
    }
}
