/*
 * Runs SQL, stored-procedure calls and batches over one JDBC connection that every method shares,
 * turning results into entities, keyed maps or in-memory tables. Entity loading goes through the
 * EntityMapper from MapperManager, which names the columns read and the properties set; select
 * feeds selectOne, selectList and createSelectMap. Statements are opened per call and closed in
 * finally. SQLExceptions are caught, logged and turned into a null or false result, or into what
 * has been built so far. The batch methods switch auto-commit off for their work and restore the
 * earlier mode afterwards.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SQLExecutor {

	private Connection connection;

	/**
	 * Auto-commit starts on, so single statements from executeSql or select commit as they run.
	 */
	public SQLExecutor(Connection connection) {
		this.connection = connection;
		setAutoCommit(true);
	}

	public interface ResultHandle<T> {

		public T handle(ResultSet rs);

	}

	/**
	 * With no handler the SQL runs as an update, and the affected row count comes back as an
	 * Integer. With a handler the query's result set goes to handle, which must finish reading it
	 * before returning, because the statement is closed right after. On SQLException it returns
	 * null.
	 */
	public <T> T executeSql(String sql, ResultHandle resultHandle) {
		Statement statement = null;
		try {
			statement = connection.createStatement();
			if (resultHandle == null) {
				return (T) Integer.valueOf(statement.executeUpdate(sql));
			} else {
				ResultSet rs = statement.executeQuery(sql);
				return (T) resultHandle.handle(rs);
			}
		} catch (SQLException e) {
			SLog.error("[executeSql]", e);
		} finally {
			closeStatement(statement);
		}
		return null;
	}

	/**
	 * Binds each parameter by position according to its direction and returns the out and inOut
	 * values in parameter order, each read as the parameter's declared class. Null params give a
	 * null result, and params with no outputs give an empty list. On SQLException it returns null,
	 * unless the failure came while reading outputs; then it returns the values read so far.
	 */
	public List executeProcedure(String procName, ProcedureParam... params) {
		CallableStatement statement = null;
		int len = params == null ? 0 : params.length;
		String callStatemet = buildProcedureSql(procName, len);
		List outValue = null;
		try {
			statement = connection.prepareCall(callStatemet);
			List<Integer> outParamIndex = null;
			if (params != null) {
				outParamIndex = new ArrayList<>();
				for (int i = 0; i < len; i++) {
					ProcedureParam param = params[i];
					Object value = param.getValue();
					int jdbcType = TypesUtils.javeTypeToJdbcType(param.getParamClassType());
					int index = i + 1;
					switch (param.getType()) {
					case in:
						statement.setObject(index, value, jdbcType);
						break;
					case out:
						statement.registerOutParameter(index, jdbcType);
						outParamIndex.add(index);
						break;
					case inOut:
						statement.setObject(index, value, jdbcType);
						statement.registerOutParameter(index, jdbcType);
						outParamIndex.add(index);
						break;
					}
				}
			}
			statement.execute();
			if (outParamIndex != null) {
				outValue = new ArrayList<>();
				for (Integer integer : outParamIndex) {
					int index = integer.intValue();
					// index - 1 maps the 1-based JDBC position back to its entry in params.
					outValue.add(statement.getObject(index, params[index - 1].getParamClassType()));
				}
			}
			return outValue;
		} catch (SQLException e) {
			SLog.error("[executeSql]", e);
		} finally {
			closeStatement(statement);
		}
		return outValue;
	}

	/**
	 * Returns null when no row matches or the query fails.
	 */
	public <T extends EntityHandle> T selectOne(Class<T> entityClass, Object... params) {
		String sql = SQLUtil.toSelectSql(new SQLBuilder.RowRange(0, 1), entityClass, params);
		List<T> list = select(sql, entityClass);
		return list != null && !list.isEmpty() ? list.get(0) : null;
	}

	public <T extends EntityHandle> List<T> selectList(Class<T> entityClass, Object... params) {
		String sql = SQLUtil.toSelectSql(null, entityClass, params);
		return select(sql, entityClass);
	}

	public <T extends EntityHandle> Map<Object, T> selectMap(String keyColumn, Class<T> entityClass, Object... params) {
		String sql = SQLUtil.toSelectSql(null, entityClass, params);
		return createSelectMap(keyColumn, entityClass, sql);
	}

	public <T extends EntityHandle> Map<Object, T> selectMapWhere(String keyColumn, Class<T> entityClass, String where) {
		String sql = SQLUtil.toSelectSql(entityClass, null, where);
		return createSelectMap(keyColumn, entityClass, sql);
	}

	/**
	 * With no key column given, a single primary key is used; with no primary key or a composite
	 * one, entries are keyed by row number. Example: three rows of an entity with a two-column key
	 * give keys 0, 1 and 2. Rows sharing a key value leave only the last one.
	 */
	private <T extends EntityHandle> HashMap<Object, T> createSelectMap(String keyColumn, Class<T> entityClass,
			String sql) {
		List<T> list = select(sql, entityClass);
		if (list == null) {
			return null;
		}
		EntityMapper mapper = MapperManager.getMapper(entityClass);
		HashMap<Object, T> map = new HashMap<Object, T>();
		int rowNumber = 0;
		boolean useNumber = false;
		if (keyColumn == null) {
			List<String> primaryKeys = mapper.getPrimaryKeys();
			if (primaryKeys != null && !primaryKeys.isEmpty() && primaryKeys.size() == 1) {
				keyColumn = primaryKeys.get(0);
			} else {
				useNumber = true;
			}
		}

		for (T entity : list) {
			Object o = rowNumber;
			if (!useNumber) {
				o = mapper.getProperty(keyColumn, entity);
			}
			map.put(o, entity);
			rowNumber++;
		}
		return map;
	}

	/**
	 * Every mapped column must be present in the result set by name. Entities are built with
	 * newInstance, so the class needs an accessible no-argument constructor; reset runs after the
	 * properties are filled.
	 */
	private <T extends EntityHandle> List<T> createEntityList(Class<T> entityClass, ResultSet rs) throws Exception {
		List<T> list = new CopyOnWriteArrayList<>();
		EntityMapper mapper = MapperManager.getMapper(entityClass);
		Map<String, EntityMapper.Column> colums = mapper.getColums();
		while (rs.next()) {
			T entity = entityClass.newInstance();
			for (String columName : colums.keySet()) {
				mapper.setProperty(columName, entity, rs.getObject(columName));
			}
			list.add(entity);
			entity.reset();
		}
		return list;
	}

	/**
	 * Chooses the key the same way as createSelectMap, but on the first row, and the chosen column
	 * holds for the rest. ConcurrentHashMap refuses null keys, so a row whose key property is null
	 * throws. A result with no rows gives an empty map.
	 */
	private <T extends EntityHandle> Map<Object, T> createEntityMap(Class<T> entityClass, ResultSet rs,
			String keyColumn) throws Exception {
		Map<Object, T> map = new ConcurrentHashMap<>();
		EntityMapper mapper = MapperManager.getMapper(entityClass);
		Map<String, EntityMapper.Column> colums = mapper.getColums();
		boolean useNumber = false;
		int rowNumber = 0;
		while (rs.next()) {
			T entity = entityClass.newInstance();
			for (String columName : colums.keySet()) {
				mapper.setProperty(columName, entity, rs.getObject(columName));
			}
			entity.reset();
			if (keyColumn == null) {
				List<String> primaryKeys = mapper.getPrimaryKeys();
				if (primaryKeys != null && !primaryKeys.isEmpty() && primaryKeys.size() == 1) {
					keyColumn = primaryKeys.get(0);
				} else {
					useNumber = true;
				}
			}
			Object o = rowNumber;
			if (!useNumber) {
				o = mapper.getProperty(keyColumn, entity);
			}
			map.put(o, entity);
			rowNumber++;
		}
		return map;
	}

	private void closeStatement(Statement statement) {
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
				SLog.error("[closeStatement]", e);
			}
		}
	}

	/**
	 * Any exception, including one raised while building entities, is logged and gives null rather
	 * than a partial list.
	 */
	public <T extends EntityHandle> List<T> select(String sql, Class<T> entityClass) {
		List<T> list = null;
		Statement statement = null;
		try {
			statement = connection.createStatement();
			ResultSet rs = statement.executeQuery(sql);
			list = createEntityList(entityClass, rs);
		} catch (Exception e) {
			SLog.error("[select]", e);
		} finally {
			closeStatement(statement);
		}
		return list;
	}

	/**
	 * Passing VirtualTable.class builds a VirtualTable; any other class builds a PKVirtualTable on
	 * the given key columns. On SQLException it returns null, and the SQL is logged at debug level
	 * either way.
	 */
	private <T> T selectToVirtualTable(Class<T> vTable, String sql, String... keyColumn) {
		EntityHandle handle = null;
		Statement statement = null;
		try {
			statement = connection.createStatement();
			ResultSet rs = statement.executeQuery(sql);
			handle = vTable == VirtualTable.class ? VirtualTable.create(rs) : PKVirtualTable.create(rs, keyColumn);
		} catch (SQLException e) {
			SLog.error("[selectToVirtualTable]", e);
		} finally {
			closeStatement(statement);
		}
		SLog.debug(EntityGroup.class, sql);
		return (T) handle;
	}

	public VirtualTable selectToVirtualTable(String sql) {
		return selectToVirtualTable(VirtualTable.class, sql, null);
	}

	public PKVirtualTable selectToPKVirtualTable(String sql) {
		return selectToPKVirtualTable(sql, null);
	}

	public PKVirtualTable selectToPKVirtualTable(String sql, String... keyColumn) {
		return selectToVirtualTable(PKVirtualTable.class, sql, keyColumn);
	}

	/**
	 * Queues the statements and executes and commits them every maxCommit statements and at the
	 * end. On SQLException the failing batch rolls back to its savepoint, the batches committed
	 * before it stay, and it returns false. The caller's auto-commit mode is restored afterwards.
	 */
	public boolean executeBatchUpdateSql(int maxCommit, String... sqlList) {
		boolean z = false;
		Statement statement = null;
		Savepoint savepoint = null;
		boolean autoCommit = false;
		try {
			autoCommit = connection.getAutoCommit();
			// Explicit commits and savepoints need auto-commit off.
			setAutoCommit(false);
			statement = connection.createStatement();
			savepoint = connection.setSavepoint("rollback_point");
			int count = 0;
			int len = sqlList.length;
			// Example: maxCommit 2 with five statements executes and commits after the 2nd, 4th
			// and 5th. A maxCommit of zero or less never equals count, so all statements run in
			// one batch at the end. An empty array commits nothing and returns true.
			for (int i = 0; i < len; i++) {
				statement.addBatch(sqlList[i]);
				if (++count == maxCommit || i == len - 1) {
					statement.executeBatch();
					connection.commit();
					// The commit ends the savepoint: a later batch that fails rolls back to its own.
					savepoint = connection.setSavepoint("rollback_point");
					count = 0;
				}
			}
			z = true;
		} catch (SQLException e) {
			rollback(savepoint);
			SLog.error("[executeBatchUpdateSql]", e);
		} finally {
			closeStatement(statement);
			// Runs even after a failure, putting the connection back in the mode it had before.
			setAutoCommit(autoCommit);
		}
		return z;
	}

	/**
	 * Same flow as the array form, except that the first savepoint is set before the statement is
	 * created.
	 */
	public boolean executeBatchUpdateSql(int maxCommit, List<String> sqlList) {
		boolean z = false;
		Statement statement = null;
		Savepoint savepoint = null;
		boolean autoCommit = false;
		try {
			autoCommit = connection.getAutoCommit();
			setAutoCommit(false);
			savepoint = connection.setSavepoint("rollback_point");
			statement = connection.createStatement();
			int count = 0;
			int len = sqlList.size();
			for (int i = 0; i < len; i++) {
				statement.addBatch(sqlList.get(i));
				if (++count == maxCommit || i == len - 1) {
					statement.executeBatch();
					connection.commit();
					// The commit ends the savepoint: a later batch that fails rolls back to its own.
					savepoint = connection.setSavepoint("rollback_point");
					count = 0;
				}
			}
			z = true;
		} catch (SQLException e) {
			rollback(savepoint);
			SLog.error("[executeBatchUpdateSql]", e);
		} finally {
			closeStatement(statement);
			setAutoCommit(autoCommit);
		}
		return z;
	}

	/**
	 * A null list counts as success. Otherwise maxCommit equals the list size, so everything runs
	 * as one batch with one commit.
	 */
	public boolean executeBatchUpdateSql(List<String> sqlList) {
		return sqlList == null ? true : executeBatchUpdateSql(sqlList.size(), sqlList);
	}

	/**
	 * Example: name p and len 3 give {call p(?,?,?)}, and len 0 gives {call p()}.
	 */
	private static String buildProcedureSql(String ProcedureName, int len) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("{call ");
		buffer.append(ProcedureName);
		buffer.append("(");
		for (int i = 0; i < len; i++) {
			if (i > 0) {
				buffer.append(",");
			}
			buffer.append("?");
		}
		buffer.append(")}");
		return buffer.toString();
	}

	public Map<Class<? extends EntityHandle>, Object> executeProcedureToEntityMap(String ProcedureName,
			ProcedureParam... params) {
		return executeProcedureToEntityMap(ProcedureName, params, null);
	}

	/**
	 * Every parameter is bound as input, whatever its direction. Each result set is matched to a
	 * mapper: by the table name of its first column when no entity classes are given, otherwise by
	 * its position in entityClasses. Results are stored under the entity class, so two result sets
	 * for one class leave only the later one. Any exception returns null.
	 */
	public Map<Class<? extends EntityHandle>, Object> executeProcedureToEntityMap(String ProcedureName,
			ProcedureParam[] params, Class<? extends EntityHandle>... entityClasses) {
		Map<Class<? extends EntityHandle>, Object> map = new HashMap<Class<? extends EntityHandle>, Object>();
		CallableStatement statement = null;
		int len = params == null ? 0 : params.length;
		String callStatemet = buildProcedureSql(ProcedureName, len);
		try {
			statement = connection.prepareCall(callStatemet);
			for (int i = 0; i < len; i++) {
				Object value = params[i].getValue();
				statement.setObject(i + 1, value, TypesUtils.javeTypeToJdbcType(params[i].getParamClassType()));
			}
			// Result sets are read until a result is an update count or there are no more, since
			// getMoreResults returns false in both cases.
			boolean hadResults = statement.execute();
			int index = 0;
			boolean useTableName = entityClasses == null;
			while (hadResults) {
				ResultSet rs = statement.getResultSet();
				EntityMapper mapperAsTable;
				if (useTableName) {
					mapperAsTable = MapperManager.getMapperAsTable(rs.getMetaData().getTableName(1));
				} else {
					mapperAsTable = MapperManager.getMapper(entityClasses[index]);
				}
				final Class clazz = mapperAsTable.getEntityClass();
				EntityMapper mapper = mapperAsTable;
				// The callback receives a type code that decides how the current result set is
				// stored under clazz.
				mapperAsTable.iterator(new IteratorHandle() {

					@Override
					public void execute(int type, Object object) throws Exception {
						// type: 0 single entity, 1 entity list, 2 entity map, 3 virtual table, 4 keyed virtual table
						switch (type) {
						case 0:
							// Only the first row is kept; an empty result stores null under the
							// class.
							List result = createEntityList(clazz, rs);
							if (result.isEmpty()) {
								map.put(clazz, null);
							} else {
								map.put(clazz, result.get(0));
							}
							break;
						case 1:
							map.put(clazz, createEntityList(clazz, rs));
							break;
						case 2:
							map.put(clazz, createEntityMap(clazz, rs, mapper.getKeyColumn()));
							break;
						case 3:
							map.put(clazz, VirtualTable.create(rs));
							break;
						case 4:
							map.put(clazz, PKVirtualTable.create(rs, null, mapper.getKeyColumn()));
							break;
						}

					}
				}, clazz);
				hadResults = statement.getMoreResults();
				index++;
			}
		} catch (Exception e) {
			SLog.error("[executeProcedure]", e);
			return null;
		} finally {
			closeStatement(statement);
		}
		SLog.debug(EntityGroup.class, "executeProcedure : " + callStatemet + " : " + params);
		return map;
	}

	/**
	 * Each List holds one call's arguments in order. The JDBC type comes from each value's runtime
	 * class, so a null element throws NullPointerException, which is not caught here. All calls
	 * run as one batch under a single commit, and an SQLException rolls back the whole
	 * transaction.
	 */
	public boolean executeBatchCall(String sql, List... params) {
		boolean z = false;
		CallableStatement statement = null;
		boolean autoCommit = false;
		try {
			autoCommit = connection.getAutoCommit();
			setAutoCommit(false);
			statement = connection.prepareCall(sql);
			for (int i = 0; i < params.length; i++) {
				// Clears the previous call's values so that a shorter argument list does not
				// inherit them.
				statement.clearParameters();
				for (int j = 0; j < params[i].size(); j++) {
					Object value = params[i].get(j);
					statement.setObject(j + 1, value, TypesUtils.javeTypeToJdbcType(value.getClass()));
				}
				statement.addBatch();
			}
			statement.executeBatch();
			connection.commit();
			z = true;
		} catch (SQLException e) {
			rollback();
			SLog.error("[executeBatchCall]", e);
		} finally {
			closeStatement(statement);
			setAutoCommit(autoCommit);
		}
		return z;
	}

	/**
	 * Entities whose toSql returns null are left out.
	 */
	public static List<String> createUpdateSql(EntityHandle... entitys) {
		List<String> sqlList = new ArrayList();
		for (EntityHandle entity : entitys) {
			String sql = entity.toSql();
			if (sql != null) {
				sqlList.add(sql);
			}
		}
		return sqlList;
	}

	public static List<String> createUpdateSql(Collection<EntityHandle> entitys) {
		List<String> sqlList = new ArrayList();
		for (EntityHandle entity : entitys) {
			String sql = entity.toSql();
			if (sql != null) {
				sqlList.add(sql);
			}
		}
		return sqlList;
	}

	/**
	 * All statements go through one batch and one commit; an empty list still returns true.
	 */
	public boolean updateEntity(EntityHandle... entitys) {
		return executeBatchUpdateSql(createUpdateSql(entitys));
	}

	/**
	 * The XOR means setAutoCommit is called only when the mode actually differs. Failures are
	 * logged, not thrown.
	 */
	private void setAutoCommit(boolean autoCommit) {
		try {
			if (connection.getAutoCommit() ^ autoCommit) {
				connection.setAutoCommit(autoCommit);
			}
		} catch (Exception e) {
			SLog.error(EntityGroup.class, "[setAutoCommit] : ", e);
		}
	}

	/**
	 * Rolls back the whole open transaction; it is skipped when auto-commit is on, as nothing is
	 * left uncommitted.
	 */
	private void rollback() {
		try {
			if (!connection.getAutoCommit()) {
				connection.rollback();
			}
		} catch (Exception e) {
			SLog.error(EntityGroup.class, "[rollback] : ", e);
		}
	}

	/**
	 * Rolls back only the work done after the savepoint.
	 */
	private void rollback(Savepoint savepoint) {
		try {
			if (!connection.getAutoCommit()) {
				connection.rollback(savepoint);
			}
		} catch (Exception e) {
			SLog.error(EntityGroup.class, "[rollback] : ", e);
		}
	}

	/**
	 * Closes the shared connection, after which further calls on this executor fail on it.
	 */
	public void close() {
		try {
			connection.close();
		} catch (Exception e) {
			SLog.error(EntityGroup.class, "[close] : ", e);
		}
	}

}
