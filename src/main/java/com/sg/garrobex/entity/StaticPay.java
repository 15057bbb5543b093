/*
 * Holds one recharge table row parsed from a '$'-separated line: columns 0 and 1 become shorts,
 * and columns 2 and 3 stay strings.
 */
package com.sg.garrobex.entity;

/**
 * 充值表
 */
public class StaticPay implements Entity {

    private short buyId;//充值id

    private short rmb;

    private String item;

    private String gif;

    public StaticPay(String lineText) {
        // Needs at least four columns; a line of three throws ArrayIndexOutOfBoundsException at
        // items[3].
        String[] items = lineText.split("[$]");
        buyId=TypeConvertUtil.toShort(items[0]);
        rmb=TypeConvertUtil.toShort(items[1]);
        item=items[2];
        gif=items[3];
    }

    public short getBuyId() {
        return buyId;
    }

    public short getRmb() {
        return rmb;
    }

    public String getItem() {
        return item;
    }

    public String getGif() {
        return gif;
    }
}
