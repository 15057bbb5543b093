package com.sg.db.util;

import java.util.List;

/**
 * Builds the WHERE blocks and SELECT statements of the entity layer (MySQL dialect). Values are
 * written as literals by TypesUtils.javaToJdbcString, since the callers run finished SQL text.
 */
public final class SQLUtil {

	private SQLUtil() {
	}

	/**
	 * Appends " WHERE `c1`=v1 AND `c2`=v2..." for the first values.length columns. Nothing is
	 * appended when there are no values.
	 */
	public static void appendWhereBlock(StringBuffer sql, List<String> columns, Object[] values) {
		if (values == null || values.length == 0) {
			return;
		}
		sql.append(" WHERE ");
		// Only values.length columns are read, so a shorter params list matches a leading prefix
		// of the keys; columns must hold at least that many names.
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sql.append(" AND ");
			}
			// Backticks quote the name as a MySQL identifier, so reserved words work as column
			// names.
			sql.append('`');
			sql.append(columns.get(i));
			sql.append("`=");
			sql.append(TypesUtils.javaToJdbcString(values[i]));
		}
	}

	/**
	 * SELECT of the entity's table where the leading primary keys equal params, e.g. params (7) on
	 * keys userId,incrementId selects all rows of user 7. A range adds " LIMIT begin,len".
	 */
	public static String toSelectSql(SQLBuilder.RowRange range, Class<? extends EntityHandle> entityClass, Object... params) {
		EntityMapper mapper = MapperManager.getMapper(entityClass);
		StringBuffer sql = selectFrom(mapper);
		appendWhereBlock(sql, mapper.getPrimaryKeys(), params);
		appendRange(sql, range);
		return sql.toString();
	}

	/**
	 * SELECT of the entity's table with the given WHERE condition (none when null or empty).
	 */
	public static String toSelectSql(Class<? extends EntityHandle> entityClass, SQLBuilder.RowRange range, String where) {
		StringBuffer sql = selectFrom(MapperManager.getMapper(entityClass));
		if (where != null && where.trim().length() > 0) {
			sql.append(" WHERE ");
			sql.append(where);
		}
		appendRange(sql, range);
		return sql.toString();
	}

	/**
	 * Starts every SELECT; callers add WHERE before LIMIT, the order MySQL requires.
	 */
	private static StringBuffer selectFrom(EntityMapper mapper) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT * FROM `");
		sql.append(mapper.getTableName());
		sql.append('`');
		return sql;
	}

	private static void appendRange(StringBuffer sql, SQLBuilder.RowRange range) {
		if (range != null) {
			sql.append(" LIMIT ");
			// The range is written through its toString.
			sql.append(range);
		}
	}
}
