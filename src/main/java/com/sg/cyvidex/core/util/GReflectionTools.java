/*
 * Keeps a static registry of objects by name and wraps libGDX ClassReflection so that fields,
 * methods and constructors can be listed, read, set or invoked from plain strings. The registry
 * map is shared by every caller, and the first object registered under a name is the one kept.
 * Field helpers open access for a single get or set and then put the previous access flag back.
 * Every reflective helper catches ReflectionException, prints it and returns null, so a null
 * result can mean either a failure or a real null value.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * 通过名称注册对象，也可以通过反射来获取注册对象字段或方法信息
 */
public final class GReflectionTools
	{
		/**
		 * Class-wide state: entries last as long as the class is loaded, and no method here
		 * removes them.
		 */
		private static ObjectMap<String,Object> objectTable=new ObjectMap<String,Object>();
		public static ObjectMap.Keys<String> getRegisterInstanceNames()
			{
				return objectTable.keys();
			}
		public static void registerInstanceObject(String registerName,Object instanceObject)
			{
				// A second registration under an existing name is silently ignored, so the first
				// object stays.
				if(!objectTable.containsKey(registerName))
					{
						objectTable.put(registerName,instanceObject);
					}
			}
		public static <T> T getInstanceObject(String registerName)
			{
				// The cast is unchecked: a stored object of another type fails with
				// ClassCastException where the caller assigns the result, and an unknown name
				// yields null.
				return (T)objectTable.get(registerName);
			}
		public static String[] getInstanceFieldNames(Object obj)
			{
				// Only fields declared on the runtime class itself are listed, not inherited ones;
				// each entry reads like "score : int".
				Field[] fields=ClassReflection.getDeclaredFields(obj.getClass());
				String[] names=new String[fields.length];
				for(int i=0;i<fields.length;i++)
					{
						names[i]=fields[i].getName()+" : "+fields[i].getType().getSimpleName();
					}
				return names;
			}
		public static String[] getInstanceMethodNames(Object obj)
			{
				Method[] methods=ClassReflection.getMethods(obj.getClass());
				String[] names=new String[methods.length];
				// One buffer is reused for every method and cleared with setLength(0) after each
				// entry; for example, a public method int add(int, int) becomes "int add (int ,
				// int) ".
				StringBuffer buff=new StringBuffer();
				for(int i=0;i<methods.length;i++)
					{
						Class[] types=methods[i].getParameterTypes();
						buff.append(methods[i].getReturnType().getSimpleName()+" ");
						buff.append(methods[i].getName()+" (");
						for(int j=0;j<types.length;j++)
							{
								buff.append(types[j].getSimpleName());
								if(j<types.length-1)
									{
										buff.append(" , ");
									}
							}
						buff.append(") ");
						names[i]=buff.toString();
						buff.setLength(0);
					}
				return names;
			}
		public static <T> void setField(Object obj,String fieldName,T value)
			{
				try
					{
						// getDeclaredField looks only at the runtime class, so an inherited field
						// name raises ReflectionException, which is printed and leaves the object
						// unchanged.
						Field field=ClassReflection.getDeclaredField(obj.getClass(),fieldName);
						boolean accessFlag=field.isAccessible();
						field.setAccessible(true);
						field.set(obj,value);
						field.setAccessible(accessFlag);
					}
				catch(ReflectionException e)
					{
						e.printStackTrace();
					}
			}
		public static <T> T getField(Object obj,String fieldName)
			{
				T returnValue=null;
				try
					{
						Field field=ClassReflection.getDeclaredField(obj.getClass(),fieldName);
						boolean accessFlag=field.isAccessible();
						field.setAccessible(true);
						returnValue=(T)field.get(obj);
						field.setAccessible(accessFlag);
					}
				catch(ReflectionException e)
					{
						e.printStackTrace();
					}
				return returnValue;
			}
		public static <T> T invokeMethod(Object obj,String methodName,Object... parameters)

			{
				T returnValue=null;
				try
					{
						// Arguments come as alternating type and value pairs: invokeMethod(obj,
						// "add", int.class, 2, int.class, 3) gives types [int, int] and values [2,
						// 3], while an odd count throws here and is caught below, returning null.
						if(parameters.length%2!=0)
							{
								throw new ReflectionException("invalid parameters : [ parameterClassType1,parameterValue1,parameterClassType2,parameterValue2,... ]");
							}
						Class[] parameterTypes=null;
						Object[] parameterValues=null;
						if(parameters!=null)
							{
								int len=parameters.length/2;
								parameterTypes=new Class[len];
								parameterValues=new Object[len];
								for(int i=0;i<len;i++)
									{
										parameterTypes[i]=(Class)parameters[i*2];
										parameterValues[i]=parameters[i*2+1];
									}
							}
						// The method is matched by its name and the exact parameter types
						// collected above.
						Method method=ClassReflection.getMethod(obj.getClass(),methodName,parameterTypes);
						returnValue=(T)method.invoke(obj,parameterValues);
					}
				catch(ReflectionException e)
					{
						e.printStackTrace();
					}
				return returnValue;
			}
		public static <T> T newInstance(String className,Object... parameters)
			{
				T returnValue=null;
				try
					{
						Class c=ClassReflection.forName(className);
						returnValue=(T)ClassReflection.getConstructor(c).newInstance(parameters);
					}
				catch(ReflectionException e)
					{
						e.printStackTrace();
					}
				return returnValue;
			}
		public static class GMethod
			{
				Object instance;
				Method method;
				/**
				 * Resolves the method once so that invoke can call it repeatedly without another
				 * lookup; instances are made only through getMethod.
				 */
				private GMethod(Object instance,String methodName,Class... parameterTypes)
					{
						try
							{
								this.instance=instance;
								this.method=ClassReflection.getMethod(instance.getClass(),methodName,parameterTypes);
							}
						catch(ReflectionException e)
							{
								e.printStackTrace();
							}
					}
				public static GMethod getMethod(Object instance,String methodName,Class... parameterTypes)
					{
						return new GMethod(instance,methodName,parameterTypes);
					}
				/**
				 * parameterValues must fit the parameter types given when this GMethod was built.
				 */
				public <T> T invoke(Object... parameterValues)
					{
						T returnValue=null;
						try
							{
								returnValue=(T)method.invoke(instance,parameterValues);
							}
						catch(ReflectionException e)
							{
								e.printStackTrace();
							}
						return returnValue;
					}
			}
		public static class GField
			{
				Object instance;
				Field field;
				/**
				 * Like GMethod, binds one instance to one field declared on its runtime class,
				 * found once through getField.
				 */
				private GField(Object instance,String fieldName)
					{
						try
							{
								this.instance=instance;
								this.field=ClassReflection.getDeclaredField(instance.getClass(),fieldName);
							}
						catch(ReflectionException e)
							{
								e.printStackTrace();
							}
					}
				public static GField getField(Object instance,String fieldName)
					{
						return new GField(instance,fieldName);
					}
				public <T> void setValue(T value)
					{
						try
							{
								boolean accessFlag=field.isAccessible();
								field.setAccessible(true);
								field.set(instance,value);
								field.setAccessible(accessFlag);
							}
						catch(ReflectionException e)
							{
								e.printStackTrace();
							}
					}
				public <T> T getValue()
					{
						T returnValue=null;
						try
							{
								boolean accessFlag=field.isAccessible();
								field.setAccessible(true);
								returnValue=(T)field.get(instance);
								field.setAccessible(accessFlag);
							}
						catch(ReflectionException e)
							{
								e.printStackTrace();
							}
						return returnValue;
					}
			}
	}
