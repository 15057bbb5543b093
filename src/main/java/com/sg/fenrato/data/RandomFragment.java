package com.sg.fenrato.data;

public class RandomFragment extends AwardData
{

	private int value;

	public RandomFragment(int value)
	{
		this.value = value;
	}
	
	/**
	 * Parses "RandomFragment@value" in the order toString writes.
	 */
	public RandomFragment(String[] value)
	{
		super(value);
		// Slot 0 holds "RandomFragment", so value is read from index 1.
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
