/*
 * Holds one fragment drop row: a fragment id in column 0 and probability1 in column 1 of a
 * '$'-separated line, both read as shorts. Any extra columns are ignored.
 */
package com.sg.garrobex.entity;

/**
 * 物品掉落
 * 碎片掉落
 * 掉落表
 */
public class StaticProbabilityFragment implements Entity {
    private short fragmentId;

    private short probability1;

    public StaticProbabilityFragment(String lineText) {
        String[] items = lineText.split("[$]");
        fragmentId=TypeConvertUtil.toShort(items[0]);
        probability1=TypeConvertUtil.toShort(items[1]);
    }

    public short getFragmentId() {
        return fragmentId;
    }

    public short getProbability1() {
        return probability1;
    }
}
