package com.sg.fenrato.data;

public class Key extends AwardData
{

	private int amount;

	public Key(int amount)
	{
		this.amount = amount;
	}
	
	/**
	 * Parses "Key@amount" in the order toString writes.
	 */
	public Key(String[] value)
	{
		super(value);
		// Slot 0 holds the name "Key"; amount follows at index 1.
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
