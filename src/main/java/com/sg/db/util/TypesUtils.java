package com.sg.db.util;

import java.lang.reflect.Field;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text and JDBC conversions for entity fields. The entities' "$"-separated text is parsed here, on
 * the server and (through TypeConvertUtil) on the client.
 */
public final class TypesUtils {

	/** 日期格式 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** A null field is written as the text "null". */
	private static final String NULL = "null";

	private TypesUtils() {
	}

	/**
	 * Bad text throws NumberFormatException.
	 */
	public static int toInt(String value) {
		return Integer.parseInt(value);
	}

	public static short toShort(String value) {
		return Short.parseShort(value);
	}

	public static byte toByte(String value) {
		return Byte.parseByte(value);
	}

	public static long toLong(String value) {
		return Long.parseLong(value);
	}

	/**
	 * "null" gives null. Text not in the yyyy-MM-dd HH:mm:ss form throws
	 * IllegalArgumentException.
	 */
	public static Date toDate(String value) {
		// Checked before parsing because "null" is how a null date is written, and parse would
		// reject it.
		if (NULL.equals(value)) {
			return null;
		}
		try {
			// A new SimpleDateFormat per call, since that class is not thread-safe and these
			// helpers are static.
			return new SimpleDateFormat(DATE_FORMAT).parse(value);
		} catch (ParseException e) {
			throw new IllegalArgumentException("bad date: " + value, e);
		}
	}

	public static String toDateString(Date date) {
		return new SimpleDateFormat(DATE_FORMAT).format(date);
	}

	/**
	 * SQL literal of a value: null gives NULL, numbers stay as they are, dates and text are quoted,
	 * with quotes and backslashes in text escaped.
	 */
	public static String javaToJdbcString(Object value) {
		if (value == null) {
			return "NULL";
		}
		if (value instanceof Number) {
			// Numbers go unquoted; their toString form, e.g. 7 or 2.5, is already a valid literal.
			return value.toString();
		}
		String text = value instanceof Date ? toDateString((Date) value) : value.toString();
		// Backslashes are doubled first, or the backslashes added for quotes would be doubled
		// again. E.g. it's becomes 'it\'s'.
		return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	/**
	 * Name of a java.sql.Types constant ("INTEGER", "tinyint", "VARCHAR"...) to its code. An unknown
	 * or missing name throws IllegalArgumentException.
	 */
	public static int getJdbcCode(String jdbcType) {
		try {
			// Upper-cased so "tinyint" finds TINYINT; a null name fails here too and is rethrown
			// like an unknown one.
			Field field = Types.class.getField(jdbcType.trim().toUpperCase());
			// The argument is null because the field is a static constant.
			return field.getInt(null);
		} catch (Exception e) {
			throw new IllegalArgumentException("unknown jdbcType: " + jdbcType, e);
		}
	}

	/**
	 * JDBC type of a Java class; classes without a match give Types.OTHER.
	 */
	public static int javeTypeToJdbcType(Class<?> clazz) {
		if (clazz == int.class || clazz == Integer.class) {
			return Types.INTEGER;
		} else if (clazz == short.class || clazz == Short.class) {
			return Types.SMALLINT;
		} else if (clazz == byte.class || clazz == Byte.class) {
			return Types.TINYINT;
		} else if (clazz == long.class || clazz == Long.class) {
			return Types.BIGINT;
		} else if (clazz == float.class || clazz == Float.class) {
			return Types.FLOAT;
		} else if (clazz == double.class || clazz == Double.class) {
			return Types.DOUBLE;
		} else if (clazz == boolean.class || clazz == Boolean.class) {
			return Types.BOOLEAN;
		} else if (clazz == String.class) {
			return Types.VARCHAR;
		} else if (Date.class.isAssignableFrom(clazz)) {
			return Types.TIMESTAMP;
		}
		return Types.OTHER;
	}
}
