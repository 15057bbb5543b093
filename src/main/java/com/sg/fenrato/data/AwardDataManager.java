/*
 * Maps award strings to data objects and handlers. registDalvoVia stores each data class's
 * String[] constructor, keyed by simple name, and its handler, keyed by class. createAwardDatas
 * builds objects from strings, and awardsHandle builds each object and passes it to the handler
 * for its class. Registration must happen first: unknown names give null, which awardsHandle skips
 * and createAwardDatas lists as null.
 */
package com.sg.fenrato.data;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AwardDataManager
{

	private static Map<String,Constructor<? extends AwardData>> constructorMap = new HashMap<String,Constructor<? extends AwardData>>();
	private static Map<Class<? extends AwardData>, DalvoVia> handlerMap = new HashMap<Class<? extends AwardData>, DalvoVia>();
	
	private AwardDataManager()
	{
		
	}
	
	public static void registDalvoVia(Class<? extends AwardData> cls, DalvoVia handler)
	{
		try
		{
			// If the class has no public String[] constructor, only the exception is printed; its
			// handler is still registered, but strings that name the class never parse.
			Constructor<? extends AwardData> constructor = cls.getConstructor(String[].class);
			constructorMap.put(cls.getSimpleName(), constructor);
			
			System.out.println("registAwardData : " + cls.getSimpleName() + " : " + cls);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		handlerMap.put(cls, handler);
		System.out.println("registDalvoVia : " + cls + " : " + handler.getClass());
	}
	
	// The string has the form "ClassSimpleName@field1@field2..."
	private static AwardData createAwardData(String str) 
	{
		AwardData awardData = null;
		
		if(str == null)
		{
			return awardData;
		}
		
		// For example, "Diamond@50" splits into ["Diamond", "50"], and the whole array goes to the
		// constructor, which reads from index 1.
		String[] strArr = str.split("[@]");
		Constructor<? extends AwardData> constructor = constructorMap.get(strArr[0]);
		if(constructor == null)
		{
			return awardData;
		}
		
		try
		{
			// Wrapping the array in Object[] passes it as the single String[] argument instead of
			// spreading it as separate arguments.
			awardData = constructor.newInstance(new Object[]{strArr});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return awardData;
	}
	
	public static List<AwardData> createAwardDatas(String ... strings)
	{
		List<AwardData> list = null;
		if(strings == null || strings.length == 0)
		{
			return list;
		}
		
		list = new ArrayList<AwardData>();
		
		for(String str:strings)
		{
			// A string that fails to parse adds a null entry, so the list keeps one slot for each
			// input.
			list.add(createAwardData(str));
		}
		
		return list;
	}
	
	private static void awardHandle(String award)
	{
		AwardData data = createAwardData(award);
		if (data == null)
		{
			return;
		}
				
		Class<? extends AwardData> cls = data.getClass();
		DalvoVia handler = handlerMap.get(cls);
		
		if(handler == null)
		{
			return;
		}
		
		handler.<AwardData>awardHandle(data);
	}
	
	public static void awardsHandle(String ... awards)
	{
		for(String award:awards)
		{
			awardHandle(award);
		}
	}
}
