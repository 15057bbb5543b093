/*
 * Holds a resource id and amount, built directly or from a split string whose elements 1 and 2 are
 * those fields; toString gives "Resource@id@amount".
 */
package com.sg.fenrato.data;

public class Resource extends AwardData 
{

	private int resourceId;
	private int amount;

	/**
	 * The type argument becomes the resource id.
	 */
	public Resource(int type, int amount)
	{
		this.resourceId = type;
		this.amount = amount;
	}
	
	public Resource(String[] value)
	{
		super(value);
		int index = 1;
		this.resourceId = (int) toValue(int.class, value[index++]);
		this.amount = (int) toValue(int.class, value[index++]);
	}
	
	public void setResourceId(int resourceId)
	{
		this.resourceId = resourceId;
	}

	public int getResourceId()
	{
		return resourceId;
	}
	
	public void setAmount(int amount)
	{
		this.amount = amount;
	}

	public int getAmount()
	{
		return amount;
	}
	
	public String toString()
	{
		return toString(resourceId, amount);
	}
}
