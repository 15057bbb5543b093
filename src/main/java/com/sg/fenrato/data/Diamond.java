/*
 * Holds a diamond count, built directly or from a split award string whose element 1 is the count;
 * toString gives "Diamond@count".
 */
package com.sg.fenrato.data;

public class Diamond extends AwardData
{

	private int diamon;

	public Diamond(int diamon)
	{
		this.diamon = diamon;
	}
	
	public Diamond(String[] value)
	{
		super(value);
		int index = 1;
		this.diamon = (int) toValue(int.class,value[index++]);
	}
	
	public void setDiamon(int diamon)
	{
		this.diamon = diamon;
	}

	public int getDiamon()
	{
		return diamon;
	}
	
	public String toString()
	{
		return toString(diamon);
	}
}
