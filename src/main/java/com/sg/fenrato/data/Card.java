package com.sg.fenrato.data;

public class Card extends AwardData
{

	private int amount;

	public Card(int amount)
	{
		this.amount = amount;
	}
	
	/**
	 * Parses "Card@amount" in the order toString writes.
	 */
	public Card(String[] value)
	{
		super(value);
		// Slot 0 holds the name "Card"; amount follows at index 1.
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
