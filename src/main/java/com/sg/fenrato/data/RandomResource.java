package com.sg.fenrato.data;

public class RandomResource extends AwardData
{

	private int value;

	public RandomResource(int value)
	{
		this.value = value;
	}
	
	/**
	 * Parses "RandomResource@value" in the order toString writes.
	 */
	public RandomResource(String[] value)
	{
		super(value);
		// Slot 0 holds "RandomResource", so value is read from index 1.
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
