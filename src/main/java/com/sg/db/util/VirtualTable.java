package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-memory copy of a result set without keys: rows are kept in read order, with the column
 * labels. The unkeyed twin of PKVirtualTable.
 */
public class VirtualTable extends EntityHandle {

	Map<String, Integer> columnIndices = new ConcurrentHashMap<String, Integer>();
	List<RowData> rowDatas = new CopyOnWriteArrayList<RowData>();

	private VirtualTable() {
		super.reset();
	}

	/**
	 * Returns null when reading the rows fails.
	 */
	public static VirtualTable create(ResultSet rs) {
		VirtualTable table = new VirtualTable();
		return table.put(rs) ? table : null;
	}

	/**
	 * Reads every remaining row of rs. Returns false on any error.
	 */
	private boolean put(ResultSet rs) {
		try {
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();
			for (int i = 1; i <= columnCount; i++) {
				// Labels follow AS aliases; a repeated label keeps the index of its last column.
				columnIndices.put(rsmd.getColumnLabel(i), i);
			}
			while (rs.next()) {
				Object[] data = new Object[columnCount];
				for (int i = 0; i < data.length; i++) {
					// JDBC columns are 1-based, array slots 0-based.
					data[i] = rs.getObject(i + 1);
				}
				rowDatas.add(new RowData(data));
			}
			return true;
		} catch (Exception e) {
			// Rows read before the error are lost, since create then returns null.
			SLog.error(e);
		}
		return false;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Columns print in the map's key order, which ConcurrentHashMap does not tie to the select
		// order.
		for (String colunmName : columnIndices.keySet()) {
			buffer.append(colunmName + "\t\t");
		}
		buffer.append("\r\n");
		for (RowData rowData : rowDatas) {
			for (String colunmName : columnIndices.keySet()) {
				buffer.append(rowData.getValue(columnIndices.get(colunmName)) + "\t\t");
			}
			buffer.append("\r\n");
		}
		return buffer.toString();
	}
}
