package com.sg.fenrato.data;

public class Fragment extends AwardData
{

	private int type;
	private int amount;

	public Fragment(int type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}
	
	/**
	 * Parses "Fragment@type@amount" in the order toString writes; type is the teamer id.
	 */
	public Fragment(String[] value)
	{
		super(value);
		// Slot 0 holds "Fragment"; swapping the two reads would put the amount into the teamer id.
		int index = 1;
		this.type = (int) toValue(int.class, value[index++]);
		this.amount = (int) toValue(int.class, value[index++]);
	}
	
	public void setType(int type)
	{
		this.type = type;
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
