/*
 * Resolves text names to public fields registered by reflection, then reads or writes them. A name
 * may be a dotted path, and each segment may carry one "[n]" index. Each segment is looked up in
 * the same map and read from the object produced by the segment before it; the first segment is
 * read with a null instance, so it must be a static field.
 */
package com.sg.cyvidex.core.script;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * variable changer by string
 * 
 */
public final class GVariable {
	
	/**
	 * Maps a script name to its Field. Registering a key again replaces the earlier entry.
	 */
	private static Map<String, Field> variables = new HashMap<String, Field>();

	static {
		// Registers the Boolean constants so that "true" and "false" inside boolean expressions
		// resolve through parseBool.
		registVariable("true",Boolean.class,"TRUE");
		registVariable("false",Boolean.class,"FALSE");
		registVariable("TRUE",Boolean.class,"TRUE");
		registVariable("FALSE",Boolean.class,"FALSE");

	}

	/**
	 * getField finds public fields only. On failure the stack trace is printed and the key is not
	 * added.
	 */
	public static void registVariable(String key, Class className,String fieldName) {
		try {
			variables.put(key, className.getField(fieldName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Object getVariable(String name) {
		return getVariable(name, null);
	}
	
	/**
	 * For "a.b[2]": "a" is read statically, then element 2 of field "b" is read from that object.
	 */
	private static Object getVariable(String name, Object obj) {
		Object result;
		int pos = name.indexOf(".");
		if (pos == -1) {
			if (name.contains("[")) {
				String arrayName = name.substring(0, name.indexOf("["));
				int index = Integer.parseInt(name.substring(name.indexOf("[") + 1, name.indexOf("]")));
				result = getArrayValue(arrayName, index, obj);
			} else {
				result = getValue(name, obj);
			}
		} else {
			Object object = getVariable(name.substring(0, pos), obj);
			result = getVariable(name.substring(pos + 1), object);
		}
		return result;
	}
	
	/**
	 * An unregistered name, or any failure of the read, returns the name string itself instead of
	 * throwing.
	 */
	private static Object getValue(String s, Object obj) {
		Object value = s;
		try {
			value = variables.get(s).get(obj);
		} catch (Exception e) {
		}
		return value;
	}
	
	/**
	 * Returns null when the value is not an array or the index is out of range.
	 */
	private static Object getArrayValue(String name, int index, Object obj) {
		Object value;
		try {
			value = Array.get(getValue(name, obj), index);
		} catch (Exception e) {
			e.printStackTrace();
			value = null;
		}
		return value;
	}
	
	public static void setVariable(String name, Object value) {
		setVariable(name, null, value);
	}
	
	/**
	 * Every segment but the last is read with getVariable; only the final field or element is
	 * written.
	 */
	private static void setVariable(String name, Object obj, Object value) {
		int pos = name.indexOf(".");
		if (pos == -1) {
			if (name.contains("[")) {
				String arrayName = name.substring(0, name.indexOf("["));
				int index = Integer.parseInt(name.substring(name.indexOf("[") + 1, name.indexOf("]")));
				setArrayValue(arrayName, index, obj, value);
			} else {
				setValue(name, obj, value);
			}
		} else {
			Object object = getVariable(name.substring(0, pos), obj);
			setVariable(name.substring(pos + 1), object, value);
		}
	}
	
	/**
	 * A failure to write is printed, not thrown, so the caller cannot tell that the value was left
	 * unchanged.
	 */
	private static void setValue(String name, Object obj, Object value) {
		try {
			variables.get(name).set(obj, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void setArrayValue(String name, int index, Object obj, Object value) {
		try {
			Array.set(getValue(name, obj), index, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
