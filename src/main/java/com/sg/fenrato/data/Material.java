/*
 * Holds a material id and an increment id, built directly or from a split string whose elements 1
 * and 2 are those fields; toString writes them in that order.
 */
package com.sg.fenrato.data;

public class Material extends AwardData
{

	private int materialId;
	private int incrementId;

	public Material(int materialId, int incrementId)
	{
		this.materialId = materialId;
		this.incrementId = incrementId;
	}
	
	public Material(String[] value)
	{
		super(value);
		int index = 1;
		this.materialId = (int) toValue(int.class, value[index++]);
		this.incrementId = (int) toValue(int.class, value[index++]);
	}
	
	public void setMaterialId(int materialId)
	{
		this.materialId = materialId;
	}

	public int getMaterialId()
	{
		return materialId;
	}
	
	public void setIncrementId(int incrementId)
	{
		this.incrementId = incrementId;
	}
	
	public int getIncrementId()
	{
		return incrementId;
	}
	
	/**
	 * For example, id 9 and increment 4 give "Material@9@4".
	 */
	public String toString()
	{
		return toString(materialId, incrementId);
	}
}
