package com.sg.fenrato.data;

public class Gold extends AwardData
{

	private int gold;

	public Gold(int gold)
	{
		this.gold = gold;
	}
	
	/**
	 * Parses "Gold@gold" in the order toString writes.
	 */
	public Gold(String[] value)
	{
		super(value);
		// Slot 0 holds the name "Gold"; gold follows at index 1.
		int index = 1;
		this.gold = (int) toValue(int.class, value[index++]);
	}
	
	public int getGold()
	{
		return gold;
	}
	
	public String toString()
	{
		return toString(gold);
	}
}
