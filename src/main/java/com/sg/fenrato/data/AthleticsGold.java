/*
 * Holds an athletics gold amount, built either directly or from a split award string whose element
 * 1 is the amount; toString gives "AthleticsGold@amount".
 */
package com.sg.fenrato.data;

public class AthleticsGold extends AwardData
{

	private int athleticsGold;

	public AthleticsGold(int athleticsGold)
	{
		this.athleticsGold = athleticsGold;
	}
	
	public AthleticsGold(String[] value)
	{
		super(value);
		int index = 1;
		this.athleticsGold = (int) toValue(int.class,value[index++]);
	}
	
	public void setAthleticsGold(int athleticsGold)
	{
		this.athleticsGold = athleticsGold;
	}

	public int getAthleticsGold()
	{
		return athleticsGold;
	}
	
	public String toString()
	{
		return toString(athleticsGold);
	}
}
