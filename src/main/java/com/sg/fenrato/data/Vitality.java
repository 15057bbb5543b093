package com.sg.fenrato.data;

public class Vitality extends AwardData
{

	private int amount;

	public Vitality(int amount)
	{
		this.amount = amount;
	}
	
	/**
	 * Parses "Vitality@amount" in the order toString writes.
	 */
	public Vitality(String[] value)
	{
		super(value);
		// Slot 0 holds the name "Vitality", so amount is read from index 1.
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
