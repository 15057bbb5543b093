/*
 * Holds eight numeric values of a goods row: an int goods id, type and id values, number, payType,
 * an int price, grid and gridProbability. The string constructor reads these fields and toString
 * writes them in the same '$'-separated order. Setters assign the value and then call the
 * inherited update(). The string constructor overwrites every field initializer, so the defaults
 * only matter for objects made with the no-argument constructor.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticShopEndlessGoods extends EntityHandle {
    private int goodsId = 0;
    private byte type = 0;
    private short id = 0;
    /**
     * number and grid start at 1 rather than 0, unlike the other fields.
     */
    private byte number = 1;
    private byte payType = 0;
    private int price = 0;
    private byte grid = 1;
    private byte gridProbability = 0;

    public StaticShopEndlessGoods() {
    }

    public StaticShopEndlessGoods(String entityStr) {
        // Expects at least eight fields and converts each by its position to int, byte or short.
        // For "5001$1$20$3$0$150$2$10" this gives goodsId 5001, type 1, id 20, number 3, payType
        // 0, price 150, grid 2 and gridProbability 10. With fewer pieces, including a dropped
        // trailing empty one, temp[7] throws.
        String[] temp = entityStr.split("[$]");
        goodsId = TypesUtils.toInt(temp[0]);
        type = TypesUtils.toByte(temp[1]);
        id = TypesUtils.toShort(temp[2]);
        number = TypesUtils.toByte(temp[3]);
        payType = TypesUtils.toByte(temp[4]);
        price = TypesUtils.toInt(temp[5]);
        grid = TypesUtils.toByte(temp[6]);
        gridProbability = TypesUtils.toByte(temp[7]);
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
        this.update();
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setType(byte type) {
        this.type = type;
        this.update();
    }

    public byte getType() {
        return type;
    }

    public void setId(short id) {
        this.id = id;
        this.update();
    }

    public short getId() {
        return id;
    }

    public void setNumber(byte number) {
        this.number = number;
        this.update();
    }

    public byte getNumber() {
        return number;
    }

    public void setPayType(byte payType) {
        this.payType = payType;
        this.update();
    }

    public byte getPayType() {
        return payType;
    }

    public void setPrice(int price) {
        this.price = price;
        this.update();
    }

    public int getPrice() {
        return price;
    }

    public void setGrid(byte grid) {
        this.grid = grid;
        this.update();
    }

    public byte getGrid() {
        return grid;
    }

    public void setGridProbability(byte gridProbability) {
        this.gridProbability = gridProbability;
        this.update();
    }

    public byte getGridProbability() {
        return gridProbability;
    }

    @Override
    public String toString() {
        // Writes the eight fields in the positions the string constructor reads, so parsing this
        // output gives back the same field order.
        return new StringBuffer().append(this.javaToString(goodsId)).append("$")
                .append(this.javaToString(type)).append("$")
                .append(this.javaToString(id)).append("$")
                .append(this.javaToString(number)).append("$")
                .append(this.javaToString(payType)).append("$")
                .append(this.javaToString(price)).append("$")
                .append(this.javaToString(grid)).append("$")
                .append(this.javaToString(gridProbability)).toString();
    }
}
