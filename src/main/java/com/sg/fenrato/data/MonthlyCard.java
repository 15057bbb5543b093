package com.sg.fenrato.data;

import java.util.Date;

public class MonthlyCard extends AwardData
{

	private int day;
	private Date date;

	public MonthlyCard(int day, Date date)
	{
		this.day = day;
		this.date = date;
	}
	
	/**
	 * Parses "MonthlyCard@day@date" in the order toString writes. A date not yet set travels as the
	 * text "null" and is read back as null.
	 */
	public MonthlyCard(String[] value)
	{
		super(value);
		int index = 1;
		this.day = (int) toValue(int.class, value[index++]);
		String date = value[index++];
		// Handled here so the text "null" is never passed to toValue as a date; day is still read.
		this.date = "null".equals(date) ? null : (Date) toValue(Date.class, date);
	}
	
	public int getDay()
	{
		return day;
	}
	
	public void setDate(Date date)
	{
		this.date = date;
	}
	
	public String toString()
	{
		return toString(day, date);
	}
}
