/*
 * Encodes values into '#'-separated response text and decodes request text into typed values.
 * build joins its arguments with '#', writing arrays and collections as nested [x|y], dates as
 * yyyy-MM-dd HH:mm:ss and null as the word null; resolver splits on '#', checks the field count
 * and converts each field, reading bracketed ones as arrays. Nothing is escaped, so values
 * containing # | [ or ] do not decode as sent.
 */
package com.sg.zalteZo.request;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class StringUtil {

	private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static String NULL = "null";

	public static String build(Object... objects) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < objects.length; i++) {
			if (i > 0) {
				result.append("#");
			}
			// Example: build(new String[]{"a","b"}, 3, null) gives "[a|b]#3#null".
			linkObject(result, objects[i]);
		}
		return result.toString();
	}

	private static void linkObject(StringBuffer msg, Object object) {
		if (object == null) {
			msg.append(NULL);
		} else {
			Class<?> clazz;
			// Collections are turned into arrays so they print the same way, e.g. a list of 1 and
			// 2 as "[1|2]".
			if (Collection.class.isInstance(object)) {
				Collection<?> collection = (Collection<?>) object;
				object = collection.toArray();
			}
			clazz = object.getClass();
			if (clazz.isArray()) {
				msg.append("[");
				int length = Array.getLength(object);
				for (int i = 0; i < length; i++) {
					Object obj = Array.get(object, i);
					if (i > 0) {
						msg.append("|");
					}
					linkObject(msg, obj);
				}
				msg.append("]");
			} else if (clazz == Date.class) {
				msg.append(format.format(object));
			} else {
				msg.append(object.toString());
			}
		}
	}

	public static Object[] resolver(String msg, Class<?>... clazzs) throws Exception {
		Object[] list = new Object[clazzs.length];
		String[] strings = splitString(msg, "#");
		// Blank fields were dropped by the split, so "5##6" counts as two fields.
		if (strings.length != clazzs.length) {
			throw new Exception("resolver error: types size ????? " + msg + " --- " + Arrays.toString(clazzs));
		}
		for (int i = 0; i < strings.length; i++) {
			list[i] = resoler0(strings[i], clazzs[i]);
		}
		return list;
	}

	private static Object resoler0(String msg, Class<?> clazz) {
		Object object;
		if (msg.charAt(0) == '[') {
			// getEnd returns the index of the matching ']' (10 for "[[1|2]|[3]]"), so any text
			// after it is ignored.
			int end = getEnd(msg, '[', ']', 0);
			String string = msg.substring(1, end);
			// Splits "[1|2]|[3]" only at the top-level '|', giving "[1|2]" and "[3]", each parsed
			// recursively as the component type.
			String[] strings = splitString(string, '[', ']', '|');
			Class<?> c = clazz.getComponentType();
			object = Array.newInstance(c, strings.length);
			for (int i = 0; i < strings.length; i++) {
				Object obj = resoler0(strings[i], c);
				Array.set(object, i, obj);
			}
			return object;
		}
		object = convert(clazz, msg);
		return object;
	}

	private static int getEnd(String string, char left, char right, int startPosition) {
		int index = -1;
		int level = 0;
		int length = string.length();
		// Returns -1 if the matching bracket is absent or the start is at or past the last
		// character.
		if (startPosition < length - 1) {
			do {
				char c = string.charAt(startPosition);
				if (c == left) {
					level++;
				} else if (c == right) {
					if (level == 1) {
						index = startPosition;
						break;
					}
					level--;
				}
			} while (++startPosition < length);
		}
		return index;
	}

	private static String[] splitString(String s, char left, char right, char ch) {
		List<String> strings = new ArrayList<String>();
		int level = 0;
		int i = 0;
		int pos = 0;
		int length = s.length();
		if (length == 0) {
			return new String[0];
		}
		do {
			char c = s.charAt(i);
			if (c == left) {
				level++;
			} else if (c == right) {
				level--;
			} else if (c == ch && level == 0) {
				strings.add(s.substring(pos, i));
				pos = i + 1;
			}
			if (++i == length) {
				strings.add(s.substring(pos, i));
			}
		} while (i < length);
		return strings.toArray(new String[strings.size()]);
	}

	public static byte toByte(String string) {
		return Byte.parseByte(string);
	}

	public static short toShort(String string) {
		return Short.parseShort(string);
	}

	public static long toLong(String string) {
		return Long.parseLong(string);
	}

	public static int toInt(String string) {
		return Integer.parseInt(string);
	}

	public static Object toDate(String string) {
		Object result = string;
		// On a parse failure the stack trace is printed and the unparsed string is returned
		// instead of a Date.
		try {
			result = format.parseObject(string);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static float toFloat(String string) {
		return Float.parseFloat(string);
	}

	public static boolean toBoolean(String string) {
		return Boolean.parseBoolean(string);
	}

	private static Object convert(Class<?> clazz, String msg) {
		Object object = msg;
		// The word null, in any field, decodes to null whatever the class.
		if (NULL.equals(msg)) {
			msg = null;
			object = null;
		} else if (int.class == clazz) {
			object = Integer.parseInt(msg);
		} else if (byte.class == clazz) {
			object = Byte.parseByte(msg);
		} else if (short.class == clazz) {
			object = Short.parseShort(msg);
		} else if (long.class == clazz) {
			object = Long.parseLong(msg);
		} else if (String.class != clazz) {
			if (Date.class == clazz) {
				object = toDate(msg);
			} else if (float.class == clazz) {
				object = Float.parseFloat(msg);
			} else if (boolean.class == clazz) {
				object = Boolean.parseBoolean(msg);
			}
		}
		return object;
	}

	/**
	 * 字符串解析 使用 key 进行分割
	 * @param src 要分割的字符串
	 * @param key 要分割的关键字
	 * @return 分割后的字符串数组
	 */
	private static String[] splitString(String src, String key) {
		// 用与存放分解后的字符串
		Vector<String> buff = new Vector<String>();
		// 关键字开始查找的位置
		int w = 0;
		// 循环结束标记
		boolean end = false;
		while (!end) {
			// 在当前查找位置寻找关键字
			int pos = src.indexOf(key, w);
			if (pos == -1) {
				// 如果没有找到,则认为后面已经没有更多关键字
				// 将结束位置定位到原串长度
				pos = src.length();
				end = true;
			}
			// 处理\r
			int endIndex = pos;
			// A '\r' just before the separator is cut off, so "12\r#3" gives "12" and "3".
			if (pos > 0 && src.charAt(pos - 1) == '\r') {
				endIndex = pos - 1;
			}
			// 形成子字符串
			String s = src.substring(w, endIndex).trim();
			// 下面开始处理子字符串
			if (!s.equalsIgnoreCase("")) {
				buff.addElement(s);
			}
			// 移动到关键字后面继续查找
			w = pos + key.length();
		}
		String[] cs = new String[buff.size()];
		buff.copyInto(cs);
		return cs;
	}
}
