/*
 * Base of the award data types. Subclasses parse their fields from an "@"-split string with
 * toValue and write themselves back through toString(Object...) as the simple class name followed
 * by each value after "@". Dates use one shared "yyyy-MM-dd HH:mm:ss" format in both directions,
 * and clone gives a shallow copy that callers can change for each grant.
 */
package com.sg.fenrato.data;

import com.sg.zalteZo.request.Data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AwardData implements Data,Cloneable
{

	private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	protected AwardData()
	{
		
	}
	
	/**
	 * Ignores the array; subclasses read their own fields from index 1 on, because index 0 holds
	 * the class name.
	 */
	public AwardData(String[] value)
	{
		
	}
	
	/**
	 * For example, a Core holding 5, 12, 40 and 2 yields "Core@5@12@40@2", and a null value is
	 * written as "null".
	 */
	protected String toString(Object ... objs)
	{
		StringBuffer strBuff = new StringBuffer();
		strBuff.append(this.getClass().getSimpleName());
		
		for(int i = 0 ; i < objs.length ; i ++)
		{
			strBuff.append("@");
			strBuff.append(javaToString(objs[i]));
		}
		
		return strBuff.toString();
	}
	
	public static String javaToString(Object obj)
	{
		String strValue = null;
		if(obj == null)
		{
			strValue = null;
		}
		else if(obj instanceof Date)
		{
			strValue = toDateString((Date) obj) ;
		}
		else
		{
			strValue = obj.toString();
		}
		
		return strValue;
	}
	
	public Object clone()
	{
		Object cloneObj = null;
		try
		{
			cloneObj = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		
		return cloneObj;
	}
	
	/**
	 * Returns the string unchanged for types not listed; number parsing throws
	 * NumberFormatException on bad text.
	 */
	protected static Object toValue(Class cls, String value)
	{
		Object result = value ;
		if(int.class == cls)
		{
			result = Integer.parseInt(value);
		}
		else if(byte.class == cls)
		{
			result = Byte.parseByte(value);
		}
		else if(short.class == cls)
		{
			result = Short.parseShort(value);
		}
		else if(long.class == cls)
		{
			result = Long.parseLong(value);
		}
		else if(String.class == cls)
		{
			result = value;
		}
		else if(Date.class == cls)
		{
			result = toDate(value);
		}
		else if(float.class == cls)
		{
			result = Float.parseFloat(value);
		}
		else if(boolean.class == cls)
		{
			result = Boolean.parseBoolean(value);
		}
		
		return result;
	}
	
	/**
	 * If parsing fails, the stack trace is printed and the original string is returned in place of
	 * a Date.
	 */
	private static Object toDate(String value)
	{
		Object re = value;
		try
		{
			re = format.parse(value);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		return re;
	}
	
	public static String toDateString(Date date)
	{
		return format.format(date);
	}
}
