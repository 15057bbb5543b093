/*
 * Holds a core award's id, increment id, level and quality, built directly or from a split string
 * whose elements 1 to 4 are those fields in that order. toString writes them in the same order, so
 * the string form parses back.
 */
package com.sg.fenrato.data;

public class Core extends AwardData
{

	private short coreId;
	private int incrementId; 
	private byte level;
	private byte quality;
	
	public Core(short coreId, int incrementId, byte level, byte quality)
	{
		this.coreId = coreId ;
		this.incrementId = incrementId;
		this.level = level;
		this.quality = quality;
	}
	
	public Core(String[] values)
	{
		super(values);
		int index = 1;
		// Each value is parsed as its field's type, so text outside the byte or short range throws
		// NumberFormatException.
		this.coreId = (short) toValue(short.class, values[index++]);
		this.incrementId = (int) toValue(int.class, values[index++]);
		this.level = (byte) toValue(byte.class, values[index++]);
		this.quality = (byte) toValue(byte.class, values[index++]);
	}
	
	public void setCoreId(short coreId)
	{
		this.coreId = coreId;
	}
	
	public short getCoreId()
	{
		return this.coreId;
	}
	
	public void setIncrementId(int incrementId)
	{
		this.incrementId = incrementId;
	}
	
	public int getIncrementId()
	{
		return this.incrementId;
	}
	
	public void setLevel(byte level)
	{
		this.level = level;
	}
	
	public byte getLevel()
	{
		return this.level;
	}
	
	public void setQuality(byte quality)
	{
		this.quality = quality;
	}
	
	public byte getQuality()
	{
		return this.quality;
	}
	
	public String toString()
	{
		return toString(coreId,incrementId,level,quality);
	}
}
