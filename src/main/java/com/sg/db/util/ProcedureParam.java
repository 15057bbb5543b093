/*
 * Carries one stored-procedure argument: its direction, the Java class used to choose its JDBC
 * type, and the value bound when the direction is in or inOut.
 */
package com.sg.db.util;

import java.io.Serializable;

public class ProcedureParam implements Serializable {

	private static final long serialVersionUID = -1458108148479651236L;

	public static enum ParamType {
		in, out, inOut
	}

	private ParamType type;
	private Object value;
	private Class paramClassType;

	public ProcedureParam(ParamType type, Class paramClassType, Object value) {
		this.type = type;
		this.value = value;
		this.paramClassType = paramClassType;
	}

	public ParamType getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}

	public Class getParamClassType() {
		return paramClassType;
	}

}
