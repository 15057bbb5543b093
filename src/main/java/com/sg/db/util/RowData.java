/*
 * Holds one row's values and addresses them by 1-based column position, so column 1 is data[0],
 * matching JDBC numbering.
 */
package com.sg.db.util;

public class RowData {

	private Object[] data;

	public RowData(Object[] data) {
		this.data = data;
	}

	public Object getValue(int col) {
		return data[col - 1];
	}

	public void setValue(int col, Object value) {
		data[col - 1] = value;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (int j = 0; j < data.length; j++) {
			buffer.append(data[j] + "\t\t");
		}
		return buffer.toString();
	}
}
