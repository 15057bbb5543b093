/*
 * Loads every row of a JDBC result set into memory, keyed by the values of chosen key columns
 * joined with "$", and lets callers read or change cells by key and column label. put fills two
 * shared maps: one from column label to 1-based position, and one from row key to a RowData
 * holding that row's values in column order. getValue and setValue go through both maps. The
 * create factories build a table and run put once, returning null when the result set or key
 * columns are null or the load fails.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PKVirtualTable extends EntityHandle {

	/**
	 * Shared by every row: each label maps to its 1-based position, which is the form
	 * RowData.getValue expects.
	 */
	Map<String, Integer> columnIndices = new ConcurrentHashMap<String, Integer>();
	/**
	 * Keys are the joined strings built by getKey, so lookups must pass that same string; a later
	 * row with the same key replaces the earlier one.
	 */
	Map<Object, RowData> rowDatas = new ConcurrentHashMap<Object, RowData>();

	String[] keyColumns;

	String tableName;

	private PKVirtualTable() {
		super.reset();
	}

	/**
	 * The key column names are copied into a String[], so a non-String element makes the copy
	 * throw ArrayStoreException.
	 */
	public static PKVirtualTable create(ResultSet rs, Object... keyColumns) {
		return create(rs, null, keyColumns == null ? null : Arrays.copyOf(keyColumns, keyColumns.length, String[].class));
	}

	/**
	 * Example: key columns id and type on a row with id 7 and type A give "7$A". A null value
	 * appends "null", and a column that cannot be read is logged and left out of the key.
	 */
	private static String getKey(ResultSet rs, String... keyColumns) {
		if (keyColumns != null && rs != null) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < keyColumns.length; i++) {
				if (i > 0) {
					buffer.append("$");
				}
				try {
					buffer.append(rs.getObject(keyColumns[i]));
				} catch (SQLException e) {
					SLog.error(e);
				}
			}
			return buffer.toString();
		}
		return null;
	}

	private String toKey() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < keyColumns.length; i++) {
			if (i > 0) {
				buffer.append("$");
			}
			buffer.append(keyColumns[i]);
		}
		return buffer.toString();
	}

	public static PKVirtualTable create(ResultSet rs, String tableName, String... keyColumns) {
		PKVirtualTable map = null;
		if (rs != null && keyColumns != null) {
			map = new PKVirtualTable();
			map.tableName = tableName;
			boolean success = map.put(rs, keyColumns);
			if (!success) {
				map = null;
			}
		}
		return map;
	}

	/**
	 * Columns are read by label on each row. Any exception stops the load, is logged and yields
	 * false, while the rows already read stay in the table.
	 */
	public boolean put(ResultSet rs, String... keyColumns) {
		boolean z = false;
		if (rs != null && keyColumns != null) {
			this.keyColumns = keyColumns;
			try {
				ResultSetMetaData rsmd = rs.getMetaData();
				int columnCount = rsmd.getColumnCount();
				while (rs.next()) {
					Object[] data = new Object[columnCount];
					for (int i = 0; i < data.length; i++) {
						String columnName = rsmd.getColumnLabel(i + 1);
						columnIndices.put(columnName, i + 1);
						Object value = rs.getObject(columnName);
						data[i] = value;
					}
					String key = getKey(rs, keyColumns);
					rowDatas.put(key, new RowData(data));
				}
				return true;
			} catch (Exception e) {
				SLog.error(e);
			}
		}
		return z;
	}

	public boolean isEnpty() {
		return rowDatas.isEmpty();
	}
	
	public int size() {
		return rowDatas.size();
	}

	public RowData getRowData(Object key) {
		return rowDatas.get(key);
	}

	/**
	 * Both the key and the column must exist: a missing row or an unknown label leads to a
	 * NullPointerException.
	 */
	public Object getValue(Object key, String column) {
		return rowDatas.get(key).getValue(columnIndices.get(column));
	}

	public void setValue(Object key, String column, Object value) {
		rowDatas.get(key).setValue(columnIndices.get(column), value);
	}

	/**
	 * Rows and columns appear in the maps' iteration order, not the order of the result set. toKey
	 * needs put to have run first, so that keyColumns is set.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Tabel : " + tableName);
		buffer.append("\r\n");
		Set<String> keys = columnIndices.keySet();
		Collection<RowData> values = rowDatas.values();
		Set<Object> dataKey = rowDatas.keySet();
		buffer.append(toKey() + "\t\t");
		for (String colunmName : keys) {
			buffer.append(colunmName + "\t\t");
		}
		buffer.append("\r\n");
		for (Object key : dataKey) {
			RowData rowData = rowDatas.get(key);
			buffer.append(key + "\t\t");
			for (String colunmName : keys) {
				buffer.append(rowData.getValue(columnIndices.get(colunmName)) + "\t\t");
			}
			buffer.append("\r\n");
		}
		return buffer.toString();
	}
}
