/*
 * Builds objects by reflection from text. Type names resolve to Class objects, and string values
 * convert to those types. A constructor is then found by exact parameter types, or by taking the
 * first public one, and invoked. Each creat overload prints the stack trace on any failure and
 * returns null, so callers must check for null.
 */
package com.sg.renmeto;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ReflectUtil {

	public static Class<?>[] getClasses(String... name) {
		Class<?>[] classes = new Class<?>[name.length];
		for (int i = 0; i < name.length; i++) {
			classes[i] = getClass(name[i]);
		}
		return classes;
	}

	/**
	 * Names are matched case-insensitively: "long", "short" and "byte" all resolve to int.class,
	 * while their array forms keep their own element types.
	 */
	public static Class<?> getClass(String name) {
		Class<?> c = null;
		String low = name.toLowerCase();
		if(low.equals("long"))
			c= int.class;
		else if (low.equals("int"))
			c= int.class;
		else if (low.equals("short"))
			c= int.class;
		else if (low.equals("byte"))
			c= int.class;
		else if (low.equals("float"))
			c= float.class;
		else if (low.equals("boolean"))
			c= boolean.class;
		else if (low.equals("string"))
			c= String.class;
		else if (low.equals("int[]"))
			c= int[].class;
		else if (low.equals("long[]"))
			c= long[].class;
		else if (low.equals("byte[]"))
			c= byte[].class;
		else if (low.equals("short[]"))
			c= short[].class;
		else if (low.equals("float[]"))
			c= float[].class;
		else if (low.equals("string[]"))
			c= String[].class;
		else {
			// Any other name must be a fully qualified class name; an unknown one prints the trace
			// and yields null.
			try {
				c = Class.forName(name);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				c=null;
			}
		}
		return c;
	}
	
	public static Object getValue(Class<?> type,String s)
	{
		// falls back to the raw string when no conversion applies or a date fails to parse
		Object object=s;
		// For a null string, object still holds s, so null is returned unchanged.
		if(s==null)
		{
			s=null;
		}else
		if(type.isArray())
		{
			Class<?> clazz=type.getComponentType();
			// The first and last characters are stripped and the rest is split on a literal '|'.
			// For example, "[1|2|3]" as int[] gives {1,2,3}, with each element converted
			// recursively. Empty brackets yield one empty element.
			String[] subValue=s.substring(1, s.length()-1).split("[|]");
			object=Array.newInstance(clazz, subValue.length);
			for(int i=0;i<subValue.length;i++)
			{
				Array.set(object, i, getValue(clazz, subValue[i]));
			}
			return object;
		}else if(int.class == type)
		{
			// Malformed numbers throw NumberFormatException to the caller, whereas
			// Boolean.parseBoolean returns false for anything other than "true" in any case.
			object=Integer.parseInt(s);
		}else if(float.class == type)
		{
			object=Float.parseFloat(s);
		}else  if(boolean.class == type  )
		{
			object=Boolean.parseBoolean(s);
		}else  if(Date.class == type && "null".equals(s))
		{
			// a date not yet set travels as the text "null" (MonthlyCard@30@null) and reads back as null
			object=null;
		}else  if(Date.class == type  )
		{
			try {
				// Parsing uses the JVM's default time zone.
				object=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parseObject(s);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else
		{
			object=s;
		}
		return object;
	}
	
	/**
	 * Pairs types and values by index: value needs at least as many entries as type, and any extra
	 * values are ignored.
	 */
	public static Object[] getValues(Class<?>[] type,String[] value)
	{
		Object[] objects=new Object[type.length];
		for(int i=0;i<objects.length;i++)
		{
			objects[i]=getValue(type[i],value[i]);
		}
		return objects;
	}
	
	/**
	 * Needs a public constructor with exactly these parameter types. A missing class, a missing
	 * constructor or a throwing constructor all end in a printed trace and null.
	 */
	public static Object creat(String name,Class<?>[] classes,Object[] initags)
	{
		try {
			Class<?> clazz=Class.forName(name);
			Constructor<?> constructor=clazz.getConstructor(classes);
			return constructor.newInstance(initags);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	

	
	
	/**
	 * Takes whichever public constructor getConstructors lists first; that order is unspecified,
	 * so the result is only predictable for classes with a single public constructor.
	 */
	public static Object creat(String name,Object[] initags)
	{
		try {
			Class<?> clazz=Class.forName(name);
			Constructor<?> constructor=clazz.getConstructors()[0];
			return constructor.newInstance(initags);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static Object creat(String name,Class<?>[] classes,String[] initags)
	{
		Object[] objects=getValues(classes, initags);
		return creat(name, classes, objects);
	}
	
	/**
	 * Chains the steps: type names become classes through getClasses, the strings become values
	 * through getValues, and the typed creat is then called.
	 */
	public static Object creat(String name,String[]  classNames,String[] initags)
	{
		Class<?>[] classes=getClasses(classNames);
		Object[] objects=getValues(classes, initags);
		return creat(name, classes, objects);
	}
	
	/**
	 * Parses a comma-separated list such as "2,0,10" into Integer arguments for a constructor like
	 * CtrlActivityTrigger(int,int,int); newInstance unboxes them.
	 */
	public static Object creatWithIntArray(String name,String paramsString)
	{
		try {
			Object[] initags=null;
			// A null argument array is what newInstance accepts for a no-argument constructor.
			if(paramsString==null||paramsString.equals(""))
			{
				initags=null;
				
			}
			else
			{
				// Parts are not trimmed, so "1, 2" fails on " 2" and the method returns null.
				String[] array=paramsString.split(",");
				initags=new Object[array.length];
				for(int i=0;i<array.length;i++)
				{
					initags[i]=Integer.parseInt(array[i]);
				}
			}
			System.out.println(name+"   "+paramsString+"   "+Arrays.toString(initags));
			Class<?> clazz=Class.forName(name);
			Constructor<?> constructor=clazz.getConstructors()[0];
			return constructor.newInstance(initags);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
}
