package com.sg.garrobex.entity;

import com.sg.db.util.TypesUtils;

import java.util.Date;

/**
 * Client names of the entity text parsers; each call is handed on to TypesUtils.
 */
public class TypeConvertUtil {

	/**
	 * Nothing is checked here; callers get whatever TypesUtils does with null, empty or malformed
	 * text.
	 */
	public static int toInt(String data) {
		return TypesUtils.toInt(data);
	}

	public static short toShort(String data) {
		return TypesUtils.toShort(data);
	}

	public static byte toByte(String data) {
		return TypesUtils.toByte(data);
	}

	public static long toLong(String data) {
		return TypesUtils.toLong(data);
	}

	public static Date toDate(String data) {
		return TypesUtils.toDate(data);
	}
}
