/*
 * Holds one shop row of a byte planeShopId, short equipmentId, byte payType and int price, read
 * from and written as a '$'-separated line in that order, with each setter calling update() after
 * assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticPlanShop extends EntityHandle {
	private byte planeShopId;
	private short equipmentId;
	private byte payType;
	private int price;

	public StaticPlanShop() {
	}

	/**
	 * For '1$300$2$980' this sets planeShopId 1, equipmentId 300, payType 2 and price 980, while
	 * fewer than four pieces throws ArrayIndexOutOfBoundsException.
	 */
	public StaticPlanShop(String values) {
		String[] valuesArr = values.split("[$]");
		this.planeShopId = TypesUtils.toByte(valuesArr[0]);
		this.equipmentId = TypesUtils.toShort(valuesArr[1]);
		this.payType = TypesUtils.toByte(valuesArr[2]);
		this.price = TypesUtils.toInt(valuesArr[3]);
	}

	public void setPlaneShopId(byte planeShopId) {
		this.planeShopId = planeShopId;
		this.update();
	}

	public byte getPlaneShopId() {
		return this.planeShopId;
	}

	public void setEquipmentId(short equipmentId) {
		this.equipmentId = equipmentId;
		this.update();
	}

	public short getEquipmentId() {
		return this.equipmentId;
	}

	public void setPayType(byte payType) {
		this.payType = payType;
		this.update();
	}

	public byte getPayType() {
		return this.payType;
	}

	public void setPrice(int price) {
		this.price = price;
		this.update();
	}

	public int getPrice() {
		return this.price;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(planeShopId)).append("$");
		sb.append(javaToString(equipmentId)).append("$");
		sb.append(javaToString(payType)).append("$");
		// Price goes last with no trailing '$', giving four values and three separators.
		sb.append(javaToString(price));
		return sb.toString();
	}

}
