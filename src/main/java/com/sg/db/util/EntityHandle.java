/*
 * Base class for mapped entities that remembers which database write an instance needs. insert,
 * update and delete OR marks into a pending flag. toSql merges that flag into updateFlag, clears
 * it and asks the SQLBuilder for one statement, which stays reproducible until resetUpdateFlag
 * clears updateFlag. Field and column accessors delegate to the class's EntityMapper.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

public abstract class EntityHandle implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = 6650806334444005209L;

	/* 标记位操作 */
	/** 更新标记 **/
	private static final int UPDATE = 1 << 0;
	/** 插入标记 **/
	private static final int INSERT = 1 << 1;
	/** 删除标记 **/
	private static final int DELETE = 1 << 2;
	/** 错误标记 **/
	private static final int INVALID = INSERT | DELETE;

	/** 当前标记 **/
	private byte flag;
	/** 表达式标记 **/
	private byte updateFlag;
	/** SqlBuilder **/
	private SQLBuilder sqlBuilder = DefaultSQLBuilder.defaultSqlBuilder;

	/* 构造函数 */
	protected EntityHandle() {
		// New instances start marked INSERT, so their first toSql yields an INSERT.
		updateFlag = 0;
		flag = INSERT;
	}

	/**
	 * 设置SQL构建器
	 * 
	 * @param sqlBuilder
	 *            默认为{@link DefaultSQLBuilder}
	 */
	public void setSqlBuilder(SQLBuilder sqlBuilder) {
		this.sqlBuilder = sqlBuilder;
	}

	/**
	 * 是否DELETE
	 * 
	 * @return <code>true</code> DELETE
	 * 
	 *         <code>false</code> not DELETE
	 */
	public boolean isDelete() {
		// Reads updateFlag, not the pending flag, so a delete shows only after toSql merged it;
		// isInsert and isUpdate work the same way.
		return (updateFlag & DELETE) != 0;
	}

	/** 置为DELETE */
	public void delete() {
		synchronized (this) {
			flag |= DELETE;
		}
	}

	/**
	 * 是否INSERT
	 * 
	 * @return <code>true</code> INSERT
	 * 
	 *         <code>false</code> not INSERT
	 */
	public boolean isInsert() {
		return (updateFlag & INSERT) != 0;
	}

	/** 置为INSERT */
	public void insert() {
		synchronized (this) {
			flag |= INSERT;
		}
	}

	/**
	 * 是否UPDATE
	 * 
	 * @return <code>true</code> UPDATE
	 * 
	 *         <code>false</code> not UPDATE
	 */
	public boolean isUpdate() {
		return (updateFlag & UPDATE) != 0;
	}

	/** 置为UPDATE */
	protected void update() {
		synchronized (this) {
			flag |= UPDATE;
		}
	}

	/**
	 * 转换为Sql表达式,并重置Entity当前标记
	 * 
	 * @return <code>String</code> SQL表达式,没有Sql者null
	 */
	public String toSql() {

		String s = null;

		synchronized (this) {
			// Marks accumulate; for example, flag INSERT|UPDATE (3) makes updateFlag 3 and builds
			// the INSERT, because insert is checked before update.
			updateFlag |= flag;
			flag = 0;
		}

		// INVALID is 6, so any value with both INSERT and DELETE set (6 or 7) yields null, as does
		// no mark at all.
		if (updateFlag == 0 || updateFlag >= INVALID) {
			return s;
		}

		if (sqlBuilder == null) {
			throw new RuntimeException("SQLBuilder is null");
		}

		// Delete is checked first, so an updated then deleted entity (5) gives only the DELETE.
		if (isDelete()) {
			s = sqlBuilder.toDeleteSql(this);
		} else if (isInsert()) {
			s = sqlBuilder.toInsertSql(this);
		} else if (isUpdate()) {
			s = sqlBuilder.toUpdateSql(this);
		}

		return s;
	}

	public static String javaToString(Object object) {
		// Dates go through TypesUtils.toDateString, other values use toString, and null stays
		// null.
		return object == null ? null : object instanceof Date ? TypesUtils.toDateString((Date) object) : object.toString();
	}

	/**
	 * 重置状态标记
	 */
	protected void reset() {
		// Drops pending marks without touching updateFlag.
		flag = 0;
	}

	/**
	 * 更新改变标记
	 */
	public void resetUpdateFlag() {
		updateFlag = 0;
	}

	/**
	 * 获取输出格式
	 */
	public String toString() {

		String string = "[" + this.getClass().getSimpleName() + "] ";

		string += " [update:" + ((flag & UPDATE) != 0) + ",insert:" + ((flag & INSERT) != 0) + ",delete:" + ((flag & DELETE) != 0) + "] [";

		Class<?> clazz = this.getClass();

		// Lists only the fields declared by the concrete class and restores each field's
		// accessibility after reading it.
		Field[] fields = clazz.getDeclaredFields();

		for (int i = 0; i < fields.length; i++) {

			try {
				boolean isAccessible = fields[i].isAccessible();
				fields[i].setAccessible(true);

				string += fields[i].getName() + "=" + fields[i].get(this) + " , ";
				fields[i].setAccessible(isAccessible);
			} catch (Exception e) {
				SLog.error(e);
			}
		}

		return string + "]";
	}

	/** 根据字段名取值 */
	public <T> T getFieldValue(String fieldName) {
		// Takes a Java field name and maps it to its column; getProperty below takes the column
		// name directly.
		return (T) this.getEntityMapper().getProperty(this, fieldName);
	}

	/** 根据字段名赋值 */
	public void setFieldValue(String fieldName, Object value) {
		this.getEntityMapper().setProperty(this, fieldName, value);
	}

	/** 根据数据库列名取值 */
	public <T> T getProperty(String columnName) {
		return this.getEntityMapper().getProperty(columnName, this);
	}

	/** 根据数据库列名赋值 */
	public void setProperty(String columnName, Object value) {
		this.getEntityMapper().setProperty(columnName, this, value);
	}

	/** 根据实体类获取Mapper */
	public EntityMapper getEntityMapper() {
		return MapperManager.getMapper(this.getClass());
	}

	/** 根据实体类获取Mapper */
	public static EntityMapper getEntityMapper(Class<? extends EntityHandle> entityClass) {
		return MapperManager.getMapper(entityClass);
	}

}
