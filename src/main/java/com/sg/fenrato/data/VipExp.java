package com.sg.fenrato.data;

public class VipExp extends AwardData
{

	private int value;

	public VipExp(int value)
	{
		this.value = value;
	}
	
	/**
	 * Parses "VipExp@value" in the order toString writes.
	 */
	public VipExp(String[] value)
	{
		super(value);
		// Slot 0 holds the name "VipExp"; value follows at index 1.
		int index = 1;
		this.value = (int) toValue(int.class, value[index++]);
	}
	
	public int getValue()
	{
		return value;
	}
	
	public String toString()
	{
		return toString(value);
	}
}
