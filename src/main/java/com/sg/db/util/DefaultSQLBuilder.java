/*
 * Turns an entity's current field values into literal DELETE, INSERT or UPDATE statements for its
 * mapped table. Each method looks up the EntityMapper for the entity's class, reads column values
 * through the mapper's getters, renders them with TypesUtils.javaToJdbcString and logs the
 * finished statement. DELETE and UPDATE end with a WHERE block over the primary-key columns, which
 * SQLUtil builds.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.util.List;
import java.util.Map;

public class DefaultSQLBuilder implements SQLBuilder {

	private static final long serialVersionUID = 6005216617706196167L;

	/**
	 * Holds no per-call state, so this one instance is the builder every EntityHandle starts with.
	 */
	public static final SQLBuilder defaultSqlBuilder = new DefaultSQLBuilder();

	@Override
	public String toDeleteSql(EntityHandle handle) {
		// 删除操作
		StringBuffer sql = new StringBuffer();

		EntityMapper mapper = MapperManager.getMapper(handle.getClass());

		sql.append("DELETE FROM ");
		sql.append('`');
		sql.append(mapper.getTableName());
		sql.append('`');

		List<String> primaryKeys = mapper.getPrimaryKeys();

		// Key values are read in getPrimaryKeys order, so params[i] lines up with the i-th key
		// name passed to appendWhereBlock.
		Object[] params = new Object[primaryKeys.size()];

		for (int i = 0; i < primaryKeys.size(); i++) {
			params[i] = mapper.getProperty(primaryKeys.get(i), handle);
		}

		SQLUtil.appendWhereBlock(sql, mapper.getPrimaryKeys(), params);

		SLog.debug(sql.toString());

		return sql.toString();
	}

	@Override
	public String toInsertSql(EntityHandle handle) {

		// 插入操作
		StringBuffer sql = new StringBuffer();

		EntityMapper mapper = MapperManager.getMapper(handle.getClass());

		Map<String, EntityMapper.Column> colums = mapper.getColums();

		sql.append("INSERT INTO ");
		sql.append('`');
		sql.append(mapper.getTableName());
		sql.append("` SET ");

		int size = 0;
		// Columns come from a HashMap key set, so their order in the statement is not the order of
		// the mapping file.
		for (String columName : colums.keySet()) {

			Object value = mapper.getProperty(columName, handle);
			// Null fields are left out entirely and the auto-increment column is always skipped,
			// so the database fills both.
			if (value == null) {
				continue;
			}

			if (mapper.isIncrement(columName)) {
				continue;
			}

			// size counts assignments already written, so a comma goes only between them, e.g.
			// `name`=...,`level`=....
			if (size > 0) {
				sql.append(",");
			}

			sql.append('`');
			sql.append(columName);
			sql.append("`=");

			sql.append(TypesUtils.javaToJdbcString(value));

			size++;
		}

		SLog.debug(sql.toString());

		return sql.toString();
	}

	@Override
	public String toUpdateSql(EntityHandle handle) {

		// 更新操作
		StringBuffer sql = new StringBuffer();

		EntityMapper mapper = MapperManager.getMapper(handle.getClass());

		Map<String, EntityMapper.Column> colums = mapper.getColums();

		sql.append("UPDATE ");
		sql.append('`');
		sql.append(mapper.getTableName());
		sql.append("` SET ");

		List<String> primaryKeys = mapper.getPrimaryKeys();

		int size = 0;
		for (String columName : colums.keySet()) {

			Object value = mapper.getProperty(columName, handle);
			if (value == null) {
				continue;
			}

			// Key columns are never assigned and only appear in the WHERE block; if every other
			// column is null, nothing follows SET.
			if (primaryKeys.contains(columName)) {
				continue;
			}

			if (size > 0) {
				sql.append(",");
			}

			sql.append('`');
			sql.append(columName);
			sql.append("`=");

			sql.append(TypesUtils.javaToJdbcString(value));

			size++;
		}

		Object[] params = new Object[primaryKeys.size()];

		for (int i = 0; i < primaryKeys.size(); i++) {
			params[i] = mapper.getProperty(primaryKeys.get(i), handle);
		}

		SQLUtil.appendWhereBlock(sql, mapper.getPrimaryKeys(), params);

		SLog.debug(sql.toString());

		return sql.toString();
	}

}
