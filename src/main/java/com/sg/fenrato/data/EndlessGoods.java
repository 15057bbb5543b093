package com.sg.fenrato.data;

public class EndlessGoods extends AwardData
{

	private int type;
	private int value;

	public EndlessGoods(int type, int value)
	{
		this.type = type;
		this.value = value;
	}
	
	/**
	 * Parses "EndlessGoods@type@value" in the order toString writes.
	 */
	public EndlessGoods(String[] value)
	{
		super(value);
		int index = 1;
		// Slot 0 holds "EndlessGoods"; type then value must keep the order that toString writes.
		this.type = (int) toValue(int.class, value[index++]);
		this.value = (int) toValue(int.class, value[index++]);
	}
	
	public int getType()
	{
		return type;
	}
	
	public int getValue()
	{
		return value;
	}
	
	public String toString()
	{
		return toString(type, value);
	}
}
