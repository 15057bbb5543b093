package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-memory copy of a result set without keys: rows are kept in read order, and columns are found
 * by label. The unkeyed twin of PKVirtualTable.
 */
public class VirtualTable extends EntityHandle {

	Map<String, Integer> columnIndices = new ConcurrentHashMap<String, Integer>();
	List<RowData> rowDatas = new CopyOnWriteArrayList<RowData>();

	private VirtualTable() {
		super.reset();
	}

	/**
	 * Returns null when rs is null or reading the rows fails.
	 */
	public static VirtualTable create(ResultSet rs) {
		VirtualTable table = null;
		if (rs != null) {
			table = new VirtualTable();
			boolean success = table.put(rs);
			if (!success) {
				table = null;
			}
		}
		return table;
	}

	/**
	 * Reads every remaining row of rs after the rows already held. Returns false when rs is null or
	 * on any error; rows read before the error stay in the table.
	 */
	public boolean put(ResultSet rs) {
		if (rs != null) {
			try {
				ResultSetMetaData rsmd = rs.getMetaData();
				int columnCount = rsmd.getColumnCount();
				for (int i = 1; i <= columnCount; i++) {
					columnIndices.put(rsmd.getColumnLabel(i), i);
				}
				while (rs.next()) {
					Object[] data = new Object[columnCount];
					for (int i = 0; i < data.length; i++) {
						data[i] = rs.getObject(i + 1);
					}
					rowDatas.add(new RowData(data));
				}
				return true;
			} catch (Exception e) {
				SLog.error(e);
			}
		}
		return false;
	}

	public int size() {
		return rowDatas.size();
	}

	public RowData getRowData(int row) {
		return rowDatas.get(row);
	}

	public Object getValue(int row, String column) {
		return rowDatas.get(row).getValue(columnIndices.get(column));
	}

	public void setValue(int row, String column, Object value) {
		rowDatas.get(row).setValue(columnIndices.get(column), value);
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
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
