package com.sg.fenrato.data;

public class RandomEquipment extends AwardData
{

	private int type;

	public RandomEquipment(int type)
	{
		this.type = type;
	}
	
	/**
	 * Parses "RandomEquipment@type" in the order toString writes.
	 */
	public RandomEquipment(String[] value)
	{
		super(value);
		// Slot 0 holds "RandomEquipment"; type follows at index 1.
		int index = 1;
		this.type = (int) toValue(int.class, value[index++]);
	}
	
	public String toString()
	{
		return toString(type);
	}
}
