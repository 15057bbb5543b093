package com.sg.fenrato.data;

public class Achievement extends AwardData
{

	private int amount;

	public Achievement(int amount)
	{
		this.amount = amount;
	}
	
	/**
	 * Parses "Achievement@amount" in the order toString writes.
	 */
	public Achievement(String[] value)
	{
		super(value);
		// Slot 0 holds the name "Achievement", so the fields start at index 1.
		int index = 1;
		this.amount = (int) toValue(int.class, value[index++]);
	}
	
	public int getAmount()
	{
		return amount;
	}
	
	public String toString()
	{
		return toString(amount);
	}
}
