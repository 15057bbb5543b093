/*
 * Holds a teamer id and level, built directly or from a split string whose elements 1 and 2 are
 * those fields; toString writes them in that order.
 */
package com.sg.fenrato.data;

public class Teamer extends AwardData 
{

	private byte teamerId;
	private int level;

	public Teamer(byte teamerId, int level)
	{
		this.teamerId = teamerId;
		this.level = level ;
	}
	
	public Teamer(String[] value)
	{
		super(value);
		int index = 1;
		// The id must fit in a byte, so text outside -128 to 127 throws NumberFormatException.
		this.teamerId = (byte) toValue(byte.class, value[index++]);
		this.level = (int) toValue(int.class, value[index++]);
	}
	
	public void setTeamerId(byte teamerId)
	{
		this.teamerId = teamerId;
	}

	public byte getTeamerId()
	{
		return teamerId;
	}
	
	public void setLevel(int level)
	{
		this.level = level;
	}

	public int getLevel()
	{
		return level;
	}
	
	public String toString()
	{
		return toString(teamerId, level);
	}
}
