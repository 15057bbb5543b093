package com.sg.fenrato.data;

public class ActivityProp extends AwardData
{

	private int type;
	private int amount;

	public ActivityProp(int type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}
	
	/**
	 * Parses "ActivityProp@type@amount" in the order toString writes.
	 */
	public ActivityProp(String[] value)
	{
		super(value);
		// Slot 0 holds "ActivityProp"; type then amount must keep the order toString(type, amount)
		// writes.
		int index = 1;
		this.type = (int) toValue(int.class, value[index++]);
		this.amount = (int) toValue(int.class, value[index++]);
	}
	
	public int getType()
	{
		return type;
	}
	
	public int getAmount()
	{
		return amount;
	}
	
	public String toString()
	{
		return toString(type, amount);
	}
}
