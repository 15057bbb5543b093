/*
 * Holds an equipment award's id, increment id and level, built directly or from a split string
 * whose elements 1 to 3 are those fields in order.
 */
package com.sg.fenrato.data;

public class Equipment extends AwardData
{

	private int equipId;
	private int incrementId;
	private int level;

	public Equipment(int equipId, int incrementId, int level)
	{
		this.equipId = equipId;
		this.incrementId = incrementId ;
		this.level = level;
	}
	
	public Equipment(String[] value)
	{
		super(value);
		int index = 1;
		this.equipId = (int) toValue(int.class, value[index++]);
		this.incrementId = (int) toValue(int.class, value[index++]);
		this.level = (int) toValue(int.class, value[index++]);
	}
	
	public void setEquipId(int equipId)
	{
		this.equipId = equipId;
	}

	public int getEquipId()
	{
		return equipId;
	}
	
	public void setIncrementId(int incrementId)
	{
		this.incrementId = incrementId;
	}
	
	public int getIncrementId()
	{
		return this.incrementId;
	}
	
	public void setLevel(int level)
	{
		this.level = level;
	}

	public int getLevel()
	{
		return level;
	}
	
	/**
	 * Writes the fields in constructor order, so the text parses back; for example, id 7,
	 * increment -1 and level 3 give "Equipment@7@-1@3".
	 */
	public String toString()
	{
		return toString(equipId, incrementId, level);
	}
}
